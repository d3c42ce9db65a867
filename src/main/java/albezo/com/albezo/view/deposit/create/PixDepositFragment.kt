/*
 * Shows a Pix deposit screen and keeps it in step with payment status updates. onCreateView builds
 * the view model through the injected factory, gives it the deposit id from the navigation
 * arguments and looks up the views. onViewCreated then takes one of two paths. For a guest, it
 * draws the deposit passed in the arguments and starts PixConfirmationService. Otherwise, it
 * launches a coroutine to load the deposit. Status events arrive through EventBus only between
 * onStart and onStop, and onStop stops the service.
 */
package albezo.com.albezo.view.deposit.create

import app.deposit.create.DepositViewModel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import app.base.BaseFragment
import app.base.Formats
import app.base.setToolbarCloseIcon
import coroutines.AppDispatchers
import app.deposit.create.loadDepositCoroutine
import app.deposit.create.loadUserCreditCoroutine
import app.deposit.create.PixDepositFragmentArgs
import app.flags.IoCoroutine
import app.listeners2.DispatchObserver
import app.listeners2.LiveDataObserver3
import app.listeners2.ViewClickListener
import app.measurement.work.CoroutineBuilders
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.deposit.GuestDeposit
import albezo.com.albezo.data.transaction.TransferStatus
import albezo.com.albezo.services.PixConfirmationService
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.deposit.DepositView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

class PixDepositFragment : BaseFragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    /**
     * Resolved lazily from the Kodein container, so it is first read when the view model is built
     * in onCreateView.
     */
    private val factory: DepositViewModel.Factory by instance()
    /**
     * The arguments are parsed on the first read of value. An IllegalStateException is thrown if
     * the fragment has no arguments bundle.
     */
    private val navArgsLazy = NavArgsLazy(PixDepositFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DepositViewModel

    /**
     * These views are assigned in onCreateView on each inflation, so they always refer to the
     * views of the latest layout.
     */
    lateinit var loadingView: LoadingView
    lateinit var errorView: ErrorView
    lateinit var depositContent: ConstraintLayout
    lateinit var newDepositButton: MaterialButton
    lateinit var depositView: DepositView
    lateinit var pixDepositTitle: AppCompatTextView
    lateinit var pixMoneyImage: AppCompatImageView
    lateinit var guestTitleLayout: LinearLayoutCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_pix_deposit, container, false)
        // A provider scoped to this fragment hands back the same view model when the view is
        // recreated, so depositId is written again on that same instance.
        viewModel =
            ViewModelProvider(this, factory).get(
                DepositViewModel::class.java
            )
        viewModel.depositId = navArgsLazy.value.depositId

        loadingView = view.findViewById(R.id.loading)
        errorView = view.findViewById(R.id.error)
        depositContent = view.findViewById(R.id.deposit_content)
        newDepositButton = view.findViewById(R.id.new_deposit_btn)
        depositView = view.findViewById(R.id.deposit_view)
        pixDepositTitle = view.findViewById(R.id.pix_deposit_title)
        pixMoneyImage = view.findViewById(R.id.money_image)
        guestTitleLayout = view.findViewById(R.id.guest_title_layout)

        newDepositButton.setOnClickListener(
            ViewClickListener(7, this))

        setToolbarCloseIcon()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so handleChangeEvent only receives events while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

        // Stopping here as well ends a service that no final-status event has stopped yet.
        PixConfirmationService.stop(
            requireContext()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the observers to the view lifecycle removes them when the view is destroyed, so a
        // recreated view does not add duplicates.
        viewModel.depositSuccess.observe(
            getViewLifecycleOwner(),
            LiveDataObserver3(8, this))

        viewModel.depositError.observe(
            getViewLifecycleOwner(),
            DispatchObserver(8, this))

        val currentDeposit = navArgsLazy.value.deposit

        // On the guest path with no deposit argument, nothing is drawn, showContent is not called
        // and no service is started.
        if (navArgsLazy.value.playAsGuest) {
            if (currentDeposit != null) {
                pixDepositTitle.visibility = View.GONE
                guestTitleLayout.visibility = View.VISIBLE
                pixMoneyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.deposit_guest
                    )
                )

                depositView.bindDeposit(
                    currentDeposit,
                    DepositView.Mode.DEPOSIT_REGISTERED,
                    null
                )

                // The guest amount is shown only when every link in the chain is non-null and
                // requireValue is true. A null anywhere falls back to false and hides the amount.
                val companyDetails = viewModel.companyRepository.getCompanyInfo()
                val showGuestAmount = companyDetails?.company?.guestPlayer?.requireValue ?: false
                if (showGuestAmount) {
                    depositView.pixValue.visibility = View.VISIBLE
                } else {
                    depositView.pixValue.visibility = View.GONE
                }

                showContent()
                PixConfirmationService.start(
                    requireContext(),
                    currentDeposit.id,
                    true,
                    currentDeposit.authToken!!
                )
            }
        } else {
            // On the registered path, the deposit is loaded on the Default dispatcher, and the
            // view model answers through the depositSuccess and depositError observers registered
            // above.
            CoroutineBuilders.launch(
                AppDispatchers.Default,
                block = IoCoroutine({ viewModel.loadDepositCoroutine() }, null)
            )
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread in posting order, so the view changes below
     * run on the main thread even when an event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun handleChangeEvent(deposit: Any) {
        if (deposit is Deposit) {
            Log.d("Deposit_Status", "Receive status " + deposit.status)

            // Only PAID and REFUSED act. Any other status is just logged and the service keeps
            // running. For example, PAID stops the service, reloads the user credit, rebinds the
            // view and shows the new deposit button.
            if (deposit.status == TransferStatus.PAID || deposit.status == TransferStatus.REFUSED) {
                PixConfirmationService.stop(requireContext())
                CoroutineBuilders.launch(
                    AppDispatchers.Default,
                    block = IoCoroutine({ viewModel.loadUserCreditCoroutine() }, null)
                )

                depositView.bindDeposit(
                    deposit, DepositView.Mode.DEPOSIT_REGISTERED, null
                )

                updateNewDepositButton(deposit.status)
            }
        } else if (deposit is GuestDeposit) {
            // Any GuestDeposit is handled as paid: the service is stopped and the deposit view is
            // switched into its paid layout.
            PixConfirmationService.stop(requireContext())
            depositView.pixValue.apply {
                visibility = View.VISIBLE
                // The amount text is set only when the nested deposit is present. Otherwise
                // pixValue becomes visible with whatever text it already held.
                deposit.deposit?.let { text = Formats.formatCurrency(it.value) }
            }

            depositView.availablePixLayout.visibility = View.VISIBLE

            depositView.pixStatusLabel.text = depositView.context.getString(
                R.string.deposit_pix_status_paid
            )
            depositView.pixInstructionsLayout.visibility = View.GONE
            depositView.copyPixButton.visibility = View.GONE
            depositView.currentPixInfo.apply {
                text = depositView.context.getString(
                    R.string.deposit_pix_paid_info
                )
                visibility = View.INVISIBLE
            }
            depositView.pixSuccessImage.visibility = View.VISIBLE
            // Dims the QR code to 30 percent opacity.
            depositView.qrCodeImage.alpha = (.3F)
            depositView.bonificationGroup.visibility = View.GONE
            depositView.guestInfoLayout.visibility = View.VISIBLE
            depositView.guestInstructionsLayout.visibility = View.VISIBLE
            depositView.guestInfoTitle.text = depositView.context.getString(
                R.string.guest_deposit_title,
                deposit.user?.name
            )
        }
    }

    /**
     * Hides the loading and error views and reveals the content. In this fragment it is called
     * only from the guest path.
     */
    fun showContent() {
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
        depositContent.visibility = View.VISIBLE
    }

    /**
     * Visible only for PAID or REFUSED. Because handleChangeEvent calls this only after the same
     * test, the button is always shown from that call.
     */
    fun updateNewDepositButton(depositStatus: TransferStatus) {
        if (depositStatus == TransferStatus.PAID || depositStatus == TransferStatus.REFUSED) {
            newDepositButton.visibility = View.VISIBLE
        } else {
            newDepositButton.visibility = View.GONE
        }
    }
}
