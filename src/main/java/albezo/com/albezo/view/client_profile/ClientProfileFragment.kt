package albezo.com.albezo.view.client_profile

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
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.br_bet.R
import app.base.BaseFragment
import app.base.Formats
import app.base.showMessageDialogText
import app.captcha.CaptchaAction
import app.captcha.CaptchaVerifier
import app.common.ApiResult
import app.common.RequestErrorMessages
import app.di.binding.KodeinAware
import app.di.closestKodein
import app.spinner.StateSpinnerAdapter
import clientprofile.BirthdayFragmentInputCallback
import clientprofile.CpfInputCallback
import clientprofile.FragmentVerificationRequester
import clientprofile.PixKeyFragmentInputCallback
import clientprofile.PixKeyFragmentTextWatcher
import clientprofile.RulesFragmentClickableSpan
import com.google.android.material.button.MaterialButton
import mask.AmountFormatter
import org.kodein.di.instance

/**
 * The edit-profile screen: birth date, CPF and Pix key of the signed-in user, edited on
 * originalUser. Saving asks for the confirmation code and the captcha before the update is sent.
 */
class ClientProfileFragment : BaseFragment(), KodeinAware, CaptchaVerifier.CaptchaListener {

    override val kodein by closestKodein()
    private val factory: ClientProfileViewModel.Factory by instance()

    lateinit var viewModel: ClientProfileViewModel
    lateinit var content: View
    lateinit var termsCheckbox: AppCompatCheckBox
    lateinit var termsTextView: AppCompatTextView
    lateinit var registerBtn: MaterialButton
    private lateinit var birthday: AppCompatEditText
    private lateinit var cpf: AppCompatEditText
    private lateinit var pixKey: AppCompatEditText
    lateinit var loadAddress: View
    lateinit var street: AppCompatEditText
    lateinit var number: AppCompatEditText
    lateinit var addInfo: AppCompatEditText
    lateinit var neighborhood: AppCompatEditText
    lateinit var city: AppCompatEditText
    lateinit var statesSpinner: AppCompatSpinner
    lateinit var statesAdapter: StateSpinnerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_client_profile_form, container, false)
        viewModel = ViewModelProvider(this, factory)[ClientProfileViewModel::class.java]
        (arguments?.getSerializable("mode") as? ProfileMode)?.let { viewModel.mode = it }

        content = root.findViewById(R.id.content)
        termsCheckbox = root.findViewById(R.id.terms_checkbox)
        termsTextView = root.findViewById(R.id.terms_text)
        registerBtn = root.findViewById(R.id.register_btn)
        // The zipcode belongs to the registration form only.
        root.findViewById<View>(R.id.zipcode).visibility = View.GONE

        birthday = root.findViewById(R.id.birthday)
        AmountFormatter("[00]/[00]/[0000]", birthday, null, BirthdayFragmentInputCallback(this)).let {
            birthday.addTextChangedListener(it)
            birthday.onFocusChangeListener = it
        }
        cpf = root.findViewById(R.id.cpf)
        AmountFormatter("[000].[000].[000]-[00]", cpf, null, CpfInputCallback(this)).let {
            cpf.addTextChangedListener(it)
            cpf.onFocusChangeListener = it
        }
        loadAddress = root.findViewById(R.id.load_address)
        street = root.findViewById(R.id.street)
        number = root.findViewById(R.id.number)
        addInfo = root.findViewById(R.id.add_info)
        neighborhood = root.findViewById(R.id.neighborhood)
        city = root.findViewById(R.id.city)
        statesSpinner = root.findViewById(R.id.state_spinner)
        statesAdapter = StateSpinnerAdapter(requireContext(), viewModel.states)
        statesSpinner.adapter = statesAdapter
        pixKey = root.findViewById(R.id.pix_key)
        AmountFormatter("[000].[000].[000]-[00]", pixKey, PixKeyFragmentTextWatcher(this), PixKeyFragmentInputCallback(this)).let {
            pixKey.addTextChangedListener(it)
            pixKey.onFocusChangeListener = it
        }

        val highlight = getString(R.string.use_terms_span)
        val terms = SpannableString(getString(R.string.accept_terms_text, highlight))
        val start = terms.indexOf(highlight)
        if (start >= 0) {
            terms.setSpan(RulesFragmentClickableSpan(this), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        termsTextView.text = terms
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
        termsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.originalUser.value?.acceptTerms = isChecked
        }
        registerBtn.setOnClickListener { FragmentVerificationRequester(this).onAction() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loaded user becomes originalUser, which the field callbacks edit and the update sends.
        viewModel.currentUser.observe(viewLifecycleOwner) { user ->
            user ?: return@observe
            viewModel.originalUser.value = user
            user.birthDate?.let { birthday.setText(Formats.formatDate(it)) }
            cpf.setText(Formats.FormatUtils.formatCpf(user.cpf))
            pixKey.setText(user.pix?.key)
            termsCheckbox.isChecked = user.acceptTerms
        }
        viewModel.registerResult.observe(viewLifecycleOwner) { result ->
            dismissLoading()
            when (result) {
                is ApiResult.Success -> {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                is ApiResult.Failure ->
                    showMessageDialogText(null, RequestErrorMessages.getErrorMessage(requireContext(), result.error))
                else -> Unit
            }
        }
        viewModel.loadCurrentUser()
    }

    fun showFieldError(textView: TextView, messageResId: Int) {
        textView.setText(messageResId)
        textView.visibility = View.VISIBLE
    }

    fun clearFieldError(textView: TextView) {
        textView.visibility = View.GONE
    }

    override fun onToken(token: String, action: CaptchaAction) {
        showLoading()
        viewModel.registerOrUpdateUser(token)
    }

    override fun onError(action: CaptchaAction, exception: Exception?) {
        showMessageDialogText(R.string.could_validate_recaptch_title, getString(R.string.invalid_recaptcha_error))
    }

    override fun onClose(action: CaptchaAction) {}

    /**
     * Called after a failed register/update: ends the loading state and drops the entered
     * confirmation code, so the next save asks for the code again.
     */
    fun resetFlow() {
        dismissLoading()
        viewModel.originalUser.value?.code = null
    }

    companion object ClientProfileCompanion {
        const val TAG = "ClientProfileFragment"
    }
}
