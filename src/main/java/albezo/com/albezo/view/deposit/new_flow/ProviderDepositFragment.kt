/*
 * Runs one deposit through a single payment provider: it shows the provider's details and limits,
 * lets the user choose an amount and an optional promotion, and starts the deposit on
 * DepositViewModel. The provider info and promotions come from navigation arguments in
 * onCreateView, and onViewCreated builds the screen from them. An amount comes either from one of
 * the suggestion radio buttons or from AmountInputFragment, and both paths write viewModel.amount.
 * The deposit button goes straight to validateDepositValue when there are no promotions. Otherwise
 * it goes through AgreementDialog and onAgreed, which call acceptKycTerms, and the completed
 * observer then closes the activity.
 */
package albezo.com.albezo.view.deposit.new_flow

import app.deposit.flow.ProviderDepositFragmentArgs as ProviderDepositArgs

import app.deposit.create.DepositViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.deposit.AvailableProviders
import albezo.com.albezo.data.deposit.PaymentProvider
import albezo.com.albezo.data.deposit.PaymentProviderInfo
import albezo.com.albezo.data.promotions.Promotion
import albezo.com.albezo.view.shared.custom.LoadingView

import com.google.android.material.button.MaterialButton

import app.agreement.AgreementDialog
import app.stake.AmountInputFragment
import app.common.RequestErrorMessages
import app.base.BaseFragment
import app.base.Formats
import app.base.showMessageDialog
import app.base.showMessageDialogText
import app.deposit.create.acceptKycTerms
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.deposit.flow.PromotionAdapter
import app.deposit.flow.PromotionViewHolder
import app.casino2.SpacingItemDecoration
import app.labels.BetTextFormatter

import app.di.binding.Kodein
import app.listeners2.ResultObserver
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance

/**
 * Acts as the listener for promotion selection, for the three suggestion radio groups, for the
 * amount input dialog and for the agreement dialog, so each of those callbacks lands in this one
 * fragment.
 */
class ProviderDepositFragment : BaseFragment(),
    KodeinAware, PromotionViewHolder.PromotionSelectedListener,
    RadioGroup.OnCheckedChangeListener, AmountInputFragment.AmountCallback, AgreementDialog.AgreementListener {

    override val kodein: Kodein by kodein()

    /**
     * Injected factory used in onCreateView to build the ViewModel, so it is resolved through
     * kodein before any view exists.
     */
    private val factory: DepositViewModel.Factory by instance()
    private val navArgs: ProviderDepositArgs by navArgs()

    private lateinit var suggestion1Button: AppCompatRadioButton
    private lateinit var suggestion2Button: AppCompatRadioButton
    private lateinit var suggestion3Button: AppCompatRadioButton
    private lateinit var suggestion4Button: AppCompatRadioButton
    private lateinit var suggestion5Button: AppCompatRadioButton
    private lateinit var suggestion6Button: AppCompatRadioButton
    private lateinit var suggestion7Button: AppCompatRadioButton
    private lateinit var suggestion8Button: AppCompatRadioButton
    private lateinit var suggestion9Button: AppCompatRadioButton
    /**
     * The position of a button in this list is the index into suggestedValues used by
     * onCheckedChanged.
     */
    private lateinit var radioButtonsList: List<AppCompatRadioButton>
    private lateinit var depositValueView: AppCompatTextView
    private lateinit var depositButton: MaterialButton

    /**
     * Amounts offered on the suggestion buttons, read from the provider's deposit config in
     * onViewCreated, or 10, 20 and 50 when the config has none.
     */
    private var suggestedValues: List<Float>? = null

    lateinit var viewModel: DepositViewModel
    lateinit var paymentProviderInfo: PaymentProviderInfo
    private lateinit var providerIcon: AppCompatImageView
    private lateinit var recyclerPromotions: RecyclerView
    private lateinit var paymentMethod: AppCompatTextView
    private lateinit var paymentProvider: AppCompatTextView
    private lateinit var minValueView: AppCompatTextView
    private lateinit var maxValueView: AppCompatTextView
    lateinit var doNotUseBonification: ConstraintLayout
    private lateinit var providerInfoLayout: ConstraintLayout
    private lateinit var radioGroup1: RadioGroup
    private lateinit var radioGroup2: RadioGroup
    private lateinit var radioGroup3: RadioGroup
    private lateinit var depositContent: ConstraintLayout
    private lateinit var loadingView: LoadingView

    /**
     * Its promotions list decides two things: whether the bonus section is shown, and whether the
     * deposit button opens AgreementDialog or validates right away.
     */
    private var availableProviders: AvailableProviders? = null
    lateinit var promotionAdapter: PromotionAdapter
    private lateinit var bonusLayout: ConstraintLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView =
            inflater.inflate(
                R.layout.fragment_provider_deposit,
                container,
                false
            )

        providerIcon = rootView.findViewById(R.id.payment_provider_icon)
        recyclerPromotions = rootView.findViewById(R.id.recycler_promotions)
        paymentMethod = rootView.findViewById(R.id.payment_method)
        paymentProvider = rootView.findViewById(R.id.payment_provider)
        minValueView = rootView.findViewById(R.id.min_value)
        maxValueView = rootView.findViewById(R.id.max_value)
        doNotUseBonification = rootView.findViewById(R.id.do_not_use_bonification)
        providerInfoLayout = rootView.findViewById(R.id.provider_info_layout)
        loadingView = rootView.findViewById(R.id.loading)
        depositContent = rootView.findViewById(R.id.deposit_content)

        radioGroup1 = rootView.findViewById(R.id.radio_group_1)
        radioGroup2 = rootView.findViewById(R.id.radio_group_2)
        radioGroup3 = rootView.findViewById(R.id.radio_group_3)

        suggestion1Button = rootView.findViewById(R.id.suggestion_1)
        suggestion2Button = rootView.findViewById(R.id.suggestion_2)
        suggestion3Button = rootView.findViewById(R.id.suggestion_3)
        suggestion4Button = rootView.findViewById(R.id.suggestion_4)
        suggestion5Button = rootView.findViewById(R.id.suggestion_5)
        suggestion6Button = rootView.findViewById(R.id.suggestion_6)
        suggestion7Button = rootView.findViewById(R.id.suggestion_7)
        suggestion8Button = rootView.findViewById(R.id.suggestion_8)
        suggestion9Button = rootView.findViewById(R.id.suggestion_9)

        depositValueView = rootView.findViewById(R.id.deposit_value)
        depositButton = rootView.findViewById(R.id.deposit_btn)
        bonusLayout = rootView.findViewById(R.id.bonus_layout)

        // The order must match suggestion_1 to suggestion_9, because a checked button is turned
        // back into a value by its index here.
        radioButtonsList = listOf(
            suggestion1Button, suggestion2Button,
            suggestion3Button, suggestion4Button,
            suggestion5Button, suggestion6Button,
            suggestion7Button, suggestion8Button,
            suggestion9Button
        )

        // Scoped to this fragment, so the amount, provider and promotion type set on it live as
        // long as the fragment does.
        viewModel = ViewModelProvider(
            this, factory
        )[DepositViewModel::class.java]

        paymentProviderInfo = navArgs.paymentProviderInfo
        availableProviders = navArgs.availablePromotions
        // The provider is set on the ViewModel before any deposit call, because registerPixDeposit
        // and acceptKycTerms run later on this same instance.
        viewModel.provider = paymentProviderInfo.provider
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val context = requireContext()

        // PAYBROKERS and PAGFAST have their own icons, and every other provider falls back to
        // ic_pixs.
        val providerIconResId = when (paymentProviderInfo.provider) {

            PaymentProvider.PAYBROKERS ->
                R.drawable.ic_paybrokers

            PaymentProvider.PAGFAST ->
                R.drawable.ic_pagfast

            else ->
                R.drawable.ic_pixs
        }

        providerIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                providerIconResId
            )
        )

        paymentMethod.text = BetTextFormatter.transactionMethodText(
            requireContext(),
            paymentProviderInfo.method
        )

        paymentProvider.text = BetTextFormatter.getPaymentProviderLabel(
            requireContext(),
            paymentProviderInfo.provider
        )

        // Each limit label is filled only when the config and that value are present, so a missing
        // limit leaves the layout's default text.
        paymentProviderInfo.config?.minValue?.let {

            minValueView.text = Formats.formatCurrency(it.toFloat())
        }

        paymentProviderInfo.config?.maxValue?.let {

            maxValueView.text = Formats.formatCurrency(it.toFloat())
        }

        recyclerPromotions.addItemDecoration(
            SpacingItemDecoration(
                requireContext(),
                R.dimen._2sdp
            )
        )

        promotionAdapter = PromotionAdapter(
            requireContext(),
            this
        )

        recyclerPromotions.adapter = promotionAdapter

        availableProviders?.promotions?.let {

            promotionAdapter.submitList(it)
        }

        // Opting out of a bonus clears every promotion in the adapter and records NOT_APPLIED,
        // which replaces whatever type onPromotionSelected set before.
        doNotUseBonification.setOnClickListener {

            promotionAdapter.deselectPromotions()

            doNotUseBonification.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.rounded_corners_bg_secondary
                )

            viewModel.promotionType =
                Promotion.Type.NOT_APPLIED
        }

        providerInfoLayout.setOnClickListener {

            val locationsDialog =
                PaymentProviderDialog.showAgent(
                    paymentProviderInfo
                )

            locationsDialog.show(
                parentFragmentManager,
                "PaymentProviderDialog"
            )
        }

        radioGroup1.setOnCheckedChangeListener(this)
        radioGroup2.setOnCheckedChangeListener(this)
        radioGroup3.setOnCheckedChangeListener(this)

        depositValueView.setOnClickListener {

            val amountFragment =
                AmountInputFragment(
                    this,
                    viewModel.amount
                )

            amountFragment.show(
                this.parentFragmentManager,
                "amount_deposit"
            )
        }

        // Without promotions the amount is validated and sent at once. With promotions the user
        // must accept AgreementDialog first, and onAgreed continues the flow.
        depositButton.setOnClickListener {

            if (availableProviders?.promotions.isNullOrEmpty()) {

                validateDepositValue()
            } else {

                AgreementDialog(
                    this
                ).show(
                    this@ProviderDepositFragment.parentFragmentManager,
                    "acceptCoinFlip"
                )
            }
        }

        suggestedValues =
            paymentProviderInfo.config
                ?.depositConfig
                ?.suggestedValues
                ?.toList()

        // An empty list from the config is treated like a missing one, so the suggestion rows are
        // never all hidden.
        if (suggestedValues.isNullOrEmpty()) {

            suggestedValues = listOf(
                10f, 20f, 50f
            )
        }

        suggestedValues?.let { suggestedValues ->

            if (suggestedValues.isNotEmpty()) {

                // Three buttons share each radio group. Index 3 or higher reveals the second group
                // and index 6 or higher the third. With five values, buttons 0 to 4 appear, the
                // second group is shown and the third stays in its layout state.
                suggestedValues.indices.forEach { pos ->

                    val radioButton =
                        radioButtonsList[pos]

                    radioButton.visibility = View.VISIBLE

                    radioButton.text =
                        Formats.formatCurrency(suggestedValues[pos])

                    if (pos >= 3) {

                        radioGroup2.visibility = View.VISIBLE
                    }

                    if (pos >= 6) {

                        radioGroup3.visibility = View.VISIBLE
                    }
                }
            }
        }

        // The deposit result and error streams are observed with viewLifecycleOwner, so the
        // observers stop when the view is destroyed. These emissions are what end the loading
        // state begun in validateDepositValue.
        viewModel.depositResult.observe(
            viewLifecycleOwner,
            ResultObserver(8, this)
        )

        viewModel.depositError.observe(
            viewLifecycleOwner,
            app.listeners2.LiveDataObserver(9, this)
        )

        // A guest deposit error restores the form before showing the message built from the error
        // value.
        viewModel.guestDepositError.observe(
            viewLifecycleOwner,
            Observer { message ->
                hideLoading()
                showMessageDialogText(null, RequestErrorMessages.getErrorMessage(requireContext(), message))
            }
        )

        // Only a non-null value counts as completion. The suggestions are then cleared and the
        // button disabled before the activity finishes, so no second deposit is sent in between.
        viewModel.completed.observe(
            viewLifecycleOwner,
            Observer { message ->

                message?.let {

                    showMessageDialog(null, R.string.kyc_terms_accepted)

                    clearRadioGroup(radioGroup1)
                    clearRadioGroup(radioGroup2)
                    clearRadioGroup(radioGroup3)
                    depositButton.isEnabled = false

                    requireActivity().finish()
                }
            }
        )

        if (availableProviders?.promotions.isNullOrEmpty()) {
            bonusLayout.visibility = View.GONE
        }
    }


    /**
     * Every other promotion is unchecked, and every row, the selected one included, is redrawn so
     * the adapter reflects the new state. The chosen type replaces NOT_APPLIED or any earlier
     * choice on the ViewModel.
     */
    override fun onPromotionSelected(promotion: Promotion) {
        for (pos in promotionAdapter.currentList.indices) {
            val currentPromotion =
                promotionAdapter.currentList[pos]
            if (promotion != currentPromotion)
                currentPromotion.isChecked = false

            promotionAdapter.notifyItemChanged(pos)
        }
        doNotUseBonification.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_corners_bg_secondary
            )

        viewModel.promotionType = promotion.type
    }

    /**
     * Swaps the form for the loading view, so the inputs cannot be used while a request is
     * running.
     */
    private fun showContentLoading() {
        loadingView.visibility = View.VISIBLE
        depositContent.visibility = View.GONE
    }

    /**
     * Also called from the guest deposit error observer, so it must leave the form visible again.
     */
    fun hideLoading() {
        loadingView.visibility = View.GONE
        depositContent.visibility = View.VISIBLE
    }

    fun onEmptyState() {
        // no op
    }

    /**
     * Called only for user-driven checks, because clearRadioGroup detaches this listener while it
     * clears the other groups.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // only one suggestion may be checked across the three groups
        when (group) {
            radioGroup1 -> {
                clearRadioGroup(radioGroup2)
                clearRadioGroup(radioGroup3)
            }
            radioGroup2 -> {
                clearRadioGroup(radioGroup1)
                clearRadioGroup(radioGroup3)
            }
            radioGroup3 -> {
                clearRadioGroup(radioGroup1)
                clearRadioGroup(radioGroup2)
            }
        }

        // The checked button is looked up in the group that fired and mapped back through
        // radioButtonsList. Checking suggestion_5 gives index 4, so viewModel.amount becomes
        // suggestedValues[4] and the same value is shown on depositValueView.
        suggestedValues?.let {
            val selected =
                group?.findViewById<AppCompatRadioButton>(checkedId)
            val pos =
                radioButtonsList.indexOf(selected)
            val value = it[pos]
            viewModel.amount = value
            depositValueView.text =
                Formats.formatCurrency(value)
            depositButton.isEnabled = true
        }
    }

    /**
     * The minimum is checked first, and the maximum only when the minimum passed, so at most one
     * error dialog appears. A limit that is null or not above zero is not enforced. With min 10
     * and an amount of 5, the min-value dialog shows and no deposit is registered.
     */
    fun validateDepositValue() {

        val minValue =
            paymentProviderInfo.config?.minValue

        val maxValue =
            paymentProviderInfo.config?.maxValue

        var validValue = true

        if (minValue != null && minValue > 0f) {

            if (viewModel.amount < minValue) {

                validValue = false

                showMessageDialogText(
                    R.string.invalid_deposit_value,
                    getString(
                        R.string.invalid_card_min_value,
                        Formats.formatCurrency(minValue)
                    )
                )
            }
        }

        if (validValue) {

            if (maxValue != null && maxValue > 0f) {

                if (viewModel.amount > maxValue) {

                    validValue = false

                    showMessageDialogText(
                        R.string.invalid_deposit_value,
                        getString(
                            R.string.invalid_card_max_value,
                            Formats.formatCurrency(maxValue)
                        )
                    )
                }
            }
        }

        // The loading view stays up until depositResult or depositError emits. The
        // guestDepositError observer calls hideLoading and shows a dialog.
        if (validValue) {

            showContentLoading()

            // The deposit is registered through the ViewModel with the amount, provider and
            // promotion type already stored on it.
            viewModel.registerPixDeposit()
        }
    }

    /**
     * A typed amount replaces any suggestion. The groups are cleared with the listener detached,
     * so onCheckedChanged cannot overwrite the amount just set.
     */
    override fun onValueConfirmed(amount: Float) {
        viewModel.amount = amount
        depositValueView.text = Formats.formatCurrency(amount)
        depositButton.isEnabled = true

        clearRadioGroup(radioGroup1)
        clearRadioGroup(radioGroup2)
        clearRadioGroup(radioGroup3)
    }

    /**
     * acceptKycTerms runs in the view's lifecycle scope, so it is cancelled if the view is
     * destroyed. Completion is reported through the completed observer, not here.
     */
    override fun onAgreed() {

        showContentLoading()

        viewLifecycleOwner.lifecycleScope.launch { viewModel.acceptKycTerms() }
    }

    /**
     * The listener is removed, the group is cleared, and then this fragment is attached again, so
     * later user clicks still reach onCheckedChanged.
     */
    private fun clearRadioGroup(radioGroup: RadioGroup) {
        // detach the listener so clearing does not trigger onCheckedChanged
        radioGroup.setOnCheckedChangeListener(null)
        radioGroup.clearCheck()
        radioGroup.setOnCheckedChangeListener(this)
    }

    /**
     * The deposit flow is complete: the same steps as the completed observer, so no second deposit
     * can be sent before the activity finishes.
     */
    fun onDepositConfirmed() {
        // The confirmation reuses the kyc_terms_accepted message shown by the completed observer.
        showMessageDialog(null, R.string.kyc_terms_accepted)
        clearRadioGroup(radioGroup1)
        clearRadioGroup(radioGroup2)
        clearRadioGroup(radioGroup3)
        depositButton.isEnabled = false
        requireActivity().finish()
    }

    companion object {
        const val TAG = "ProviderDepositFragment"
    }
}
