/*
 * Screen where an agent picks a withdrawal amount, a document type and a document number, all kept
 * in a NewWithdrawViewModel. onCreateView inflates the layout, gets the view model and binds the
 * lateinit views, so it must run before onViewCreated and the listeners, which use them.
 * onViewCreated fills the document types from the client config, wires the spinner, the amount
 * dialog and the text watcher, and observes the withdraw result and error. A spinner choice resets
 * the number field and picks its mask or input type; later edits and the CPF mask callback write
 * the cleaned value to viewModel.pixKeyDraft and show or hide document_error.
 */
package albezo.com.albezo.view.withdraw.create

import telvero.NewWithdrawViewModel
import kotlinx.android.synthetic.main.fragment_agent_withdraw.*

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.stake.AmountInputFragment
import app.base.BaseFragment
import app.base.Formats
import app.base.FormatUtils
import app.flags.ValidationUtils
import mask.AmountFormatter
import app.spinner.DocumentSpinnerAdapter
import app.textwatch.TextChangeWatcher
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.user.DocumentType
import albezo.com.albezo.view.shared.custom.LoadingView
import com.google.android.material.button.MaterialButton
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance

class AgentWithdrawFragment : BaseFragment(), KodeinAware, AmountInputFragment.AmountCallback,
    AdapterView.OnItemSelectedListener, TextChangeWatcher.EditTextListener {
    /**
     * Kodein container from the enclosing context; the factory below is resolved from it lazily,
     * on first read in onCreateView.
     */
    override val kodein by kodein()

    val factory: NewWithdrawViewModel.Factory by instance()
    lateinit var viewModel: NewWithdrawViewModel

    lateinit var depositValue: AppCompatTextView
    lateinit var documentSpinnerAdapter: DocumentSpinnerAdapter
    lateinit var documentSpinner: AppCompatSpinner
    lateinit var documentNumber: AppCompatEditText
    lateinit var contentLayout: ConstraintLayout
    lateinit var loadingView: LoadingView

    lateinit var depositButton: MaterialButton

    lateinit var documentTextWatcher: TextChangeWatcher
    /**
     * Null until CPF is first chosen; it keeps the last CPF formatter so clearDocumentMask can
     * detach it.
     */
    var documentMaskWatcher: AmountFormatter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_agent_withdraw, container, false)
        // Scoped to this fragment, so the view model and its drafts outlive a recreated view.
        viewModel = ViewModelProvider(this, factory).get(NewWithdrawViewModel::class.java)

        depositValue = view.findViewById(R.id.withdraw_value)
        documentSpinner = view.findViewById(R.id.document_type)
        documentNumber = view.findViewById(R.id.document)
        contentLayout = view.findViewById(R.id.withdraw_content)
        loadingView = view.findViewById(R.id.withdraw_loading)

        depositButton = view.findViewById(R.id.withdraw_button)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        depositValue.setOnClickListener {
            // The amount the agent last confirmed is the one passed to the dialog, because
            // onValueConfirmed stores it in minPixValue.
            AmountInputFragment(this, viewModel.minPixValue).show(childFragmentManager, null)
        }
        depositButton.setOnClickListener(app.listeners.FragmentClickListener(9, this))

        var documentTypes = viewModel.documentTypes
        // Types are added only when the list is empty. A null clientConfig or documents list makes
        // every `== true` check fail and adds nothing. The checks run in a fixed order, so entries
        // always appear as CPF, ID, PASSPORT, DOMINICAN_REPUBLIC_ID, whatever order the config
        // lists them in.
        if (documentTypes.isEmpty()) {
            val company = viewModel.companyRepository
            if (company.clientConfig?.documents?.contains(DocumentType.CPF.name) == true) {
                documentTypes.add(DocumentType.CPF)
            }
            if (company.clientConfig?.documents?.contains(DocumentType.ID.name) == true) {
                documentTypes.add(DocumentType.ID)
            }
            if (company.clientConfig?.documents?.contains(DocumentType.PASSPORT.name) == true) {
                documentTypes.add(DocumentType.PASSPORT)
            }
            if (company.clientConfig?.documents?.contains(DocumentType.DOMINICAN_REPUBLIC_ID.name) == true) {
                documentTypes.add(DocumentType.DOMINICAN_REPUBLIC_ID)
            }
        }

        documentSpinnerAdapter =
            DocumentSpinnerAdapter(requireContext(), viewModel.documentTypes).apply { showHint = true }
        documentSpinner.onItemSelectedListener = this
        documentSpinner.adapter = documentSpinnerAdapter

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // not when the fragment is.
        viewModel.withdrawResult.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver3(13, this))
        viewModel.withdrawError.observe(viewLifecycleOwner, app.listeners2.DispatchObserver(14, this))

        // The watcher is kept in a field so onItemSelected can detach and reattach this same
        // instance around a programmatic reset.
        documentTextWatcher = TextChangeWatcher(documentNumber, this)
        documentNumber.addTextChangedListener(documentTextWatcher)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent) {
            documentSpinner -> {
                // Any selection, the hint included, hides both error labels before the new type is
                // applied.
                document_type_error.visibility = View.GONE
                document_error.visibility = View.GONE

                // Position 0 is the hint row: it clears documentType and locks the field, so no
                // number can be typed without a type.
                if (position > 0 && parent != null) {
                    // The watcher is detached while the field is cleared, so the reset does not
                    // reach onTextChanged and overwrite pixKeyDraft.
                    documentNumber.removeTextChangedListener(documentTextWatcher)
                    documentNumber.isEnabled = true
                    documentNumber.setText("")
                    documentNumber.addTextChangedListener(documentTextWatcher)

                    try {
                        val item = parent.getItemAtPosition(position)
                        if (item is DocumentType) {
                            viewModel.documentType = item
                            val documentValue = documentNumber.text.toString()
                            when (item) {
                                DocumentType.CPF -> {
                                    // CPF gets the formatting mask, while the other three types
                                    // detach it so their text is not reshaped into the CPF
                                    // pattern.
                                    setupDocumentMask()
                                    if (documentValue.isNotEmpty()) {
                                        documentNumber.setText(FormatUtils.formatCpf(documentValue))
                                    }
                                }
                                DocumentType.ID -> {
                                    clearDocumentMask()
                                    if (documentValue.isNotEmpty()) {
                                        documentNumber.setText(FormatUtils.digitsOnly(documentValue))
                                        viewModel.pixKeyDraft = documentNumber.text.toString()
                                    }
                                }
                                DocumentType.PASSPORT -> {
                                    // Passport and Dominican Republic ID numbers may contain
                                    // letters, so the field switches to plain text input.
                                    documentNumber.inputType = InputType.TYPE_CLASS_TEXT
                                    clearDocumentMask()
                                    if (documentValue.isNotEmpty()) {
                                        documentNumber.setText(FormatUtils.digitsOnly(documentValue))
                                        viewModel.pixKeyDraft = documentNumber.text.toString()
                                    }
                                }
                                DocumentType.DOMINICAN_REPUBLIC_ID -> {
                                    documentNumber.inputType = InputType.TYPE_CLASS_TEXT
                                    clearDocumentMask()
                                    if (documentValue.isNotEmpty()) {
                                        documentNumber.setText(FormatUtils.digitsOnly(documentValue))
                                        viewModel.pixKeyDraft = documentNumber.text.toString()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    viewModel.documentType = null
                    documentNumber.isEnabled = false
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    // Applies the CPF mask and validates the number once the mask is filled
    fun setupDocumentMask() {
        // Detaches any earlier formatter first, so selecting CPF twice never stacks two mask
        // watchers on the field.
        clearDocumentMask()

        // Typing 12345678909 shows 123.456.789-09. The listener gets the bare digits as
        // extractedValue, and valid is false until all eleven slots are filled.
        val maskWatcher = AmountFormatter(
            "[000].[000].[000]-[00]",
            documentNumber,
            null,
            object : AmountFormatter.MaskedInputListener {
                override fun onValueExtracted(extractedValue: String, formattedValue: String, valid: Boolean) {
                    // While the mask is incomplete the error stays hidden. Once it is full, the
                    // CPF check decides between storing the digits and showing invalid_cpf_error.
                    if (valid) {
                        if (ValidationUtils.isValidCpf(extractedValue)) {
                            document_error.visibility = View.GONE
                            viewModel.pixKeyDraft = extractedValue
                        } else {
                            document_error.showError(R.string.invalid_cpf_error)
                        }
                    } else {
                        document_error.visibility = View.GONE
                    }
                }
            }
        )
        documentMaskWatcher = maskWatcher
        documentNumber.addTextChangedListener(maskWatcher)
        // The formatter also acts as the focus listener, which is why clearDocumentMask resets
        // onFocusChangeListener as well as the text watcher.
        documentNumber.onFocusChangeListener = documentMaskWatcher
    }

    fun clearDocumentMask() {
        documentNumber.removeTextChangedListener(documentMaskWatcher)
        documentNumber.onFocusChangeListener = null
    }

    override fun onValueConfirmed(amount: Float) {
        // Callback from AmountInputFragment. The amount is stored in the view model and shown as
        // currency in the value field.
        viewModel.minPixValue = amount
        depositValue.text = Formats.formatCurrency(amount)
    }

    fun AppCompatTextView.showError(messageRes: Int?) {
        // A null message keeps the label's current text but still makes it visible.
        messageRes?.let { setText(it) }
        visibility = View.VISIBLE
    }

    override fun onBeforeTextChanged(editText: AppCompatEditText) {
    }

    /**
     * Only onTextChanged acts among the EditTextListener callbacks; the before and after hooks are
     * empty.
     */
    override fun onTextChanged(editText: AppCompatEditText, text: String) {
        when (editText) {
            documentNumber -> {
                // Every edit overwrites the draft with the text stripped to letters and digits, so
                // 123.456.789-09 is stored as 12345678909, whatever the type.
                viewModel.pixKeyDraft = FormatUtils.stripNonAlphanumeric(text)
                when (viewModel.documentType) {
                    DocumentType.PASSPORT -> {
                        // Only passports get a live length check here, run on the raw text. CPF is
                        // checked by its mask listener, and ID types have no check in this class.
                        if (ValidationUtils.isLengthInRange(text)) {
                            document_error.visibility = View.GONE
                        } else {
                            document_error.showError(R.string.invalid_passport_error)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onAfterTextChanged(editText: AppCompatEditText) {
    }

    fun onDocumentInputDone() {
    }

    /** The view with [id] in this fragment's view, or null while it has none. */
    fun findViewCached(id: Int): View? = view?.findViewById(id)
}
