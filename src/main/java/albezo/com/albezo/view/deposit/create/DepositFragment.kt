/*
 * Runs the deposit screen: the user picks an amount, optionally picks a promotion, and starts a
 * Pix deposit, or in guest mode passes an hCaptcha check first. onCreateView inflates the layout,
 * gets the DepositViewModel and picks the suggested amounts. onViewCreated then wires the
 * listeners and the LiveData observers, and that order matters because the observers use views
 * bound in onCreateView. The chosen amount lives in viewModel.amount, which the shortcut buttons,
 * the amount dialog and validateDepositValue all share. While a request runs, showDepositLoading
 * swaps the form for the loading view, and showDepositContent restores it once the view model
 * reports completion.
 */
package albezo.com.albezo.view.deposit.create

import app.deposit.create.DepositViewModel

import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

import app.agreement.AgreementDialog
import app.stake.AmountInputFragment
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.promotions.Promotion
import albezo.com.albezo.view.shared.custom.LoadingView
import app.captcha.CaptchaAction
import app.captcha.CaptchaVerifier
import app.di.closestKodein
import com.google.android.gms.internal.recaptcha.m1_2
import com.google.android.material.button.MaterialButton
import app.base.BaseFragment
import app.base.Formats
import app.base.showMessageDialogText
import app.measurement.work.CoroutineBuilders
import app.deposit.create.acceptKycTerms
import app.deposit.create.DepositFragmentArgs
import app.deposit.create.loadAvailablePromotions
import app.loading.CustomLoadingFragment as LoadingDialog
import coroutines.AppDispatchers
import app.labels.BetTextFormatter
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance
import app.spinner.PromotionSpinnerAdapter
import app.flags.IoCoroutine
import app.listeners2.DispatchObserver

class DepositFragment : BaseFragment(), KodeinAware,
    RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener,
    AmountInputFragment.AmountCallback, CaptchaVerifier.CaptchaCallback,
    AgreementDialog.AgreementListener {

    /**
     * Resolves the dependency container from the nearest enclosing Kodein scope, which the factory
     * field below reads through instance().
     */
    override val kodein: Kodein by closestKodein()

    private val factory: DepositViewModel.Factory by instance()

    /**
     * Navigation arguments, of which isGuestDeposit decides both the suggested amounts and which
     * layout sections are shown.
     */
    val args: DepositFragmentArgs by navArgs()

    lateinit var viewModel: DepositViewModel

    private lateinit var bonusBanner: AppCompatImageView
    private lateinit var bannerIcon: AppCompatImageView
    private lateinit var bonusBannerTitle: AppCompatTextView
    private lateinit var bonusBannerInfo: AppCompatTextView
    private lateinit var promotionBonusesLayout: LinearLayoutCompat

    private lateinit var pixButton: MaterialButton
    private lateinit var guestTitleLayout: LinearLayoutCompat
    private lateinit var depositTitle: AppCompatTextView
    private lateinit var moneyImage: AppCompatImageView
    private lateinit var pixLayout: ConstraintLayout
    private lateinit var guestDepositButton: MaterialButton

    lateinit var promotionSpinnerAdapter: PromotionSpinnerAdapter
    private lateinit var radioButtonsList: List<AppCompatRadioButton>

    /**
     * Holds the amounts shown on the shortcut buttons, indexed in the same order as
     * radioButtonsList. It stays null until onCreateView assigns it.
     */
    private var suggestedValues: List<Float>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_deposit, container, false)
        // Scopes the view model to this fragment, so it outlives configuration changes and is
        // built by the injected factory.
        viewModel = ViewModelProvider(this, factory).get(DepositViewModel::class.java)

        // Guests always get 5, 10 and 20. Other users get the company config's values, or 10, 20
        // and 50 when those values are null or empty.
        suggestedValues = if (args.isGuestDeposit) listOf(5f, 10f, 20f) else {
            val suggestedValues =
                viewModel.companyRepository.getCompanyInfo()?.config?.payments?.depositConfig?.suggestedValues
            if (suggestedValues.isNullOrEmpty()) {
                listOf(10f, 20f, 50f)
            } else {
                suggestedValues.toList()
            }
        }

        loadingView = root.findViewById(R.id.loading)
        depositContent = root.findViewById(R.id.deposit_content)

        radioGroup1 = root.findViewById(R.id.radio_group_1)
        radioGroup2 = root.findViewById(R.id.radio_group_2)
        radioGroup3 = root.findViewById(R.id.radio_group_3)
        shortcut1 = root.findViewById(R.id.suggestion_1)
        shortcut2 = root.findViewById(R.id.suggestion_2)
        shortcut3 = root.findViewById(R.id.suggestion_3)
        shortcut4 = root.findViewById(R.id.suggestion_4)
        shortcut5 = root.findViewById(R.id.suggestion_5)
        shortcut6 = root.findViewById(R.id.suggestion_6)
        shortcut7 = root.findViewById(R.id.suggestion_7)
        shortcut8 = root.findViewById(R.id.suggestion_8)
        shortcut9 = root.findViewById(R.id.suggestion_9)

        depositValue = root.findViewById(R.id.deposit_value)

        promotionTypeSpinner =
            root.findViewById(R.id.promotion_type_spinner)
        promotionBonusSpinnerGroup =
            root.findViewById(R.id.promotion_bonus_spinner_group)
        promotionLayout =
            root.findViewById(R.id.promotion_type_layout)
        bonusBanner = root.findViewById(R.id.promotion_banner)
        bannerIcon = root.findViewById(R.id.promotion_icon)
        bonusBannerTitle = root.findViewById(R.id.bonus_banner_title)
        bonusBannerInfo = root.findViewById(R.id.bonus_banner_info)
        promotionBonusesLayout =
            root.findViewById(R.id.promotion_bonuses_layout)

        pixButton = root.findViewById(R.id.pix_btn)
        guestTitleLayout = root.findViewById(R.id.guest_title_layout)
        depositTitle = root.findViewById(R.id.deposit_title)
        moneyImage = root.findViewById(R.id.money_image)
        pixLayout = root.findViewById(R.id.pix_layout)
        guestDepositButton = root.findViewById(R.id.guest_deposit_button)

        // The order matters: index i of this list shows suggestedValues[i], and onCheckedChanged
        // maps a checked button back to its amount through this index.
        radioButtonsList = listOf(
            shortcut1,
            shortcut2,
            shortcut3,
            shortcut4,
            shortcut5,
            shortcut6,
            shortcut7,
            shortcut8,
            shortcut9
        )

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        radioGroup1.setOnCheckedChangeListener(this)
        radioGroup2.setOnCheckedChangeListener(this)
        radioGroup3.setOnCheckedChangeListener(this)

        // Opens the amount dialog seeded with the current amount. A confirmed value comes back
        // through onValueConfirmed.
        depositValue.setOnClickListener {
            AmountInputFragment(this, viewModel.amount).show(childFragmentManager, null)
        }

        pixButton.setOnClickListener {
            app.listeners2.ViewClickDispatcher(5, this).onClick(it) // the location check, then the value
        }

        guestDepositButton.setOnClickListener {
            // Starts hCaptcha for the guest deposit. The outcome arrives in onToken, onSkip,
            // onClose, onError or onChallengeStarted.
            CaptchaVerifier.verifyWithHCaptcha(requireActivity(), CaptchaAction.GUEST_DEPOSIT, this)
        }

        // Shows one button per suggested value and reveals the second and third groups only when a
        // fourth or seventh value exists. For example, with 10, 20 and 50 only the first three
        // buttons appear and groups two and three keep their layout visibility.
        suggestedValues?.let {
            if (it.isNotEmpty()) {
                it.indices.forEach { i ->
                    radioButtonsList[i].apply {
                        visibility = View.VISIBLE
                        text = Formats.formatCurrency(it[i])
                    }

                    if (i >= 3) {
                        radioGroup2.visibility = View.VISIBLE
                    }
                    if (i >= 6) {
                        radioGroup3.visibility = View.VISIBLE
                    }
                }
            }
        }


        // The hint flag pairs with onItemSelected treating position 0 as no promotion.
        promotionSpinnerAdapter = PromotionSpinnerAdapter(requireContext(), arrayListOf())
        promotionSpinnerAdapter.showHint = true
        promotionTypeSpinner.onItemSelectedListener = this
        promotionTypeSpinner.adapter = promotionSpinnerAdapter

        viewModel.run {
            // Each emission replaces the spinner contents, clearing first so earlier lists do not
            // pile up.
            promotions.observe(viewLifecycleOwner) { result ->
                promotionSpinnerAdapter.clear()
                promotionSpinnerAdapter.addAll(result)
            }
            // A result, an error or completion each bring the form back from the loading state.
            // A refused deposit shows its message or offers the missing KYC terms; a failed
            // acceptance of the terms (guestDepositError) says so.
            depositResult.observe(viewLifecycleOwner, DispatchObserver(7, this@DepositFragment))
            depositError.observe(viewLifecycleOwner, app.listeners2.ViewStateObserver(5, this@DepositFragment))
            guestDepositError.observe(viewLifecycleOwner, app.listeners.ObserverDispatcher(6, this@DepositFragment))
            completed.observe(viewLifecycleOwner) {
                showDepositContent()
            }
        }

        // Guest mode hides the promotion picker and the Pix section and uses the guest button
        // instead, so no promotions are loaded.
        if (args.isGuestDeposit) {
            guestTitleLayout.visibility = View.VISIBLE
            depositTitle.visibility = View.GONE
            moneyImage.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.deposit_guest
                    )
                )
            }
            promotionBonusSpinnerGroup.visibility = View.GONE
            pixLayout.visibility = View.GONE
            guestDepositButton.visibility = View.VISIBLE
        } else {
            // Promotions are fetched on the IO dispatcher only for logged-in users. They reach the
            // spinner through the promotions observer above.
            if (viewModel.userRepository.isLoggedIn) {
                CoroutineBuilders.launch(
                    CoroutineScope(AppDispatchers.io),
                    null,
                    IoCoroutine({ viewModel.loadAvailablePromotions() }, null),
                    3
                )
            }
        }

    }

    /**
     * Called when the user accepts the agreement. It hides the form before the KYC acceptance runs
     * on IO, and the completed observer brings the form back.
     */
    override fun onAgreed() {
        showDepositLoading()
        CoroutineBuilders.launch(
            CoroutineScope(AppDispatchers.io),
            null,
            IoCoroutine({ viewModel.acceptKycTerms() }, null),
            3
        )
    }

    fun onDeclined() {
    }

    /**
     * loadingView and depositContent are always toggled to opposite visibilities by
     * showDepositLoading and showDepositContent.
     */
    lateinit var loadingView: LoadingView

    private lateinit var depositContent: ConstraintLayout

    private lateinit var radioGroup1: RadioGroup
    private lateinit var radioGroup2: RadioGroup
    private lateinit var radioGroup3: RadioGroup

    private lateinit var shortcut1: AppCompatRadioButton
    private lateinit var shortcut2: AppCompatRadioButton
    private lateinit var shortcut3: AppCompatRadioButton
    private lateinit var shortcut4: AppCompatRadioButton
    private lateinit var shortcut5: AppCompatRadioButton
    private lateinit var shortcut6: AppCompatRadioButton
    private lateinit var shortcut7: AppCompatRadioButton
    private lateinit var shortcut8: AppCompatRadioButton
    private lateinit var shortcut9: AppCompatRadioButton

    private lateinit var depositValue: AppCompatTextView

    private lateinit var promotionTypeSpinner: AppCompatSpinner
    lateinit var promotionBonusSpinnerGroup: Group
    private lateinit var promotionLayout: ConstraintLayout

    /**
     * Dismissed by the captcha failure callbacks, but only when it is currently added.
     */
    var loadingDialog: LoadingDialog? = null

    private fun showDepositLoading() {
        loadingView.visibility = View.VISIBLE
        depositContent.visibility = View.GONE
    }

    fun showDepositContent() {
        loadingView.visibility = View.GONE
        depositContent.visibility = View.VISIBLE
    }

    // Clears the group without triggering onCheckedChanged for it.
    private fun clearRadioGroup(group: RadioGroup) {
        // Detaching the listener first keeps clearCheck from re-entering onCheckedChanged, which
        // would otherwise clear the other groups or overwrite the amount.
        group.setOnCheckedChangeListener(null)
        group.clearCheck()
        group.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Only one of the three shortcut groups may hold a checked value.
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

        // Maps the checked button to its amount by list position. For example, with values 10, 20
        // and 50, checking the second shortcut gives index 1, so amount becomes 20 and the label
        // shows it formatted.
        suggestedValues?.let {
            val shortcutIndex =
                radioButtonsList.indexOf(group?.findViewById<AppCompatRadioButton>(checkedId))
            viewModel.amount = it[shortcutIndex]
            depositValue.text = Formats.formatCurrency(viewModel.amount)
        }
    }

    /**
     * The two flags act independently. isCasino picks the background, while isCashback picks both
     * the info text and the icon. For example, CASINO_DEPOSIT_CASHBACK passes true and true,
     * giving the casino background with the cashback text and icon.
     */
    private fun updateBonusBanner(isCasino: Boolean, isCashback: Boolean) {

        if (isCasino) {
            bonusBanner.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.casino_background)
            )
        } else {
            bonusBanner.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.sport_background)
            )
        }

        if (isCashback) {
            bonusBannerInfo.text = getString(R.string.promotion_cashback_info)
            bannerIcon.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_promotion_cashback)
            )
        } else {
            bonusBannerInfo.text = getString(R.string.promotion_bonus_info)
            bannerIcon.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_promotion_welcome)
            )
        }

    }

    /**
     * A limit of zero or below means that bound is not checked. For example, with a minimum of 20
     * and an amount of 10, a dialog quotes the formatted 20 and no request is sent. Only a valid
     * amount switches to the loading view and registers the Pix deposit.
     */
    fun validateDepositValue() {
        var isValid = true
        if (viewModel.minPixAmount() > 0 && viewModel.amount < viewModel.minPixAmount()) {
            isValid = false
            showMessageDialogText(
                R.string.invalid_deposit_value,
                getString(
                    R.string.invalid_card_min_value,
                    Formats.formatCurrency(viewModel.minPixAmount())
                )
            )
        } else if (viewModel.maxPixAmount() > 0 && viewModel.amount > viewModel.maxPixAmount()) {
            isValid = false
            showMessageDialogText(
                R.string.invalid_deposit_value,
                getString(
                    R.string.invalid_card_max_value,
                    Formats.formatCurrency(viewModel.maxPixAmount())
                )
            )
        }
        if (isValid) {
            showDepositLoading()
            viewModel.registerPixDeposit()
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the spinner's hint row. Any later position is a real Promotion whose type
        // is stored for the deposit.
        if (position > 0) {
            promotionLayout.visibility = View.VISIBLE
            val promotion = parent?.getItemAtPosition(position) as Promotion
            viewModel.promotionType = promotion.type
            bonusBannerTitle.text =
                BetTextFormatter.getPromotionTypeLabel(requireContext(), promotion.type!!)
            // Welcome and registration bonuses use the sport banner without cashback. Types not
            // listed leave the banner as it was.
            when (promotion.type) {
                Promotion.Type.WELCOME_BONUS -> {
                    updateBonusBanner(false, false)
                }
                Promotion.Type.REGISTRATION_BONUS -> {
                    updateBonusBanner(false, false)
                }
                Promotion.Type.DEPOSIT_CASHBACK -> {
                    updateBonusBanner(false, true)
                }
                Promotion.Type.BET_CASHBACK -> {
                    updateBonusBanner(false, true)
                }
                Promotion.Type.CASINO_DEPOSIT_CASHBACK -> {
                    updateBonusBanner(true, true)
                }
                Promotion.Type.CASINO_WELCOME_BONUS -> {
                    updateBonusBanner(true, false)
                }
                else -> {}
            }
            val bonuses = promotion.bonus
            // Clears the rows from the previously selected promotion before adding one text line
            // per bonus range, each showing from, to and percentage.
            promotionBonusesLayout.removeAllViews()
            for (bonus in bonuses) {
                val textView = AppCompatTextView(requireContext(), null)
                TextViewCompat.setTextAppearance(textView, R.style.CardDescription)
                textView.text = getString(
                    R.string.promotion_bonus_range_info,
                    Formats.formatCurrency(bonus.from), Formats.formatCurrency(bonus.to),
                    bonus.percentage
                )
                promotionBonusesLayout.addView(textView)
            }
        } else {
            // Selecting the hint again hides the promotion details and clears the promotion type
            // the view model sends.
            promotionLayout.visibility = View.GONE
            viewModel.promotionType = null
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * A typed amount replaces any shortcut choice. All three groups are cleared through
     * clearRadioGroup, so onCheckedChanged cannot overwrite the typed amount.
     */
    override fun onValueConfirmed(amount: Float) {
        viewModel.amount = amount
        depositValue.text = Formats.formatCurrency(amount)
        clearRadioGroup(radioGroup1)
        clearRadioGroup(radioGroup2)
        clearRadioGroup(radioGroup3)
    }

    /**
     * The captcha token is handed straight to the guest Pix registration, and its result comes
     * back through the view model's observers.
     */
    override fun onToken(token: String, action: CaptchaAction) {
        viewModel.registerPixDepositAsGuest(token)
    }

    /**
     * Skipping restarts the hCaptcha verification for the same action.
     */
    override fun onSkip(action: CaptchaAction) {
        CaptchaVerifier.verifyWithHCaptcha(requireActivity(), action, this)
    }

    override fun onClose(action: CaptchaAction) {
        // The isAdded check ensures dismiss is only called on a dialog that is currently shown.
        if (loadingDialog?.isAdded == true) {
            loadingDialog?.dismiss()
        }
        m1_2.f(R.string.loading_shared_bet_recaptcha_error, this)
    }

    override fun onError(action: CaptchaAction, e: Exception?) {
        if (loadingDialog?.isAdded == true) {
            loadingDialog?.dismiss()
        }
        m1_2.f(R.string.loading_shared_bet_recaptcha_error, this)
    }

    override fun onChallengeStarted(action: CaptchaAction) {
        if (loadingDialog?.isAdded == true) {
            loadingDialog?.dismiss()
        }
        m1_2.f(R.string.loading_shared_bet_recaptcha_error, this)
    }

}
