/*
 * Shows the betting slip summary and turns it into a bet request. onCreateView creates both view
 * models and finds the views, and onViewCreated attaches listeners that report back to this
 * fragment before bindCoupon copies the current bet from the view model's bets repository onto the
 * screen. The stake dialog, bet type sheet and event rows call back through the interfaces this
 * class implements. Each bet path runs validateBet against a BetConfig resolved by the view model,
 * and only a passing bet reaches dispatchBet, which navigates to confirmation. Every method after
 * onCreateView reads lateinit fields assigned there, so that method must run first.
 */
package albezo.com.albezo.view.coupon.resume

import app.stake.AmountInputFragment
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.Formats
import app.base.showMessageDialog
import app.base.showMessageDialogText
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.company.BetConfig
import albezo.com.albezo.data.user.User
import albezo.com.albezo.view.login.LoginActivity
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.misadex.BetTypeSheet
import app.listeners2.ClickDispatcher2
import coupon.AcceptOddsChangeListener
import app.coupon.resume.BettorNameWatcher
import app.coupon.resume.BettorPhoneListener
import app.coupon.resume.ConfirmBetAction
import app.coupon.resume.CouponViewModel
import app.coupon.resume.CustomBetActionListener
import app.coupon.resume.CustomBetAdapter
import app.ticket.CouponItemDecoration
import kotlinx.android.synthetic.main.fragment_cupom.*
import app.labels.BetTextFormatter
import app.listeners.ClickDispatcher
import app.listeners.ClickHandler
import app.main.viewmodel.MainViewModel
import mask.AmountFormatter
import androidx.navigation.fragment.NavHostFragment.findNavController
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.model.quotation.Quotation
import app.flags.ValidationUtils

/**
 * Registers itself as the listener for the event list, the bet type sheet and the stake input, so
 * their results return to onAction, onBetTypeSelected and onValueConfirmed.
 */
class CouponFragment : BaseFragment(), KodeinAware, CustomBetActionListener,
    BetTypeSheet.BetTypeListener, AmountInputFragment.AmountCallback {
    /**
     * The factories below use this container through instance(), which resolves them lazily, on
     * first access in onCreateView.
     */
    override val kodein by closestKodein()

    private val factory: CouponViewModel.Factory by instance()
    private val mainFactory: MainViewModel.Factory by instance()

    /**
     * Both view models are assigned in onCreateView. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CouponViewModel
    lateinit var mainViewModel: MainViewModel

    lateinit var btnBet: Button
    private lateinit var btnClear: Button
    lateinit var bettor: EditText
    private lateinit var betValue: AppCompatTextView
    private lateinit var numOfGames: TextView
    private lateinit var betReturnValue: TextView
    private lateinit var errorView: ErrorView
    private lateinit var bettorPhoneGroup: Group
    lateinit var bettorPhone: AppCompatEditText
    private lateinit var acceptOddsChangeCheckBox: AppCompatCheckBox
    /**
     * Must be registered in onCreate, because AndroidX rejects registerForActivityResult once the
     * fragment has started. The callback does not read the returned result.
     */
    private lateinit var startForResult: ActivityResultLauncher<Intent>
    private lateinit var couponMessage: AppCompatTextView

    /**
     * Created in onViewCreated. bindCoupon reaches it through a safe call, so the list is left
     * alone while it is null.
     */
    private var betAdapter: CustomBetAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both providers are scoped to this fragment's ViewModelStore. mainViewModel is therefore
        // this fragment's own instance, not one held by the activity.
        viewModel = ViewModelProvider(this, factory).get(CouponViewModel::class.java)
        mainViewModel = ViewModelProvider(this, mainFactory).get(MainViewModel::class.java)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_cupom, container, false)
        btnBet = root.findViewById(R.id.bet_button)
        btnClear = root.findViewById(R.id.clear_button)
        bettor = root.findViewById(R.id.bet_username)
        betValue = root.findViewById<AppCompatTextView>(R.id.bet_value)
        numOfGames = root.findViewById(R.id.num_games)
        betReturnValue = root.findViewById(R.id.cashBackValue)
        errorView = root.findViewById(R.id.error_coupon)
        bettorPhoneGroup = root.findViewById(R.id.bettor_phone_group)
        bettorPhone = root.findViewById(R.id.bettor_phone)
        acceptOddsChangeCheckBox = root.findViewById<AppCompatCheckBox>(R.id.accept_odds_change_checkbox)
        couponMessage = root.findViewById(R.id.coupon_message)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Re-evaluated on every resume, so a change in the phone requirement shows up when the
        // user returns to this screen.
        if (viewModel.isPhoneRequired()) {
            bettorPhoneGroup.visibility = View.VISIBLE
        } else {
            bettorPhoneGroup.visibility = View.GONE
        }

        // Places the normal bet the view model has flagged as pending
        if (viewModel.loaded) {
            // The flag is cleared before validation. A bet that fails is therefore not attempted
            // again on the next resume.
            viewModel.loaded = false
            val type = BetType.NORMAL
            val useBonuns = false
            if (validateBet(type, useBonuns)) {
                dispatchBet(type, useBonuns)
            }
        }

        // When the bet has accepted a new return value, the fixed value is switched off first so
        // that updateReturnValue shows the recomputed amount.
        if (viewModel.betsRepository.currentBet.acceptNewReturnValue) {
            viewModel.betsRepository.currentBet.disableFixedReturnValue()
            updateReturnValue()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // RESUME mode and this fragment as listener mean that removing a row arrives at onAction.
        betAdapter = CustomBetAdapter(requireActivity(), CustomBetAdapter.DisplayMode.RESUME, this)
        bet_recycler.adapter =
            betAdapter
        bet_recycler.addItemDecoration(
            CouponItemDecoration(
                requireContext(),
                R.drawable.sport_item_coupon_decorator
            )
        )
        btnClear.setOnClickListener(ClickDispatcher(2, this))
        btnBet.setOnClickListener(ClickDispatcher2(6, this))
        acceptOddsChangeCheckBox.setOnCheckedChangeListener(AcceptOddsChangeListener(this))
        betValue.setOnClickListener(ClickHandler(2, this))
        bettor.addTextChangedListener(BettorNameWatcher(this))
        val bettorPhoneListener = BettorPhoneListener(this)
        // The mask takes 11 digits: a two-digit group in parentheses, then one digit, then two
        // groups of four. The formatter listens to both text changes and focus changes, and it
        // reports to BettorPhoneListener.
        val formatter =
            AmountFormatter("([00]) [0] [0000]-[0000]", bettorPhone, null, bettorPhoneListener)
        bettorPhone.addTextChangedListener(formatter)
        bettorPhone.onFocusChangeListener = formatter
        // Runs after the listeners are attached. The setText calls inside bindCoupon therefore
        // also fire BettorNameWatcher and the phone formatter.
        bindCoupon()
    }

    fun hideKeyboard(view: View) {
        // context is null once the fragment is detached, and the safe cast and call then make this
        // a no-op.
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindCoupon() {
        numOfGames.text = "${viewModel.betsRepository.currentBet.qttValidEvents}"
        updateBetValue()
        // An empty stored name is replaced for logged-in clients. For example, a user named "John
        // Smith" gets "John". For anyone else, user becomes null and the empty stored name is
        // written back.
        var user: String? = viewModel.betsRepository.currentBet
            .bettor
        if (user!!.isEmpty()) {
            val userRepository = viewModel.userRepository
            if (userRepository.isClient()) {
                user = userRepository.getUser()?.name
                // Keeps only the first name of the logged-in user
                if (user != null && user.contains(" ")) {
                    // Cuts at the first space. A name with no space never gets here, so it is kept
                    // whole.
                    val nameEnd =
                        userRepository.getUser()?.name?.indexOf(" ")
                    val firstName =
                        if (nameEnd != null) user?.substring(
                            0,
                            nameEnd
                        ) else null
                    user = firstName
                }
            } else {
                user = null
            }
        }
        // A non-empty stored name always wins, because user still holds it when the name was not
        // empty.
        bettor.setText(user ?: viewModel.betsRepository.currentBet.bettor)
        acceptOddsChangeCheckBox.isChecked = viewModel.betsRepository.currentBet.acceptOddsChange

        // Only a non-empty stored phone is written, so rebinding with no stored phone leaves the
        // field's current text as it is.
        viewModel.betsRepository.currentBet.bettorPhone.let {
            if (it.isNotEmpty()) {
                bettorPhone.setText(it)
            }
        }

        // The events are copied and grouped per event before submission. notifyDataSetChanged also
        // redraws rows that submitList may leave unchanged, such as when only expandable changed.
        val events = viewModel.betsRepository.currentBet.events.toMutableList()
        betAdapter?.apply {
            expandable = viewModel.betsRepository.currentBet.isCustomBet
            submitList(CustomBetAdapter.EventGrouper.groupByEvent(events))
            notifyDataSetChanged()
        }

        // The notice about changed quotations follows the current bet on every bind.
        if (viewModel.betsRepository.currentBet.hasModifiedQuotations()) {
            couponMessage.visibility = View.VISIBLE
        } else {
            couponMessage.visibility = View.GONE
        }

        updateReturnValue()
        // With no events the empty-slip message and icon are shown in place of the list.
        if (events.isEmpty()) {
            errorView.visibility = View.VISIBLE
            errorView.setIcon(R.drawable.ic_msg_no_cupon)
        } else {
            errorView.visibility = View.GONE
            bet_recycler.visibility = View.VISIBLE
        }
    }

    fun updateBetValue() {
        // Shows the stake only. The expected return is refreshed separately by updateReturnValue.
        betValue.text = Formats.formatCurrency(viewModel.betsRepository.currentBet.value)
    }

    fun updateReturnValue() {
        // With a user present, the return is computed from the NORMAL config without free bet.
        // Otherwise the bet's stored returnValue is shown.
        if (viewModel.userRepository.getUser() != null) {
            betReturnValue.text =
                Formats.formatCurrency(viewModel.betsRepository.currentBet.getReturnValue(viewModel.resolveBetConfig(BetType.NORMAL, false)))
        } else {
            betReturnValue.text =
                Formats.formatCurrency(viewModel.betsRepository.currentBet.returnValue)
        }
    }

    override fun onAction(
        event: String,
        quotation: Quotation
    ) {
        // The quotation is removed through mainViewModel, and then the whole slip is rebound so
        // the count, stake, return and list reflect the removal.
        mainViewModel.removeQuotedEvent(event, quotation)
        bindCoupon()
    }

    override fun onBetTypeSelected(betType: BetType) {
        // NORMAL opens the login screen and places no bet. Every other type except CANCEL is
        // validated without bonus before it is dispatched.
        when (betType) {
            BetType.NORMAL -> startForResult.launch(Intent(requireContext(), LoginActivity::class.java))
            // The sheet closed without a choice: the slip stays as it is.
            BetType.CANCEL -> Unit
            else -> {
                val useBonus = false
                if (validateBet(betType, useBonus)) {
                    var confirmImmediately = false
                    // Only for a PRE_BET does the company's prebetQuickly flag, when company info
                    // and its company exist, decide the second argument passed to dispatchBet.
                    if (betType == BetType.PRE_BET) {
                        val companyInfo = viewModel.companyRepository.getCompanyInfo()
                        confirmImmediately =
                            companyInfo != null && companyInfo.company != null && companyInfo.company!!.prebetQuickly
                    }
                    dispatchBet(betType, confirmImmediately)
                }
            }
        }
    }

    /**
     * Checks run in a fixed order. The first failure shows one dialog and returns false, so later
     * problems are reported only on a later attempt. bet.useBonus is set even when the bet is
     * rejected.
     */
    fun validateBet(
        type: BetType?,
        useFreeBet: Boolean
    ): Boolean {
        // A null config skips every limit below except a flat minimum stake of 1.
        val config: BetConfig? = viewModel.resolveBetConfig(type, useFreeBet)
        val bet: Bet = viewModel.betsRepository.currentBet
        bet.useBonus = useFreeBet

        if (viewModel.isPhoneRequired()) {
            // Applies only when the view model requires a phone. The check runs on the phone
            // stored in the bet, not on the field's text.
            if (!ValidationUtils.isValidPhone(bet.bettorPhone, true)) {
                showMessageDialog(
                                        title = R.string.error_dialog_bet_title,
                    message = R.string.bettor_phone_is_required
                )
                return false
            }
        }

        // A name shorter than three characters, such as "Al", is rejected. A blank name of three
        // spaces passes this length check.
        if (bet.bettor.length < 3) {
            showMessageDialog(
                                title = R.string.error_dialog_bet_title,
                message = R.string.invalid_bettor_name
            )
            return false
        }

        if (config != null) {
            // Both bounds are inclusive. A stake equal to minValue or to maxValue passes.
            if (bet.value < config.minValue) {
                showMessageDialogText(
                                        title = R.string.error_dialog_bet_title,
                    message = getString(
                        R.string.invalid_bet_min_value_with_info,
                        Formats.formatCurrency(config.minValue),
                    )
                )
                return false
            }
            if (bet.value > config.maxValue) {
                showMessageDialogText(
                                        title = R.string.error_dialog_bet_title,
                    message = getString(
                        R.string.invalid_bet_max_value_with_info,
                        Formats.formatCurrency(config.maxValue),
                    )
                )
                return false
            }
            // Counts valid events only. With maxEvents 10, an 11th valid pick fails.
            if (bet.qttValidEvents > config.maxEvents) {
                showMessageDialogText(
                                        title = R.string.error_dialog_bet_title,
                    message = getString(
                        R.string.invalid_max_events_for_bet,
                        config.maxEvents,
                    )
                )
                return false
            }
            // Return limits apply only when the config does not lock the return value. The message
            // shows the multiple times the stake, for example 50 × 10 = 500.
            if (!config.lockReturnValue) {
                if (bet.exceedMultipleReturn(config)) {
                    showMessageDialogText(
                                                title = R.string.error_dialog_bet_title,
                        message = getString(
                            R.string.invalid_max_multiple_return_for_bet,
                            Formats.formatCurrency((config.maxMultipleReturn * bet.value)),
                        )
                    )
                    return false
                }
                if (bet.exceedMaxReturn(config)) {
                    showMessageDialogText(
                                                title = R.string.error_dialog_bet_title,
                        message = getString(
                            R.string.invalid_max_return_value_for_bet,
                            Formats.formatCurrency(config.maxReturnValue),
                        )
                    )
                    return false
                }
            }
            val numEvents = bet.qttValidEvents
            val oddFactor = bet.oddFactor
            // At most one branch runs. A limit of 0 or less switches off the check for that event
            // count. For example, with two events, twoEvents 1.5 and oddFactor 1.4, the bet fails.
            // Zero valid events matches no branch.
            when {
                numEvents == 1 && config.limits.oneEvent > 0f -> {
                    if (oddFactor < config.limits.oneEvent) {
                        showMessageDialogText(
                                                        title = R.string.error_dialog_bet_title,
                            message = getString(
                                R.string.invalid_quotation_for_one_event_bet,
                                Formats.formatOdds(config.limits.oneEvent)
                            )
                        )
                        return false
                    }
                }
                numEvents == 2 && config.limits.twoEvents > 0f -> {
                    if (oddFactor < config.limits.twoEvents) {
                        showMessageDialogText(
                                                        title = R.string.error_dialog_bet_title,
                            message = getString(
                                R.string.invalid_quotation_for_two_events_bet,
                                Formats.formatOdds(config.limits.twoEvents)
                            )
                        )
                        return false
                    }
                }
                numEvents >= 3 && config.limits.threeOrMoreEvents > 0f -> {
                    if (oddFactor < config.limits.threeOrMoreEvents) {
                        showMessageDialogText(
                                                        title = R.string.error_dialog_bet_title,
                            message = getString(
                                R.string.invalid_quotation_for_three_or_more_events_bet,
                                Formats.formatOdds(config.limits.threeOrMoreEvents)
                            )
                        )
                        return false
                    }
                }
            }
        } else if (bet.value < 1f) {
            showMessageDialogText(
                                title = R.string.error_dialog_bet_title,
                message = getString(
                    R.string.invalid_bet_min_value_with_info,
                    Formats.formatCurrency(1f),
                )
            )
            return false
        }
        val user = viewModel.userRepository.getUser()
        // Users who are not clients cannot bet events marked onlyClient, and the first such event
        // is named in the dialog. A null flag counts as false, and with no user this check is
        // skipped.
        if (user != null && user.type != User.Type.CLIENT) {
            for (betItem in bet.events) {
                if (betItem.event.onlyClient == true) {
                    showMessageDialogText(
                                                title = R.string.event_unavailable_for_bet_title,
                        message = getString(
                            R.string.event_unavailable_for_bet_only_client_message,
                            BetTextFormatter.eventTitle(requireContext(), betItem.event)
                        )
                    )
                    return false
                }
            }
        }
        // Bonus bets reject the first event marked blockBonus. Without bonus this loop is skipped
        // entirely.
        if (useFreeBet) {
            for (betItem in bet.events) {
                if (betItem.event.blockBonus == true) {
                    showMessageDialogText(
                                                title = R.string.event_unavailable_for_bet_title,
                        message = getString(
                            R.string.event_unavailable_for_bet_block_bonus_message,
                            BetTextFormatter.eventTitle(requireContext(), betItem.event)
                        )
                    )
                    return false
                }
            }
        }
        return true
    }

    fun dispatchBet(betType: BetType, useBonus: Boolean) {
        // Uses the NavController that hosts this fragment, so the fragment must be inside a
        // navigation host when this runs.
        findNavController(this)
            .navigate(ConfirmBetAction(betType, useBonus))
    }

    override fun onValueConfirmed(value: Float) {
        // The new stake changes the return, so both displayed values are refreshed after it is
        // stored.
        viewModel.betsRepository.currentBet.value = value
        updateBetValue()
        updateReturnValue()
    }
}
