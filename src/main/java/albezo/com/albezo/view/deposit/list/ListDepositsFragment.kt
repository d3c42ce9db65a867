/*
 * Lists deposits inside a date-filtered, searchable screen built on DateFilterFragment. Filter
 * state lives in the view model: the dates, the search text and whether everything is loaded. The
 * base class reads that state back through the overridden getters. The should_load_on_demand
 * argument chooses between loading page by page with a scroll listener and loading the whole list
 * at once. Date changes, searches and onStart all route into the view model, whose deposit,
 * loading and error LiveData are observed by helpers that receive this fragment.
 */
package albezo.com.albezo.view.deposit.list

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.DateFilterFragment
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.company.Company
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.measurement.work.CoroutineBuilders
import ui.decoration.SpacingItemDecoration
import app.deposits.list.DepositAdapter
import app.deposits.list.ListDepositsViewModel
import depositlist.LoadMoreScrollListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners2.FragmentObserver
import app.listeners2.ObserverDispatcher2
import app.listeners2.UiUpdateTask
import app.listeners2.ViewStateObserver2
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import java.util.Date

class ListDepositsFragment : DateFilterFragment(), KodeinAware {
    override val kodein by closestKodein()

    private val factory: ListDepositsViewModel.Factory by instance()

    lateinit var viewModel: ListDepositsViewModel

    lateinit var adapter: DepositAdapter

    lateinit var errorView: ErrorView
    private lateinit var nestedScrollView: NestedScrollView

    lateinit var demandLoadingBar: ProgressBar

    private var loadOnDemand = false
    var loadRequested = false

    override val layoutResId: Int
        get() = R.layout.fragment_list

    /**
     * These getters read from the view model rather than from fragment fields, so the filter state
     * survives view recreation while the fragment is kept.
     */
    override fun getSearchQuery(): String? = viewModel.searchQuery

    override fun getStartDate(): Date = viewModel.startDate

    override fun getEndDate(): Date = viewModel.endDate

    /**
     * Search visibility and allLoaded are tied both ways: the base class asks here, and
     * onSearchVisibilityChanged writes the flag back.
     */
    override fun shouldShowSearchItem(): Boolean = viewModel.allLoaded

    override val isListCouponsScreen = true

    override fun bindFilterViews(view: View) {
        super.bindFilterViews(view)

        errorView = view.findViewById(R.id.error)
        nestedScrollView = view.findViewById(R.id.nested_scrollview_list_fragment)
        demandLoadingBar = view.findViewById(R.id.demand_loading)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.viewModel = ViewModelProvider(this, factory).get(ListDepositsViewModel::class.java)

        // Missing arguments and a missing key both give false, which selects whole-list loading.
        this.loadOnDemand = arguments?.getBoolean("should_load_on_demand") ?: false

        // The view model is assigned before the base class builds the view, so the overrides that
        // read it are usable from that point on.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDateRangeChanged(initial: Date, final: Date) {
        // The search is reset before the base class handles the new range.
        this.resetSearch()
        super.onDateRangeChanged(initial, final)
    }

    override fun onSearchVisibilityChanged(visible: Boolean) {
        viewModel.allLoaded = visible
    }

    override fun onDateFilterChanged(initialDate: Date, finalDate: Date) {
        viewModel.startDate = initialDate
        viewModel.endDate = finalDate

        // Any previous error is hidden before the reload starts.
        requireView().findViewById<ErrorView>(R.id.error).visibility = View.GONE

        // In paged mode, paging restarts with reset = true. Otherwise the full list is reloaded.
        if(loadOnDemand)
            viewModel.loadPage(shouldLoad = true, reset = true)
        else
            viewModel.loadDeposits(reload = true)
    }

    override fun applySearchQuery(query: String?, fromClick: Boolean) {
        viewModel.searchQuery = query

        // The query is always stored, but filters are applied only when the search came from a
        // click.
        if(fromClick) {
            CoroutineScope(Dispatchers.Main).launch { viewModel.applyFilters() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is true only when the company info, its company and a GLOBAL registration mode are
        // all present; a null anywhere on the chain gives false.
        val isGlobal = viewModel.companyRepository.getCompanyInfo()?.company?.registrationMode == Company.RegistrationMode.GLOBAL
        // A new adapter is built for each view, because the RecyclerView belongs to that view.
        adapter = DepositAdapter(getContext2(), isGlobal)

        requireView().findViewById<RecyclerView>(R.id.cards_recycler).adapter = adapter

        viewModel.depositsLive.observe(viewLifecycleOwner, ViewStateObserver2(6, this))

        viewModel.loadingLive.observe(viewLifecycleOwner, FragmentObserver(6, this))

        viewModel.errorLive.observe(viewLifecycleOwner, ObserverDispatcher2(7, this))

        requireView().findViewById<RecyclerView>(R.id.cards_recycler).addItemDecoration(SpacingItemDecoration(requireContext(), requireContext().resources.getInteger(R.integer.list_span_count)))

        // The load-more listener is attached only in paged mode.
        if(loadOnDemand) nestedScrollView.setOnScrollChangeListener(LoadMoreScrollListener(this))
    }

    fun showErrorState(errContentResId: Int, isInternetException: Boolean) {
        // Network failures get the no-internet icon; any other error gets the deposit-off icon,
        // shown with the given message.
        val iconId = if (isInternetException) R.drawable.ic_msg_no_internet else R.drawable.ic_deposit_off

        errorView.setIcon(iconId)
        errorView.setMessage(errContentResId)

        errorView.visibility = View.VISIBLE
    }


    override fun onStart() {
        super.onStart()

        // When nothing is loading, a fresh load is posted to the main looper with a 350 ms delay.
        // For example, onStart at t=0 calls loadDeposits(true) at about t=350 ms in whole-list
        // mode, or runs UiUpdateTask(5, this) then in paged mode.
        if(!viewModel.loading) {
            if (loadOnDemand) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(UiUpdateTask(5, this), 350L)
            } else {
                Handler(Looper.getMainLooper()).postDelayed({ viewModel.loadDeposits(true) }, 350L)
            }
        } else {
            // If a load is already running, the calls pass shouldLoad = false with reset = false,
            // or reload = false, so neither mode asks for a reset or a full reload.
            if(loadOnDemand)
                viewModel.loadPage(shouldLoad = false, reset = false)
            else
                viewModel.loadDeposits(reload = false)
        }
    }

    companion object

    /**
     * This returns null before the view is created or after it is destroyed, because Fragment.view
     * is null at those times.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
