/*
 * Shows a list of bonuses filtered by a date range and a request context, with loading, empty and
 * error states. The dates and the context are kept in the view model, and the getters the base
 * date filter reads return them. A change of dates from the base filter goes through
 * onDateFilterChanged. A change made in the filter dialog or sheet returns through onFilterChanged
 * and also replaces the context. Both write into the view model and reload. The observers set in
 * onViewCreated turn the view model's live data into adapter updates, loading/content visibility
 * and the error view.
 */
package albezo.com.albezo.view.bonus.list

import app.bonuslist.BonusListViewModel

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.DateFilterFragment
import app.base.FormatUtils
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bonus.RequestContext
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.misadex.BonusFilterSheet
import bonus.BonusFilterDialog
import app.bonuslist.BonusListAdapter
import ui.decoration.SpacingItemDecoration as GridSpacingItemDecoration
import app.filters.BonusFilterListener
import app.common.RequestErrorMessages
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance

class ListBonusFragment : DateFilterFragment(), KodeinAware, BonusFilterListener {

    override val kodein: Kodein by kodein()

    private val factory: BonusListViewModel.Factory by instance()
    /**
     * Assigned in onCreateView, so getStartDate, getEndDate and every other use of it must come
     * after that call.
     */
    internal lateinit var viewModel: BonusListViewModel

    internal lateinit var adapter: BonusListAdapter
    lateinit var errorView: ErrorView

    override val layoutResId: Int
        get() = R.layout.fragment_list
    override fun getStartDate(): Date = viewModel.startDate

    override fun getEndDate(): Date = viewModel.endDate


    /**
     * Only the dates change here; the request context stays as it was, unlike in onFilterChanged.
     */
    override fun onDateFilterChanged(initialDate: Date, finalDate: Date) {
        viewModel.startDate = initialDate
        viewModel.endDate = finalDate

        // Hides any earlier error before reloading, so it doesn't stay over the new results.
        requireView().findViewById<ErrorView>(R.id.error).visibility = View.GONE
        viewModel.loadTransactions()
    }

    override fun showFilterDialog() {
        // Landscape gets a dialog and portrait a sheet. Both are seeded with the current dates and
        // context and get this fragment as listener, so the user's choice comes back through
        // onFilterChanged.
        val isLandscape = requireActivity().resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            BonusFilterDialog(getStartDate(), getEndDate(), requireActivity(), viewModel.requestContext, this).show()
        } else {
            BonusFilterSheet(getStartDate(), getEndDate(), this, viewModel.requestContext)
                .show(parentFragmentManager, "FILTER_MENU")
        }
    }

    override fun bindFilterViews(view: View) {
        super.bindFilterViews(view)
        // showError and onFilterChanged use this field, so it must be bound before either runs.
        errorView = view.findViewById(R.id.error)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created before the base class builds the view, so getStartDate and getEndDate already
        // work if they are reached during that call.
        viewModel = ViewModelProvider(this, factory)[BonusListViewModel::class.java]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun showFilterDates(initial: Date, final: Date) {
        filterDesc.text = getString(
            R.string.bonus_filter_date_desc,
            FormatUtils.formatDate(initial),
            FormatUtils.formatDate(final),
            when (viewModel.requestContext) {
                RequestContext.SPORT -> getString(R.string.bonus_sport_context)
                RequestContext.SPORTSBOOK -> getString(R.string.bonus_sport_context)
                RequestContext.CASINO -> getString(R.string.bonus_casino_context)
            }
        )
    }

    fun showError(@StringRes messageRes: Int, noInternet: Boolean){
        // The flag picks only the icon; the caller supplies the message, for example the context's
        // no-result text with the no-coupon icon for an empty list.
        val drawable = if (noInternet) R.drawable.ic_msg_no_internet else R.drawable.ic_msg_no_cupon
        errorView.setIcon(drawable)
        errorView.setMessage(messageRes)
        errorView.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // When no load is running, a reload is posted on the main thread after 350 ms. Otherwise
        // the loading indicator is switched off, the flag stays true and fetchBonus runs on the
        // Default dispatcher.
        if (!viewModel.isLoading) {
            Handler(Looper.getMainLooper()).postDelayed({
                viewModel.loadTransactions()
            }, 350L)
        } else {
            viewModel.loadingLiveData.value = false
            viewModel.isLoading = true
            CoroutineScope(Dispatchers.Default).launch {
                viewModel.fetchBonus()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = BonusListAdapter(requireContext())
        view.findViewById<RecyclerView>(R.id.cards_recycler).adapter = adapter

        viewModel.bonusesLiveData.observe(viewLifecycleOwner, Observer {
            // Each emission is copied with toList, so the adapter gets its own list instance. A
            // non-empty list doesn't hide an error already on screen.
            adapter.submitList(it.toList())
            if (it.isEmpty()) showError(viewModel.requestContext.noResultMsg, false)
        })
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { loading ->
            requireView().findViewById<View>(R.id.loading).visibility = if (loading) View.VISIBLE else View.GONE
            // Loading and content are always shown in opposite states.
            requireView().findViewById<View>(R.id.content).visibility = if (loading) View.GONE else View.VISIBLE
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            // Every error uses the no-internet icon; only the message depends on the error type.
            showError(RequestErrorMessages.getTypeMessageResId(it), true)
        })

        // Spacing follows the integer resource for the span count, so it can differ between
        // configurations.
        view.findViewById<RecyclerView>(R.id.cards_recycler).addItemDecoration(
            GridSpacingItemDecoration(
                requireActivity(),
                requireActivity().resources.getInteger(R.integer.list_span_count)
            )
        )
    }

    /**
     * Also stores the new request context and refreshes the description line, which
     * onDateFilterChanged does not.
     */
    override fun onFilterChanged(initial: Date, final: Date, requestContext: RequestContext) {
        viewModel.startDate = initial
        viewModel.endDate = final
        viewModel.requestContext = requestContext
        errorView.visibility = View.GONE
        viewModel.loadTransactions()
        showFilterDates(initial, final)
    }

    /**
     * Returns null once the fragment has no view.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
