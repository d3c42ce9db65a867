/*
 * Shows the result of a placed bet. It binds the loaded bet to a ticket view, picks the title and
 * message by bet type, and offers back, new pre-bet, share and print actions. For a fast bet with
 * a transfer, it starts FastBetConfirmationService, shows a DepositView and listens on EventBus
 * between onStart and onStop for a FastBetConfirmation. A confirmed event turns the screen into a
 * registered normal bet, while the DepositView callback onDone turns it into the expired state.
 * onCreateView must run first, since it creates the view model and looks up every view the later
 * steps touch; the service is stopped on each onStop and onResume may start it again.
 */
package albezo.com.albezo.view.coupon.result

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.base.BaseDetailItemFragment
import app.coupon.result.BetResultFragmentArgs
import app.coupon.result.BetResultViewModel
import app.misadex.ShareOptionSheet
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.fast_bet.FastBetConfirmation
import albezo.com.albezo.data.transaction.TransferStatus
import albezo.com.albezo.services.FastBetConfirmationService
import albezo.com.albezo.view.coupon.CouponBetActivity
import app.main.viewmodel.MainViewModel
import albezo.com.albezo.view.shared.custom.deposit.DepositView
import albezo.com.albezo.view.shared.custom.ticket.BetTicketView
import com.google.android.material.button.MaterialButton
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.printer.PrinterService
import app.share.ShareType

/**
 * Acts as the share sheet listener and the DepositView callback, so the sheet and deposit view ask
 * this fragment for share content, printing and expiry handling.
 */
class BetResultFragment : BaseDetailItemFragment(), KodeinAware, ShareOptionSheet.ShareOptionListener, DepositView.Callback {

    override val kodein by closestKodein()
    lateinit var viewModel: BetResultViewModel
    private lateinit var backToHomeBtn: MaterialButton
    private lateinit var newPreBetBtn: MaterialButton
    private lateinit var shareBtn: MaterialButton
    private lateinit var printBtn: MaterialButton
    private lateinit var depositView: DepositView
    private lateinit var betTicketView: BetTicketView
    private lateinit var betMsg: AppCompatTextView
    private lateinit var fastBetConfirmedLayout: View
    private lateinit var fastBetPixExpiredLayout: View
    /**
     * Navigation arguments carry the bet type and id; onViewCreated copies both into the view
     * model before anything reads them.
     */
    private val args by navArgs<BetResultFragmentArgs>()
    private val factoryMain: MainViewModel.Factory by instance()
    private val factory: BetResultViewModel.Factory by instance()

    private val `_$_findViewCache` = mutableMapOf<Any, Any>()

    /**
     * Takes a string resource id and writes it only when the host is CouponBetActivity with a
     * non-null toolbarTitle; in any other host it does nothing.
     */
    private fun showTitle(title: Int): Unit {
        val activity = requireActivity()
        if (activity is CouponBetActivity) {
            activity.toolbarTitle?.let {
                it.text = activity.getString(title)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val bet = viewModel.loadBet()
        var startBetConfirmationService = false
        val transfer = bet?.transfer
        // Restart the confirmation service only while the pending payment has more than 10 s left
        if (transfer != null && transfer.status == TransferStatus.PENDING) {
            // Example: an expiration 25 s ahead gives timeLeft 25000, which passes the check
            // below; 8 s gives 8000 and no restart. A past date gives a negative timeLeft and a
            // null date gives null, so both leave remainingTime at 0, as does any exception, which
            // is swallowed.
            var remainingTime = 0L
            try {
                val timeLeft = transfer.info.expiration_date?.let {
                    it.time - Calendar.getInstance().timeInMillis
                }
                if (timeLeft != null && timeLeft > 0L) {
                    remainingTime = timeLeft
                }
            } catch (ex: Exception) {
            }
            if (remainingTime > 10000L) {
                startBetConfirmationService = true
            }
        }
        if(startBetConfirmationService) {
            // The bet is loaded a second time here, and its code tells the service which bet to
            // poll.
            viewModel.loadBet()?.let {
                FastBetConfirmationService.start(requireContext(), it.code)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means handleChangeEvent only receives
        // events while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        with(requireContext()) {
            // The service stops whenever the fragment leaves the started state, and onResume
            // decides again whether enough payment time remains to restart it.
            stopService(Intent(this, FastBetConfirmationService::class.java))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued after the poster, so the handler can change
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun handleChangeEvent(fastBetStatus: FastBetConfirmation) {
        // Events that are unconfirmed or carry no bet are ignored and leave the screen unchanged.
        if (fastBetStatus.confirmed && fastBetStatus.bet != null) {
            // The confirmed bet is stored under its own id and the type switches to NORMAL, so
            // later loadBet calls and the rebound ticket treat it as a registered normal bet.
            viewModel.betId = fastBetStatus.bet!!.id
            viewModel.betRepository.bets.put(fastBetStatus.bet!!)
            viewModel.loadBet()
            viewModel.betType = BetType.NORMAL
            betTicketView.bindTicket(
                viewModel.betType,
                fastBetStatus.bet!!,
                false,
                false,
                zone =  viewModel.zone,
                returnPercentage =  viewModel.returnPercentage
                )

            with(requireContext()) {
                stopService(Intent(this, FastBetConfirmationService::class.java))
            }
            // Detaches the deposit view's QR observer and cancels its countdown, so it stops
            // updating once the payment is confirmed; any exception here is ignored.
            getDepositView().let {dp ->
                try {
                    dp.qrCodeData.removeObserver(dp.qrCodeObserver)
                    dp.countDownTimer?.cancel()
                } catch (ex: java.lang.Exception) {

                }
            }
            getDepositView().visibility = View.GONE
            showTitle(R.string.registered_bet_title)
            getBetMsgView().setText(R.string.fast_bet_confirmation_msg)
            fastBetConfirmedLayout.visibility = View.VISIBLE
            printBtn.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setHasOptionsMenu(false)
        val root = inflater.inflate(
            R.layout.fragment_coupon_confirmation_result, container, false
        )
        // Scoped to this fragment and built by the injected factory; onViewCreated, onResume and
        // the event handler all assume it already exists.
        viewModel = ViewModelProvider(this, factory).get(BetResultViewModel::class.java)

        backToHomeBtn = root.findViewById(R.id.btn_back_to_main)
        newPreBetBtn = root.findViewById(R.id.btn_new_pre_bet)
        shareBtn = root.findViewById(R.id.btn_share)
        printBtn = root.findViewById(R.id.btn_print)
        betTicketView = root.findViewById(R.id.bet_ticket)
        betMsg = root.findViewById(R.id.bet_msg)
        depositView = root.findViewById(R.id.deposit_view)
        fastBetConfirmedLayout = root.findViewById(R.id.pix_received_success)
        fastBetPixExpiredLayout = root.findViewById(R.id.pix_expired)


        backToHomeBtn.setOnClickListener {
            backToHomeActivity()
        }

        // Opens a fresh CouponBetActivity and finishes the current one, so going back does not
        // return to this result.
        newPreBetBtn.setOnClickListener {
            val intent = Intent(requireActivity(), CouponBetActivity::class.java)
            startActivity(intent)
            requireActivity().finish()
        }

        shareBtn.setOnClickListener {
            ShareOptionSheet(this).show(parentFragmentManager, "SHARE_OPTION_MENU")
        }

        printBtn.setOnClickListener {
            onPrintRequested()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.betType = args.betType
        viewModel.betId = args.betId

        // Only a finished pre-bet offers starting a new pre-bet; the layout decides the button's
        // visibility for other types.
        if (viewModel.betType == BetType.FINISH_PRE_BET) {
            newPreBetBtn.visibility = View.VISIBLE
        }
        // PRE_BET, NORMAL and FINISH_PRE_BET keep every button. BET_WITH_CARD hides print,
        // FAST_BET hides print and share, and any other type keeps the layout defaults.
        when (viewModel.betType) {
            BetType.PRE_BET -> {
                showTitle(R.string.registered_prebet_title)
                betMsg.setText(R.string.prebet_success_msg)
            }

            BetType.NORMAL, BetType.FINISH_PRE_BET -> {
                showTitle(R.string.registered_bet_title)
                betMsg.setText(R.string.bet_msg_success)

            }

            BetType.BET_WITH_CARD -> {
                printBtn.visibility = View.GONE
                showTitle(R.string.registered_bet_title)
                betMsg.setText(R.string.bet_with_card_msg_success)
            }
            BetType.FAST_BET -> {
                printBtn.visibility = View.GONE
                shareBtn.visibility = View.GONE
                showTitle(R.string.fast_bet_almost_registered_title)
                betMsg.setText(R.string.fast_bet_request_msg)
            }
            else -> {}
        }
        // Each time isPrinting turns false, the current bet is saved again through saveBet.
        viewModel.isPrinting.observe(viewLifecycleOwner, Observer {
            if(!it) viewModel.loadBet()?.let { dataObject ->
                viewModel.saveBet(dataObject)
            }
        })
        viewModel.isPrinting.observe(viewLifecycleOwner, app.listeners2.DispatchObserver(6, this))
        viewModel.loadBet()?.let { bet ->
            when (viewModel.betType) {
                BetType.FAST_BET -> {
                    // Only a fast bet with a transfer starts the service and shows the deposit
                    // view; passing this as the callback routes expiry to onDone.
                    bet.transfer?.let { deposit ->
                        FastBetConfirmationService.start(requireContext(), bet.code)
                        getDepositView().bindDeposit(deposit, DepositView.Mode.FAST_BET, this)
                        getDepositView().visibility = View.VISIBLE
                    }
                }
                else -> {}
            }

            betTicketView.bindTicket(
                viewModel.betType,
                bet,
                false,
                false,
                viewModel.zone,
                viewModel.returnPercentage
            )

            // A bet with custom odds never shows the print button, overriding the choice made by
            // type above.
            if(bet.hasCustomBetOdds()) {
                printBtn.visibility = View.GONE
            }
        }
    }

    /**
     * Empties the view cache map; onDestroyView calls it so nothing cached outlives the view.
     */
    override fun clearCache() {
        `_$_findViewCache`.clear()
    }

    /**
     * The event handler and onDone reach the deposit view and message text through these
     * accessors.
     */
    fun getDepositView(): DepositView = depositView
    fun getBetMsgView(): AppCompatTextView = betMsg

    /** Leaves the result the way the back key does, so the host reports the bet as placed. */
    private fun backToHomeActivity() {
        requireActivity().onBackPressed()
    }

    override fun getShareMsgResId(): Int = R.string.share_bet_title
    /**
     * The share label is the bet id, and the share text is ticketCode or an empty string when
     * onOptionSelected left it null.
     */
    override fun getShareLabel(): String = viewModel.betId
    override fun getShareText(): String = viewModel.ticketCode.orEmpty()
    /**
     * Builds a separate ticket view, bound with both flags true and remeasured so it has a size
     * before it is returned; if there is no bet result yet, it returns an unbound view.
     */
    override fun getTicketView(): View {
        val localShareView = BetTicketView(requireContext())
        viewModel.betResult.value?.let {
            localShareView.bindTicket(viewModel.betType, it, true, true, zone = viewModel.zone, returnPercentage = viewModel.returnPercentage)
        }
        localShareView.remeasure()
        return localShareView
    }

    /**
     * Called by the deposit view on expiry: it stops the service, hides the deposit, dims the
     * ticket to 30 % opacity and shows the expired layout.
     */
    override fun onDone() {
        with(requireContext()) {
            stopService(Intent(this, FastBetConfirmationService::class.java))
        }
        getDepositView().visibility = View.GONE
        betTicketView.alpha = 0.3f
        showTitle(R.string.fast_bet_expired_title_msg)
        getBetMsgView().setText(R.string.fast_bet_expired_msg)
        fastBetPixExpiredLayout.visibility = View.VISIBLE
    }

    override fun onShareRequested() {
        with(ShareOptionSheet(this)) {
            show(parentFragmentManager, "SHARE_OPTION_MENU")
        }
    }

    /**
     * isPrinting is set on the main thread before printBetTicket runs on the IO dispatcher; the
     * observer in onViewCreated saves the bet once the flag turns false.
     */
    override fun printTicket() {
        showLoading()
        viewModel.isPrinting.value = true
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.printBetTicket()
        }
    }

    override fun onOptionSelected(option: ShareOptionSheet.ShareOption) {
        // Resetting ticketCode first means IMAGE and PUBLIC_LINK share without text, since
        // getShareText then returns an empty string.
        viewModel.ticketCode = null
        when (option) {
            ShareOptionSheet.ShareOption.IMAGE_AND_LINK -> {
                // The text is built from the bet result and casaDasApostasCode before shareItem
                // runs, so getShareText can return it.
                viewModel.ticketCode = buildShareText(
                    viewModel.betResult.value,
                    viewModel.casaDasApostasCode,
                )
                shareItem()
            }
            ShareOptionSheet.ShareOption.PUBLIC_LINK -> {
                viewModel.betResult.value.let {
                    shareBet(it, viewModel.casaDasApostasCode)
                }
            }
            ShareOptionSheet.ShareOption.IMAGE -> shareItem()
        }
    }

    /**
     * The share intent type comes from the view model's settings, and printing uses the view
     * model's printer service.
     */
    override fun getShareIntentType(): ShareType = viewModel.settingsService.shareType

    override fun getPrinterState(): PrinterService = viewModel.printerService

}
