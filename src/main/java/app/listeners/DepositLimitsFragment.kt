/*
 * Shows the deposit limits for 24 hours, 7 days and 30 days, and lets the user edit each one
 * through an amount dialog. Tapping a field opens an AmountInputFragment that starts from the
 * current SelfManagement value, together with a watcher callback. When the user confirms, the
 * watcher writes the amount into a copy of that SelfManagement and stores the copy back in
 * selfManagementLiveData. The observer then rewrites all three fields from that live data, so the
 * view model must exist before onViewCreated registers its observers.
 */
package app.listeners

import app.stake.AmountInputFragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.Formats
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.user.SelfManagement
import albezo.com.albezo.view.shared.custom.LoadingView
import com.google.android.material.button.MaterialButton
import kotlinx.android.synthetic.main.fragment_deposit_limits.*
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class DepositLimitsFragment : BaseFragment(), KodeinAware {
    /**
     * showLimitDialog uses these keys to choose which deposit limit to read, and any other value
     * makes it throw.
     */
    companion object {
        const val INPUT_24_HOURS = 1
        const val INPUT_7_DAYS = 2
        const val INPUT_30_DAYS = 3
    }

    /**
     * Not private, because the watcher callbacks read and replace selfManagementLiveData through
     * this property.
     */
    lateinit var viewModel: AccountSettingViewModel
    lateinit var input24Hours: AppCompatEditText
    lateinit var input7Days: AppCompatEditText
    lateinit var input30Days: AppCompatEditText
    private lateinit var applyBtn: MaterialButton
    lateinit var loadingView: LoadingView
    lateinit var containerGroup: Group

    override val kodein by closestKodein()
    private val factory: AccountSettingViewModel.Factory by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_deposit_limits, container, false)
        // Set here rather than in onViewCreated because the observers and click handlers there
        // assume the view model is already set.
        viewModel = ViewModelProvider(this, factory).get(AccountSettingViewModel::class.java)
        loadingView = root.findViewById(R.id.load)
        containerGroup = root.findViewById(R.id.container_group)
        input24Hours = root.findViewById(R.id.input_24_hours)
        input7Days = root.findViewById(R.id.input_7_days)
        input30Days = root.findViewById(R.id.input_30_days)
        applyBtn = root.findViewById(R.id.apply_btn)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Handler(Looper.getMainLooper()).postDelayed({
        }, 350)
        input24Hours.setOnClickListener {
            showLimitDialog(DailyLimitWatcher(this, it), INPUT_24_HOURS)
        }
        input7Days.setOnClickListener {
            showLimitDialog(WeeklyLimitWatcher(this, it), INPUT_7_DAYS)
        }
        input30Days.setOnClickListener {
            showLimitDialog(MonthlyLimitWatcher(this, it), INPUT_30_DAYS)
        }
        applyBtn.setOnClickListener {
            app.listeners2.DispatchingClickListener(1, this).onClick(it)
        }
        // A null value is ignored, so the fields keep their previous text. A watcher's write also
        // comes through here and reformats all three fields.
        viewModel.selfManagementLiveData.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                onSelfManagementReceived(result)
            }
        })
        // A null loading event is dropped, so the loading view keeps its last state.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { event ->
            event?.let {
                setLoadingState(it)
            }
        })
        viewModel.userLiveData.observe(viewLifecycleOwner, app.listeners2.ObserverDispatcher2(2, this))
        // The currency symbol is passed as a format argument into each label string.
        label_24_hours.text = getString(R.string.deposit_limits_24_hours_label, Formats.FormatUtils.currencySymbol())
        label_7_days.text = getString(R.string.deposit_limits_7_days_label, Formats.FormatUtils.currencySymbol())
        label_30_days.text = getString(R.string.deposit_limits_30_days_label, Formats.FormatUtils.currencySymbol())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onSelfManagementReceived(selfManagement: SelfManagement) {
        // If limits or deposit is missing, this returns early and leaves the fields as they are.
        val deposit = selfManagement.limits?.deposit ?: return
        input24Hours.setText(Formats.formatCurrency(deposit.daily))
        input7Days.setText(Formats.formatCurrency(deposit.weekly))
        input30Days.setText(Formats.formatCurrency(deposit.monthly))
    }

    /** While [loading], the loading view stands in place of the limit fields. */
    private fun setLoadingState(loading: Boolean) {
        loadingView.show(loading, containerGroup)
    }

    /**
     * The dialog starts from the stored limit for the chosen type. For example, INPUT_7_DAYS
     * before any data has loaded opens the dialog at 0f.
     */
    fun showLimitDialog(callback: AmountInputFragment.AmountCallback, depositType: Int) {
        viewModel.selfManagementLiveData.let { liveData ->
            val value = when (depositType) {
                INPUT_24_HOURS -> liveData.value?.limits?.deposit?.daily ?: 0f
                INPUT_7_DAYS -> liveData.value?.limits?.deposit?.weekly ?: 0f
                INPUT_30_DAYS -> liveData.value?.limits?.deposit?.monthly ?: 0f
                else -> throw NoWhenBranchMatchedException()
            }
            // The dialog is shown on the parent's fragment manager under a fixed tag, and the
            // callback receives the confirmed amount.
            AmountInputFragment(callback, value).show(parentFragmentManager, "DepositLimitsFragment")
        }
    }
}
