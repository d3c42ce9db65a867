/*
 * Runs the screen for withdrawing money to a Pix key through a payment provider passed in as a
 * navigation argument. onCreateView binds the views and gets the view model. onViewCreated resets
 * the view model's withdraw draft, fills in the provider details, builds the key mask and type
 * spinner, and wires the clicks and LiveData observers. The user's choices (Pix type, key, amount,
 * password) are written straight into that shared draft. The view model's events move the screen
 * from the form to the password step, then to a confirmation dialog, a background withdraw request
 * and the withdraw detail screen.
 */
package albezo.com.albezo.view.deposit.new_flow

import app.deposit.flow.ProviderWithdrawFragmentArgs

import telvero.NewWithdrawViewModel
import telvero.AcceptKycTermsCoroutine
import app.agreement.AgreementDialog
import app.base.showRequestErrorDialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.spinner.PixTypeSpinnerAdapter as PixTypeAdapter
import app.base.BaseFragment
import app.base.Formats.FormatUtils as TextFormatter
import app.base.addTextWatcher as addTextListener
import coroutines.launchOnIO as launchInBackground
import dialog.ConfirmationDialog
import app.stake.AmountInputFragment
import app.labels.BetTextFormatter
import app.textwatch.TextChangeWatcher as EditTextWatcher

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.deposit.PaymentProvider
import albezo.com.albezo.data.deposit.PaymentProviderInfo
import albezo.com.albezo.data.user.Pix
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.redmadrobot.inputmask.MaskedTextChangedListener

import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

/**
 * The fragment is itself the listener for spinner selection, text changes, amount input, the
 * confirmation dialog and the agreement dialog, so all of these callbacks reach the same view
 * model and draft.
 */
class ProviderWithdrawFragment : BaseFragment(), KodeinAware, AdapterView.OnItemSelectedListener,
    EditTextWatcher.EditTextListener, AmountInputFragment.AmountCallback, ConfirmationDialog.Listener,
    AgreementDialog.AgreementListener {

    override val kodein by closestKodein()

    private val args by navArgs<ProviderWithdrawFragmentArgs>()

    /**
     * Used in onCreateView with ViewModelProvider(this, ...), so the view model is scoped to this
     * fragment and outlives a recreated view.
     */
    private val factory: NewWithdrawViewModel.Factory by instance()

    /**
     * Assigned in onCreateView. Any callback that runs before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: NewWithdrawViewModel
    lateinit var paymentProviderInfo: PaymentProviderInfo

    lateinit var withdrawContent: ConstraintLayout
    private lateinit var providerIcon: AppCompatImageView
    private lateinit var paymentMethod: AppCompatTextView
    private lateinit var paymentProvider: AppCompatTextView
    private lateinit var minValue: AppCompatTextView
    private lateinit var maxValue: AppCompatTextView
    private lateinit var providerInfoLayout: ConstraintLayout
    private lateinit var loadingView: LoadingView
    lateinit var withdrawButton: MaterialButton
    lateinit var withdrawValue: AppCompatTextView
    lateinit var availableAmount: AppCompatTextView
    private lateinit var proceedButton: MaterialButton
    lateinit var requestWithdrawContent: ConstraintLayout
    lateinit var pixTypeSpinner: AppCompatSpinner
    lateinit var pixKey: AppCompatEditText
    lateinit var pixTypeError: AppCompatTextView
    lateinit var pixKeyError: AppCompatTextView
    lateinit var valueError: AppCompatTextView
    lateinit var errorView: ErrorView
    lateinit var requestedAmount: AppCompatTextView
    lateinit var proceedGroup: Group
    lateinit var password: TextInputLayout
    lateinit var bonusPendingGroup: Group
    lateinit var cancelBonusCheckbox: AppCompatCheckBox
    private lateinit var cancelButton: MaterialButton
    private lateinit var clearButton: MaterialButton
    lateinit var passwordGroup: Group
    private lateinit var pixTypeAdapter: PixTypeAdapter

    /**
     * Null until onViewCreated builds it. The CPF, phone and random-key branches of
     * setupPixKeyInput dereference it with !!, so those branches must only run after that point.
     */
    private var maskListener: MaskedTextChangedListener? = null
    /**
     * Keeps the watcher that addTextListener returns, so setupPixKeyInput can detach it when the
     * Pix type changes.
     */
    private var emailWatcher: EditTextWatcher? = null

    companion object {
        const val TAG = "ProviderWithdrawFragment"
    }

    /**
     * Detaches every key formatter first, then attaches exactly one (the mask listener or the
     * plain watcher); without that, switching types would stack watchers on the field. When
     * clearText is true, both the field and the draft key are emptied before the new type is
     * applied.
     */
    fun setupPixKeyInput(type: Pix.Type?, clearText: Boolean) {
        pixKey.removeTextChangedListener(maskListener)
        pixKey.removeTextChangedListener(emailWatcher)
        pixKey.onFocusChangeListener = null
        if (clearText) {
            pixKey.setText(null)
            viewModel.withdraw.pix.key = null
        }
        if (Pix.Type.CPF == type) {
            // The mask listener is detached at this point, so this setText is not reformatted by
            // it. The raw CPF goes into the draft directly, and the field is then locked.
            pixKey.setText(TextFormatter.formatCpf(viewModel.userRepository.getUser()?.cpf))
            viewModel.withdraw.pix.key = viewModel.userRepository.getUser()?.cpf
            pixKey.isEnabled = false
            pixKey.setHint(R.string.cpf_hint)
            // Each [000] group takes digits and the dots and dash are literal. For example, typing
            // 12345678901 shows 123.456.789-01, and the value listener stores the digits only.
            maskListener!!.primaryFormat = "[000].[000].[000]-[00]"
            pixKey.inputType = InputType.TYPE_CLASS_NUMBER
            // The allowed characters include the mask's separators, so the formatted text the mask
            // writes is not rejected by the key listener.
            pixKey.keyListener = DigitsKeyListener.getInstance("0123456789.-")
            pixKey.addTextChangedListener(maskListener)
            pixKey.onFocusChangeListener = maskListener
        } else if (Pix.Type.PHONE == type) {
            pixKey.isEnabled = true
            pixKey.setHint(R.string.cellphone_hint)
            maskListener!!.primaryFormat = "([00]) [0] [0000]-[0000]"
            pixKey.inputType = InputType.TYPE_CLASS_NUMBER
            pixKey.keyListener = DigitsKeyListener.getInstance("0123456789-() ")
            pixKey.addTextChangedListener(maskListener)
            pixKey.onFocusChangeListener = maskListener
        } else if (Pix.Type.RANDOM_KEY == type) {
            pixKey.isEnabled = true
            pixKey.setHint(R.string.pix_random_key_hint)
            // In this mask syntax each underscore slot takes a letter or a digit, which is why the
            // input type here is text rather than number.
            maskListener!!.primaryFormat = "[________]-[____]-[____]-[____]-[____________]"
            pixKey.inputType = InputType.TYPE_CLASS_TEXT
            pixKey.addTextChangedListener(maskListener)
            pixKey.onFocusChangeListener = maskListener
        } else {
            // Covers EMAIL and a null type. Both use the plain watcher, so the key is stored
            // exactly as typed. For a null type the field's enabled state is left as the caller
            // set it.
            if (Pix.Type.EMAIL == type) {
                pixKey.isEnabled = true
                pixKey.setHint(R.string.email_hint)
            } else {
                pixKey.hint = null
            }
            pixKey.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            emailWatcher = pixKey.addTextListener(this)
            pixKeyError.visibility = View.GONE
        }
    }

    /**
     * Routes by view id. The key field (only while the plain watcher is attached) writes its raw
     * text to the draft. The password field stores the password and enables the withdraw button
     * only while the text is non-empty.
     */
    override fun onTextChanged(editText: AppCompatEditText, text: String) {
        if (editText.id == pixKey.id) {
            pixKeyError.visibility = View.GONE
            viewModel.withdraw.pix.key = text
        } else {
            val passwordInput = password.editText
            if (passwordInput != null && editText.id == passwordInput.id) {
                viewModel.password = text
                withdrawButton.isEnabled = text.isNotEmpty()
            }
        }
    }

    /**
     * Gets the view model and writes the provider from the navigation arguments into the draft
     * here, so both are ready before onViewCreated reads them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_provider_withdraw, container, false)
        providerIcon = root.findViewById(R.id.payment_provider_icon)
        paymentMethod = root.findViewById(R.id.payment_method)
        paymentProvider = root.findViewById(R.id.payment_provider)
        minValue = root.findViewById(R.id.min_value)
        maxValue = root.findViewById(R.id.max_value)
        providerInfoLayout = root.findViewById(R.id.provider_info_layout)
        loadingView = root.findViewById(R.id.loading)
        withdrawContent = root.findViewById(R.id.withdraw_content)
        withdrawButton = root.findViewById(R.id.request_withdraw_btn)
        withdrawValue = root.findViewById(R.id.value_input)
        proceedButton = root.findViewById(R.id.proceed_btn)
        availableAmount = root.findViewById(R.id.available_amount)
        pixTypeError = root.findViewById(R.id.pix_type_error)
        pixKeyError = root.findViewById(R.id.pix_key_error)
        pixTypeSpinner = root.findViewById(R.id.pix_type_spinner)
        pixKey = root.findViewById(R.id.pix_key)
        errorView = root.findViewById(R.id.error)
        requestWithdrawContent = root.findViewById(R.id.request_withdraw_content)
        valueError = root.findViewById(R.id.value_error)
        requestedAmount = root.findViewById(R.id.requested_amount)
        proceedGroup = root.findViewById(R.id.proceed_group)
        password = root.findViewById(R.id.password)
        bonusPendingGroup = root.findViewById(R.id.bonus_pending_group)
        cancelBonusCheckbox = root.findViewById(R.id.cancel_bonus_checkbox)
        cancelButton = root.findViewById(R.id.cancel_btn)
        clearButton = root.findViewById(R.id.clear_btn)
        passwordGroup = root.findViewById(R.id.password_group)

        (password.editText as TextInputEditText).addTextListener(this)
        viewModel = ViewModelProvider(this, factory).get(NewWithdrawViewModel::class.java)
        paymentProviderInfo = args.paymentProviderInfo
        viewModel.withdraw.provider = paymentProviderInfo.provider
        return root
    }

    override fun onBeforeTextChanged(editText: AppCompatEditText) {}

    override fun onCancelled() {}

    /**
     * The draft is reset every time the view is created, so the form always starts with a zero
     * value, no Pix type, no key and no password.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.withdraw.apply {
            value = 0f
            pix.type = null
            pix.key = null
            password = null
        }

        // Only two providers have their own drawable; every other provider falls back to ic_pixs.
        providerIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                when (paymentProviderInfo.provider) {
                    PaymentProvider.PAYBROKERS -> R.drawable.ic_paybrokers
                    PaymentProvider.PAGFAST -> R.drawable.ic_pagfast
                    else -> R.drawable.ic_pixs
                }
            )
        )
        paymentMethod.text = BetTextFormatter.transactionMethodText(requireContext(), paymentProviderInfo.method)
        paymentProvider.text = BetTextFormatter.getPaymentProviderLabel(requireContext(), paymentProviderInfo.provider)
        // Min and max are each set only when the provider config carries them; otherwise the label
        // keeps its layout text.
        paymentProviderInfo.config?.minValue?.let {
            minValue.text = TextFormatter.formatCurrency(it.toFloat())
        }
        paymentProviderInfo.config?.maxValue?.let {
            maxValue.text = TextFormatter.formatCurrency(it.toFloat())
        }

        // Built with an empty format; setupPixKeyInput sets primaryFormat for each type. The value
        // listener stores the extracted value, without the mask's literals, as the key: for
        // example, (11) 9 1234-5678 is stored as 11912345678.
        maskListener = MaskedTextChangedListener(
            "",
            pixKey,
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    pixKeyError.visibility = View.GONE
                }
            },
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    viewModel.withdraw.pix.key = extractedValue
                }
            }
        )

        // The adapter lists every Pix.Type and shows a hint entry, which onItemSelected treats as
        // position 0.
        pixTypeAdapter = PixTypeAdapter(requireActivity(), arrayListOf(*Pix.Type.values())).apply {
            showHint = true
        }
        pixTypeSpinner.onItemSelectedListener = this
        pixTypeSpinner.adapter = pixTypeAdapter

        // Providers that only pay out to the user's CPF lock the Pix type and key
        if (paymentProviderInfo.config?.withdraw?.onlyCpf == true) {
            // useCpfPixKey puts the CPF choice into the draft. The spinner and key field are then
            // disabled so the user cannot change it.
            pixTypeSpinner.setSelection(pixTypeAdapter.getPosition(Pix.Type.CPF))
            viewModel.useCpfPixKey()
            pixTypeSpinner.isEnabled = false
            pixKey.isEnabled = false
        }

        // Restores the spinner and key from the draft with the selection listener detached. This
        // way the programmatic selection does not run onItemSelected, which could clear the key.
        val pix = viewModel.withdraw.pix
        pixTypeSpinner.onItemSelectedListener = null
        val position = pixTypeAdapter.getPosition(pix.type)
        setupPixKeyInput(pix.type, false)
        pixTypeSpinner.setSelection(position, false)
        // With the mask listener attached, as it is for CPF, this text is reformatted by the mask.
        pixKey.setText(pix.key)
        pixTypeSpinner.onItemSelectedListener = this

        proceedButton.setOnClickListener { viewModel.proceed() }
        providerInfoLayout.setOnClickListener { findNavController().popBackStack() }
        withdrawValue.setOnClickListener { viewModel.requestValueInput() }
        withdrawButton.setOnClickListener { viewModel.confirmWithdraw(cancelBonusCheckbox.isChecked) }
        cancelButton.setOnClickListener(app.listeners.ClickDispatcher(5, this))
        clearButton.setOnClickListener { onValueSelected(0f) }

        viewModel.error.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver2(11, this))
        viewModel.balance.observe(viewLifecycleOwner, Observer {
            it?.let { balance -> availableAmount.text = TextFormatter.formatCurrency(balance) }
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it == true) showContentLoading() else hideLoading()
        })
        viewModel.bonusPending.observe(viewLifecycleOwner, Observer {
            bonusPendingGroup.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        // Any emission shows the error. onValueSelected hides it again, and the pix type error is
        // hidden by a valid selection in onItemSelected.
        viewModel.valueError.observe(viewLifecycleOwner, Observer {
            valueError.visibility = View.VISIBLE
        })
        viewModel.pixTypeError.observe(viewLifecycleOwner, Observer {
            pixTypeError.visibility = View.VISIBLE
        })
        // Switches from the proceed step to the password step and shows the amount currently in
        // the draft.
        viewModel.withdrawRequested.observe(viewLifecycleOwner, Observer {
            requestedAmount.text = TextFormatter.formatCurrency(viewModel.withdraw.value)
            proceedGroup.visibility = View.GONE
            passwordGroup.visibility = View.VISIBLE
        })
        // A null value opens the amount input starting from 0.
        viewModel.valueInputRequested.observe(viewLifecycleOwner, Observer { value ->
            AmountInputFragment(this, value ?: 0f).show(childFragmentManager, TAG)
        })
        // The flag is reset before the dialog is shown, so re-observing after the view is
        // recreated does not open the dialog again.
        viewModel.confirmationRequested.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                viewModel.confirmationRequested.value = false
                ConfirmationDialog(this).show(childFragmentManager, TAG)
            }
        })
        viewModel.withdrawResult.observe(viewLifecycleOwner, Observer { withdraw ->
            withdraw?.let {
                findNavController().navigate(R.id.withdraw_detail_action, bundleOf("withdrawId" to it.id, "isResult" to true))
            }
        })

        // The KYC terms accepted in the agreement dialog: the refused withdraw is sent again.
        viewModel.formValid.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                // Same reset-before-acting pattern as confirmationRequested, so each true value
                // sends the withdraw only once.
                viewModel.formValid.value = false
                launchInBackground { viewModel.requestWithdraw() }
            }
        })
        // The error is cleared to null first so it is shown only once. The loading view is then
        // hidden so the error dialog appears over the form.
        viewModel.submitError.observe(viewLifecycleOwner, Observer { error ->
            error?.let {
                viewModel.submitError.value = null
                hideLoading()
                showRequestErrorDialog(R.string.could_not_accept_terms_and_conditions, it)
            }
        })

        // The balance is loaded only when the view model has none yet, so a recreated view reuses
        // the cached value. The load is posted on the main looper with a 350 ms delay.
        if (viewModel.balance.value == null) {
            Handler(Looper.getMainLooper()).postDelayed({ viewModel.loadBalance() }, 350L)
        }
    }

    override fun onAfterTextChanged(editText: AppCompatEditText) {}

    /**
     * previousType is read before the draft changes, so the key is cleared only when the type
     * really changes. For example, going from CPF to PHONE clears the key, while picking PHONE
     * again keeps it. The hint entry sets the type to null and disables the key field.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val previousType = viewModel.withdraw.pix.type
        pixKeyError.visibility = View.GONE
        // Position 0 is the hint entry of the adapter
        if (position > 0 && parent != null) {
            pixTypeError.visibility = View.GONE
            val item = parent.getItemAtPosition(position)
            // A non-Pix item leaves the draft type unchanged, and setupPixKeyInput then runs with
            // clearText false.
            if (item is Pix.Type) {
                viewModel.withdraw.pix.type = item
            }
        } else {
            viewModel.withdraw.pix.type = null
            pixKey.isEnabled = false
        }
        setupPixKeyInput(viewModel.withdraw.pix.type, viewModel.withdraw.pix.type != previousType)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onValueConfirmed(value: Float) = onValueSelected(value)

    /**
     * Writes the amount to the draft and its formatted text to the label. The clear button calls
     * this with 0f, resetting both.
     */
    fun onValueSelected(value: Float) {
        viewModel.withdraw.value = value
        withdrawValue.text = TextFormatter.formatCurrency(value)
        valueError.visibility = View.GONE
    }

    /**
     * Shows the loading view before the background request starts. It is hidden again by the
     * loading observer or by the submitError observer.
     */
    override fun onConfirmed() {
        showContentLoading()
        launchInBackground { viewModel.requestWithdraw() }
    }

    /**
     * The user accepted the KYC terms after a withdraw refused for them: the acceptance is sent,
     * and its success sends the withdraw again (see the formValid observer).
     */
    override fun onAgreed() {
        showContentLoading()
        launchInBackground { AcceptKycTermsCoroutine(viewModel).run() }
    }

    /**
     * Exactly one of the loading view and the withdraw content is visible at a time;
     * showContentLoading is the reverse.
     */
    fun hideLoading() {
        loadingView.visibility = View.GONE
        withdrawContent.visibility = View.VISIBLE
    }

    fun showContentLoading() {
        loadingView.visibility = View.VISIBLE
        withdrawContent.visibility = View.GONE
    }

    /** The view with [id] in this fragment's view, or null while it has none. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
