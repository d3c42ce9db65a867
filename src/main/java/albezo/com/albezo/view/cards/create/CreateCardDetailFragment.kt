/*
 * Shows the details of a newly created card and lets the user print it, share it, create another
 * card or go back. onCreateView builds the view model from the injected factory and binds the
 * views and buttons. onViewCreated observes the card LiveData and then calls fetchCard with the id
 * from the navigation args, so the four field views fill once the card arrives. The share and
 * print overrides read viewModel.card, so they rely on the view model set in onCreateView, and
 * getShareLabel also needs a loaded card.
 */
package albezo.com.albezo.view.cards.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseDetailItemFragment
import app.base.Formats
import app.printer.PrinterService
import app.share.ShareType
import app.ticket.CardTicketView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.fields.FieldView
import card.create.CreateCardDetailFragmentArgs
import card.create.CreateCardDetailViewModel
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class CreateCardDetailFragment : BaseDetailItemFragment(), KodeinAware {
    override val kodein by closestKodein()
    private val args by navArgs<CreateCardDetailFragmentArgs>()

    private val factory: CreateCardDetailViewModel.Factory by instance()

    lateinit var viewModel: CreateCardDetailViewModel
    lateinit var bettorInfoView: FieldView
    lateinit var codeInfoView: FieldView
    lateinit var valueInfoView: FieldView
    lateinit var dateInfoView: FieldView
    private lateinit var btnNewCard: MaterialButton
    private lateinit var btnBackToMain: MaterialButton
    private lateinit var btnPrint: MaterialButton
    private lateinit var btnShare: MaterialButton

    override fun getShareMsgResId(): Int =
        R.string.share_card_title
    /**
     * The non-null assertion throws if sharing starts before fetchCard has delivered a card.
     */
    override fun getShareLabel(): String =
        viewModel.card.value!!.code
    override fun getShareText(): String? =
        null

    override fun getPrinterState(): PrinterService = viewModel.printerService
    override fun getShareIntentType(): ShareType = viewModel.settingsService.shareType

    /**
     * Builds the ticket from whatever card is loaded at that moment. With no card yet, setCard is
     * skipped, but the view is still laid out.
     */
    override fun getTicketView(): View {
        return CardTicketView(requireContext()).apply {
            viewModel.card.value?.also { setCard(it) }
            refreshLayout()
        }
    }

    /**
     * Shows loading directly and through the view model's loading flag, then launches
     * printCardTicket on the IO dispatcher so it runs off the main thread.
     */
    override fun printTicket() {
        showLoading()
        viewModel.loading.setValue(true)
        CoroutineScope(Dispatchers.IO).launch { viewModel.printCardTicket() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(false)
        val root = inflater.inflate(R.layout.fragment_create_card_detail, container, false)
        // The provider is scoped to this fragment, so the same view model instance is returned
        // across configuration changes.
        viewModel = ViewModelProvider(this, factory).get(CreateCardDetailViewModel::class.java)
        bettorInfoView = root.findViewById(R.id.bettor_info)
        codeInfoView = root.findViewById(R.id.code_info)
        valueInfoView = root.findViewById(R.id.value_info)
        dateInfoView = root.findViewById(R.id.date_info)

        btnNewCard = root.findViewById(R.id.btn_create_new_card)
        btnBackToMain = root.findViewById(R.id.btn_back_to_main)
        btnPrint = root.findViewById(R.id.btn_print_new_card)
        btnShare = root.findViewById(R.id.btn_share_new_card)

        // The pop action returns to the create screen so another card can be made, while
        // back-to-main only pops this screen.
        btnNewCard.setOnClickListener {
            val direction =
                CreateCardDetailFragmentDirections.actionCreateCardFragmentPop()
            findNavController().navigate(direction)

        }
        btnBackToMain.setOnClickListener { findNavController().popBackStack() }
        btnPrint.setOnClickListener { printTicket() }
        btnShare.setOnClickListener { shareItem() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loading.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver2(8, this))
        // Each emitted card rewrites all four fields. The bettor is shown through toString, and
        // the value and date go through the shared Formats helpers.
        viewModel.card.observe(viewLifecycleOwner) { card ->
            card.also {
                val user = it.bettor.toString()
                bettorInfoView.valueTextView.setText(user)
                codeInfoView.valueTextView.setText(it.code)
                valueInfoView.valueTextView.setText(Formats.formatCurrency(it.value))
                dateInfoView.valueTextView.setText(Formats.formatDate(it.date))
            }
        }

        // The fetch is called after the observers are registered, so its result reaches the
        // fields. It repeats whenever the view is recreated.
        viewModel.fetchCard(args.cardId)
    }
}
