/*
 * The fragment collects a deposit amount and an identity document, then asks DepositViewModel to
 * check the document before a deposit goes ahead. onCreateView binds the views and builds the view
 * model, so it must run before onViewCreated, which fills the document-type list, wires the
 * spinner and text watcher, and observes the result and error LiveData. The amount comes back from
 * AmountInputFragment through onValueConfirmed. The document number reaches viewModel.message
 * through onTextChanged, a selection change or the CPF mask listener. tryDeposit checks both
 * inputs before switching to the loading view and calling checkDocument.
 */
package albezo.com.albezo.view.deposit.create

import app.deposit.create.DepositViewModel

import app.stake.AmountInputFragment
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.FormatUtils
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.user.DocumentType
import albezo.com.albezo.view.shared.custom.LoadingView
import com.google.android.material.button.MaterialButton
import mask.AmountFormatter as MaskFormatter
import com.google.android.gms.internal.recaptcha.m1_2
import app.base.crossfadeWith
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.spinner.DocumentSpinnerAdapter
import app.flags.ValidationUtils
import app.textwatch.TextChangeWatcher
import albezo.com.albezo.data.deposit.Deposit as DepositSuccess

/**
 * The fragment is its own callback for the amount dialog, the spinner and the document text
 * watcher, so each callback below writes straight into viewModel.
 */
class AgentDepositFragment : BaseFragment(), KodeinAware, AmountInputFragment.AmountCallback, AdapterView.OnItemSelectedListener, TextChangeWatcher.EditTextListener {
    override val kodein by closestKodein()

    /**
     * The factory is resolved lazily from Kodein and is first read in onCreateView to build
     * viewModel.
     */
    private val factory: DepositViewModel.Factory by instance()

    /**
     * It is assigned in onCreateView, and onViewCreated and every callback read it after that.
     */
    lateinit var viewModel: DepositViewModel

    private lateinit var depositValue: AppCompatTextView

    private lateinit var documentSpinnerAdapter: DocumentSpinnerAdapter

    private lateinit var documentSpinner: AppCompatSpinner

    private lateinit var documentNumber: AppCompatEditText

    lateinit var depositContent: ConstraintLayout

    lateinit var depositLoading: LoadingView

    private lateinit var depositButton: MaterialButton

    /**
     * It stays null until CPF is first selected, and is replaced each time CPF is selected again.
     */
    private var mMaskWatcher: MaskFormatter? = null

    /**
     * It is kept in a field so onItemSelected can remove it and add it back around a programmatic
     * clear of the field.
     */
    private lateinit var documentTextWatcher: TextChangeWatcher

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        depositValue.setOnClickListener {
            showAmountSelector()
        }
        depositButton.setOnClickListener {
            tryDeposit()
        }
        // documents is the same list object as viewModel.documentTypes, so the adds below fill the
        // list that the adapter gets. It is filled only when empty, so recreating the view adds no
        // duplicates.
        var documents = viewModel.documentTypes
        if (documents.isEmpty()) {
            // A missing config or document list makes the comparison with true fail and adds
            // nothing. Types are always added in this fixed order, whatever order the config uses.
            if (viewModel.companyRepository.clientConfig?.documents?.contains(DocumentType.CPF.name) == true) {
                documents.add(DocumentType.CPF)
            }
            if (viewModel.companyRepository.clientConfig?.documents?.contains(DocumentType.ID.name) == true) {
                documents.add(DocumentType.ID)
            }
            if (viewModel.companyRepository.clientConfig?.documents?.contains(DocumentType.PASSPORT.name) == true) {
                documents.add(DocumentType.PASSPORT)
            }
            if (viewModel.companyRepository.clientConfig?.documents?.contains(DocumentType.DOMINICAN_REPUBLIC_ID.name) == true) {
                documents.add(DocumentType.DOMINICAN_REPUBLIC_ID)
            }
        }
        // onItemSelected treats position 0 as no selection, which matches the hint row this
        // adapter shows.
        documentSpinnerAdapter = DocumentSpinnerAdapter(requireContext(), viewModel.documentTypes).apply {
            showHint = true
        }
        documentSpinner.setOnItemSelectedListener(this)
        documentSpinner.setAdapter(documentSpinnerAdapter)
        // Both observers are tied to viewLifecycleOwner, so they stop getting updates once the
        // view is destroyed.
        viewModel.depositResult.observe(viewLifecycleOwner, app.listeners2.ResultObserver2(6, this))
        viewModel.depositError.observe(viewLifecycleOwner, observers.LiveDataObserver(7, this))

        // The watcher sends each edit of documentNumber back to onTextChanged below.
        documentTextWatcher = TextChangeWatcher(documentNumber, this)
        documentNumber.addTextChangedListener(documentTextWatcher)
    }

    /**
     * An amount failure goes to the label under the amount. The bonus case gets a fixed string,
     * and every other failure shows its own message in the general error label.
     */
    private fun onDepositError(message: DepositFailure) {
        if (message is FailureItem.InvalidAmountValue) {
            showError(requireView().findViewById(R.id.deposit_value_error), message.message)
        } else if (message is FailureItem.AdditionalBonusWithdraw) {
            showError(requireView().findViewById(R.id.deposit_error), R.string.additional_bonus_error_message)
        } else {
            showError(requireView().findViewById(R.id.deposit_error), message.message)
        }
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.fragment_agent_deposit, container, false).also {
            depositValue = it.findViewById(R.id.deposit_value)
            documentSpinner = it.findViewById(R.id.document_type)
            documentNumber = it.findViewById(R.id.document)
            depositContent = it.findViewById(R.id.deposit_content)
            depositLoading = it.findViewById(R.id.deposit_loading)
            depositButton = it.findViewById(R.id.deposit_button)
        }
        // The view model is scoped to this fragment through the injected factory.
        viewModel = ViewModelProvider(this, factory).get(DepositViewModel::class.java)
        // The method is set only if a success value already exists; a null value leaves nothing to
        // change.
        viewModel.depositSuccess.value?.method = TransactionMethod.MANUAL
        return root
    }

    private fun tryDeposit() {
        // depositValue is written only by onValueConfirmed, so empty text means no amount has been
        // confirmed yet.
        if (!depositValue.text.isNullOrEmpty()) {
            // A document type is required only when there are types to choose from; an empty list
            // lets the deposit go ahead without one.
            if (viewModel.documentTypes.isNullOrEmpty() || viewModel.documentType != null) {
                onDepositStart()
                viewModel.checkDocument()
            } else {
                showError(requireView().findViewById(R.id.document_type_error), R.string.select_document_error)
            }
        } else {
            depositValue.requestFocus()
            showError(requireView().findViewById(R.id.deposit_value_error), app.localization.R.string.min_amount)
        }
    }

    private fun showAmountSelector() {
        // The dialog opens at 0 and reports the chosen value back through onValueConfirmed.
        AmountInputFragment(this as AmountInputFragment.AmountCallback, 0f)
            .show(childFragmentManager, null)
    }

    private fun onDepositStart() {
        // The form is hidden and the loading view shown while the check runs.
        crossfadeWith(depositContent, depositLoading)
        m1_2.d(this)
    }

    private fun onDepositSuccess(success: DepositSuccess) {
        DepositSuccessDialogFragment.show(success, childFragmentManager)
    }

    @Override
    override fun onBeforeTextChanged(editText: AppCompatEditText) {
        
    }

    @Override
    override fun onTextChanged(editText: AppCompatEditText, s: String) {
        when (editText) {
            documentNumber -> {
                viewModel.message = FormatUtils.stripNonAlphanumeric(s)
                // Only passports get a length check here; CPF numbers are checked by the mask
                // listener.
                if (viewModel.documentType == DocumentType.PASSPORT) {
                    if (ValidationUtils.isLengthInRange(s)) {
                        requireView().findViewById<AppCompatTextView>(R.id.document_error).visibility = View.GONE
                    } else {
                        showError(requireView().findViewById(R.id.document_error), R.string.invalid_passport_error)
                    }
                }
            }
        }
    }

    @Override
    override fun onAfterTextChanged(editText: AppCompatEditText) {
    }

    @Override
    fun onAmountDismissed() {
    }

    @Override
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Any earlier type or number error is hidden as soon as the selection changes.
        if (parent == documentSpinner) {
            requireView().findViewById<AppCompatTextView>(R.id.document_type_error).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.document_error).visibility = View.GONE
            // Position 0 is the hint row, so it goes to the else branch, which clears the type.
            if (position > 0 && parent != null) {

                // The watcher is removed while the field is cleared, so the clear does not run
                // onTextChanged, then it is added back.
                documentNumber.removeTextChangedListener(documentTextWatcher)
                documentNumber.isEnabled = true
                documentNumber.setText("")
                documentNumber.addTextChangedListener(documentTextWatcher)

                try {
                    when (val item = parent.getItemAtPosition(position)) {
                        is DocumentType -> {
                            viewModel.documentType = item
                            var text = documentNumber.text.toString()
                            when (item) {
                                DocumentType.CPF -> {
                                    // Only CPF attaches the input mask. Every other type detaches
                                    // it, so a CPF mask never carries over to another type.
                                    attachDocumentMask()
                                    if (text.isNotEmpty()) {
                                        text = FormatUtils.formatCpf(text)
                                        documentNumber.setText(text)
                                    }
                                }
                                DocumentType.ID -> {
                                    detachDocumentMask()
                                    if (text.isNotEmpty()) {
                                        text = FormatUtils.digitsOnly(text)
                                        documentNumber.setText(text)
                                        viewModel.message = documentNumber.text.toString()
                                    }
                                }
                                DocumentType.PASSPORT -> {
                                    // Plain text input lets letters be typed, not just digits.
                                    documentNumber.inputType = InputType.TYPE_CLASS_TEXT
                                    detachDocumentMask()
                                    if (text.isNotEmpty()) {
                                        text = FormatUtils.digitsOnly(text)
                                        documentNumber.setText(text)
                                        viewModel.message = documentNumber.text.toString()
                                    }
                                }
                                DocumentType.DOMINICAN_REPUBLIC_ID -> {
                                    documentNumber.inputType = InputType.TYPE_CLASS_TEXT
                                    detachDocumentMask()
                                    if (text.isNotEmpty()) {
                                        text = FormatUtils.digitsOnly(text)
                                        documentNumber.setText(text)
                                        viewModel.message = documentNumber.text.toString()
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            } else {
                // Going back to the hint clears the type and locks the field, so tryDeposit will
                // ask for a type again if there are types to choose from.
                viewModel.documentType = null
                documentNumber.isEnabled = false
            }
        }
    }

    @Override
    override fun onNothingSelected(parent: AdapterView<*>?) {
        
    }

    @Override
    override fun onValueConfirmed(amount: Float) {
        // The amount is stored before it is shown, and the formatted text is what makes
        // tryDeposit's emptiness check pass.
        viewModel.selectedAmount = amount
        depositValue.text = FormatUtils.formatCurrency(amount)
    }

    /**
     * A null message leaves the label's current text in place and only makes it visible.
     */
    fun showError(view: AppCompatTextView, @StringRes message: Int?) {
        message?.let {
            view.setText(it)
        }
        view.visibility = View.VISIBLE
    }

    private fun attachDocumentMask() {
        // Detaching first stops watchers from stacking when CPF is selected more than once.
        detachDocumentMask()

        val maskListener = object : MaskFormatter.MaskedInputListener {
            override fun onValueExtracted(extractedValue: String, formattedValue: String, isValid: Boolean) {
                // While the listener reports the input as not valid, the error stays hidden rather
                // than flagging an unfinished number.
                if (isValid) {
                    if (ValidationUtils.isValidCpf(extractedValue)) {
                        requireView().findViewById<AppCompatTextView>(R.id.document_error).visibility = View.GONE
                        // Only a CPF that passes the check is stored in viewModel.message. A
                        // failed check shows an error and leaves the earlier value in place.
                        viewModel.message = extractedValue
                    } else {
                        showError(requireView().findViewById(R.id.document_error), R.string.invalid_cpf_error)
                    }
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.document_error).visibility = View.GONE
                }
            }
        }
        // The pattern splits the input into groups of three, three, three and two characters.
        mMaskWatcher = MaskFormatter(
            "[000].[000].[000]-[00]",
            documentNumber,
            null,
            maskListener
        )
        documentNumber.addTextChangedListener(mMaskWatcher)
        // The same watcher also listens for focus changes on the field.
        documentNumber.onFocusChangeListener = mMaskWatcher
    }

    private fun detachDocumentMask() {
        documentNumber.removeTextChangedListener(mMaskWatcher)
        // Clearing the focus listener removes any focus listener on the field, not only the mask
        // watcher.
        documentNumber.onFocusChangeListener = null
    }
}
