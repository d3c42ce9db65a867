/*
 * Drives the date-filtered card list from ListCardsViewModel: onCreateView creates the view model
 * before the base DateFilterFragment builds its filter, and onViewCreated attaches the adapter and
 * the three LiveData observers. onStart, date changes and search text all end in refreshCards or
 * applyFilters on that view model, which keeps the date range, the filter text and the loaded
 * flag, so these outlive the fragment's view. The remaining public methods only change the
 * visibility, icons and messages of views in the layout.
 */
package albezo.com.albezo.view.cards.list

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.error.ErrorView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.DateFilterFragment
import app.card2.CardAdapter
import app.cards.list.ListCardsViewModel
import app.di.binding.KodeinAware
import app.di.kodein
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance
import java.util.Date

/**
 * The user's cards in a date range, filtered by the search text. The card list, its errors and
 * loading state come from [ListCardsViewModel] through the shared dispatch observers.
 */
class ListCardsFragment : DateFilterFragment(), KodeinAware {

    override val kodein by kodein()
    private val factory: ListCardsViewModel.Factory by instance()
    internal lateinit var viewModel: ListCardsViewModel
    @JvmField var adapter: CardAdapter? = null
    lateinit var errorView: ErrorView

    override val layoutResId = R.layout.fragment_list_cards
    override val isListCouponsScreen = true

    /**
     * The base class reads the range and the query through these getters, so they always show what
     * the view model holds.
     */
    override fun getStartDate(): Date = viewModel.fromDate
    override fun getEndDate(): Date = viewModel.toDate
    override fun getSearchQuery() = viewModel.filterText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The date getters read the view model while the base class sets up the filter.
        viewModel = ViewModelProvider(this, factory)[ListCardsViewModel::class.java]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun bindFilterViews(view: View) {
        super.bindFilterViews(view)
        // errorView is lateinit: onDateFilterChanged and showError throw if they run before this
        // binding.
        errorView = view.findViewById(R.id.error)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CardAdapter(requireContext())
        view.findViewById<RecyclerView>(R.id.cards_recycler).adapter = adapter
        // The number given to each shared observer selects which of its cases handles the value,
        // so it must stay matched with that observer class.
        viewModel.cardsLiveData.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver(6, this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, observers.LiveDataObserver(4, this))
        viewModel.loadingLiveData.observe(viewLifecycleOwner, app.listeners2.ResultObserver2(3, this))
    }

    override fun onStart() {
        super.onStart()
        // Cached cards are shown at once on a return; the first start loads from the server.
        viewModel.refreshCards(!viewModel.loaded)
        // Set only after the call, so the first start passes true and every later start passes
        // false.
        viewModel.loaded = true
    }

    override fun onDateFilterChanged(start: Date, end: Date) {
        viewModel.fromDate = start
        viewModel.toDate = end
        // An error from the previous range is hidden before the new range loads.
        errorView.visibility = View.GONE
        viewModel.refreshCards(true)
    }

    override fun applySearchQuery(query: String?, submit: Boolean) {
        viewModel.filterText = query
        // Each query launches its own coroutine on the main thread; this scope is not tied to the
        // fragment's lifecycle.
        CoroutineScope(Dispatchers.Main).launch { viewModel.applyFilters() }
    }

    fun setSearchVisible(visible: Boolean) = setSearchMenuItemVisible(visible)

    fun setFilterVisible(visible: Boolean) {
        // filterDesc comes from the base class; GONE also frees its space in the layout.
        filterDesc.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showError(msg: Int, isNoInternetMsg: Boolean) {
        // A lost connection gets its own icon; every other error shows the card-off icon.
        errorView.setIcon(if (isNoInternetMsg) R.drawable.ic_msg_no_internet else R.drawable.ic_credit_off)
        errorView.setMessage(msg)
        errorView.visibility = View.VISIBLE
    }

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** Shows or hides the card list's loading view. */
    fun setLoading(loading: Boolean) {
        // Does nothing while the fragment has no view.
        findCachedView(R.id.loading)?.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
