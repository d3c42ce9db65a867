/*
 * Shows a list of bet coupons filtered by date range, a user flag, a bet status and bettor search
 * text, plus a panel of totals for users who are not clients. The fragment keeps no filter state
 * of its own. It writes the filter fields of ListCouponsViewModel and then asks it to reload
 * (loadBets, applyDateFilter) or to re-filter (applyFilters). It draws whatever the view model
 * publishes through its LiveData for bets, summary, loading and errors. Views looked up by id are
 * cached for the current view and dropped when that view is destroyed.
 */
package albezo.com.albezo.view.bets.list

import app.bets.coupons.ListCouponsViewModel

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.bet.adapter.BetListAdapter
import app.base.DateFilterFragment
import app.base.Formats
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.user.User
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import app.misadex.BetFilterSheet
import ui.decoration.SpacingItemDecoration
import dialogs.BetFilterDialog
import app.filters.BetFilterListener
import app.common.RequestErrorMessages
import albezo.com.albezo.http.RequestError
import java.text.SimpleDateFormat
import java.util.Date
import app.labels.BetTextFormatter
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance

class ListCouponsFragment : DateFilterFragment(), KodeinAware, BetFilterListener {
    override val kodein by kodein()
    private val factory: ListCouponsViewModel.Factory by instance()

    lateinit var listCouponsViewModel: ListCouponsViewModel
    lateinit var errorView: ErrorView
    lateinit var resumeLayout: ConstraintLayout
    lateinit var totalValue: FieldView
    lateinit var totalCommission: FieldView
    lateinit var quantity: FieldView
    lateinit var totalAward: FieldView
    lateinit var totalLiquid: FieldView
    lateinit var betAdapter: BetListAdapter

    /**
     * Maps a view id to the view found for it. Only successful lookups are stored, so an id that
     * is missing is searched again on the next call. clearCache empties the map in onDestroyView,
     * so views from a destroyed layout are never returned after the fragment is recreated.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun getSearchQuery(): String? = listCouponsViewModel.bettorFilter

    override fun getEndDate(): Date = listCouponsViewModel.toDate

    override fun getStartDate(): Date = listCouponsViewModel.fromDate

    override val layoutResId: Int = R.layout.fragment_list_coupons

    /**
     * Both ends of the range are written to the view model before the reload is triggered.
     */
    override fun onDateFilterChanged(initialDate: Date, finalDate: Date) {
        listCouponsViewModel.fromDate = initialDate
        listCouponsViewModel.toDate = finalDate
        listCouponsViewModel.loadBets()
    }

    override fun showFilterDialog() {
        // Landscape gets a dialog; any other orientation gets a bottom sheet tagged "FILTER_MENU"
        // in the child fragment manager. Both receive the current filter values and this fragment
        // as listener, so the user's choice comes back through onFilterChanged.
        val isLandscape = requireContext().resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (isLandscape) {
            BetFilterDialog(
                listCouponsViewModel.fromDate,
                listCouponsViewModel.toDate,
                requireContext(),
                listCouponsViewModel.filterByUser,
                userType = listCouponsViewModel.userType,
                betStatus = listCouponsViewModel.statusFilter,
                listener = this
            ).show()
        } else {
            BetFilterSheet(
                listCouponsViewModel.fromDate,
                listCouponsViewModel.toDate,
                listCouponsViewModel.filterByUser,
                userType = listCouponsViewModel.userType,
                betStatus = listCouponsViewModel.statusFilter,
                this
            ).show(childFragmentManager, "FILTER_MENU")
        }
    }

    /**
     * The observers in onViewCreated write to these lateinit fields, so they must be bound by
     * then.
     */
    override fun bindFilterViews(root: View) {
        super.bindFilterViews(root)
        errorView = root.findViewById(R.id.error)
        resumeLayout = root.findViewById(R.id.resume_layout)
        totalValue = root.findViewById(R.id.total_value)
        totalCommission = root.findViewById(R.id.total_commission)
        quantity = root.findViewById(R.id.quantity)
        totalAward = root.findViewById(R.id.total_award)
        totalLiquid = root.findViewById(R.id.total_liquid)
    }

    /**
     * Search visibility is stored in the view model's isRefreshing flag. The loading observer
     * reads the same flag to skip its loading cover while searching.
     */
    override fun shouldShowSearchItem(): Boolean = listCouponsViewModel.isRefreshing

    override fun onSearchVisibilityChanged(visible: Boolean) {
        listCouponsViewModel.isRefreshing = visible
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment, so one instance is reused across recreation
        // of the view. It is obtained before the base builds the view.
        listCouponsViewModel = ViewModelProvider(this, factory).get(ListCouponsViewModel::class.java)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun showFilterDates(initial: Date, final: Date) {
        // With no status filter the base description is used. Otherwise the status label is added
        // after the two dates.
        if (listCouponsViewModel.statusFilter == null) {
            super.showFilterDates(initial, final)
        } else {
            filterDesc.text = requireContext().getString(
                R.string.bet_filter_date_desc,
                Formats.formatDate(initial),
                Formats.formatDate(final),
                BetTextFormatter.betStatusText(requireContext(), listCouponsViewModel.statusFilter)
            )
        }
    }

    /**
     * The query is always stored, but re-filtering happens only when apply is true. A query can
     * therefore be staged without changing the list.
     */
    override fun applySearchQuery(query: String?, apply: Boolean) {
        listCouponsViewModel.bettorFilter = query
        if (apply) {
            listCouponsViewModel.applyFilters()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Returns null when the fragment has no view yet or the id is not in its layout.
     */
    fun findViewCached(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            view?.findViewById<View>(id)?.let { viewCache[id] = it }
        }
        return viewCache[id]
    }

    /**
     * When report is true the report icon is shown; when false, the no-coupon icon. The error
     * observer always passes false.
     */
    fun showError(@StringRes messageId: Int, report: Boolean) {
        val indicator = if (report) R.drawable.ic_report else R.drawable.ic_msg_no_cupon
        errorView.setIcon(indicator)
        errorView.setMessage(messageId)
        errorView.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // On the first resume, with nothing requested yet, the load is posted to the main looper
        // after 350 ms. The loading flag is set to true before loadBets so the cover appears.
        // Later resumes only re-apply the filters.
        if (!listCouponsViewModel.loadRequested) {
            // The initial load is delayed
            Handler(Looper.getMainLooper()).postDelayed({
                listCouponsViewModel.loadingLiveData.value = true
                listCouponsViewModel.loadBets()
            }, 350)

        } else {
            listCouponsViewModel.applyFilters()
        }
    }

    fun onLoadFinished() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        betAdapter = BetListAdapter(requireContext(), true)

        (findViewCached(R.id.bet_recycler) as RecyclerView).apply {
            adapter = betAdapter
        }

        // The summary is observed only for non-client users, so for clients the panel keeps its
        // layout visibility.
        if (listCouponsViewModel.userType != User.Type.CLIENT) {
            listCouponsViewModel.summaryLiveData.observe(viewLifecycleOwner, Observer {
                resumeLayout.visibility = View.VISIBLE

                totalValue.setValue(Formats.formatCurrency(it?.end ?: 0f))
                // Net equals end minus bottom minus top; for example, end 100, bottom 30 and top
                // 10 give 60. A null summary shows zero in every field.
                totalLiquid.setValue(Formats.formatCurrency(it?.let { s -> s.end - s.bottom - s.top } ?: 0f))
                totalCommission.setValue(Formats.formatCurrency(it?.top ?: 0f))
                totalAward.setValue(Formats.formatCurrency(it?.bottom ?: 0f))
                // start is truncated to an int for the count, so 12.0 shows as "12".
                quantity.setValue((it?.start?.toInt() ?: 0).toString())
            })
        }

        listCouponsViewModel.betsLiveData.observe(viewLifecycleOwner, Observer {
            betAdapter.submitList(it)
        })

        // A true value replaces the cover unless a search is active. Any other value dismisses the
        // cover, and if a search is active it also closes the search item.
        listCouponsViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            when {
                it == true -> {
                    if (!listCouponsViewModel.isRefreshing) {
                        // One cover at a time: a cover an earlier true value showed goes first.
                        dismissLoading()
                        showLoading()
                    }
                }
                // This branch is reached only when the value is not true, so a load that finishes
                // during a search resets the flag and hides the search menu item.
                listCouponsViewModel.isRefreshing -> {
                    onSearchVisibilityChanged(false)
                    setSearchMenuItemVisible(false)
                }
            }

            if (it != true) {
                dismissLoading()
            }
        })

        listCouponsViewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error ->
            if (error == null) {
                errorView.visibility = View.GONE
            } else {
                // The list is cleared before the error message is shown.
                betAdapter.submitList(emptyList())
                val hasFilter = listCouponsViewModel.filterByUser

                showError(
                    RequestErrorMessages.getTypeMessageResId(error),
                    false
                )

                // The summary panel is hidden only when no status filter is set and either the
                // list is empty or the error type is not API_ERROR.
                if (listCouponsViewModel.statusFilter == null
                    && (betAdapter.itemCount == 0 || error.type != RequestError.Type.API_ERROR)
                )
                    resumeLayout.visibility = View.GONE
            }
        })

        (findViewCached(R.id.bet_recycler) as RecyclerView).addItemDecoration(
            SpacingItemDecoration(
                requireContext(),
                requireContext().resources.getInteger(R.integer.list_span_count)
            )
        )
    }

    override fun onFilterChanged(
        initial: Date,
        final: Date,
        filterByUser: Boolean,
        betStatus: BetStatus?
    ) {
        // Any active search is cleared before the new filter is applied.
        resetSearch()
        listCouponsViewModel.statusFilter = betStatus

        // Despite its name, this is true when the chosen range falls on the same calendar days as
        // the current one. Dates are compared as dd/MM/yyyy text, so differences in time of day
        // are ignored.
        val hasFilterByDate = SimpleDateFormat("dd/MM/yyyy").format(listCouponsViewModel.fromDate) ==
            SimpleDateFormat("dd/MM/yyyy").format(initial) &&
            SimpleDateFormat("dd/MM/yyyy").format(listCouponsViewModel.toDate) ==
            SimpleDateFormat("dd/MM/yyyy").format(final)

        // If the days and the user flag are unchanged, only a re-filter is needed, for example for
        // the status. Otherwise applyDateFilter receives the new range and flag. Both paths
        // refresh the description.
        if (hasFilterByDate && listCouponsViewModel.filterByUser == filterByUser) {
            listCouponsViewModel.applyFilters()

            showFilterDates(initial, final)

        } else {
            listCouponsViewModel.applyDateFilter(initial, final, filterByUser)

            showFilterDates(initial, final)
        }
    }

    override fun clearCache() {
        viewCache.clear()
    }

}
