/*
 * Shows a bet slip for final confirmation and sends it for registration. onCreateView binds the
 * views and builds both view models from injected factories. onViewCreated copies the bet type
 * from the navigation arguments into the view model and shapes the screen from it: card or CPF
 * input masks, the terms link, the toolbar title, which summary fields appear, and how the event
 * list is laid out. Confirming runs validateBet, which checks the inputs for that type and, if
 * they pass, shows a loading dialog and starts viewModel.registerBet; the betResult observer then
 * handles the outcome.
 */
package albezo.com.albezo.view.coupon.confirmation

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.coupon.resume.CustomBetAdapter

import app.base.BaseFragment
import app.base.Formats
import app.base.showMessageDialog

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.view.coupon.CouponBetActivity
import albezo.com.albezo.view.shared.custom.fields.FieldView

import coupon.confirmation.BettorNameWatcher
import coupon.confirmation.CardCodeInputListener
import coupon.confirmation.CardPinWatcher
import coupon.confirmation.CouponConfirmationFragmentArgs
import coupon.confirmation.CouponConfirmationFragmentDirections
import coupon.confirmation.CouponConfirmationViewModel
import coupon.confirmation.CpfInputListener
import coupon.confirmation.RulesLinkSpan

import app.ticket.CouponItemDecoration

import grid.GridSpacingDecoration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.loading.LoadingFragment

import app.main.viewmodel.MainViewModel

import mask.AmountFormatter

import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

import app.flags.ValidationUtils

/**
 * Both factories are resolved from the closest Kodein container, so the host context must bind
 * CouponConfirmationViewModel.Factory and MainViewModel.Factory before the first view is created.
 */
class CouponConfirmationFragment : BaseFragment(), KodeinAware {

    override val kodein by closestKodein()
    private val factory: CouponConfirmationViewModel.Factory by instance()
    private val factoryMain: MainViewModel.Factory by instance()
    val navArgs by navArgs<CouponConfirmationFragmentArgs>()
    /**
     * Assigned in onCreateView, so nothing may read the view models before the view is inflated.
     */
    lateinit var viewModel: CouponConfirmationViewModel
    lateinit var couponViewModel: MainViewModel
    /**
     * Assigned only in validateBet, after the inputs pass; reading it before the first valid
     * confirmation throws UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog2: LoadingFragment
    lateinit var selectedEventAdapter: CustomBetAdapter
    private lateinit var termsTextView: AppCompatTextView
    private lateinit var termsCheckbox: AppCompatCheckBox
    private lateinit var couponMessage: AppCompatTextView
    private lateinit var confirmButton: Button
    /**
     * Nullable because it is kept only in landscape; in portrait it stays null and the cancel
     * listener in onViewCreated is skipped.
     */
    private var cancelButton: Button? = null
    private lateinit var betValue: FieldView
    lateinit var numOfGames: FieldView
    private lateinit var bettor : FieldView
    lateinit var betReturnValue: FieldView
    private lateinit var identifier: FieldView
    private lateinit var cardCodeEditText: AppCompatEditText
    private lateinit var cardPinEditText: AppCompatEditText
    private lateinit var eventsRecyclerView: RecyclerView
    private lateinit var cpfEditText: AppCompatEditText
    lateinit var cpfErrorTextView: AppCompatTextView
    private lateinit var fastBetTitle: AppCompatTextView
    private lateinit var fastBetLayout: ConstraintLayout
    private lateinit var betCodeTextView: AppCompatTextView
    /**
     * Lives on the fragment instance, not the view, so a view rebuilt from the back stack (where
     * savedInstanceState is also null) does not register the pre-bet a second time.
     */
    private var autoRegistered = false

    companion object {
        /**
         * Tag under which the loading dialog is added to the parent fragment manager.
         */
        private val dialogTag = "DIALOG_LOADING"
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_bet_confirmation, parent, false)
        // With the fragment as owner, both view models belong to this fragment's ViewModelStore,
        // so they survive rotation and are cleared when the fragment is finally destroyed.
        viewModel = ViewModelProvider(this, factory).get(CouponConfirmationViewModel::class.java)
        couponViewModel = ViewModelProvider(this, factoryMain).get(MainViewModel::class.java)
        confirmButton = root.findViewById(R.id.confirm_button)
        // In landscape the cancel button opens a fresh slip (its listener below); upright it goes back as the back key does.
        if (root.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            cancelButton = root.findViewById(R.id.cancel_button)
        else root.findViewById<Button>(R.id.cancel_button).setOnClickListener(app.listeners2.ActionClickListener2(4, this))
        betValue = root.findViewById(R.id.value)
        numOfGames = root.findViewById(R.id.qtt_sports)
        bettor = root.findViewById(R.id.bettor)
        betReturnValue = root.findViewById(R.id.return_value)
        betCodeTextView = root.findViewById(R.id.bet_code)
        identifier  = root.findViewById(R.id.identifier)
        cardCodeEditText = root.findViewById(R.id.card_code)
        cardPinEditText = root.findViewById(R.id.card_pin)
        eventsRecyclerView = root.findViewById(R.id.bet_recycler)
        fastBetLayout = root.findViewById(R.id.fast_bet_layout)
        cpfEditText = root.findViewById(R.id.cpf)
        cpfErrorTextView = root.findViewById(R.id.cpf_error)
        fastBetTitle = root.findViewById(R.id.fast_bet_title)
        termsTextView = root.findViewById(R.id.terms)
        termsCheckbox = root.findViewById(R.id.terms_checkbox)
        couponMessage = root.findViewById(R.id.coupon_message)
        selectedEventAdapter = CustomBetAdapter(requireContext(), CustomBetAdapter.DisplayMode.CONFIRMATION, null)
        eventsRecyclerView.adapter = selectedEventAdapter
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run first: every branch below and validateBet read viewModel.betType, not navArgs.
        viewModel.betType = navArgs.betType
        if (BetType.BET_WITH_CARD == viewModel.betType) {
            // The same formatter is both text watcher and focus listener, so it also reacts when
            // the field gains or loses focus; CardCodeInputListener receives the parsed input.
            val cardCodeMaskedWatcher = AmountFormatter("[___]-[___]-[___]", cardCodeEditText, null, CardCodeInputListener(this))
            cardCodeEditText.addTextChangedListener(cardCodeMaskedWatcher)
            cardCodeEditText.onFocusChangeListener = cardCodeMaskedWatcher
            cardPinEditText.addTextChangedListener(CardPinWatcher(this))
        } else if(BetType.FAST_BET == viewModel.betType) {
            fastBetTitle.text = getString(R.string.fast_bet_desc, getString(R.string.app_name))
            // The mask groups 3, 3, 3 and 2 characters, 11 in all, which matches the length of a
            // CPF.
            val cpfCodeMaskedWatcher = AmountFormatter("[000].[000].[000]-[00]", cpfEditText, null, CpfInputListener(this))
            cpfEditText.addTextChangedListener(cpfCodeMaskedWatcher)
            cpfEditText.onFocusChangeListener = cpfCodeMaskedWatcher

            val termsLink = getString(R.string.use_terms_span)
            val themeContext = requireContext()
            val linkColor = TypedValue()
            // resolveAttribute fills resourceId only when the theme attribute points at a color
            // resource; a literal color leaves it 0 and getColor then fails.
            themeContext.theme.resolveAttribute(R.attr.colorControlActivated, linkColor, true)
            termsTextView.setLinkTextColor(ContextCompat.getColor(themeContext, linkColor.resourceId))
            val span = RulesLinkSpan(this)
            val str = SpannableString(termsTextView.text)
            // The terms text must contain the link string. For "Accept the terms of use" with link
            // "terms of use", the span covers 11 to 23; if the string is missing, indexOf returns
            // -1 and setSpan throws.
            var endPoint = termsTextView.text.toString().indexOf(termsLink)
            str.setSpan(span, endPoint, endPoint + termsLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Keeps a tap on the link from painting a selection background.
            termsTextView.highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod the RulesLinkSpan would never receive clicks.
            termsTextView.movementMethod = LinkMovementMethod.getInstance()
            termsTextView.setText(str, TextView.BufferType.SPANNABLE)
        }
        // The when has no else, so it must cover every BetType value; a new value needs a branch
        // here or the code will not compile.
        val titleRes: Int = when(viewModel.betType) {
            BetType.PRE_BET -> R.string.confirmation_prebet_title
            BetType.FINISH_PRE_BET ->  R.string.finish_prebet_title
            BetType.BET_WITH_CARD -> R.string.confirmation_card_bet_title
            BetType.FAST_BET -> R.string.finish_fast_bet_title
            BetType.NORMAL -> R.string.confirmation_bet_title
            // CANCEL only reports a closed bet type sheet; no bet is confirmed for it.
            BetType.CANCEL -> throw IllegalArgumentException("No confirmation title for BetType.CANCEL")
        }
        val  act= requireActivity()
        // The title is set only when the host is a CouponBetActivity; other hosts keep their own
        // toolbar text.
        if(act is CouponBetActivity)
            act.toolbarTitle?.text = act.getString(titleRes)
        val cardInfoGroup = this.requireView().findViewById<Group>(R.id.card_info_group)
        cardInfoGroup.visibility = if (viewModel.betType == BetType.BET_WITH_CARD) View.VISIBLE else View.GONE

        fastBetLayout.visibility = if (viewModel.betType == BetType.FAST_BET) View.VISIBLE else View.GONE
        val companyInfo = viewModel.companyRepository.getCompanyInfo()
        // Any null along the config chain counts as false. This visibility is only a default: the
        // when further down forces the identifier on or off for every type except FAST_BET.
        val showOnBillet = companyInfo?.config?.bettor?.enable ?: false

        (if (showOnBillet || viewModel.userRepository.isLoggedIn) View.VISIBLE else View.GONE)
            .let { identifier.visibility = it }

        // The result opens the ticket or maps the server's error onto the slip, then closes the loading dialog.
        viewModel.betResult.observe(viewLifecycleOwner, app.listeners2.ObserverDispatcher2(6, this))
        confirmButton.setOnClickListener {
            validateBet()
        }

        cancelButton?.setOnClickListener {
            findNavController().navigate(
                    CouponConfirmationFragmentDirections.actionBetConfirmationFragmentToMainFragment())
        }


        var bet = viewModel.bet
        // Espera-se que esteja em modo paisagem
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape a custom bet gets a padded vertical list, while other bets get grid
            // spacing sized by list_span_count; portrait always uses the drawable divider.
            if (bet.isCustomBet) {
                eventsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                val padding: Int = requireContext().resources.getDimension(R.dimen.small_padding).toInt()
                eventsRecyclerView.setPadding(padding, padding, padding, padding)
            } else {
                eventsRecyclerView.addItemDecoration(GridSpacingDecoration(requireContext(), requireContext().resources.getInteger(R.integer.list_span_count)))
            }
        } else {
            val itemDecorator = CouponItemDecoration(requireContext(), R.drawable.sport_item_decorator)
            eventsRecyclerView.addItemDecoration(itemDecorator)
        }
        // Atualiza a lista de eventos utilizando a factory especifica para a aposta carregada
        selectedEventAdapter.expandable = bet.isCustomBet
        // The adapter is configured before submitList so the first bind already sees the
        // expandable flag and the factor.
        selectedEventAdapter.customFactor = bet.extractedOdd
        selectedEventAdapter.submitList(CustomBetAdapter.EventGrouper.groupByEvent(bet.events))
        // Verifica se a aposta tem todas as cotacoes atualizadas. Se tiver alguma cotacao que
        // mudou de valor em off, exibe uma mensagem
        if (bet.hasModifiedQuotations()) {
            couponMessage.visibility = View.VISIBLE
        } else {
            couponMessage.visibility = View.GONE
        }
        // The bet code view is always hidden on this screen.
        betCodeTextView.visibility = View.GONE
        when (viewModel.betType) {
            BetType.PRE_BET -> {
                identifier.visibility = View.GONE
            }
            BetType.FINISH_PRE_BET -> {
                // Finishing a pre-bet replaces the read-only bettor text with an enabled edit
                // field, and BettorNameWatcher passes the typed name on; validateBet later
                // requires at least three characters.
                bettor.editable = true
                bettor.valueTextView.visibility = View.INVISIBLE
                with(bettor.valueEditTextView) {
                    visibility = View.VISIBLE
                    isEnabled = true
                }
                bettor.valueEditTextView.addTextChangedListener(BettorNameWatcher(this))
                identifier.visibility = View.VISIBLE
                // The pre-bet's code is shown in the identifier slot under the pre-bet coupon
                // label.
                identifier.setValue(bet.code)
                identifier.setField(getString(R.string.prebet_coupon_title))
            }
            BetType.BET_WITH_CARD -> {
                identifier.visibility = View.GONE
            }
            BetType.NORMAL -> {
                identifier.visibility = View.VISIBLE
                identifier.setField(R.string.user_hint)
                // A missing user passes null to setValue.
                var currUser = viewModel.userRepository.getUser()
                identifier.setValue(currUser?.username)
            }
            else -> {}
        }
        // These summary values are written for every bet type, after the type-specific setup
        // above.
        numOfGames.setValue(bet.qttValidEvents.toString())
        betValue.setValue(Formats.formatCurrency(bet.value))
        bettor.setValue(bet.bettor)
        // The return value is computed with the current betConfig, which may be null.
        betReturnValue.setValue(Formats.formatCurrency(bet.getReturnValue(config = viewModel.betConfig)))
        val config = viewModel.betConfig
        when {
            // The accent color marks the return only when a config exists, lockReturnValue is on,
            // and the bet exceeds either limit; with no config, or with the lock off, the value
            // keeps its normal color.
            config != null && config.lockReturnValue &&
                    (bet.exceedMaxReturn(config) || bet.exceedMultipleReturn(config)) -> {
                val accentColor = TypedValue()
                requireContext().theme.resolveAttribute(R.attr.colorAccent, accentColor, true)
                betReturnValue.setValueColor(accentColor.resourceId)
            }
        }

        // Auto-registration happens once, only for PRE_BET when the navigation asked for it, and
        // only on a first creation, not after a state restore.
        if (viewModel.betType == BetType.PRE_BET && navArgs.registerAutomatic &&
                savedInstanceState == null && !autoRegistered) {
            autoRegistered = true
            validateBet()
        }
    }


    /**
     * Runs at most one check chain for the current type and shows at most one error dialog per
     * call; NORMAL and PRE_BET bets pass straight through.
     */
    fun validateBet() {
        var isBetValid = true
        if (BetType.BET_WITH_CARD == viewModel.betType) {
            // The PIN is checked only after the code has the right length, so a bad code reports
            // only the code error.
            if (!TextUtils.isEmpty(viewModel.bet.cardCode) && viewModel.bet.cardCode.length == Card.CODE_LENGHT) {

                if (TextUtils.isEmpty(viewModel.bet.cardPin) || viewModel.bet.cardPin.length != Card.PIN_LENGHT) {
                    isBetValid = false
                    showMessageDialog(R.string.invalid_card_data_title, R.string.card_pin_length_error)
                }
            } else {
                isBetValid = false
                showMessageDialog(R.string.invalid_card_data_title, R.string.card_code_length_error)
            }
        } else if (BetType.FINISH_PRE_BET == viewModel.betType) {
            val bettor = viewModel.bet.bettor
            // For example, "Jo" (2 characters) is rejected and "Ana" (3) passes.
            if (bettor.length < 3) {
                isBetValid = false
                showMessageDialog(R.string.error_dialog_bet_title, R.string.invalid_bettor_name)
            }
        } else if (BetType.FAST_BET == viewModel.betType) {
            // The terms are checked before the CPF, so an unchecked box hides any CPF error.
            if (!termsCheckbox.isChecked) {
                isBetValid = false
                showMessageDialog(R.string.terms_not_accepted_title, R.string.terms_is_required)
            } else {
                val cpf = viewModel.bet.cpf
                if (!ValidationUtils.isValidCpf(cpf)) {
                    isBetValid = false
                    showMessageDialog(R.string.error_dialog_bet_title, R.string.invalid_cpf_error)
                }

            }
        }
        if (isBetValid) {
            loadingDialog2 = LoadingFragment()
            loadingDialog2.show(parentFragmentManager, dialogTag)
            // registerBet is launched on the main dispatcher in a scope created for this call; the
            // method returns at once, and the result arrives through betResult, whose observer
            // closes the loading dialog.
            CoroutineScope(Dispatchers.Main).launch { viewModel.registerBet() }
        }
    }

}
