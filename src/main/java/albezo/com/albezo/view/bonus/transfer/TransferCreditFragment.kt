/*
 * Screen for transferring bonus credit: the user picks an amount in AmountInputFragment and fills
 * in the credit field, and the confirm button starts viewModel.transfer. View references are bound
 * in onCreateView. Live data observers are attached in onStart, at most once per view lifecycle,
 * and the data sources load from onViewCreated when availability is still unknown. A successful
 * transfer opens a success dialog, a withdraw error leaves the screen after a short delay, and
 * onDestroy resets the repository's current withdraw.
 */
package albezo.com.albezo.view.bonus.transfer

import bonus.transfer.TransferCreditViewModel
import bonus.transfer.TransferCreditBackHandler
import app.base.showMessageDialogWithCallback

import app.stake.AmountInputFragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.FormatUtils
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.withdraw.Withdraw
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance

class TransferCreditFragment : BaseFragment(), KodeinAware, AmountInputFragment.AmountCallback {

    /**
     * Callback from AmountInputFragment: clears the earlier validation error, stores the amount,
     * then shows the formatted value read back from the view model.
     */
    override fun onValueConfirmed(amount: Float) {
        valueError.visibility = View.GONE
        viewModel.withdraw.value = amount
        valueTextView.text = FormatUtils.formatCurrency(viewModel.withdraw.value)
    }


    override val kodein: Kodein by kodein()

    private val factory: TransferCreditViewModel.Factory by instance()
    lateinit var viewModel: TransferCreditViewModel
    private lateinit var transferConfirmationBtn: Button
    private lateinit var valueTextView: AppCompatTextView
    lateinit var remainingTransfersView: AppCompatTextView
    lateinit var loading: LoadingView
    lateinit var content: ConstraintLayout
    lateinit var error: ErrorView
    lateinit var valueError: AppCompatTextView
    lateinit var creditField: FieldView
    /**
     * Holds the view lifecycle owner the observers were last attached to; onStart compares against
     * it to avoid adding them twice.
     */
    private var observedOwner: LifecycleOwner? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_transfer_credit, container, false)
        viewModel = ViewModelProvider(this, factory)[TransferCreditViewModel::class.java]

        transferConfirmationBtn = root.findViewById(R.id.continue_btn)
        valueTextView = root.findViewById(R.id.value_input)
        loading = root.findViewById(R.id.loading)
        content = root.findViewById(R.id.content)
        error = root.findViewById(R.id.error)
        creditField = root.findViewById(R.id.credit_field)
        valueError = root.findViewById(R.id.value_error)
        remainingTransfersView = root.findViewById(R.id.remaining_transfers)

        valueTextView.setOnClickListener {
            // The input is opened with the current amount, and the chosen value returns through
            // onValueConfirmed.
            AmountInputFragment(this, viewModel.withdraw.value)
                .show(childFragmentManager, AmountInputFragment.TAG)
        }

        transferConfirmationBtn.setOnClickListener {
            // An invalid credit field stops here; the credit is stored only once the field is
            // valid.
            if (!creditField.isValid()) return@setOnClickListener
            viewModel.credit = creditField.rawValue
            when {
                // Amounts under 0.01 are rejected: 0 or 0.005 show the error, while 0.01 starts
                // the transfer.
                viewModel.withdraw.value < 0.01f -> {
                    valueError.setText(R.string.invalid_transfer_value)
                    valueError.visibility = View.VISIBLE
                }
                else -> viewModel.transfer()
            }
        }
        return root
    }

    override fun onDestroy() {
        // Replaces the repository's current withdraw with a new Withdraw when the fragment is
        // destroyed.
        viewModel.repository.currentWithdraw = Withdraw()
        super.onDestroy()
    }

    override fun onStart() {
        // Observers are registered in onStart with viewLifecycleOwner; they are added once per
        // view lifecycle.
        if (observedOwner === viewLifecycleOwner) { super.onStart(); return }
        observedOwner = viewLifecycleOwner
        viewModel.withdrawAvailability.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver(4, this))
        viewModel.withdrawAvailability.observe(viewLifecycleOwner, Observer {
            // Uses 0 when the value or its bonusTransfers is null; with 3 the line reads "…mais 3
            // saques."
            remainingTransfersView.text = "Hoje você ainda pode fazer mais " +
                    "${String.format("%d", it?.bonusTransfers ?: 0)} saques. \uD83D\uDE0E"
        })
        viewModel.withdrawError.observe(viewLifecycleOwner, Observer {
            // Null emissions are ignored. A real error goes back after 350 ms, and the isAdded
            // check skips that if the fragment was detached in the meantime.
            if (it == null) return@Observer
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) requireActivity().onBackPressed()
            }, 350L)
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            loading.visibility = if (isLoading) View.VISIBLE else View.GONE
            content.visibility = if (isLoading) View.GONE else View.VISIBLE
        })
        viewModel.transferResult.observe(viewLifecycleOwner, Observer {
            // Runs before the null check, so even a null result hides loading and the error view.
            showContent()
            if (it == null) return@Observer
            valueTextView.text = FormatUtils.formatCurrency(viewModel.withdraw.value)
            showMessageDialogWithCallback(R.string.transfer_success_title, R.string.transfer_bonus_request_success_msg, TransferCreditBackHandler(this))
        })
        viewModel.transferError.observe(viewLifecycleOwner, Observer {
            // Content visibility is left as the loading observer last set it.
            loading.visibility = View.GONE
            error.visibility = View.VISIBLE
        })
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        valueTextView.text = FormatUtils.formatCurrency(viewModel.withdraw.value)
        // Loads only when availability has no value yet, so a view model that still holds it is
        // not fetched again; the load is posted after 350 ms.
        if (viewModel.withdrawAvailability.value == null) Handler(Looper.getMainLooper()).postDelayed({
            viewModel.loadDatasources()
        }, 350L)
    }

    /**
     * Also hides the error view, so a later success clears an earlier transfer error.
     */
    fun showContent() {
        loading.visibility = View.GONE
        content.visibility = View.VISIBLE
        error.visibility = View.GONE
    }
}
