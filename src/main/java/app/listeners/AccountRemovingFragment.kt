/*
 * Shows the account-removing layout and links it to AccountSettingViewModel. onCreateView builds
 * the view model through the injected factory and stores the views in lateinit fields.
 * onViewCreated then uses those fields, so it must run after onCreateView, or the fields are still
 * unset and it throws. The button's clicks go to ClickActionHandler with id 1. The view model's
 * loading and 2FA-result LiveData drive the loading view and ObserverDispatcher with id 0. Both
 * observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, even though
 * the fragment itself may live on.
 */
package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseFragment
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.LoadingView
import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

class AccountRemovingFragment : BaseFragment(), KodeinAware {

    /**
     * Holds the injector this fragment exposes as kodein for the factory lookup below.
     */
    override val kodein: Kodein by closestKodein()

    /**
     * Resolved lazily through kodein, so the lookup happens on first use in onCreateView and not
     * at construction.
     */
    private val factory: AccountSettingViewModel.Factory by instance()

    lateinit var viewModel: AccountSettingViewModel

    lateinit var loadingView: LoadingView
    lateinit var confirmPasswordErrorText: AppCompatTextView
    lateinit var confirmPasswordLayout: TextInputLayout
    private lateinit var requestPauseButton: MaterialButton


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val itemView = inflater.inflate(R.layout.fragment_account_removing, container, false)

        // Scoped to this fragment, so the same view model instance is returned across view
        // recreations of this fragment.
        viewModel = androidx.lifecycle.ViewModelProvider(this, factory).get(AccountSettingViewModel::class.java)

        itemView.findViewById<LoadingView>(R.id.load).also {
            loadingView = it
        }

        itemView.findViewById<AppCompatTextView>(R.id.account_removing_desc).also {
        }

        itemView.findViewById<AppCompatTextView>(R.id.error_input_confirm_password).also {
            confirmPasswordErrorText = it
        }

        itemView.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.input_confirm_password).also {
            confirmPasswordLayout = it
        }

        itemView.findViewById<AppCompatTextView>(R.id.label_input_confirm_password).also {
        }

        itemView.findViewById<MaterialButton>(R.id.request_pause_button).also {
            requestPauseButton = it
        }

        return itemView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requestPauseButton.setOnClickListener {
            app.listeners2.ClickActionHandler(1, this).onClick(it)
        }

        // While loading, the request button is hidden and the loading view shown; clearing the
        // flag restores it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            loadingView.show(it, requestPauseButton)
        }

        // Success ends the session (the user is logged out); any other result shows the error.
        viewModel.twoFactorResultLiveData.observe(viewLifecycleOwner) {
            ObserverDispatcher(0, this).onChanged(it)
        }
    }

    companion object

}
