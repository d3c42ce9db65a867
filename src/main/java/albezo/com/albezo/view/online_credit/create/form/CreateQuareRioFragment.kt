package albezo.com.albezo.view.online_credit.create.form

import quarerio.create.CreateQuareRioViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.stake.AmountInputFragment
import app.base.BaseFragment
import app.base.Formats
import app.base.showRequestErrorDialog
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.LoadingView
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class CreateQuareRioFragment : BaseFragment(),
    KodeinAware,
    AmountInputFragment.AmountCallback {

    lateinit var viewModel: CreateQuareRioViewModel
    override val kodein by closestKodein()

    private val factory by instance<CreateQuareRioViewModel.CreateQuareRioViewModelFactory>()

    private lateinit var btnRegisterCredit: Button
    private lateinit var valueTextView: AppCompatTextView
    private lateinit var loadingView: LoadingView
    private lateinit var contentLayout: ConstraintLayout

    /**
     * The amount lives only in this field, so it starts at 0.0 and is not kept in saved instance
     * state.
     */
    var value: Float = 0.0f

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_create_online_credit, container, false)
        viewModel =
            ViewModelProvider(this, factory)[CreateQuareRioViewModel::class.java]
        btnRegisterCredit = root.findViewById(R.id.register_credit)
        valueTextView = root.findViewById(R.id.value_input)
        loadingView = root.findViewById(R.id.loading)
        contentLayout = root.findViewById(R.id.content)

        valueTextView.setOnClickListener { showAmountInputFragment(value) }
        // The current amount is sent as is; zero is passed through when nothing was entered,
        // leaving any validation to the view model.
        btnRegisterCredit.setOnClickListener { viewModel.createQuareRio(value) }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        valueTextView.text = Formats.formatCurrency(value)
        // While loading, both the register button and the content are disabled, so a second
        // request cannot be started until the first finishes.
        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            loadingView.setIsVisible(isLoading)
            btnRegisterCredit.isEnabled = !isLoading
            contentLayout.isEnabled = !isLoading
        })

        // Each delivered result navigates to the detail screen with the new credit's key; a value
        // replayed on return to this screen would navigate again.
        viewModel.creditResult.observe(viewLifecycleOwner, Observer { quareRio ->
            val navController = Navigation.findNavController(view)
            navController.navigate(
                CreateQuareRioFragmentDirections
                    .toCreatedQuareRioDetailFragment(quareRio.id)
            )
        })

        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            openAlertDialog(it)
        })
    }

    /**
     * Called by the amount input; the stored value and the displayed currency text are updated
     * together so they stay in step.
     */
    override fun onValueConfirmed(value: Float) {
        this.value = value
        valueTextView.text = Formats.formatCurrency(value)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Opens the amount keypad starting from [value]; it reports back through onValueConfirmed. */
    private fun showAmountInputFragment(value: Float) {
        AmountInputFragment(this, value).show(childFragmentManager, AmountInputFragment.TAG)
    }

    /** Shows why creating the credit failed; a cleared (null) error shows nothing. */
    private fun openAlertDialog(error: RequestError?) {
        error ?: return
        showRequestErrorDialog(R.string.could_not_create_online_credit, error)
    }

    /** The view with [id] in this fragment's view, or null while it has none. */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
