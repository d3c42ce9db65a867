package albezo.com.albezo.view.client_profile

import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.user.Address
import albezo.com.albezo.data.user.CountryInfo
import albezo.com.albezo.data.user.Pix
import app.base.BaseFragment
import app.base.Formats
import app.base.showMessageDialogText
import app.captcha.CaptchaAction
import app.captcha.CaptchaVerifier
import app.captcha.verifyWithHCaptcha
import app.di.binding.KodeinAware
import app.di.closestKodein
import app.listeners2.ObserverDispatcher
import app.listeners2.ResultObserver
import app.spinner.BankSpinnerAdapter
import app.spinner.CountrySpinnerAdapter
import app.spinner.PixTypeSpinnerAdapter
import app.spinner.StateSpinnerAdapter
import clientprofile.BirthdayFragmentInputCallback
import clientprofile.CpfInputCallback
import clientprofile.PixKeyFragmentInputCallback
import clientprofile.PixKeyFragmentTextWatcher
import clientprofile.RulesFragmentClickableSpan
import com.google.android.material.button.MaterialButton
import mask.AmountFormatter
import org.kodein.di.instance

/**
 * The edit-profile screen: birth date, CPF and Pix key of the signed-in user, edited on
 * originalUser. Saving sends the update once the captcha answers, and the code dialog opens when
 * the server asks for its e-mailed confirmation code.
 */
class ClientProfileFragment : BaseFragment(), KodeinAware, CaptchaVerifier.CaptchaListener,
    AdapterView.OnItemSelectedListener {

    override val kodein by closestKodein()
    private val factory: ClientProfileViewModel.Factory by instance()

    lateinit var viewModel: ClientProfileViewModel
    lateinit var content: View
    lateinit var termsCheckbox: AppCompatCheckBox
    lateinit var termsTextView: AppCompatTextView
    lateinit var registerBtn: MaterialButton
    lateinit var birthday: AppCompatEditText
    lateinit var documentNumber: AppCompatEditText
    private lateinit var cpfFormatter: AmountFormatter
    lateinit var pixKey: AppCompatEditText
    // The key field carries the formatter while its type has a mask, the plain watcher otherwise.
    private lateinit var pixKeyFormatter: AmountFormatter
    private lateinit var pixKeyWatcher: TextWatcher
    lateinit var loadAddress: View
    lateinit var street: AppCompatEditText
    lateinit var number: AppCompatEditText
    lateinit var addInfo: AppCompatEditText
    lateinit var neighborhood: AppCompatEditText
    lateinit var city: AppCompatEditText
    lateinit var statesSpinner: AppCompatSpinner
    lateinit var statesAdapter: StateSpinnerAdapter
    lateinit var fullName: TextView
    lateinit var username: TextView
    lateinit var genderLabel: View
    lateinit var gender: TextView
    lateinit var cpfLabel: TextView
    lateinit var email: TextView
    lateinit var phoneDDI: TextView
    lateinit var phone: TextView
    lateinit var currencyEditText: TextView
    // VIEW mode shows the address, bank and Pix type as single texts instead of the fields below.
    lateinit var address: TextView
    lateinit var zipcode: TextView
    lateinit var stateEditText: TextView
    lateinit var countrySpinner: AppCompatSpinner
    lateinit var countryAdapter: CountrySpinnerAdapter
    lateinit var bankInfoLayout: View
    lateinit var bank: TextView
    lateinit var bankSpinner: AppCompatSpinner
    lateinit var bankAdapter: BankSpinnerAdapter
    lateinit var agency: TextView
    lateinit var accountNumber: TextView
    lateinit var pixInfoLayout: View
    lateinit var pixTypeTextView: TextView
    lateinit var pixTypeSpinner: AppCompatSpinner
    lateinit var pixTypeAdapter: PixTypeSpinnerAdapter
    lateinit var notificationCheckbox: AppCompatCheckBox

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
        documentNumber = root.findViewById(R.id.cpf)
        cpfFormatter = AmountFormatter("[000].[000].[000]-[00]", documentNumber, null, CpfInputCallback(this)).also {
            documentNumber.addTextChangedListener(it)
            documentNumber.onFocusChangeListener = it
        }
        loadAddress = root.findViewById(R.id.load_address)
        street = root.findViewById(R.id.street)
        number = root.findViewById(R.id.number)
        addInfo = root.findViewById(R.id.add_info)
        neighborhood = root.findViewById(R.id.neighborhood)
        city = root.findViewById(R.id.city)
        statesSpinner = root.findViewById(R.id.state_spinner)
        // The adapters copy or extend these lists, so they are loaded before the adapters are built.
        viewModel.loadStates()
        viewModel.loadCountries()
        viewModel.loadBanks()
        statesAdapter = StateSpinnerAdapter(requireContext(), viewModel.states)
        statesSpinner.adapter = statesAdapter
        pixKey = root.findViewById(R.id.pix_key)
        val pixKeyErrorWatcher = PixKeyFragmentTextWatcher(this)
        pixKeyFormatter = AmountFormatter("", pixKey, pixKeyErrorWatcher, PixKeyFragmentInputCallback(this))
        pixKeyWatcher = pixKey.doAfterTextChanged {
            viewModel.originalUser.value?.pix?.key = it.toString()
            pixKeyErrorWatcher.afterTextChanged(it!!)
        }
        fullName = root.findViewById(R.id.full_name)
        username = root.findViewById(R.id.username)
        genderLabel = root.findViewById(R.id.gender_label)
        gender = root.findViewById(R.id.gender)
        cpfLabel = root.findViewById(R.id.cpf_label)
        email = root.findViewById(R.id.email)
        phoneDDI = root.findViewById(R.id.phone_ddi)
        phone = root.findViewById(R.id.phone)
        currencyEditText = root.findViewById(R.id.currency)
        address = root.findViewById(R.id.address)
        zipcode = root.findViewById(R.id.zipcode)
        stateEditText = root.findViewById(R.id.state_edit_text)
        countrySpinner = root.findViewById(R.id.country_spinner)
        countryAdapter = CountrySpinnerAdapter(requireContext(), viewModel.countries)
        countrySpinner.adapter = countryAdapter
        // Brazil is preselected, the country of a new address, before the listener is attached.
        countrySpinner.setSelection(countryAdapter.getPosition(CountryInfo(Address.DEFAULT_COUNTRY, "")), false)
        countrySpinner.onItemSelectedListener = this
        bankInfoLayout = root.findViewById(R.id.bank_info_layout)
        bank = root.findViewById(R.id.bank)
        bankSpinner = root.findViewById(R.id.bank_spinner)
        bankAdapter = BankSpinnerAdapter(requireContext(), viewModel.banks)
        bankSpinner.adapter = bankAdapter
        agency = root.findViewById(R.id.agency)
        accountNumber = root.findViewById(R.id.account_number)
        pixInfoLayout = root.findViewById(R.id.pix_info_layout)
        pixTypeTextView = root.findViewById(R.id.pix_type_text)
        pixTypeSpinner = root.findViewById(R.id.pix_type_spinner)
        pixTypeAdapter = PixTypeSpinnerAdapter(requireContext(), Pix.Type.values().toList()).apply { showHint = true }
        pixTypeSpinner.adapter = pixTypeAdapter
        pixTypeSpinner.onItemSelectedListener = this
        notificationCheckbox = root.findViewById(R.id.notification_checkbox)
        notificationCheckbox.setOnCheckedChangeListener { _, _ -> refreshNotificationState() }

        val highlight = getString(R.string.use_terms_span)
        val terms = SpannableString(getString(R.string.accept_terms_text, highlight))
        val start = terms.indexOf(highlight)
        if (start >= 0) {
            terms.setSpan(RulesFragmentClickableSpan(this), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        termsTextView.text = terms
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
        termsTextView.setOnClickListener(app.listeners2.MultiClickListener(2, this))
        termsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.originalUser.value?.acceptTerms = isChecked
        }
        // The update goes out once the captcha answers; the server's request for the e-mailed code
        // opens the code dialog (ResultObserver case 6).
        registerBtn.setOnClickListener { requireActivity().verifyWithHCaptcha(CaptchaAction.REGISTER, this) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loaded user becomes originalUser, which the field callbacks edit and the update sends.
        viewModel.currentUser.observe(viewLifecycleOwner) { user ->
            user ?: return@observe
            viewModel.originalUser.value = user
            user.birthDate?.let { birthday.setText(Formats.formatDate(it)) }
            documentNumber.setText(Formats.FormatUtils.formatCpf(user.cpf))
            pixKey.setText(user.pix?.key)
            termsCheckbox.isChecked = user.acceptTerms
        }
        viewModel.registerResult.observe(viewLifecycleOwner, ResultObserver(6, this))
        // The whole profile form is filled from the user (case 8 of the shared observer).
        viewModel.currentUser.observe(viewLifecycleOwner, ObserverDispatcher(8, this))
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

    /** A document other than a CPF is shown as it is: the CPF mask comes off the document field. */
    fun applyNonCpfDocument() {
        documentNumber.removeTextChangedListener(cpfFormatter)
        documentNumber.onFocusChangeListener = null
        documentNumber.inputType = InputType.TYPE_CLASS_TEXT
    }

    /** A user without a currency leaves the currency field empty. */
    fun clearCurrency() {
        currencyEditText.text = ""
    }

    /** Carries the notifications checkbox into the user the update sends. */
    fun refreshNotificationState() {
        viewModel.originalUser.value?.acceptNotifications = notificationCheckbox.isChecked
    }

    /**
     * Stores the Pix key type on the user being edited; [clearKey] empties the key field, as a key
     * typed for another type does not fit the new one. The key field takes the mask of the type:
     * CPF, phone and random key are masked, an e-mail key (or no type) is kept as typed.
     */
    fun setPixType(type: Pix.Type?, clearKey: Boolean) {
        val user = viewModel.originalUser.value ?: return
        user.pix = (user.pix ?: Pix()).also { it.type = type }
        if (clearKey) pixKey.setText("")
        pixKey.removeTextChangedListener(pixKeyFormatter)
        pixKey.removeTextChangedListener(pixKeyWatcher)
        pixKeyFormatter.mask = when (type) {
            Pix.Type.CPF -> "[000].[000].[000]-[00]"
            Pix.Type.PHONE -> "([00]) [0] [0000]-[0000]"
            Pix.Type.RANDOM_KEY -> "[________]-[____]-[____]-[____]-[____________]"
            else -> ""
        }
        val masked = pixKeyFormatter.mask.isNotEmpty()
        pixKey.inputType = if (type == Pix.Type.CPF || type == Pix.Type.PHONE) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
        pixKey.addTextChangedListener(if (masked) pixKeyFormatter else pixKeyWatcher)
        pixKey.onFocusChangeListener = if (masked) pixKeyFormatter else null
    }

    /**
     * The country and Pix type spinners of the editable form (VIEW mode shows texts instead). A
     * Pix type is taken only when it differs from the user's, so the selection the spinner reports
     * after the form is filled keeps the key.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (viewModel.mode == ProfileMode.VIEW) return
        if (parent === countrySpinner) {
            val country = countryAdapter.getItem(position) ?: return
            viewModel.originalUser.value?.address?.country = country.code
            // Brazil picks the state from the spinner; other countries type it.
            val brazil = country.code == Address.DEFAULT_COUNTRY
            statesSpinner.visibility = if (brazil) View.VISIBLE else View.GONE
            stateEditText.visibility = if (brazil) View.GONE else View.VISIBLE
        } else if (parent === pixTypeSpinner) {
            val type = pixTypeAdapter.getItem(position)
            if (type != viewModel.originalUser.value?.pix?.type) setPixType(type, true)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    companion object ClientProfileCompanion {
        const val TAG = "ClientProfileFragment"
    }
}
