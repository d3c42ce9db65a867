/*
 * Shows a screen where a code is entered to load a pre-bet. onCreateView inflates the layout, gets
 * the view model and binds the views. onViewCreated then connects the button, an activity-result
 * launcher and observers of the view model's bet, loading and error LiveData to listener objects
 * that receive this fragment. The lateinit fields are set in onCreateView, so onViewCreated and
 * onResume rely on it having run first.
 */
package albezo.com.albezo.view.bets.load

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.bets.load.LoadPreBetViewModel
import observers.LiveDataObserver as DispatchingObserver
import app.listeners2.FragmentObserver
import app.listeners2.ResultAndTabHandler
import app.listeners2.ViewClickDispatcher
import app.listeners2.ViewStateObserver2
import app.loading.LoadingFragment
import androidx.activity.result.contract.ActivityResultContracts
import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

class LoadPreBetFragment : BaseFragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    lateinit var viewModel: LoadPreBetViewModel

    private val factory: LoadPreBetViewModel.Factory by instance()

    lateinit var codeInput: AppCompatEditText
    private lateinit var loadButton: MaterialButton
    lateinit var progressHelper: LoadingFragment
    lateinit var couponConfirmationActivityLauncher: ActivityResultLauncher<android.content.Intent>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(albezo.com.albezo.br_bet.R.layout.load_pre_bet_fragment, container, false)
        // The provider returns this fragment's existing view model if there is one, so its state
        // survives recreation of the view; the injected factory only builds the first instance.
        viewModel = ViewModelProvider(this, factory).get(LoadPreBetViewModel::class.java)
        codeInput = root.findViewById(albezo.com.albezo.br_bet.R.id.code_input)
        loadButton = root.findViewById(albezo.com.albezo.br_bet.R.id.btn_load_prebet)
        progressHelper = LoadingFragment()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        // Clear the entered code once a bet has been loaded
        if (viewModel.loaded) {
            // The flag is cleared first, so later resumes leave the typed code alone until loaded
            // is set to true again.
            viewModel.loaded = false;

            codeInput.setText("");
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering in onViewCreated happens before the fragment reaches STARTED, which the
        // Activity Result API requires.
        couponConfirmationActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultAndTabHandler(1, this))

        loadButton.setOnClickListener(ViewClickDispatcher(1, this))

        // These observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed, and a recreated view does not get them twice.
        viewModel.bet.observe(
            viewLifecycleOwner,
            DispatchingObserver(2, this)
        )

        viewModel.loading.observe(viewLifecycleOwner, ViewStateObserver2(2, this)
        )
        viewModel.error.observe(viewLifecycleOwner, FragmentObserver(3, this))
    }

    // Looks up the error label of the current view, if it is still attached
    fun findErrorCodeView(tab: Int): View? = view?.findViewById(albezo.com.albezo.br_bet.R.id.error_code)

}
