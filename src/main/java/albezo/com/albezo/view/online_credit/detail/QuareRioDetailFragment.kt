/*
 * Shows the detail of one credit item, chosen by the navigation argument creditId. onCreateView
 * inflates the layout and binds its widgets. onViewCreated observes the QuareRioDetailViewModel's
 * LiveData and starts loading on an IO coroutine through fetchQuareRioSuspend. Button clicks and
 * LiveData updates reach this fragment through numbered dispatcher objects, each given the
 * fragment itself. The base class's share and print hooks are answered from the view model's
 * current credit value, settings and printer service. Every lateinit field is set in onCreateView,
 * so any member reading one needs that method to have run first.
 */
package albezo.com.albezo.view.online_credit.detail

import app.credit.QuareRioDetailFragmentArgs as CreditDetailArgs

import app.credit.QuareRioDetailViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.base.BaseDetailItemFragment
import app.listeners.ClickDispatcher2 as ClickDispatcher
import app.listeners2.ClickHandler
import app.listeners2.DispatchingClickListener
import app.listeners2.LiveDataObserver
import app.listeners2.MultiClickListener
import app.listeners2.ObserverDispatcher
import app.listeners2.ResultObserver
import app.listeners2.ResultObserver2 as ValueObserver
import app.listeners2.ViewClickDispatcher
import app.printer.PrinterService
import app.ticket.OnlineCreditTicketView
import app.credit.fetchQuareRioSuspend
import app.credit.printQuareRioTicketSuspend
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import app.di.closestKodein
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance
import app.share.ShareType

class QuareRioDetailFragment : BaseDetailItemFragment(), KodeinAware {
    override val kodein: Kodein by closestKodein()

    /**
     * The arguments Bundle is read on first access to args, not at construction, and a missing
     * Bundle then throws IllegalStateException.
     */
    private val args: CreditDetailArgs by NavArgsLazy(CreditDetailArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val factory: QuareRioDetailViewModel.Factory by instance()

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before onCreateView
     * assigns them.
     */
    lateinit var viewModel: QuareRioDetailViewModel
    lateinit var codeInfo: FieldView
    lateinit var dateInfo: FieldView
    lateinit var cancelBtn: MaterialButton
    lateinit var btnPrint: MaterialButton
    lateinit var btnShare: MaterialButton
    private lateinit var btnConfirmCancel: MaterialButton
    private lateinit var btnDismissCancel: MaterialButton
    lateinit var valueText: AppCompatTextView
    lateinit var statusText: AppCompatTextView
    lateinit var statusIcon: AppCompatImageView
    lateinit var cancelConfirmationLayout: ConstraintLayout
    lateinit var quareRioContentLayout: ConstraintLayout
    lateinit var loading: LoadingView
    lateinit var errorView: ErrorView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(false)

        return inflater.inflate(R.layout.fragment_online_credit_detail, container, false).also { view ->
            viewModel = ViewModelProvider(this, factory).get(QuareRioDetailViewModel::class.java)

            codeInfo = view.findViewById(R.id.code_info)
            dateInfo = view.findViewById(R.id.date_info)
            cancelBtn = view.findViewById(R.id.cancel_btn)
            btnPrint = view.findViewById(R.id.btn_print)
            btnShare = view.findViewById(R.id.btn_share)

            btnConfirmCancel = view.findViewById(R.id.btn_confirm_cancel)
            btnDismissCancel = view.findViewById(R.id.btn_dismiss_cancel)

            cancelConfirmationLayout = view.findViewById(R.id.confirmation_cancel_area)

            quareRioContentLayout  = view.findViewById(R.id.online_credit_content)

            loading = view.findViewById(R.id.loading)
            errorView = view.findViewById(R.id.error)

            valueText = view.findViewById(R.id.value)
            statusText = view.findViewById(R.id.status)
            statusIcon = view.findViewById(R.id.status_icon)

            // Each listener gets the fragment plus a number and routes the click back into this
            // fragment; cancelBtn and btnDismissCancel share the number 8 but use different
            // listener classes.
            cancelBtn.setOnClickListener(DispatchingClickListener(8, this))
            btnDismissCancel.setOnClickListener(ClickHandler(8, this))
            btnConfirmCancel.setOnClickListener(ClickDispatcher(7, this))
            btnPrint.setOnClickListener(ViewClickDispatcher(10, this))
            btnShare.setOnClickListener(MultiClickListener(7, this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // callbacks never touch views from an old inflation.
        viewModel.progressLiveData.observe(viewLifecycleOwner, ObserverDispatcher(10, this))
        viewModel.creditLiveData.observe(viewLifecycleOwner, ResultObserver(9, this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, LiveDataObserver(12, this))
        viewModel.cancelErrorLiveData.observe(viewLifecycleOwner, ValueObserver(12, this))

        // Reading args into a local resolves the lazy delegate on this thread, so the IO coroutine
        // only receives the resolved creditId.
        val args = args
        CoroutineScope(Dispatchers.IO).launch {
            fetchQuareRioSuspend(
                viewModel,
                args.creditId
            )
        }
    }

    fun showContent() {
        loading.visibility = View.GONE
        quareRioContentLayout.visibility = View.VISIBLE
    }

    override fun getShareIntentType(): ShareType {
        return viewModel.settingsService.shareType
    }

    override fun getShareLabel(): String {
        // Throws NullPointerException if no credit has been posted yet, so sharing must wait until
        // loading has finished.
        return viewModel.creditLiveData.value!!.code
    }

    override fun getShareText(): String? = null

    override fun getPrinterState(): PrinterService = viewModel.printerService

    override fun getTicketView(): View {
        return OnlineCreditTicketView(requireContext()).apply {
            val credit = viewModel.creditLiveData.value
            // With no credit loaded yet, the ticket view is still rendered but without quareRio
            // set.
            if (credit != null) {
                quareRio = credit
            }
            render()
        }
    }

    override fun printTicket() {
        showLoading()
        // LiveData.value may only be set on the main thread, so progress is flagged here, before
        // the work moves to Dispatchers.IO.
        viewModel.progressLiveData.value = true

        CoroutineScope(Dispatchers.IO).launch {
            printQuareRioTicketSuspend(viewModel)
        }
    }

    // Closes the cancel confirmation if it is open and reports the call as handled.
    override fun isRecaptchaRequired(): Boolean {
        // When the confirmation is hidden, nothing changes and false is returned.
        if (cancelConfirmationLayout.visibility == View.VISIBLE) {
            cancelConfirmationLayout.visibility = View.GONE
            return true
        }

        return false
    }

    override fun getShareMsgResId(): Int = R.string.share_online_credit_title
}
