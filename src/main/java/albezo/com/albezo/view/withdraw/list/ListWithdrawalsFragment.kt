/*
 * Lists withdrawals filtered by a date range and a search query, building on the date-filter
 * behaviour of its base class. The view model holds the filter state (dates, query, search
 * visibility) and does the loading. The fragment relays filter changes to it and observes its
 * withdrawals, loading and error live data. An optional argument switches the screen between plain
 * loading and on-demand loading. In on-demand mode, reloads start from the top and a scroll
 * listener is attached to the nested scroll view.
 */
package albezo.com.albezo.view.withdraw.list

import app.withdrawal.list.ListWithdrawalsViewModel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.withdrawal.list.WithdrawAdapter
import app.withdrawal.list.ApplyFiltersCoroutine
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.base.DateFilterFragment
import coroutines.AppDispatchers
import ui.decoration.SpacingItemDecoration
import app.flags.DefaultCoroutine
import app.listeners.ObserverDispatcher
import app.listeners2.DispatchObserver
import app.listeners2.FragmentEventListener
import app.listeners2.UiUpdateTask
import app.listeners2.ViewStateObserver
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.company.Company
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.di.closestKodein
import kotlinx.android.synthetic.main.fragment_list.cards_recycler
import kotlinx.android.synthetic.main.fragment_list.error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.di.binding.KodeinAware
import org.kodein.di.instance
import java.util.Date

/**
 * Fragment used to list the user's withdrawals.
 */
class ListWithdrawalsFragment : DateFilterFragment(), KodeinAware {
    override val kodein by closestKodein()

    /**
     * These overrides supply the base class with the layout to inflate and its list-screen flag.
     */
    override val layoutResId: Int = R.layout.fragment_list
    override val isListCouponsScreen = true

    private val factory: ListWithdrawalsViewModel.Factory by instance()

    lateinit var viewModel: ListWithdrawalsViewModel
    lateinit var adapter: WithdrawAdapter
    lateinit var errorView: ErrorView
    private lateinit var nestedScrollView: NestedScrollView
    lateinit var demandLoadingBar: ProgressBar

    /**
     * Read from the fragment arguments in onCreateView; it selects loadOnDemand or load for every
     * reload.
     */
    private var loadOnDemand = false
    var hasPendingReload: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created before super.onCreateView, so the view model exists before the base class runs
        // its inflation and binding hooks.
        viewModel = ViewModelProvider(this, factory).get(ListWithdrawalsViewModel::class.java)
        // If there are no arguments, or the key is absent, plain loading is used.
        loadOnDemand = arguments?.getBoolean(EXTRA_LOAD_ON_DEMAND) ?: false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getEndDate(): Date = viewModel.toDate
    override fun getStartDate(): Date = viewModel.fromDate
    override fun getSearchQuery(): String? = viewModel.query
    /**
     * The search item's visibility is kept in the view model's exhausted flag. Because the view
     * model outlives fragment view recreation, the visibility is restored afterwards.
     */
    override fun shouldShowSearchItem(): Boolean = viewModel.exhausted
    override fun onSearchVisibilityChanged(visible: Boolean) {
        viewModel.exhausted = visible
    }

    override fun bindFilterViews(v: View) {
        super.bindFilterViews(v)
        errorView = v.findViewById(R.id.error)
        nestedScrollView = v.findViewById(R.id.nested_scrollview_list_fragment)
        demandLoadingBar = v.findViewById(R.id.demand_loading)
    }

    override fun onDateFilterChanged(initialDate: Date, finalDate: Date) {
        viewModel.fromDate = initialDate
        viewModel.toDate = finalDate
        // The previous error is hidden before the new range is requested. On-demand mode restarts
        // the list from the top.
        error.visibility = View.GONE
        if (loadOnDemand) {
            viewModel.loadOnDemand(canLoad = true, startAtTheTop = true)
        } else {
            viewModel.load(canLoad = true)
        }
    }

    override fun onDateRangeChanged(initial: Date, final: Date) {
        // The search is cleared before the base class handles the new range.
        resetSearch()
        super.onDateRangeChanged(initial, final)
    }

    override fun applySearchQuery(query: String?, immediate: Boolean) {
        viewModel.query = query
        if (immediate) {
            // Filters are applied on the Default dispatcher only when immediate is true. Otherwise
            // the query is only stored for the next load.
            CoroutineScope(AppDispatchers.Default).launch(block = DefaultCoroutine({ ApplyFiltersCoroutine(viewModel)() }))
        }
    }

    override fun onStart() {
        super.onStart()
        // With no load in flight, a fresh load is posted to the main looper after 350 ms. If a
        // load is already running, the calls pass false flags instead of scheduling another.
        if (!viewModel.loadInFlight) {
            if (loadOnDemand)
                Handler(Looper.getMainLooper()).postDelayed({ viewModel.loadOnDemand(true, true) }, 350L)
            else
                Handler(Looper.getMainLooper()).postDelayed(UiUpdateTask(9, this), 350L)
        } else {
            if (loadOnDemand)
                viewModel.loadOnDemand(false, false)
            else
                viewModel.load(canLoad = false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second argument is true only when the company's registration mode is GLOBAL. If the
        // company info or the company is null, the safe-call chain yields null, and null == GLOBAL
        // gives false.
        adapter = WithdrawAdapter(requireActivity(),
            viewModel.companyRepository.getCompanyInfo()?.company?.registrationMode == Company.RegistrationMode.GLOBAL)
        cards_recycler.adapter = adapter
        viewModel.withdrawalsLiveData.observe(viewLifecycleOwner, DispatchObserver(16, this))
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ViewStateObserver(12, this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, ObserverDispatcher(14, this))
        cards_recycler.addItemDecoration(
            SpacingItemDecoration(requireContext(), requireContext().resources.getInteger(R.integer.list_span_count))
        )
        // The scroll listener is attached only in on-demand mode; plain loading never registers
        // it.
        if (loadOnDemand)
            nestedScrollView.setOnScrollChangeListener(FragmentEventListener(4, this))
    }

    /**
     * Shows the no-internet icon when noInternet is true and the withdraw-off icon otherwise, then
     * sets the message and makes the error view visible.
     */
    fun showError(messageResId: Int, noInternet: Boolean) {
        errorView.setIcon(if (noInternet) R.drawable.ic_msg_no_internet else R.drawable.ic_withdraw_off)
        errorView.setMessage(messageResId)
        errorView.visibility = View.VISIBLE
    }

    companion object {
        private const val EXTRA_LOAD_ON_DEMAND = "should_load_on_demand"
    }

    /**
     * Returns null when the fragment currently has no view, for example before onCreateView or
     * after the view is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
