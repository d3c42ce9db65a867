/*
 * Shows one deposit's details, picked by the deposit id in the navigation arguments. onCreateView
 * builds the view model, gives it the id and the cache flag, and binds the views. onViewCreated
 * then starts the load, and onStart attaches the observers that fill the screen from the view
 * model's live data. While resumed, the fragment listens on the default EventBus for Deposit
 * changes. A PAID change stops PixConfirmationService and asks the view model for the user's
 * credit, and onStop undoes the bus registration and stops the same service.
 */
package albezo.com.albezo.view.deposit.detail

import deposit.detail.DepositDetailViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.base.setToolbarCloseIcon
import app.base.toastLong
import app.listeners.ClickDispatcher
import app.listeners.ObserverDispatcher
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.transaction.TransferStatus
import albezo.com.albezo.services.PixConfirmationService
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import com.google.android.material.button.MaterialButton
import deposit.detail.DepositDetailFragmentArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class DepositDetailFragment : BaseFragment(), KodeinAware {
    override val kodein by closestKodein()
    /**
     * Factory from the Kodein container, which the ViewModelProvider in onCreateView uses to build
     * the view model.
     */
    private val factory by instance<DepositDetailViewModel.Factory>()
    private val navArgs by navArgs<DepositDetailFragmentArgs>()
    /**
     * Set in onCreateView, and every later callback reads it, so nothing may use it before that
     * call.
     */
    lateinit var viewModel: DepositDetailViewModel
    lateinit var valueView: AppCompatTextView
    lateinit var typeView: AppCompatTextView
    lateinit var statusView: AppCompatTextView
    lateinit var pixInstructionView: AppCompatTextView
    lateinit var pixExpirationRuleView: AppCompatTextView
    lateinit var pixTitularView: AppCompatTextView
    lateinit var depositMsgView: AppCompatTextView
    lateinit var statusIconView: AppCompatImageView
    lateinit var loadingView: LoadingView
    lateinit var errorView: ErrorView
    lateinit var contentLayout: ConstraintLayout
    lateinit var pixPaymentLayout: ConstraintLayout
    lateinit var pixInstructionsLayout: ConstraintLayout
    lateinit var qrCodeLoadingView: LoadingView
    lateinit var qrCodeImageView: AppCompatImageView
    private lateinit var copyButton: MaterialButton
    lateinit var quareRioLayout: ConstraintLayout
    lateinit var creditFieldView: FieldView
    lateinit var pixSuccessLayout: ConstraintLayout

    lateinit var errorQrCode: AppCompatTextView
    lateinit var depositIdentifier: AppCompatTextView
    lateinit var depositExternalIdentifier: AppCompatTextView


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_deposit_detail, container, false)
        // The provider is keyed on this fragment, so it returns the existing view model when the
        // view is rebuilt, and depositId and useCache are simply set again.
        viewModel = ViewModelProvider(this, factory)[DepositDetailViewModel::class.java]
        viewModel.depositId = navArgs.depositId
        // isResult true tells the view model to use its cache and puts a close icon on the
        // toolbar.
        viewModel.useCache = navArgs.isResult
        if (viewModel.useCache) setToolbarCloseIcon()

        valueView = view.findViewById(R.id.value)
        typeView = view.findViewById(R.id.type)
        statusView = view.findViewById(R.id.status)
        statusIconView = view.findViewById(R.id.status_icon)
        loadingView = view.findViewById(R.id.loading)
        errorView = view.findViewById(R.id.error)
        contentLayout = view.findViewById(R.id.content)
        pixPaymentLayout = view.findViewById(R.id.pix_payment_layout)
        qrCodeLoadingView = view.findViewById(R.id.qr_code_loading)
        qrCodeImageView = view.findViewById(R.id.qr_code_image)
        pixInstructionView = view.findViewById(R.id.pix_instruction)
        pixExpirationRuleView = view.findViewById(R.id.pix_expiration_rule)
        pixTitularView = view.findViewById(R.id.pix_titular)
        pixPaymentLayout = view.findViewById(R.id.pix_payment_layout)
        pixInstructionsLayout = view.findViewById(R.id.pix_instructions_layout)
        copyButton = view.findViewById(R.id.copy_button)
        quareRioLayout = view.findViewById(R.id.online_credit_layout)
        depositMsgView = view.findViewById(R.id.deposit_msg)
        creditFieldView = view.findViewById(R.id.credit_field_view)
        pixSuccessLayout = view.findViewById(R.id.pix_success_layout)
        errorQrCode = view.findViewById(R.id.error_qr_code)
        depositIdentifier = view.findViewById(R.id.deposit_identifier)
        depositExternalIdentifier = view.findViewById(R.id.deposit_external_identifier)

        copyButton.setOnClickListener(ClickDispatcher(4, this))

        return view
    }

    override fun onStart() = super.onStart().also {
        // The observers are tied to viewLifecycleOwner, so they stay through a stop and restart of
        // the same view. Checking depositLiveData alone keeps all four from being added twice,
        // while a newly built view starts with none.
        if (viewModel.depositLiveData.hasObservers()) return@also
        // Every deposit emission binds the deposit's fields and its Pix or online-credit panel.
        viewModel.depositLiveData.observe(viewLifecycleOwner, ObserverDispatcher(7, this))
        // The user with the new balance once the deposit is paid: the paid panel replaces the Pix one.
        viewModel.userLiveData.observe(viewLifecycleOwner, app.listeners2.ObserverDispatcher(9, this))
        viewModel.messageLiveData.observe(viewLifecycleOwner) { context?.toastLong(it)}
        viewModel.errorLiveData.observe(viewLifecycleOwner, app.listeners2.ResultObserver(7, this))
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws when an already registered subscriber registers again, so each resume
        // checks first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Registration spans resume to stop, so Deposit events posted while the fragment is
        // stopped never reach handleChangeEvent.
        EventBus.getDefault().unregister(this)
        PixConfirmationService.stop(requireContext())
    }

    /**
     * Runs after onCreateView, so the view model already holds depositId and useCache when the
     * load starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = viewModel.loadDeposit()

    /**
     * MAIN_ORDERED delivers each posted Deposit on the main thread, queued rather than run inside
     * the poster's call. Only the PAID status acts here, and every other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun handleChangeEvent(change: Deposit) {
        // Once paid, the confirmation service is no longer needed and the credit is reloaded.
        if (change.status == TransferStatus.PAID) {
            PixConfirmationService.stop(requireContext())
            // The credit load is started in a coroutine on the main dispatcher instead of being
            // called directly from the event handler.
            CoroutineScope(Dispatchers.Main).launch { viewModel.loadUserCredit() }
        }
    }
}
