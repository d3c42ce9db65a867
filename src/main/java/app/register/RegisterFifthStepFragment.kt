/*
 * Runs the last step of a registration form inside a parent RegisterFragment, keeping every field
 * in step with the parent's clientProfileViewModel. onCreateView binds the views and the parent's
 * finish button, and onViewCreated attaches the input listeners; each edit is then written into
 * the shared user value. onResume refills the fields from cpfInfo or from user and registers the
 * result observer, which onPause removes again. On finish, validateForm checks the stored values,
 * and attemptRegister gates on location and starts hCaptcha with the parent as receiver. The
 * parent calls back through RegisterCallback, and findCachedView memoises error views in viewCache
 * until onDestroyView clears it.
 */
package app.register

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import androidx.core.content.ContextCompat
import app.base.addTextWatcher
import app.base.showMessageDialog
import app.captcha.CaptchaAction
import app.captcha.CaptchaVerifier
import com.google.android.gms.common.api.ApiException
import app.flags.ValidationUtils
import app.listeners.DelayedTask
import app.listeners.FragmentClickListener
import app.listeners2.ClickDispatcher
import app.listeners2.ResultObserver2
import app.listeners2.RunnableTask
import app.pix.LocationPermissionHelper
import mask.AmountFormatter
import androidx.core.content.ContextCompat as ResourceHelper
import app.textwatch.TextChangeWatcher
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.services.LocationService
import albezo.com.albezo.view.shared.custom.LoadingView
import com.google.android.material.textfield.TextInputEditText

/**
 * Implementing EditTextListener routes the form's text edits into onTextChanged. Implementing
 * RegisterCallback lets the parent forward the captcha outcome, location readiness and permission
 * results here.
 */
class RegisterFifthStepFragment : BaseFragment(), TextChangeWatcher.EditTextListener, RegisterCallback {
    /**
     * Assigned in onCreateView by casting the parent fragment, so hosting this fragment under any
     * other parent type throws ClassCastException.
     */
    lateinit var registerFragment: RegisterFragment
    lateinit var email: AppCompatEditText
    lateinit var phone: AppCompatEditText
    lateinit var affiliateCodeLabel: AppCompatTextView
    lateinit var affiliateCode: AppCompatEditText
    lateinit var username: AppCompatEditText
    lateinit var password: TextInputEditText
    lateinit var passwordConfirmation: TextInputEditText
    /**
     * loading and content come from the parent's view, not this layout, so showContent and
     * showMessage switch the whole parent screen.
     */
    lateinit var loading: LoadingView
    lateinit var content: ConstraintLayout
    lateinit var formLoadingView: LoadingView
    lateinit var formContentLayout: ConstraintLayout
    lateinit var usernameLabel: AppCompatTextView
    lateinit var usernameRule: AppCompatTextView
    lateinit var termsTextView: AppCompatTextView
    lateinit var termsCheckbox: AppCompatCheckBox
    lateinit var notificationCheckbox: AppCompatCheckBox
    lateinit var phoneLabel: AppCompatTextView
    
    /**
     * Maps view ids to views already found by findCachedView; it must be emptied when the view is
     * destroyed, or lookups would return views from the old hierarchy.
     */
    val viewCache = LinkedHashMap<Int, View>()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run first, since every later branch in this method reads clientProfileViewModel
        // through the parent.
        registerFragment = requireParentFragment() as RegisterFragment
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_fifth_step, container, false)

        // requireView throws IllegalStateException unless the parent's view already exists at this
        // point.
        loading = requireParentFragment().requireView().findViewById(R.id.loading)
        content = requireParentFragment().requireView().findViewById(R.id.content)
        formLoadingView = view.findViewById(R.id.fifth_loading)
        formContentLayout = view.findViewById(R.id.fifth_content)
        val passwordLayout = view.findViewById<ConstraintLayout>(R.id.password_layout)
        email = view.findViewById(R.id.email)
        phone = view.findViewById(R.id.phone)
        affiliateCodeLabel = view.findViewById(R.id.affiliate_code_label)
        affiliateCodeLabel.text = getString(R.string.affiliate_code_optional, getString(R.string.optional))
        affiliateCode = view.findViewById(R.id.affiliate_code)
        // The field is only hidden; its watcher is still attached in onViewCreated, so affiliate
        // stays whatever was last typed.
        if (!registerFragment.clientProfileViewModel.affiliateEnabled) {
            affiliateCodeLabel.visibility = View.GONE
            affiliateCode.visibility = View.GONE
        }
        username = view.findViewById(R.id.username)
        usernameLabel = view.findViewById(R.id.username_label)
        usernameRule = view.findViewById(R.id.username_rule)
        // validateForm skips the username check when this flag is off, so hiding the field cannot
        // block registration.
        if (!registerFragment.clientProfileViewModel.usernameEnabled) {
            usernameLabel.visibility = View.GONE
            username.visibility = View.GONE
            usernameRule.visibility = View.GONE
        }
        password = view.findViewById(R.id.password)
        passwordConfirmation = view.findViewById(R.id.password_confirmation)
        termsTextView = view.findViewById(R.id.terms)
        termsCheckbox = view.findViewById(R.id.terms_checkbox)
        notificationCheckbox = view.findViewById(R.id.notification_checkbox)
        phoneLabel = view.findViewById(R.id.phone_label)
        // A required phone gets an empty suffix, so the label drops the optional marker that the
        // else branch appends.
        if (registerFragment.clientProfileViewModel.phoneRequired) {
            phoneLabel.text = getString(R.string.phone_optional, "")
        } else {
            phoneLabel.text = getString(R.string.phone_optional, getString(R.string.optional))
        }

        notificationCheckbox.text = getString(R.string.notification_check_desc, getString(R.string.app_name))
        termsCheckbox.setOnCheckedChangeListener(TermsCheckedListener(this))
        notificationCheckbox.setOnCheckedChangeListener(NotificationCheckedListener(this))
        termsTextView.setOnClickListener(FragmentClickListener(5, this))
        val highlight = getString(R.string.use_terms_span)
        val context = getContext2()

        val typedValue = TypedValue()
        // With resolveRefs true, resourceId holds the colour resource the theme attribute points
        // to, and it is then used as the link colour.
        context.theme.resolveAttribute(R.attr.colorControlActivated, typedValue, true)
        termsTextView.setLinkTextColor(ContextCompat.getColor(context, typedValue.resourceId))
        val rulesClickableSpan = RulesClickableSpan(this)
        val spannable = SpannableString(termsTextView.text)
        val startIndex = termsTextView.text.toString().indexOf(highlight)
        spannable.setSpan(rulesClickableSpan, startIndex, startIndex + highlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // ClickableSpan receive clicks at all.
        termsTextView.highlightColor = Color.TRANSPARENT
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
        termsTextView.setText(spannable, TextView.BufferType.SPANNABLE)
        // setOnClickListener replaces any earlier listener on the parent's shared finish button,
        // so it now dispatches to this step.
        registerFragment.btnFinish.setOnClickListener(ClickDispatcher(8, this))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed keeps findCachedView from handing back detached
        // views if the view is recreated.
        clearCache()
    }

    fun showContent() {
        loading.visibility = View.GONE
        content.visibility = View.VISIBLE
    }

    /**
     * Reached through RegisterCallback. If the parent is still added, it swaps to the loading
     * state and passes the received string straight to register; otherwise the call is ignored.
     */
    override fun showMessage(s: String?) {
        if (registerFragment.isAdded) {
            loading.visibility = View.VISIBLE
            content.visibility = View.GONE
            registerFragment.clientProfileViewModel.register(s)
        }
    }

    override fun onPause() {
        super.onPause()
        
        // Observers are removed here because onResume adds a new ResultObserver2 instance each
        // time, which would otherwise stack one more observer per resume.
        registerFragment.clientProfileViewModel.user.removeObservers(viewLifecycleOwner)
        registerFragment.clientProfileViewModel.registerResult.removeObservers(viewLifecycleOwner)
        
        Handler(Looper.getMainLooper()).postDelayed(DelayedTask(5, this), 300)
    }

    /**
     * Setting the callback on every resume makes the parent forward callbacks to this step
     * whenever it is in front.
     */
    override fun onResume() {
        super.onResume()
        // Defina o callback
        registerFragment.callback = this

        // With cpfInfo, name and cpf always overwrite the user's values, but email and contact are
        // filled in only when the user has none, so values already entered win.
        if (registerFragment.clientProfileViewModel.hasCpfInfo) {
            registerFragment.clientProfileViewModel.cpfInfo.value?.name?.let {
                registerFragment.clientProfileViewModel.user.value?.name = it
            }
            registerFragment.clientProfileViewModel.cpfInfo.value?.cpf?.let {
                registerFragment.clientProfileViewModel.user.value?.cpf = it
            }

            if (registerFragment.clientProfileViewModel.user.value?.email.isNullOrEmpty()) {
                registerFragment.clientProfileViewModel.cpfInfo.value?.email?.let {
                    email.setText(it)
                    registerFragment.clientProfileViewModel.user.value?.email = registerFragment.clientProfileViewModel.cpfInfo.value?.email!!
                }
            }
            if (registerFragment.clientProfileViewModel.user.value?.contact.isNullOrEmpty()) {
                registerFragment.clientProfileViewModel.cpfInfo.value?.contact?.let {
                    phone.setText(it)
                    registerFragment.clientProfileViewModel.user.value?.contact = registerFragment.clientProfileViewModel.cpfInfo.value?.contact!!
                }
            }
        } else {
            // Without cpfInfo, cpf comes from the view model's cpf value, and every field is
            // restored from user so edits survive a pause.
            registerFragment.clientProfileViewModel.user.value?.cpf = registerFragment.clientProfileViewModel.cpf.value
            if (registerFragment.clientProfileViewModel.user.value?.email.isNullOrEmpty()) {
                email.setText("")
            } else {
                email.setText(registerFragment.clientProfileViewModel.user.value?.email)
            }
            if (registerFragment.clientProfileViewModel.user.value?.contact.isNullOrEmpty()) {
                phone.setText("")
            } else {
                phone.setText(registerFragment.clientProfileViewModel.user.value?.contact)
            }
            
            // Set other fields from ViewModel
            if (registerFragment.clientProfileViewModel.user.value?.username.isNullOrEmpty()) {
                username.setText("")
            } else {
                username.setText(registerFragment.clientProfileViewModel.user.value?.username)
            }
            if (registerFragment.clientProfileViewModel.user.value?.password.isNullOrEmpty()) {
                password.setText("")
            } else {
                password.setText(registerFragment.clientProfileViewModel.user.value?.password)
            }
            // The confirmation is held on the view model itself rather than on user, matching
            // where onTextChanged stores it.
            if (registerFragment.clientProfileViewModel.passwordConfirmation.isNotEmpty()) {
                passwordConfirmation.setText(registerFragment.clientProfileViewModel.passwordConfirmation)
            } else {
                passwordConfirmation.setText("")
            }
            
            // Set checkbox states from ViewModel
            termsCheckbox.isChecked = registerFragment.clientProfileViewModel.user.value?.acceptTerms == true
            notificationCheckbox.isChecked = registerFragment.clientProfileViewModel.user.value?.acceptNotifications == true
        }
        // Tied to viewLifecycleOwner and dropped again in onPause, so at most one of these
        // observers is active per resume.
        registerFragment.clientProfileViewModel.registerResult.observe(viewLifecycleOwner, ResultObserver2(14, this))
        Handler(Looper.getMainLooper()).postDelayed(RunnableTask(3, this), 300)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on the lateinit views bound in onCreateView. The phone field is left out here, so
        // onTextChanged has no phone branch.
        email.addTextWatcher(this)
        username.addTextWatcher(this)
        password.addTextWatcher(this)
        passwordConfirmation.addTextWatcher(this)
        affiliateCode.addTextWatcher(this)
        phone.setOnEditorActionListener(PhoneEditorActionListener(this))
        val phoneValueListener = PhoneInputListener(this)
        // One formatter object serves as both the text-change listener and the focus listener, and
        // it reports values to phoneValueListener.
        val phoneMaskListener = AmountFormatter("([00]) [0] [0000]-[0000]", phone, null, phoneValueListener)
        phone.addTextChangedListener(phoneMaskListener)
        phone.onFocusChangeListener = phoneMaskListener

        
        // Prefills email and phone only with non-empty stored values, leaving any empty field
        // untouched.
        registerFragment.clientProfileViewModel.user.value?.let {
            if (!it.email.isNullOrEmpty()) email.setText(it.email)
            if (!it.contact.isNullOrEmpty()) phone.setText(it.contact)
        }

        // Request location updates if location is required and permission is granted
        if (registerFragment.clientProfileViewModel.isLocationRequired() && LocationPermissionHelper.hasLocationPermission(this)) {
            LocationService.requestLocationUpdates(registerFragment.requireContext(), null)
        }
        if (registerFragment.clientProfileViewModel.isLocationRequired() && LocationPermissionHelper.hasLocationPermission(this)) {
            LocationService.requestLocationUpdates(registerFragment.requireContext(), null)
        }
        // Hides the parent's loading view once this step's listeners are in place.
        showContent()
    }

    /**
     * Each check reads the stored user, not the views. A null user sets every flag to true, so the
     * form passes. Each failing field shows its error view, and the terms dialog appears only when
     * all fields are valid. For example, valid fields with terms unchecked show the dialog and
     * return false.
     */
    fun validateForm(): Boolean {
        var valid = true
        val user = registerFragment.clientProfileViewModel.user.value
        val termsAccepted: Boolean
        val isValidUsername: Boolean
        val isValidPassword: Boolean
        val passwordMatch: Boolean
        val isValidEmail: Boolean
        val isValidPhone: Boolean
        if (user != null) {
            termsAccepted = user.acceptTerms

            // Username validation
            isValidUsername = if (registerFragment.clientProfileViewModel.usernameEnabled) {
                ValidationUtils.isValidUsername(user.username)
            } else {
                true
            }

            // Password validation
            isValidPassword = ValidationUtils.isValidPassword(user.password)

            // Password confirmation validation
            passwordMatch = user.password == registerFragment.clientProfileViewModel.passwordConfirmation

            // Email validation
            isValidEmail = ValidationUtils.isValidEmail(user.email)

            // Update checkbox states
            registerFragment.clientProfileViewModel.user.value?.acceptNotifications = notificationCheckbox.isChecked

            // Phone validation
            isValidPhone = if (registerFragment.clientProfileViewModel.phoneRequired) {
                ValidationUtils.isValidPhone(user.contact, false)
            } else {
                if (!user.contact.isNullOrEmpty() && !ValidationUtils.isValidPhone(user.contact, false)) {
                    false
                } else {
                    true
                }
            }
        } else {
            termsAccepted = true
            isValidUsername = true
            isValidPassword = true
            passwordMatch = true
            isValidEmail = true
            isValidPhone = true
        }

        // Show error messages
        val emailErrorView = findCachedView(R.id.email_error) as AppCompatTextView
        if (!isValidEmail) {
            showErrorText(emailErrorView, null)
            valid = false
        } else {
            emailErrorView.visibility = View.GONE
        }

        val phoneErrorView = findCachedView(R.id.phone_error) as AppCompatTextView
        if (!isValidPhone) {
            showErrorText(phoneErrorView, null)
            valid = false
        } else {
            phoneErrorView.visibility = View.GONE
        }

        val usernameErrorView = findCachedView(R.id.username_error) as AppCompatTextView
        if (!isValidUsername) {
            showErrorText(usernameErrorView, null)
            valid = false
        } else {
            usernameErrorView.visibility = View.GONE
        }

        val passwordErrorView = findCachedView(R.id.password_error) as AppCompatTextView
        if (!isValidPassword) {
            showErrorText(passwordErrorView, null)
            valid = false
        } else {
            passwordErrorView.visibility = View.GONE
        }

        val passwordConfirmErrorView = findCachedView(R.id.password_confirmation_error) as AppCompatTextView
        if (!passwordMatch) {
            showErrorText(passwordConfirmErrorView, null)
            valid = false
        } else {
            passwordConfirmErrorView.visibility = View.GONE
        }

        if (!termsAccepted && valid) {
            showMessageDialog(R.string.terms_not_accepted_title, R.string.terms_is_required)
            valid = false
        }
        return valid && termsAccepted
    }

    /**
     * With a null error, the layout's existing text stays and only visibility changes; every call
     * here passes null.
     */
    fun showErrorText(textView: AppCompatTextView, error: Int?) {
        error?.let { textView.setText(it) }
        textView.visibility = View.VISIBLE
    }

    /**
     * Runs only after validation passes. A missing permission triggers a request whose answer
     * comes back through onPermissionsResult. A null last location shows a dialog. Otherwise the
     * location is stored, and captcha starts with the parent as receiver, so the outcome returns
     * via showMessage or showError.
     */
    fun attemptRegister() {
        if (validateForm()) {
            if (registerFragment.clientProfileViewModel.isLocationRequired()) {
                if (LocationPermissionHelper.hasLocationPermission(this)) {
                    // When ensureLocationEnabled returns false, this method does nothing further.
                    if (LocationService.ensureLocationEnabled(this)) {
                        val location = LocationService.getLastLocation(requireContext())
                        if (location != null) {
                            registerFragment.clientProfileViewModel.location = location
                            CaptchaVerifier.verifyWithHCaptcha(
                                registerFragment.requireActivity(),
                                CaptchaAction.REGISTER,
                                registerFragment
                            )
                        } else {
                            showMessageDialog(R.string.location_failed_title, R.string.location_failed_msg)
                        }
                    }
                } else {
                    LocationPermissionHelper.requestLocationPermission(this)
                }
            } else {
                CaptchaVerifier.verifyWithHCaptcha(
                    registerFragment.requireActivity(),
                    CaptchaAction.REGISTER,
                    registerFragment
                )
            }
        }
    }

    override fun onAfterTextChanged(editText: AppCompatEditText) {
    }

    override fun onBeforeTextChanged(editText: AppCompatEditText) {
    }

    /**
     * Re-runs the whole attempt, validation included, once the location becomes available.
     */
    override fun onLocationReady() {
        attemptRegister()
    }

    /**
     * Matches the sender by comparing it with the bound fields. When user is null, the edit is not
     * stored anywhere.
     */
    override fun onTextChanged(editText: AppCompatEditText, text: String) {
        val user = registerFragment.clientProfileViewModel.user.value
        user?.let {
            when (editText) {
                email -> {
                    it.email = text
                }
                username -> {
                    it.username = text
                    val currentUsername = it.username
                    // The error appears only when the text has at least 64 characters and matches
                    // USERNAME_PATTERN; any other text hides it. For example, a matching
                    // 70-character name shows it, and a 10-character name hides it.
                    if (text.length >= 64 && currentUsername != null && ValidationUtils.USERNAME_PATTERN.matches(currentUsername)) {
                        val usernameErrorView = findCachedView(R.id.username_error) as AppCompatTextView
                        showErrorText(usernameErrorView, null)
                    } else {
                        val usernameErrorView = findCachedView(R.id.username_error) as AppCompatTextView
                        usernameErrorView.visibility = View.GONE
                    }
                }
                password -> {
                    it.password = text
                    validatePasswords()
                }
                passwordConfirmation -> {
                    registerFragment.clientProfileViewModel.passwordConfirmation = text
                    validatePasswords()
                }
                affiliateCode -> {
                    it.affiliate = text
                }
            }
        }
    }

    /**
     * Errors wait until a value reaches 8 characters. For example, password "abc" keeps the error
     * hidden, while an 8-character password that fails isValidPassword shows it. The confirmation
     * error shows only when the confirmation has at least 8 characters and differs from the
     * password.
     */
    fun validatePasswords() {
        val user = registerFragment.clientProfileViewModel.user.value
        user?.let { userData ->
            if ((userData.password?.length ?: 0) >= 8) {
                if (ValidationUtils.isValidPassword(userData.password)) {
                    val passwordErrorView = findCachedView(R.id.password_error) as AppCompatTextView
                    passwordErrorView.visibility = View.GONE
                } else {
                    val passwordErrorView = findCachedView(R.id.password_error) as AppCompatTextView
                    showErrorText(passwordErrorView, null)
                }
            } else {
                val passwordErrorView = findCachedView(R.id.password_error) as AppCompatTextView
                passwordErrorView.visibility = View.GONE
            }
            if (registerFragment.clientProfileViewModel.passwordConfirmation.length >= 8) {
                if (registerFragment.clientProfileViewModel.passwordConfirmation == userData.password) {
                    val passwordConfirmErrorView = findCachedView(R.id.password_confirmation_error) as AppCompatTextView
                    passwordConfirmErrorView.visibility = View.GONE
                } else {
                    val passwordConfirmErrorView = findCachedView(R.id.password_confirmation_error) as AppCompatTextView
                    showErrorText(passwordConfirmErrorView, null)
                }
            } else {
                val passwordConfirmErrorView = findCachedView(R.id.password_confirmation_error) as AppCompatTextView
                passwordConfirmErrorView.visibility = View.GONE
            }
        }
    }

    /**
     * Forwards the permission outcome to LocationService, passing this fragment as the fragment
     * argument.
     */
    override fun onPermissionsResult(permissions: Map<String, Boolean>, allGranted: Boolean) {
        
        LocationService.handlePermissionResult(
            fragment = this,
            isGranted = allGranted,
            permissions = permissions
        )
    }

    override fun clearCache() = viewCache.clear()

    /**
     * On a cache miss it searches the current view and stores only non-null results. It returns
     * null when the view is gone or the id is absent.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Ignored once the parent is detached. An ApiException with status code 16 is passed over
     * silently; any other exception, including null, shows the captcha failure dialog.
     */
    override fun showError(e: Exception?) {
        if (registerFragment.isAdded) {
            if (e is ApiException && e.status.statusCode == 16) {
                // No dialog for status code 16
            } else {
                showMessageDialog(
                    R.string.could_validate_recaptch_title,
                    R.string.invalid_recaptcha_error
                )
            }
        }
    }
}
