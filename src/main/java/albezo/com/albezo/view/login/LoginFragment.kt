/*
 * Shows the login form and sends the credentials and an optional two-factor code to LoginViewModel
 * after a captcha step and, when the company requires it, a location check. Control runs from
 * requestCaptcha to the captcha callbacks onToken or onClose, then attemptLogin, performLogin and
 * loginViewModel.login. The result comes back through the observed loginResult into onLoginResult.
 * While a request is pending the form is hidden and loadingDialog3 is shown; onCancel, onError and
 * a failed result dismiss it and show the form again. Company info from the repository decides
 * whether the register and recover buttons appear, which label the identifier field shows, and
 * whether location is needed.
 */
package albezo.com.albezo.view.login

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.base.showMessageDialog
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.company.CustomizationConfig
import albezo.com.albezo.services.LocationService
import app.captcha.CaptchaAction
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.pix.LocationPermissionHelper
import app.loading.LoadingFragment
import callbacks.LoginCallback
import app.captcha.CaptchaVerifier
import app.base.showRequestErrorDialog
import app.common.ApiResult
import albezo.com.albezo.data.user.User
import albezo.com.albezo.http.RequestError
import app.login.LoginViewModel
import app.login.LoginViewModelFactory
import app.login.TextChangedWatcher
import app.main.viewmodel.MainViewModel
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class LoginFragment : BaseFragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    /**
     * Resolved lazily from kodein on first read, which happens in onCreateView.
     */
    private val factory: LoginViewModelFactory by instance()

    private val mainFactory: MainViewModel.Factory by instance()

    /**
     * Never assigned in this class, so the host must set it before a successful result arrives;
     * otherwise onLoginResult throws UninitializedPropertyAccessException.
     */
    lateinit var loginCallback: LoginCallback
    lateinit var loginViewModel: LoginViewModel
    /**
     * Created again on each onCreateView and reused for every attempt; performLogin uses !! on it,
     * so it must be set before any login runs.
     */
    var loadingDialog3: LoadingFragment? = null
    lateinit var btnLogin: MaterialButton
    lateinit var registerBtn: MaterialButton
    lateinit var recoverPasswordBtn: MaterialButton
    lateinit var username: EditText
    lateinit var password: TextInputLayout
    lateinit var hintErrorUsername: TextView
    lateinit var hintErrorPassword: TextView
    lateinit var userNameLabel: AppCompatTextView
    lateinit var viewForm: View
    lateinit var twoAuthLabel: TextView
    lateinit var twoAuth: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)

        loginViewModel = ViewModelProvider(this, factory).get(LoginViewModel::class.java)

        val startViewModel = ViewModelProvider(this, mainFactory).get(MainViewModel::class.java)

        btnLogin = view.findViewById(R.id.login_btn)
        registerBtn = view.findViewById(R.id.register_btn)
        recoverPasswordBtn = view.findViewById(R.id.recover_password_btn)
        username = view.findViewById(R.id.username)
        password = view.findViewById(R.id.password)
        hintErrorUsername = view.findViewById(R.id.username_error)
        hintErrorPassword = view.findViewById(R.id.password_error)
        viewForm = view.findViewById(R.id.son_layout)
        twoAuth = view.findViewById(R.id.two_auth)
        twoAuthLabel = view.findViewById(R.id.two_auth_label)
        userNameLabel = view.findViewById(R.id.username_label)
        loadingDialog3 = LoadingFragment()

        // A tap only asks for a fresh captcha; the login itself starts when the captcha answers
        // through onToken or onClose.
        btnLogin.setOnClickListener {
            requestCaptcha(CaptchaAction.LOGIN)
        }

        registerBtn.setOnClickListener {
            app.listeners.ClickDispatcher2(5, this).onClick(it)
        }

        recoverPasswordBtn.setOnClickListener {
            app.listeners2.ViewClickDispatcher(8, this).onClick(it)
        }

            // Tapping the form background hides the soft keyboard for the focused view; nothing
            // happens when no view has focus.
            viewForm.setOnClickListener {
                requireActivity().currentFocus?.let { view -> hideKeyboard(view) }
            }

        // Bound to viewLifecycleOwner, so results are delivered only while this view exists and
        // the observer is removed with it.
        loginViewModel.loginResult.observe(viewLifecycleOwner, Observer { onLoginResult(it) })

        // A captcha is also requested as soon as the view is built, so a returned token leads to
        // attemptLogin without any tap.
        requestCaptcha(CaptchaAction.LOGIN)

        // Typing in a field hides that field's error hint.
        username.addTextChangedListener(TextChangedWatcher {
            hintErrorUsername.visibility = View.GONE
        })

        password.editText?.addTextChangedListener(TextChangedWatcher {
            hintErrorPassword.visibility = View.GONE
        })

        // The != true check treats missing company info, a missing company or a null flag as
        // false, so both buttons stay visible only when clientRegistration is true.
        if(loginViewModel.companyRepository.getCompanyInfo()?.company?.clientRegistration != true) {
            recoverPasswordBtn.visibility = View.GONE
            registerBtn.visibility = View.GONE
        }

        val config = loginViewModel.companyRepository.getCompanyInfo()?.config?.customizationConfig

        if(config != null) {
            val loginOptions = config.authenticationConfig?.loginOptions
            var enabledUsername = false
            var enabledCpf = false
            var enabledEmail = false

            // Each enabled option sets one flag; disabled options and other types are ignored.
            loginOptions?.forEach {
                if (it.enable) {
                    when (it.type) {
                        CustomizationConfig.LoginOptionType.USERNAME -> enabledUsername = true
                        CustomizationConfig.LoginOptionType.CPF -> enabledCpf = true
                        CustomizationConfig.LoginOptionType.EMAIL -> enabledEmail = true
                        else -> {}
                    }
                }
            }

            when {
                // The first matching branch wins, so combinations are checked before single
                // options: with USERNAME and EMAIL enabled and CPF disabled, the first two
                // branches fail and label_username_email is used. With no enabled option, the
                // label keeps its layout text.
                enabledUsername && enabledCpf && enabledEmail -> {
                    userNameLabel.text = requireContext().getString(R.string.label_username_cpf_email)
                }
                enabledUsername && enabledCpf -> {
                    userNameLabel.text = requireContext().getString(R.string.label_username_cpf)
                }
                enabledUsername && enabledEmail -> {
                    userNameLabel.text = requireContext().getString(R.string.label_username_email)
                }
                enabledCpf && enabledEmail -> {
                    userNameLabel.text = requireContext().getString(R.string.label_cpf_email)
                }
                enabledUsername -> {
                    userNameLabel.text = requireContext().getString(R.string.label_username)
                }
                enabledCpf -> {
                    userNameLabel.text = requireContext().getString(R.string.label_cpf)
                }
                enabledEmail -> {
                    userNameLabel.text = requireContext().getString(R.string.label_email)
                }
                else -> {
                    println("Nenhuma forma de login foi fornecida.")
                }
            }
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Log.d("LOGIN_DEBUG", "Call save instance state")
    }

    fun onCaptchaLoaded() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Location updates start here only when the company restricts by location and permission
        // is already granted; no permission request is made at this point.
        val hasLocationRestrictions: Boolean = loginViewModel.companyRepository.getCompanyInfo()?.company?.hasLocationRestriction() ?: false
        if (hasLocationRestrictions && LocationPermissionHelper.hasLocationPermission(this)) {
            LocationService.requestLocationUpdates(requireContext(), null)
        }
    }

    /**
     * Closing the captcha still tries the login, with a null token; if the server answers
     * MISSING_RECAPTCHA_DATA, onLoginResult asks for a new captcha.
     */
    override fun onClose(action: CaptchaAction) {
        attemptLogin(null)
    }

    override fun onToken(token: String, action: CaptchaAction) {
        attemptLogin(token)
    }

    /**
     * Undoes what performLogin did to the screen, so the user can try again.
     */
    fun onCancel(action: CaptchaAction?) {
        println("AQUI")
        loadingDialog3?.dismiss()
        viewForm.visibility = View.VISIBLE
    }

    override fun onPermissionsResult(permissions: Map<String, Boolean>, permissionsAccepted: Boolean) {
        LocationService.handlePermissionResult(this, permissionsAccepted, permissions)
    }

    // When the company restricts by location, the login needs permission and a last known location
    fun attemptLogin(captchaToken: String?) {
        val hasLocationRestrictions: Boolean = loginViewModel.companyRepository.getCompanyInfo()?.company?.hasLocationRestriction() ?: false
        if (hasLocationRestrictions) {
            if (LocationPermissionHelper.hasLocationPermission(this)) {
                if (LocationService.isLocationEnabled(requireContext())) {
                    val lastLocation = LocationService.getLastLocation(requireContext())
                    if (lastLocation != null) {
                        performLogin(captchaToken, lastLocation.latitude, lastLocation.longitude)
                        return
                    }
                }
                // Reached when location services are off or no last location is known; the login
                // is not sent.
                showMessageDialog(R.string.location_failed_title, R.string.location_failed_msg)
            } else {
                // Only the request is made; this method does not retry the login after the
                // permission is granted.
                LocationPermissionHelper.requestLocationPermission(this)
            }
        } else {
            performLogin(captchaToken, null, null)
        }
    }

    fun performLogin(captchaToken: String?, latitude: Double?, longitude: Double?) {
        // The form is hidden for the duration of the request and is shown again only by the
        // failure and cancel paths.
        viewForm.visibility = View.GONE

        try {
            // Any exception from show is only printed, so the request below is still sent even
            // when the loading dialog cannot appear.
            loadingDialog3!!.show(parentFragmentManager, "DIALOG_LOADING")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The two-factor text is sent even while that field is hidden, and is empty unless the
        // user typed into it.
        loginViewModel.login(
            username.text.toString(),
            password.editText?.text.toString(),
            twoAuth.text.toString(),
            captchaToken,
            latitude,
            longitude
        )
    }

    fun hideKeyboard(view: View) {
        // The safe cast and the null-safe call make this do nothing when the fragment is detached
        // or the service is unavailable.
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onError(action: CaptchaAction, error: Exception?) {
        // The base handling runs first; afterwards the loading dialog is dismissed and the form is
        // shown so another attempt is possible.
        super.onError(action, error)
        loadingDialog3?.dismiss()
        viewForm.visibility = View.VISIBLE
    }

    /** Asks the captcha for a token; the outcome comes back through onToken, onError or onClose. */
    private fun requestCaptcha(action: CaptchaAction) {
        // This fragment is passed as the listener for the captcha result.
        CaptchaVerifier.verifyWithHCaptcha(requireActivity(), action, this)
    }

    /**
     * A successful login is handed to the host. On failure the form comes back: a wrong two-factor
     * code reveals the two-factor field, a missing captcha asks for a new one, and any other error
     * is shown in a dialog.
     */
    private fun onLoginResult(result: ApiResult<User>?) {
        // A null result does nothing. Success does not dismiss loadingDialog3 here, so that is
        // left to whatever loginCallback triggers.
        when (result) {
            is ApiResult.Success -> loginCallback.onSuccess()
            is ApiResult.Failure -> {
                loadingDialog3?.dismiss()
                viewForm.visibility = View.VISIBLE
                // Failures are told apart only by the numeric error code compared against
                // RequestError.Msg entries.
                when (result.error.code) {
                    RequestError.Msg.INVALID_TWO_FACTOR_AUTHENTICATION.code -> {
                        showMessageDialog(R.string.invalid_two_auth_title, R.string.invalid_two_auth_msg)
                        // Both the field and its label are revealed, and they stay visible for
                        // later attempts.
                        twoAuth.visibility = View.VISIBLE
                        twoAuthLabel.visibility = View.VISIBLE
                    }
                    RequestError.Msg.MISSING_RECAPTCHA_DATA.code -> requestCaptcha(CaptchaAction.LOGIN)
                    else -> showRequestErrorDialog(R.string.login_error, result.error)
                }
            }
            null -> {}
        }
    }
}
