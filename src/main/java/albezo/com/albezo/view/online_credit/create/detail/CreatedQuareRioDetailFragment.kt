/*
 * Shows the details of a credit that was just created. The credit id comes from the navigation
 * arguments. The view model fetches the credit on an IO coroutine, and the three info fields fill
 * in whenever its credit LiveData emits. Printing and sharing go through the base class hooks
 * below, and each hook reads that same credit value. Printing first sets isPrinting and then
 * starts the print job on IO. The two navigation buttons either restart the create flow by
 * replacing the navigation graph or pop back to the previous screen.
 */
package albezo.com.albezo.view.online_credit.create.detail

import app.quarerio.detail.CreatedQuareRioDetailFragmentArgs

import app.quarerio.detail.CreatedQuareRioDetailViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseDetailItemFragment
import app.base.Formats
import app.share.ShareType
import app.ticket.OnlineCreditTicketView as TicketView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.fields.FieldView
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.printer.PrinterService

class CreatedQuareRioDetailFragment :
    BaseDetailItemFragment(), KodeinAware {

    override val kodein by closestKodein()
    /**
     * Injected factory, used once in onCreateView to build the view model with its dependencies.
     */
    private val factory by instance<CreatedQuareRioDetailViewModel.ViewModelFactory>()

    /**
     * Holds creditId, which the create form passes as the new credit's id when it navigates here.
     */
    private val navArgs by navArgs<CreatedQuareRioDetailFragmentArgs>()

    lateinit var viewModel: CreatedQuareRioDetailViewModel

    lateinit var codeInfoField: FieldView
    lateinit var valueInfoField: FieldView
    lateinit var dateInfoField: FieldView
    private lateinit var btnNewQuareRio: MaterialButton
    private lateinit var btnBackToMain: MaterialButton
    private lateinit var btnPrint: MaterialButton
    private lateinit var btnShare: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(false)
        val root = inflater.inflate(R.layout.fragment_created_online_credit_detail, container, false)
        // Scoped to this fragment, so a recreated view reuses the same view model and whatever
        // credit it already holds.
        viewModel = ViewModelProvider(this, factory)[CreatedQuareRioDetailViewModel::class.java]

        codeInfoField = root.findViewById(R.id.code_info)
        valueInfoField = root.findViewById(R.id.value_info)
        dateInfoField = root.findViewById(R.id.date_info)
        btnNewQuareRio = root.findViewById(R.id.btn_create_new_online_credit)
        btnBackToMain = root.findViewById(R.id.btn_back_to_main)
        btnPrint = root.findViewById(R.id.btn_print)
        btnShare = root.findViewById(R.id.btn_share)

        // Replacing the graph restarts the create flow at its start destination instead of pushing
        // a new screen on top of this one.
        btnNewQuareRio.setOnClickListener { findNavController().setGraph(R.xml.create_online_credit) }
        btnBackToMain.setOnClickListener { findNavController().popBackStack() }
        btnPrint.setOnClickListener { printTicket() }
        btnShare.setOnClickListener { shareItem() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.isPrinting.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver(11, this))
        // The fields render from the LiveData, so they refill on every emission, including after
        // the view is recreated while the view model still holds the credit.
        viewModel.credit.observe(viewLifecycleOwner, Observer {
            codeInfoField.setValue(it.code)
            valueInfoField.setValue(Formats.formatCurrency(it.value))
            dateInfoField.setValue(Formats.formatDate(it.date))
        })

        // The fetch runs off the main thread, and its result comes back only through the credit
        // LiveData.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.fetchQuareRio(navArgs.creditId)
        }

    }

    override fun getPrinterState(): PrinterService = viewModel.printerService

    /**
     * The ticket is built on demand from the current credit; if none has loaded yet, it renders
     * without one.
     */
    override fun getTicketView(): View = TicketView(requireContext()).apply {
        viewModel.credit.getValue()?.let {
            quareRio = it
        }
        render()
    }

    override fun getShareMsgResId(): Int = R.string.share_online_credit_title

    override fun getShareText(): String? = null

    /**
     * Requires the credit to be loaded; otherwise the !! throws.
     */
    override fun getShareLabel(): String = viewModel.credit.getValue()!!.code

    override fun printTicket() {
        // The loading state and isPrinting are set on the main thread before the print job starts
        // on IO, so observers see the printing state first.
        showLoading()
        viewModel.isPrinting.value = true

        CoroutineScope(Dispatchers.IO).launch {
            viewModel.printQuareRioTicket()
        }
    }

    override fun getShareIntentType(): ShareType = viewModel.settingsService.shareType

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
