/*
 * Shows one card's details (code, date, bettor, initial and current value, and its bets) and lets
 * the user cancel the card in two steps. onCreateView builds the view model from the injected
 * factory and wires the buttons. onViewCreated subscribes to the view model's feeds. The card feed
 * fills the fields and picks the cancelled or normal state. The cancelled feed switches between
 * the finished-cancel state and a pending confirmation, and the error feed shows the error view.
 * The share and print hooks of the base class read the current card from the same view model.
 */
package albezo.com.albezo.view.cards.detail

import app.card.CardDetailFragmentArgs
import kotlinx.android.synthetic.main.fragment_card_detail.*

import app.card.CardDetailViewModel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.bet.adapter.BetListAdapter
import app.base.BaseDetailItemFragment
import app.base.Formats
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import com.google.android.material.button.MaterialButton
import ui.decoration.SpacingItemDecoration as GridSpacingDecoration
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.ticket.CardTicketView

class CardDetailFragment : BaseDetailItemFragment(), KodeinAware {
    /**
     * Supplies the container that the factory below is resolved from by instance().
     */
    override val kodein: Kodein by closestKodein()

    /**
     * Carries cardId and fetchCard, which are passed to loadCard.
     */
    private val navArgs: CardDetailFragmentArgs by navArgs()

    private val factory: CardDetailViewModel.CardDetailViewModelFactory by instance()

    /**
     * Set in onCreateView; every hook that reads the card, including sharing and printing, needs
     * it set first.
     */
    internal lateinit var viewModel: CardDetailViewModel

    lateinit var loadingView: LoadingView
    lateinit var error: ErrorView
    /**
     * Created in onViewCreated after the observers are registered; the card and quantity observers
     * rely on it existing by the time they run.
     */
    lateinit var betsAdapter: BetListAdapter

    lateinit var bettorInfo: FieldView
    lateinit var codeInfo: FieldView
    lateinit var initialValueInfo: FieldView
    lateinit var currentValueInfo: FieldView
    lateinit var dateInfo: FieldView
    lateinit var betsRecycler: RecyclerView
    lateinit var btnCancelCard: MaterialButton
    private lateinit var btnConfirmCancelCard: MaterialButton
    private lateinit var btnDismissCancelCard: MaterialButton
    lateinit var confirmationBtnArea: ConstraintLayout
    private lateinit var canceledAtInfo: AppCompatTextView

    override fun getShareMsgResId(): Int = R.string.share_card_title

    override fun getShareLabel(): String {
        // The !! throws if sharing is asked for before a card has been loaded.
        return viewModel.cardLiveData.value!!.code
    }

    override fun getShareText(): String? = null

    override fun getPrinterState() = viewModel.printerService

    override fun getShareIntentType() = viewModel.shareConfig.shareType

    override fun getTicketView(): View {
        // A fresh ticket view is built on each call; it is left without a card when none is loaded
        // yet.
        val ticketView = CardTicketView(this.requireContext())

        ticketView.apply {
            viewModel.cardLiveData.value?.let { setCard(it) }
            refreshLayout()
        }

        return ticketView
    }

    override fun printTicket() {
        showLoading()
        // Marks the print as running in loadingLiveData, so that feed's observer sees it before
        // printCard starts.
        viewModel.loadingLiveData.value = true
        viewModel.printCard()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_card_detail, container, false)
        // Scoped to the fragment, so the same view model and its loaded card come back when the
        // view is rebuilt.
        viewModel = ViewModelProvider(this@CardDetailFragment, factory)[CardDetailViewModel::class.java]

        bettorInfo = root.findViewById(R.id.bettor_info)
        codeInfo = root.findViewById(R.id.code_info)
        dateInfo = root.findViewById(R.id.date_info)
        initialValueInfo = root.findViewById(R.id.initial_value)
        currentValueInfo = root.findViewById(R.id.current_value)
        betsRecycler = root.findViewById(R.id.bets_recycler)
        btnCancelCard = root.findViewById(R.id.btn_cancel_card)
        btnConfirmCancelCard = root.findViewById(R.id.btn_confirm_cancel)
        btnDismissCancelCard = root.findViewById(R.id.btn_dismiss_cancel)
        confirmationBtnArea = root.findViewById(R.id.confirmation_cancel_area)
        canceledAtInfo = root.findViewById(R.id.cancelled_at_info)
        error = root.findViewById(R.id.error)
        loadingView = root.findViewById(R.id.loading)
        // This only asks the view model for cancel data; the card is cancelled by the confirm
        // button, which the cancelled feed reveals.
        btnCancelCard.setOnClickListener { viewModel.cancelData() }

        // The confirm step shows the loading dialog before confirmCancelCard runs.
        btnConfirmCancelCard.setOnClickListener { actionWithRecaptcha { viewModel.confirmCancelCard() } }
        btnDismissCancelCard.setOnClickListener { resetCancelState() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.cardLiveData.observe(viewLifecycleOwner) { card ->
            card ?: return@observe
            loadingView.hideLoading()

            codeInfo.setValue(card.code)
            dateInfo.setValue(Formats.formatDateTime(card.date, true))

            error.visibility = View.GONE
            bettorInfo.setValue(card.bettor)
            initialValueInfo.setValue(Formats.formatCurrency(card.value))

            // Each arriving card decides the state anew, so a reloaded card closes a pending
            // confirmation.
            if (card.cancelled) {
                showCanceledState()
            } else {
                resetCancelState()
            }

            // The bet list is replaced with the card's bets.
            betsAdapter.updateItems(card.bets)
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner, app.listeners2.ViewStateObserver(3, this))

        // A quantity change only redraws the bet list; its items stay the same.
        viewModel.quantityLiveData.observe(viewLifecycleOwner) { betsAdapter.notifyDataSetChanged() }

        // An error hides the spinner and shows the message, leaving the card fields as they were.
        viewModel.errorCodeLiveData.observe(viewLifecycleOwner) { errorMsg ->
            loadingView.hideLoading()
            error.visibility = View.VISIBLE
            error.setMessage(errorMsg)
        }

        viewModel.cancelledLiveData.observe(viewLifecycleOwner) { cancelledAt ->
            if (cancelledAt != null) {
                showCanceledState()
                return@observe
            }

            canceling_card_info.visibility = View.VISIBLE
            canceling_card_info.setText(R.string.canceling_card)
            // The confirm/dismiss pair replaces the cancel button, and the balance the card would
            // keep is shown as zero in red until the cancellation is confirmed or dismissed.
            confirmationBtnArea.visibility = View.VISIBLE
            btnCancelCard.visibility = View.GONE
            currentValueInfo.setValue(Formats.formatCurrency(0f))
            currentValueInfo.setValueColor(R.color.red)
        }

        // The card observer can use this adapter because LiveData delivers values only once the
        // view lifecycle is started, which is after this line.
        betsAdapter = BetListAdapter(requireContext(), showStatus = false)

        betsRecycler.adapter = betsAdapter
        // Loads only when the view model holds no card yet, so a rebuilt view does not fetch
        // again; the load starts 350 ms later on the main thread.
        if (viewModel.cardLiveData.value == null) {
            Handler(Looper.getMainLooper()).postDelayed({ viewModel.loadCard(navArgs.cardId, navArgs.fetchCard) }, 350)
        }
        // The span count comes from resources, so it can differ by screen configuration.
        betsRecycler.addItemDecoration(GridSpacingDecoration(requireContext(),
            requireContext().resources.getInteger(R.integer.list_span_count)))
    }

    /**
     * Hides all cancel controls and shows when the card was cancelled. It does not set the current
     * value. For example, after a pending cancel showed 0 in red, the value stays 0 but turns back
     * to the default color. It needs a loaded card because of the !!.
     */
    fun showCanceledState() {
        btnCancelCard.visibility = View.GONE

        canceledAtInfo.visibility = View.VISIBLE
        error.visibility = View.GONE
        confirmationBtnArea.visibility = View.GONE

        canceling_card_info.visibility = View.GONE

        val context = requireContext()
        val typedValue = TypedValue()
        // The theme attribute is resolved to a resource id because setValueColor takes a color
        // resource, as with R.color.red.
        context.theme.resolveAttribute(R.attr.defaultTextColor, typedValue, true)
        currentValueInfo.setValueColor(typedValue.resourceId)
        canceledAtInfo.text =
            getString(R.string.card_cancelled_at,
                Formats.formatDateTime(viewModel.cardLiveData.value!!.cancelledAt))
    }

    /**
     * Returns to the normal state: the cancel button is back, and the confirmation area and the
     * canceling notice are hidden.
     */
    fun resetCancelState() {
        confirmationBtnArea.visibility = View.GONE
        btnCancelCard.visibility = View.VISIBLE

        canceling_card_info.visibility = View.GONE

        // Puts back the card's own value in place of the 0 shown while a cancel was pending; the
        // !! needs a loaded card.
        currentValueInfo.setValue(Formats.formatCurrency(viewModel.cardLiveData.value!!.value))
        val context = requireContext()
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.defaultTextColor, typedValue, true)
        currentValueInfo.setValueColor(typedValue.resourceId)
    }

    // An open cancel confirmation is closed instead of leaving the screen.
    override fun onBackPressed(): Boolean {
        // Returning true tells the caller the back press was consumed; false lets the normal back
        // navigation run.
        if (confirmationBtnArea.visibility == View.VISIBLE) {
            resetCancelState()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }

    /** Hides the spinner once a load or cancel request has answered, with or without an error. */
    override fun dismissLoading() {
        super.dismissLoading()
        loadingView.hideLoading()
    }

    /**
     * Shows the loading dialog and runs [action]. This screen asks for no reCAPTCHA
     * (isRecaptchaRequired stays false), so the action is not held back for a token.
     */
    fun actionWithRecaptcha(action: () -> Unit) {
        showLoading()
        action()
    }

    /** Ends a cancel request: the spinner goes away whether the card was cancelled or not. */
    fun onCancelResult() {
        dismissLoading()
    }
}
