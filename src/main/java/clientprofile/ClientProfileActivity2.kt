/*
 * Builds the one-page registration form and wires its steps together. Birthday, zipcode and Pix
 * key each get a masked formatter whose callbacks receive this fragment, so they can reach back
 * into it. Part of the terms text becomes a clickable span, and the register button is enabled
 * only while the terms box is checked. Pressing it hands off to VerificationRequester; a captcha
 * token then shows the loader and asks the view model to register, and the registerResult observer
 * either closes the screen or shows the error. The view fields are lateinit and are set only in
 * onCreateView, so the public field-error, CPF-lock and reset methods work only after it has run.
 */
package clientprofile

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.client_profile.ClientProfileViewModel
import albezo.com.albezo.view.client_profile.ProfileMode
import app.base.BaseFragment
import app.captcha.CaptchaAction
import app.captcha.CaptchaVerifier
import app.common.ApiResult
import app.common.RequestErrorMessages
import app.base.showMessageDialogText
import app.di.binding.KodeinAware
import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import mask.AmountFormatter
import org.kodein.di.instance

/**
 * The one-page client registration form (used for GLOBAL registration and for registrations
 * that are not split in three steps): birth date, zipcode, Pix key and the acceptance of the
 * terms. Registering asks for the confirmation code and then the captcha.
 */
class ClientProfileActivity2 : BaseFragment(), KodeinAware, CaptchaVerifier.CaptchaListener {

    override val kodein by closestKodein()
    private val factory: ClientProfileViewModel.Factory by instance()

    lateinit var viewModel: ClientProfileViewModel
    lateinit var loadAddress: View
    lateinit var termsCheckbox: AppCompatCheckBox
    lateinit var termsTextView: AppCompatTextView
    lateinit var registerBtn: MaterialButton
    lateinit var fullName: TextView
    lateinit var birthday: TextView
    lateinit var documentNumber: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_client_profile_form, container, false)
        viewModel = ViewModelProvider(this, factory)[ClientProfileViewModel::class.java]
        (arguments?.getSerializable("mode") as? ProfileMode)?.let { viewModel.mode = it }

        loadAddress = root.findViewById(R.id.load_address)
        termsCheckbox = root.findViewById(R.id.terms_checkbox)
        termsTextView = root.findViewById(R.id.terms_text)
        registerBtn = root.findViewById(R.id.register_btn)

        // The formatter needs the AppCompatEditText type, while the birthday field is declared as
        // a TextView, so the view is bound locally first and then stored.
        val birthday = root.findViewById<AppCompatEditText>(R.id.birthday)
        this.birthday = birthday
        fullName = root.findViewById(R.id.full_name)
        documentNumber = root.findViewById(R.id.cpf)
        AmountFormatter("[00]/[00]/[0000]", birthday, null, BirthdayInputCallback(this)).let {
            birthday.addTextChangedListener(it)
            birthday.onFocusChangeListener = it
        }
        val zipcode = root.findViewById<AppCompatEditText>(R.id.zipcode)
        AmountFormatter("[00000]-[000]", zipcode, null, ZipcodeInputCallback(this)).let {
            zipcode.addTextChangedListener(it)
            zipcode.onFocusChangeListener = it
        }
        val pixKey = root.findViewById<AppCompatEditText>(R.id.pix_key)
        // The Pix key uses a CPF-shaped mask, 000.000.000-00, and it alone also gets an extra text
        // watcher.
        AmountFormatter("[000].[000].[000]-[00]", pixKey, PixKeyTextWatcher(this), PixKeyInputCallback(this)).let {
            pixKey.addTextChangedListener(it)
            pixKey.onFocusChangeListener = it
        }

        val rules = getString(R.string.use_terms_span)
        val terms = SpannableString(getString(R.string.accept_terms_text, rules))
        // indexOf returns -1 when the translated sentence does not contain the rules text; the
        // span is then skipped and the text shows with no link, instead of setSpan failing on a
        // negative index.
        val start = terms.indexOf(rules)
        if (start >= 0) {
            terms.setSpan(RulesClickableSpan(this), start, start + rules.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        termsTextView.text = terms
        // Without LinkMovementMethod the clickable span would not receive taps.
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
        termsTextView.setOnClickListener(app.listeners2.ClickDispatcher2(5, this))
        termsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.currentUser.value?.acceptTerms = isChecked
            registerBtn.isEnabled = isChecked
        }
        // The checked-change listener fires only on changes, so the button's starting state is
        // synced here, for example with a box restored as checked.
        registerBtn.isEnabled = termsCheckbox.isChecked
        registerBtn.setOnClickListener { VerificationRequester(this).onAction() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any address result hides the loader, whether the lookup succeeded or failed.
        viewModel.addressResult.observe(viewLifecycleOwner) { loadAddress.visibility = View.GONE }
        viewModel.registerResult.observe(viewLifecycleOwner) { result ->
            dismissLoading()
            when (result) {
                is ApiResult.Success -> {
                    // The result is set before finish so that the launching screen receives
                    // RESULT_OK.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                is ApiResult.Failure ->
                    showMessageDialogText(null, RequestErrorMessages.getErrorMessage(requireContext(), result.error))
                else -> Unit
            }
        }
    }

    /** Leaves the form: the profile screen hosting it closes. */
    fun closeProfile() {
        requireActivity().finish()
    }

    fun showFieldError(textView: TextView, messageResId: Int) {
        textView.setText(messageResId)
        textView.visibility = View.VISIBLE
    }

    fun clearFieldError(textView: TextView) {
        textView.visibility = View.GONE
    }

    override fun onToken(token: String, action: CaptchaAction) {
        // The loader stays up until the registerResult observer dismisses it.
        showLoading()
        viewModel.registerOrUpdateUser(token)
    }

    override fun onError(action: CaptchaAction, exception: Exception?) {
        // No loader was shown for the captcha, so only the error dialog appears here.
        showMessageDialogText(R.string.could_validate_recaptch_title, getString(R.string.invalid_recaptcha_error))
    }

    override fun onClose(action: CaptchaAction) {}

    /**
     * The CPF lookup answered: name and birth date come from it (they are filled in right after
     * this) and are locked, as in the registration steps with the CPF API.
     */
    fun onCpfInfoLoaded() {
        fullName.isEnabled = false
        birthday.isEnabled = false
    }

    /**
     * Clears the form after the document was rejected: the name and birth date taken from the CPF
     * lookup are emptied and unlocked again, and the field errors are hidden.
     */
    fun resetForm() {
        fullName.text = ""
        fullName.isEnabled = true
        birthday.text = ""
        birthday.isEnabled = true
        viewModel.currentUser.value?.name = ""
        // requireView throws if the fragment has no view, so reset the form only while the view
        // exists.
        val root = requireView()
        for (errorId in intArrayOf(R.id.birthday_error, R.id.cpf_error, R.id.zipcode_error, R.id.pix_key_error)) {
            clearFieldError(root.findViewById(errorId))
        }
    }

    companion object
}
