package app.register

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.base.BaseFragment
import app.base.addTextWatcher
import mask.AmountFormatter
import app.listeners2.MultiClickListener
import app.spinner.BankSpinnerAdapter
import app.spinner.PixTypeSpinnerAdapter
import app.textwatch.TextChangeWatcher
import app.register.PixKeyTextWatcher as PixKeyChangeCallback
import app.register.PixKeyInputListener as PixKeyFocusCallback

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.user.Bank
import albezo.com.albezo.data.user.Pix
import albezo.com.albezo.view.shared.custom.LoadingView

import kotlinx.android.synthetic.main.fragment_fourth_step.*

/**
 * Registration step that collects the user's bank and Pix information.
 * Each section is shown only when it is enabled in the profile view model.
 */
class BankPixInfoFragment : BaseFragment(), AdapterView.OnItemSelectedListener,
    TextChangeWatcher.EditTextListener {

    // Parent registration fragment, set in onCreateView; every handler reaches
    // clientProfileViewModel and the shared Next button through it, so it must be assigned before
    // onViewCreated runs.
    lateinit var registerFragment: RegisterFragment

    // Bank section container, shown or hidden in onViewCreated by bankInfoEnabled; the bank views
    // below are wired only when that flag is on.
    private lateinit var bankInfoLayout: ConstraintLayout

    private lateinit var bankSpinner: AppCompatSpinner
    private lateinit var agencyInput: AppCompatEditText
    private lateinit var accountNumberInput: AppCompatEditText

    // Assigned only when bankInfoEnabled is true, and onResume reads it only under the same flag,
    // so it is never read before assignment.
    private lateinit var bankAdapter: BankSpinnerAdapter

    // Watcher returned by addTextWatcher for Pix types without a mask; kept so onItemSelected can
    // detach it before switching to another type.
    private var maskWatcher: TextChangeWatcher? = null

    private lateinit var pixInfoLayout: ConstraintLayout

    private lateinit var pixTypeSpinner: AppCompatSpinner
    private lateinit var pixKeyInput: AppCompatEditText

    lateinit var loadingView: LoadingView
    lateinit var contentLayout: ConstraintLayout

    // Lists every Pix.Type value; onItemSelected treats position 0 as no choice and stores a null
    // type for it.
    private lateinit var pixTypeAdapter: PixTypeSpinnerAdapter

    // Created only when pixEnabled is true; the masked branches of onItemSelected dereference it
    // with !!, and only the Pix spinner, wired under the same flag, reaches them.
    private var pixKeyWatcher: AmountFormatter? = null

    // Saved key stashed by onResume before it moves the Pix type spinner; onItemSelected writes it
    // back after clearing the field, then resets it to null.
    private var pendingPixKey: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // requireParentFragment throws when this fragment is not nested, and the cast fails when
        // the parent is another type; it runs first so onViewCreated can reach the view model.
        registerFragment = requireParentFragment() as RegisterFragment

        val root = inflater.inflate(R.layout.fragment_fourth_step, container, false)

        bankInfoLayout = root.findViewById(R.id.bank_info_layout)
        bankSpinner = root.findViewById(R.id.bank_spinner)
        agencyInput = root.findViewById(R.id.agency)
        accountNumberInput = root.findViewById(R.id.account_number)

        pixInfoLayout = root.findViewById(R.id.pix_info_layout)
        pixTypeSpinner = root.findViewById(R.id.pix_type_spinner)
        val pixTypeLabel: AppCompatTextView = root.findViewById(R.id.pix_type)
        pixKeyInput = root.findViewById(R.id.pix_key)

        contentLayout = root.findViewById(R.id.fourth_content)
        loadingView = root.findViewById(R.id.fourth_loading)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        if (registerFragment.clientProfileViewModel.bankInfoEnabled) {
            // Edits to agency and account are routed to onTextChanged, which copies them into the
            // user's bankInfo.
            agencyInput.addTextWatcher(this)
            accountNumberInput.addTextWatcher(this)
        }

        if (registerFragment.clientProfileViewModel.pixEnabled) {

            pixInfoLayout.visibility = View.VISIBLE

            // Starts with an empty mask; onItemSelected sets the real mask and attaches this
            // formatter as text and focus listener for CPF, phone and random keys.
            pixKeyWatcher = AmountFormatter("", pixKeyInput, PixKeyChangeCallback(this), PixKeyFocusCallback(this))


            pixTypeAdapter =
                PixTypeSpinnerAdapter(requireContext(), arrayListOf(*Pix.Type.values()))
                    .also { it.leftIconGone = true }
            // The listener is set before the adapter, so the spinner's selection callback after
            // the adapter is attached already reaches onItemSelected.
            pixTypeSpinner.onItemSelectedListener = this
            pixTypeSpinner.adapter = pixTypeAdapter

        } else {
            pixInfoLayout.visibility = View.GONE
        }

        if (registerFragment.clientProfileViewModel.bankInfoEnabled) {

            bankInfoLayout.visibility = View.VISIBLE

            // Banks are loaded before the adapter is built from clientProfileViewModel.banks.
            registerFragment.clientProfileViewModel.loadBanks()

            bankAdapter =
                BankSpinnerAdapter(
                    requireContext(), registerFragment.clientProfileViewModel.banks
                ).also { it.leftIconGone = true }
            bankSpinner.onItemSelectedListener = this
            bankSpinner.adapter = bankAdapter

        } else {
            bankInfoLayout.visibility = View.GONE
        }
    }

    // Finds the source field by reference identity and writes into the current user; when user,
    // bankInfo or pix is null, the edit is not stored anywhere. The Pix branch runs only while
    // maskWatcher is attached, that is, for email and other unmasked types.
    override fun onTextChanged(
        editText: AppCompatEditText, text: String
    ) {
        registerFragment.clientProfileViewModel.user.value?.apply {
            if (editText === agencyInput) {
                bankInfo?.agency = text
            } else if (editText === accountNumberInput) {
                bankInfo?.account = text
            } else if (editText === pixKeyInput) {
                pix?.key = text
                pix_key_error.visibility = View.GONE
            }
        }
    }

    override fun onBeforeTextChanged(editText: AppCompatEditText) {

    }

    override fun onAfterTextChanged(editText: AppCompatEditText) {

    }

    override fun onStart() {
        super.onStart()

        // Reveals the content 300 ms after start on the main thread; onResume posts the same
        // change, and both set the same visibilities.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            loadingView.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
        }, 300)
    }

    override fun onResume() {

        // The click handler validates first, then disables Next while saveUser runs, so a second
        // tap cannot start another save.
        registerFragment.setNextClickListener(View.OnClickListener {

            //Check bank accordingly
            if (!registerFragment.clientProfileViewModel.validateBankInfo()) {
                // Validation failed: the button stays enabled and the user remains on this step.
                return@OnClickListener
            }

            enableButton(false)

            // On success, profile editing goes back without re-enabling the button, while
            // registration re-enables it and moves to the next page; on failure the button is
            // re-enabled and requestResult is set to Failed.
            registerFragment.clientProfileViewModel.saveUser(
                success = {
                    val isProfile = registerFragment.clientProfileViewModel.isProfile
                    //Navigate to next step
                    if (isProfile) {
                        registerFragment.goBack()
                    } else {
                        enableButton(true)
                        registerFragment.goToNextPage()
                    }
                },
                failed = {
                    enableButton(true)
                    registerFragment.clientProfileViewModel.requestResult.value =
                        RequestResult.Failed
                })
        })

        if (registerFragment.clientProfileViewModel.bankInfoEnabled) {

            // A null or empty saved bank selects position 0, which onItemSelected maps to an empty
            // bank code.
            if (registerFragment.clientProfileViewModel.user.value?.bankInfo?.bank.isNullOrEmpty()) {
                bankSpinner.setSelection(0)
            } else {
                registerFragment.clientProfileViewModel.user.value?.bankInfo?.bank?.let {
                    // The result of findBank is passed to bankAdapter.getPosition, and the index
                    // that returns is what the spinner selects.
                    val position = registerFragment.clientProfileViewModel.findBank(it)

                    bankSpinner.setSelection(bankAdapter.getPosition(position))
                }
            }

            //Load bank agency info
            if (registerFragment.clientProfileViewModel.user.value?.bankInfo?.agency.isNullOrEmpty()) {
                // Because the watcher from onViewCreated is attached, each setText here also runs
                // onTextChanged and writes the same value back into bankInfo.
                agencyInput.setText("")
            } else agencyInput.setText(registerFragment.clientProfileViewModel.user.value?.bankInfo?.agency)

            //Load bank account info
            if (registerFragment.clientProfileViewModel.user.value?.bankInfo?.account.isNullOrEmpty()) {
                accountNumberInput.setText("")
            } else accountNumberInput.setText(registerFragment.clientProfileViewModel.user.value?.bankInfo?.account)
        }

        if (registerFragment.clientProfileViewModel.pixEnabled) {

            if (registerFragment.clientProfileViewModel.user.value?.pix?.type != null) {
                val pixType = registerFragment.clientProfileViewModel.user.value?.pix?.type

                // The spinner is moved to the saved pix type, and onItemSelected then clears
                // pixKeyInput; when the selection changes, the saved key is kept in pendingPixKey
                // and written back by onItemSelected after that clearing.
                val pixPosition = pixTypeAdapter.getPosition(pixType)
                // Example: spinner at 0, saved type at position 2 with key "123": the positions
                // differ, so "123" is stashed; the later onItemSelected clears the field and model
                // key, then restores "123". If the spinner already sits at position 2, no
                // selection callback fires, so nothing needs stashing.
                if (pixTypeSpinner.selectedItemPosition != pixPosition)
                    pendingPixKey = registerFragment.clientProfileViewModel.user.value?.pix?.key
                pixTypeSpinner.setSelection(pixPosition)

            } else pixTypeSpinner.setSelection(0)

            //Load pix key
            if (registerFragment.clientProfileViewModel.user.value?.pix?.key.isNullOrEmpty()) {
                // This text is set before the spinner's selection callback runs, which is why a
                // type change needs pendingPixKey to survive the clearing.
                pixKeyInput.setText("")
            } else pixKeyInput.setText(registerFragment.clientProfileViewModel.user.value?.pix?.key)
        }

        super.onResume()

        Handler(Looper.getMainLooper()).postDelayed({
            loadingView.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
        }, 300)
    }

    // Handles both spinners and tells them apart by reference identity.
    override fun onItemSelected(
        adapterView: AdapterView<*>?, view: View?, position: Int, id: Long
    ) {
        if (adapterView === bankSpinner) {
            // Position 0 or a null view stores an empty bank code; an item that is not a Bank
            // leaves the code unchanged, and any exception is swallowed.
            if (position > INITIAL_ZERO && adapterView != null) try {
                (adapterView.getItemAtPosition(position) as? Bank)?.apply {
                    registerFragment.clientProfileViewModel.user.value?.bankInfo?.bank =
                        code
                }

            } catch (ignore: Exception) {
            } else registerFragment.clientProfileViewModel.user.value?.bankInfo?.bank = ""
        } else if (adapterView === pixTypeSpinner) {
            pix_key_error.visibility = View.GONE
            if (position > INITIAL_ZERO && adapterView != null)
                (adapterView.getItemAtPosition(position) as? Pix.Type)?.apply {
                    registerFragment.clientProfileViewModel.user.value?.pix?.type = this
                } else registerFragment.clientProfileViewModel.user.value?.pix?.type = null

            // Read back from the model, so a null user or pix gives null here and falls through to
            // the unmasked branch with no hint.
            val currentType = registerFragment.clientProfileViewModel.user.value?.pix?.type

            // Both watchers and the focus listener are detached before the field is cleared, so
            // neither one sees the clearing; the model key is then cleared explicitly.
            pixKeyInput.removeTextChangedListener(pixKeyWatcher)
            pixKeyInput.removeTextChangedListener(maskWatcher)
            pixKeyInput.onFocusChangeListener = null
            pixKeyInput.setText(null)
            registerFragment.clientProfileViewModel.user.value?.pix?.key = null
            if (Pix.Type.CPF == currentType) {
                pixKeyInput.setHint(R.string.cpf_hint)
                // CPF: digits only, plus the "." and "-" separators that appear in the mask.
                pixKeyWatcher!!.mask = "[000].[000].[000]-[00]"

                // inputType is assigned before keyListener because setting inputType replaces the
                // field's key listener.
                pixKeyInput.inputType = InputType.TYPE_CLASS_NUMBER
                pixKeyInput.keyListener = DigitsKeyListener.getInstance("0123456789.-")
                pixKeyInput.addTextChangedListener(pixKeyWatcher)
                pixKeyInput.onFocusChangeListener = pixKeyWatcher
            } else if (Pix.Type.PHONE == currentType) {
                pixKeyInput.setHint(R.string.cellphone_hint)
                // Phone: digits plus the parentheses, hyphen and space used by this mask.
                pixKeyWatcher!!.mask = "([00]) [0] [0000]-[0000]"

                pixKeyInput.inputType = InputType.TYPE_CLASS_NUMBER
                pixKeyInput.keyListener = DigitsKeyListener.getInstance("0123456789-() ")
                pixKeyInput.addTextChangedListener(pixKeyWatcher)
                pixKeyInput.onFocusChangeListener = pixKeyWatcher
            } else if (Pix.Type.RANDOM_KEY == currentType) {
                pixKeyInput.setHint(R.string.pix_random_key_hint)
                // Random key: a text input with no key listener, so letters are accepted.
                pixKeyWatcher!!.mask = "[________]-[____]-[____]-[____]-[____________]"

                pixKeyInput.inputType = InputType.TYPE_CLASS_TEXT
                pixKeyInput.addTextChangedListener(pixKeyWatcher)
                pixKeyInput.onFocusChangeListener = pixKeyWatcher
            } else {
                // Covers EMAIL, any other type and null: no mask; edits go to onTextChanged
                // through a watcher kept in maskWatcher for removal on the next change.
                if (Pix.Type.EMAIL == currentType) pixKeyInput.setHint(R.string.email_hint)
                else pixKeyInput.setHint(null)
                pixKeyInput.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                maskWatcher = pixKeyInput.addTextWatcher(this)
                pix_key_error.visibility = View.GONE
            }
            // Applied after the new watchers are attached, so a restored key goes through the new
            // type's formatting; clearing it afterwards lets later user selections clear the field
            // normally.
            pendingPixKey?.let { pixKeyInput.setText(it) }
            pendingPixKey = null
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

    /** Turns the shared Next button of the registration screen on or off. */
    private fun enableButton(enabled: Boolean) {
        registerFragment.setNextEnabled(enabled)
    }

    companion object {
        /**
         * Spinner index of the placeholder entry: positions at or below it count as no selection
         * in onItemSelected.
         */
        const val INITIAL_ZERO = 0
    }
}
