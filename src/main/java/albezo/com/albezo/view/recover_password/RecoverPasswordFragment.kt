/*
 * Drives a password recovery form: the user requests a code for an email address, then enters that
 * code and a new password twice. onCreateView inflates the layout, builds the view model from the
 * injected factory and binds every view, so it must run before onViewCreated. onViewCreated
 * attaches the text watchers, the click handlers and the two LiveData observers. Each keystroke
 * goes through onTextChanged, which stores the field in a view-model property, reruns the checks
 * and toggles the error labels and the submit button. The view model holds the shared state, and
 * codeRequestResult switches the screen between the request layout and the code-entry layout.
 */
package albezo.com.albezo.view.recover_password

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.base.addTextWatcher
import app.flags.Coroutines
import app.common.ApiResult
import app.dialog.RecoverPasswordViewModel
import app.flags.ValidationUtils
import app.loading.LoadingFragment
import app.textwatch.TextChangeWatcher.EditTextListener
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.LoadingView
import com.google.android.material.button.MaterialButton
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

/**
 * The fragment is its own text listener for all four inputs. The views are lateinit and bound in
 * onCreateView, so touching them earlier throws.
 */
class RecoverPasswordFragment : BaseFragment(), KodeinAware, EditTextListener {

    override val kodein by closestKodein()

    /**
     * The Kodein instance delegate resolves the factory lazily, on first access, which happens
     * when onCreateView creates the view model.
     */
    private val factory by instance<RecoverPasswordViewModel.Factory>()
    /**
     * Scoped to this fragment through ViewModelProvider, so the typed values and flags persist for
     * as long as the fragment's view-model store is kept.
     */
    lateinit var viewModel: RecoverPasswordViewModel

    private lateinit var changePasswordBtn: MaterialButton
    private lateinit var registerBtn: MaterialButton
    private lateinit var loginBtn: MaterialButton
    private lateinit var iHaveCodeBtn: MaterialButton
    lateinit var iDontHaveCodeBtn: MaterialButton
    lateinit var requestCodeBtn: MaterialButton

    lateinit var emailEditText: AppCompatEditText
    lateinit var emailError: AppCompatTextView
    private lateinit var password: AppCompatEditText
    private lateinit var passwordError: AppCompatTextView
    private lateinit var passwordConfirmation: AppCompatEditText
    private lateinit var passwordConfirmationError: AppCompatTextView
    private lateinit var codeEditText: AppCompatEditText
    private lateinit var codeError: AppCompatTextView


    /**
     * Only one of these two layouts is shown at a time: the request layout before a code is
     * pending, the resend layout once one is.
     */
    lateinit var requestCodeLayout: ConstraintLayout
    lateinit var resendCodeLayout: ConstraintLayout

    lateinit var requestCodeLoading: Group
    private lateinit var resendCodeBtn : MaterialButton

    lateinit var viewForm : View
    lateinit var loadingView: LoadingView



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_recover_password, container, false)

        // This must come first, because onViewCreated and every listener read viewModel.
        this.viewModel = ViewModelProvider(this, factory).get(RecoverPasswordViewModel::class.java)
        this.changePasswordBtn = root.findViewById(R.id.apply_btn)
        this.registerBtn = root.findViewById(R.id.register_btn)
        this.loginBtn = root.findViewById(R.id.login_btn)
        this.iHaveCodeBtn = root.findViewById(R.id.i_have_code_btn)
        this.iDontHaveCodeBtn = root.findViewById(R.id.i_dont_have_code_btn)
        val codeDescription: TextView = root.findViewById(R.id.recover_code_desc)
        this.requestCodeBtn = root.findViewById(R.id.request_code_btn)
        this.requestCodeLayout = root.findViewById(R.id.request_code_layout)
        this.resendCodeLayout = root.findViewById(R.id.resend_code_layout)
        this.requestCodeLoading = root.findViewById(R.id.load_request_code)
        this.resendCodeBtn = root.findViewById(R.id.resend_code_btn)

        this.emailEditText = root.findViewById(R.id.email)
        this.emailError = root.findViewById(R.id.email_error)
        this.codeEditText = root.findViewById(R.id.code)
        this.codeError = root.findViewById(R.id.code_error)
        this.password = root.findViewById(R.id.password)
        this.passwordError = root.findViewById(R.id.password_error)
        this.passwordConfirmation = root.findViewById(R.id.password_confirmation)
        this.passwordConfirmationError = root.findViewById(R.id.password_confirmation_error)

        viewForm = root.findViewById(R.id.form_layout)

        loadingView = root.findViewById(R.id.loading)
        val dialog = LoadingFragment()
        return root
    }

    /**
     * Uses the window token of the given view. If the fragment has no context, the safe calls turn
     * this into a no-op.
     */
    fun hideKeyboard(view: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The observers use viewLifecycleOwner, so they stop when the view is destroyed rather than
     * when the fragment is.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emailEditText.addTextWatcher(this)
        codeEditText.addTextWatcher(this)
        password.addTextWatcher(this)
        passwordConfirmation.addTextWatcher(this)

        changePasswordBtn.setOnClickListener(app.listeners2.ClickDispatcher(7, this))

        registerBtn.setOnClickListener(app.listeners2.ClickHandler2(8, this))

        // Both buttons share onRequestCodeClicked, and the flag tells it whether this is a resend.
        requestCodeBtn.setOnClickListener { onRequestCodeClicked(it, false) }
        resendCodeBtn.setOnClickListener { onRequestCodeClicked(it, true) }
        // Lets a user who already has a code skip the request: it shows the code-entry layout and
        // enables the inputs without any network call.
        iHaveCodeBtn.setOnClickListener {
            hideKeyboard(it)
            requestCodeLayout.visibility = View.GONE
            resendCodeLayout.visibility = View.VISIBLE
            setInputsEnabled(true)
            viewModel.hasPendingCode = true
        }
        // Reverses the branch above: it goes back to the request layout and disables the inputs
        // until a code is pending.
        iDontHaveCodeBtn.setOnClickListener {
            hideKeyboard(it)
            requestCodeLayout.visibility = View.VISIBLE
            resendCodeLayout.visibility = View.GONE
            setInputsEnabled(false)
            viewModel.hasPendingCode = false
        }

        loginBtn.setOnClickListener {
            app.dialog.DismissAction(0, this).onDismiss(null)
        }

        viewForm.setOnClickListener { hideKeyboard(it) }

        // Any result other than Success is treated as a failure.
        viewModel.codeRequestResult.observe(viewLifecycleOwner, {
            if (it is ApiResult.Success) {
                viewModel.isSubmitting = false

                setInputsEnabled(true)
                codeEditText.requestFocus()
                // The click is posted with a 100 ms delay, so it runs after this callback's layout
                // and visibility changes have been processed.
                codeEditText.postDelayed({
                    codeEditText.performClick()
                }, 100)
                viewModel.hasPendingCode = true
                viewModel.isResendSubmitting = false

                // The button was hidden by onRequestCodeClicked, so it is shown again here.
                requestCodeBtn.visibility = View.VISIBLE
                requestCodeBtn.text = "Consultar Novamente"

                requestCodeLayout.visibility = View.GONE
                resendCodeLayout.visibility = View.VISIBLE
                requestCodeLoading.visibility = View.GONE

                resendCodeBtn.isEnabled = true
                resendCodeBtn.text = "Consultar Novamente"

                loadingView.visibility = View.GONE

                Toast.makeText(context, "Enviamos um código para seu email", Toast.LENGTH_LONG).show()
            } else {
                // On failure the inputs stay disabled and the request button returns, so the user
                // can retry.
                setInputsEnabled(false)
                requestCodeBtn.visibility = View.VISIBLE
                resendCodeBtn.text = "Algo deu errado. Tente novamente"
                loadingView.visibility = View.GONE
                requestCodeLoading.visibility = View.GONE
            }
        })

        // On success a dialog confirms the change and its dismissal opens the login; on failure
        // the form comes back with the error.
        viewModel.passwordChangeResult.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver2(14, this))

    }

    /**
     * Each field's text goes into a fixed view-model property: code to newPassword, password to
     * clientId, confirmation to email, email field to currentPassword. The checks below read those
     * properties, so changing this mapping changes what gets validated. The error label of the
     * edited field is hidden first.
     */
    override fun onTextChanged(editText: AppCompatEditText, value: String) {
        when {
            editText == this.codeEditText -> {
                this.codeError.visibility = View.GONE
                viewModel.newPassword = value
            }
            editText == this.password -> {
                this.passwordError.visibility = View.GONE
                viewModel.clientId = value
            }
            editText == this.passwordConfirmation -> {
                this.passwordConfirmationError.visibility = View.GONE
                viewModel.email = value
            }
            editText == this.emailEditText -> {
                this.emailError.visibility = View.GONE
                viewModel.currentPassword = value
            }
        }


        // The checks run over all stored values on every keystroke, not only the edited field.
        // Editing the password can therefore show or clear the confirmation error.
        var isValid = true
        // The password rule only applies from 8 characters on. For example, "abc" shows no error
        // while typing, but the button stays disabled below.
        if (viewModel.clientId.length >= 8 && !ValidationUtils.isValidPassword(viewModel.clientId)) {
            this.passwordError.visibility = View.VISIBLE
            isValid = false
        } else {
            this.passwordError.visibility = View.GONE
        }

        // A mismatch is shown once the confirmation reaches 8 characters. With password
        // "abcdefgh", the confirmation "abcdefg" shows nothing yet, while "abcdefgx" shows the
        // error.
        if (viewModel.email.length >= 8 && viewModel.email != viewModel.clientId) {
            this.passwordConfirmationError.visibility = View.VISIBLE
            isValid = false
        } else {
            this.passwordConfirmationError.visibility = View.GONE
        }

        // The code must be exactly 6 characters. An empty code shows no error, a 3-character code
        // shows it, and 6 characters hides it.
        if (viewModel.newPassword.length != 6) {
            if (viewModel.newPassword.isNotEmpty())
                this.codeError.visibility = View.VISIBLE
        } else {
            this.codeError.visibility = View.GONE
        }

        // The submit button is enabled only when the password has at least 8 characters, both
        // password checks pass, the confirmation matches and the code has exactly 6 characters.
        this.changePasswordBtn.isEnabled = isValid && viewModel.newPassword.length == 6 &&
            viewModel.clientId.length >= 8 && viewModel.email == viewModel.clientId
    }

    /**
     * EditTextListener requires this and onAfterTextChanged; both are empty because onTextChanged
     * does all the work.
     */
    override fun onBeforeTextChanged(editText: AppCompatEditText) {

    }

    override fun onAfterTextChanged(editText: AppCompatEditText) {

    }

    /**
     * The email is validated locally before any request. If it is invalid, only the error label is
     * shown and the view model is left untouched.
     */
    fun onRequestCodeClicked(it: View, isResending: Boolean) {
        hideKeyboard(it)

        val email = emailEditText.text.toString()

        if (ValidationUtils.isValidEmail(email)) {
            emailError.visibility = View.GONE
            // The request button stays hidden and the progress group stays visible until
            // codeRequestResult arrives; both observer branches restore the button.
            requestCodeBtn.visibility = View.GONE
            requestCodeLoading.visibility = View.VISIBLE

            // These flags are set before the coroutine starts, so they are already in place while
            // the request runs.
            viewModel.isResending = isResending
            viewModel.loadingState.value = true
            // The outcome is not returned here; it arrives through the codeRequestResult observer.
            Coroutines.main { viewModel.requestChangePasswordCode(email) }
        } else {
            emailError.visibility = View.VISIBLE
        }
    }

    /**
     * Only the password, confirmation and code fields are toggled. The email field stays editable,
     * so a code can be requested in either state.
     */
    fun setInputsEnabled(enabled: Boolean) {
        this.password.isEnabled = enabled
        this.passwordConfirmation.isEnabled = enabled
        this.codeEditText.isEnabled = enabled
    }

}
