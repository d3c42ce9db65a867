/*
 * Builds a withdraw form with two inputs: an amount, picked in a child AmountInputFragment dialog,
 * and a Pix key whose type comes from a spinner. Each edit is written straight into
 * viewModel.withdraw, and per-field errors arrive through viewModel.fieldError. onCreateView binds
 * the views and gets the view model. onViewCreated then builds the mask and the adapter, restores
 * the current Pix, schedules an availability load if none is known yet, and only then starts
 * observing. configurePixKeyField rewires the key input on every type change, switching between
 * the shared mask formatter and a plain text watcher.
 */
package albezo.com.albezo.view.withdraw.create

import telvero.NewWithdrawViewModel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import app.stake.AmountInputFragment

import app.base.BaseFragment
import app.base.Formats
import app.base.addTextWatcher

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.user.Pix
import albezo.com.albezo.data.withdraw.Withdraw
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView

import mask.AmountFormatter

import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

import app.spinner.PixTypeSpinnerAdapter

import app.textwatch.TextChangeWatcher

import telvero.PixKeyFormatListener
import telvero.PixKeyTextWatcher
import telvero.WithdrawResultObserver

/** Lets the user enter an amount and a Pix key to create a new withdraw. */
class NewWithdrawFragment : BaseFragment(), KodeinAware, AmountInputFragment.AmountCallback,
    AdapterView.OnItemSelectedListener, TextChangeWatcher.EditTextListener {

    override val kodein by closestKodein()
    /**
     * Resolved lazily from the closest Kodein container, so it is first read when the view model
     * is created in onCreateView.
     */
    private val factory: NewWithdrawViewModel.Factory by instance()
    lateinit var viewModel: NewWithdrawViewModel

    private lateinit var showWithdrawConfirmationBtn: Button
    private lateinit var valueTextView: AppCompatTextView
    lateinit var creditField: FieldView
    lateinit var loading: LoadingView
    lateinit var content: ConstraintLayout
    lateinit var error: ErrorView

    lateinit var valueError: AppCompatTextView
    lateinit var pixTypeError: AppCompatTextView
    lateinit var pixKeyError: AppCompatTextView
    private lateinit var pixKeyRule: AppCompatTextView

    /**
     * Created once in onViewCreated and reused for every masked type. configurePixKeyField
     * dereferences it with !!, so it must be built before that method runs.
     */
    private var pixKeyMask: AmountFormatter? = null
    /**
     * Holds the last watcher added for unmasked types, so the next configurePixKeyField call can
     * detach it.
     */
    private var pixKeyWatcher: TextChangeWatcher? = null
    private lateinit var pixTypeAdapter: PixTypeSpinnerAdapter

    private lateinit var pixTypeSpinner: AppCompatSpinner
    private lateinit var pixKey: AppCompatEditText

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_new_withdraw, container, false)

        // Scoped to this fragment, so the same view model and its withdraw draft outlive view
        // recreation.
        viewModel = ViewModelProvider(this, factory)[NewWithdrawViewModel::class.java]

        showWithdrawConfirmationBtn = root.findViewById(R.id.continue_btn)
        valueTextView = root.findViewById(R.id.value_input)
        loading = root.findViewById(R.id.loading)
        content = root.findViewById(R.id.content)
        error = root.findViewById(R.id.error)
        creditField = root.findViewById(R.id.credit_field)
        valueError = root.findViewById(R.id.value_error)
        pixTypeError = root.findViewById(R.id.pix_type_error)
        pixKeyError = root.findViewById(R.id.pix_key_error)
        pixKeyRule = root.findViewById(R.id.pix_key_rule)
        pixTypeSpinner = root.findViewById(R.id.pix_type_spinner)
        pixKey = root.findViewById(R.id.pix_key)

        pixKeyRule.text = getString(R.string.pix_key_rule, getString(R.string.app_name))

        /** Opens the amount input */
        valueTextView.setOnClickListener {
            // The current amount seeds the dialog, and this fragment receives the confirmed value
            // in onValueConfirmed.
            AmountInputFragment(this, viewModel.withdraw.value)
                .show(childFragmentManager, "amount_input")
        }

        /** Creates the new withdraw */
        showWithdrawConfirmationBtn.setOnClickListener(app.listeners.ClickHandler(11, this))
        return root
    }

    /**
     * Fires only through the watcher attached for unmasked types. It hides any stale key error and
     * copies the raw text into the model.
     */
    override fun onTextChanged(editText: AppCompatEditText, content: String) {
        pixKeyError.visibility = View.GONE
        viewModel.withdraw.pix.key = content
    }

    private fun observeViewModel() {
        viewModel.availability.observe(viewLifecycleOwner, app.listeners2.ResultObserver2(18, this))
        // Any availability error swaps both the loading view and the form for the error view.
        viewModel.availabilityError.observe(viewLifecycleOwner) {
            loading.visibility = View.GONE
            content.visibility = View.GONE
            error.visibility = View.VISIBLE
        }
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            showWithdrawConfirmationBtn.isEnabled = isLoading != true
        }
        viewModel.withdrawResult.observe(viewLifecycleOwner, WithdrawResultObserver(this))
        // Field names are matched as plain strings, and unknown names are ignored. Each error is
        // hidden again by the matching edit handler.
        viewModel.fieldError.observe(viewLifecycleOwner) { field ->
            when (field) {
                "value" -> valueError.visibility = View.VISIBLE
                "pix_type" -> pixTypeError.visibility = View.VISIBLE
                "pix_key" -> pixKeyError.visibility = View.VISIBLE
            }
        }
    }

    /** Drops the withdraw being edited */
    override fun onDestroy() {
        // This runs in onDestroy, not onDestroyView, so the draft survives view teardown and is
        // replaced with a fresh Withdraw only when the fragment itself goes away.
        viewModel.repository.currentWithdraw = Withdraw()
        super.onDestroy()
    }

    /**
     * Counterpart of the availabilityError observer: it shows the form instead of the loading or
     * error views.
     */
    fun showContent() {
        loading.visibility = View.GONE
        content.visibility = View.VISIBLE
        error.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The empty pattern is a placeholder; configurePixKeyField sets the real mask for each
        // type.
        pixKeyMask =
            AmountFormatter("", pixKey, PixKeyTextWatcher(this), PixKeyFormatListener(this))

        pixTypeAdapter = PixTypeSpinnerAdapter(
            requireContext(), Pix.Type.values().toMutableList()
        ).apply { showHint = true }

        pixTypeSpinner.onItemSelectedListener = this
        pixTypeSpinner.adapter = pixTypeAdapter

        valueTextView.text = Formats.formatCurrency(viewModel.withdraw.value)
        // If any link in the config chain is missing, the value defaults to false.
        val onlyCpf = viewModel.companyRepository.getCompanyInfo()?.config?.payments?.withdraw?.pix?.onlyCpf ?: false

        if(onlyCpf) {
            // The key comes from the CPF, and both inputs are locked; the restore below then
            // displays it.
            viewModel.setCpfAsPixKey()
            pixTypeSpinner.isEnabled = false
            pixKey.isEnabled = false
        }

        // Restores the current Pix without triggering the selection listener
        val currentPix = viewModel.withdraw.pix
        pixTypeSpinner.onItemSelectedListener = null
        val typeIndex = pixTypeAdapter.getPosition(currentPix.type)
        // Passing replace=false keeps the restored key. Configuring the field before setText lets
        // the mask format that key.
        configurePixKeyField(currentPix.type, false)
        pixTypeSpinner.setSelection(typeIndex, false)
        pixKey.setText(currentPix.key)
        pixTypeSpinner.onItemSelectedListener = this

        // This is skipped when the retained view model already has availability, for example after
        // the view is recreated. The 350 ms post runs on the main thread.
        if(viewModel.availability.value == null)
            Handler(Looper.getMainLooper()).postDelayed({
                viewModel.loadWithdrawAvailability()
            }, 350L)

        // Observers attach last, after the form reflects the stored draft.
        observeViewModel()
    }

    override fun onBeforeTextChanged(editText: AppCompatEditText) {
    }

    override fun onAfterTextChanged(editText: AppCompatEditText) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // The old type is captured first so the key is cleared only on a real change. Going from
        // CPF to PHONE clears it, while reselecting CPF keeps it.
        val prevType = viewModel.withdraw.pix.type
        pixKeyError.visibility = View.GONE
        if(pos > 0 && parent != null) {
            val pixType = parent.getItemAtPosition(pos)
            // An item that is not a Pix.Type leaves the stored type as it was.
            if(pixType is Pix.Type)
                viewModel.withdraw.pix.type = pixType
        } else {
            viewModel.withdraw.pix.type = null
        }
        configurePixKeyField(viewModel.withdraw.pix.type, viewModel.withdraw.pix.type != prevType)
    }

    private fun configurePixKeyField(type: Pix.Type?, replace: Boolean) {
        // Detaching everything first stops listeners from piling up on repeated calls. It also
        // keeps the setText(null) below from reaching them.
        pixKey.removeTextChangedListener(pixKeyMask)
        pixKey.removeTextChangedListener(pixKeyWatcher)
        pixKey.onFocusChangeListener = null

        if(replace) {
            // The field and the model are cleared together, because the detached watcher would not
            // sync them.
            pixKey.setText(null)
            viewModel.withdraw.pix.key = null
        }

        if(Pix.Type.CPF == type) {
            pixKey.setHint(R.string.cpf_hint)
            // The mask takes 11 digits, so 12345678901 displays as 123.456.789-01.
            pixKeyMask!!.mask = "[000].[000].[000]-[00]"
            pixKey.inputType = InputType.TYPE_CLASS_NUMBER
            pixKey.keyListener = DigitsKeyListener.getInstance("0123456789.-")
            pixKey.addTextChangedListener(pixKeyMask)
            pixKey.onFocusChangeListener = pixKeyMask
        } else if(Pix.Type.PHONE == type) {
            pixKey.setHint(R.string.cellphone_hint)
            // For example, 11912345678 displays as (11) 9 1234-5678.
            pixKeyMask!!.mask = "([00]) [0] [0000]-[0000]"
            pixKey.inputType = InputType.TYPE_CLASS_NUMBER
            pixKey.keyListener = DigitsKeyListener.getInstance("0123456789-() ")
            pixKey.addTextChangedListener(pixKeyMask)
            pixKey.onFocusChangeListener = pixKeyMask
        } else if(Pix.Type.RANDOM_KEY == type) {
            pixKey.setHint(R.string.pix_random_key_hint)
            // Groups the key into runs of 8-4-4-4-12 characters.
            pixKeyMask!!.mask = "[________]-[____]-[____]-[____]-[____________]"
            pixKey.inputType = InputType.TYPE_CLASS_TEXT
            pixKey.addTextChangedListener(pixKeyMask)
            pixKey.onFocusChangeListener = pixKeyMask
        } else {
            // Email and no type share this unmasked branch; only the hint differs.
            if(Pix.Type.EMAIL == type) pixKey.setHint(R.string.email_hint)
            else pixKey.setHint(null)
            pixKey.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // The watcher sends edits to onTextChanged and is kept so it can be removed on the
            // next reconfiguration.
            pixKeyWatcher = pixKey.addTextWatcher(this)
            pixKeyError.visibility = View.GONE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Called by the amount dialog. It clears the amount error, stores the value, and reformats the
     * label from the stored amount.
     */
    override fun onValueConfirmed(value: Float) {
        valueError.visibility = View.GONE
        viewModel.withdraw.value = value
        valueTextView.text = Formats.formatCurrency(viewModel.withdraw.value)
    }

}
