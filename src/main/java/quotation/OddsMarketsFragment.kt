/*
 * Shows one page of betting markets for a single event in a recycler list, backed by the
 * sport-specific QuotationViewModel that matches the sport type in its arguments. initViews builds
 * that view model and hands it the page group, event mode and event id; onOddsViewAdded then binds
 * a QuotationAdapter that is created once for the fragment. When odds arrive, showEventOdds asks
 * the view model for the market rows and submits them. It then either clears the rows' loading
 * state shortly after or shows an empty-group error. Selection changes go through the base class
 * and on to the hosting tab screen.
 */
package quotation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import x7.MideLiaOddsViewModel
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import baseball.odds.BaseballOddsViewModel
import app.basketball.odds.BasketballOddsViewModel
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import app.flags.SelectedEventListener
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import app.quavirex.NewQuaviRexViewModel as FightOddsViewModel
import app.futsal.odds.FutsalOddsViewModel2 as FutsalOddsViewModel
import odds.icehockey.IceHockeyOddsViewModel
import app.market.viewholder.QuotationAdapter
import org.kodein.di.instance
import renletec.RenleTecViewModel
import app.dranotix.NewDranoTixViewModel
import tabletennis.odds.TableTennisOddsViewModel
import tennis.TennisOddsViewModel
import app.volley.odds.BeachVolleyOddsViewModel
import app.volley.odds.VolleyOddsViewModel
import java.util.LinkedHashMap

class OddsMarketsFragment : BaseEventOddsFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_base_odds_recycler

    override fun getRecyclerView(): RecyclerView = marketsRecycler

    /**
     * There is no separate scroll view, because the recycler scrolls its own content.
     */
    override fun getScrollView(): NestedScrollView? = null

    private lateinit var marketsRecycler: RecyclerView
    /**
     * Kept across view recreations, so the same adapter and its configuration are re-attached to
     * each new recycler.
     */
    private var marketsAdapter: QuotationAdapter? = null
    private lateinit var viewModel: QuotationViewModel
    private lateinit var sportType: SportType

    override fun getOddsViewModel(): QuotationViewModel =
        viewModel

    /**
     * Must run before onOddsViewAdded, which reads the sportType and the view model's event mode
     * and page group set here. For example, SportType.BOXING resolves the shared fight factory,
     * while a sport not listed below falls back to the soccer view model.
     */
    override fun initViews() {
        (arguments?.getSerializable("SPORT_TYPE") as? SportType)?.let { this@OddsMarketsFragment.sportType = it }
        // each sport resolves its own view model factory from the DI container
        viewModel = when (sportType) {
            SportType.SOCCER -> {
                val factory: NewDranoTixViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(NewDranoTixViewModel::class.java)
            }
            SportType.TENNIS -> {
                val factory: TennisOddsViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(TennisOddsViewModel::class.java)
            }
            SportType.TABLE_TENNIS -> {
                val factory: TableTennisOddsViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(TableTennisOddsViewModel::class.java)
            }
            SportType.BASKETBALL -> {
                val factory: BasketballOddsViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(BasketballOddsViewModel::class.java)
            }
            SportType.AMERICAN_FOOTBALL -> {
                val factory: MideLiaOddsViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(MideLiaOddsViewModel::class.java)
            }
            SportType.FUTSAL -> {
                val factory: FutsalOddsViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(FutsalOddsViewModel::class.java)
            }
            SportType.MMA, SportType.BOXING, SportType.FIGHT -> {
                val factory: FightOddsViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(FightOddsViewModel::class.java)
            }
            SportType.VOLLEY -> {
                val factory: VolleyOddsViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(VolleyOddsViewModel::class.java)
            }
            SportType.BEACH_VOLLEY -> {
                val factory: BeachVolleyOddsViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(BeachVolleyOddsViewModel::class.java)
            }
            SportType.BASEBALL -> {
                val factory: BaseballOddsViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(BaseballOddsViewModel::class.java)
            }
            SportType.ICE_HOCKEY -> {
                val factory: IceHockeyOddsViewModel.ViewModelFactory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(IceHockeyOddsViewModel::class.java)
            }
            SportType.OUTRIGHT -> {
                val factory: RenleTecViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(RenleTecViewModel::class.java)
            }
            else -> {
                val factory: NewDranoTixViewModel.Factory by instance()
                ViewModelProvider(this@OddsMarketsFragment, factory).get(NewDranoTixViewModel::class.java)
            }
        }

        (arguments?.getSerializable("QUOTATION_PAGE") as? QuotationPage)?.let { page ->
            viewModel.setQuotationPageGroup(page)
        }

        (arguments?.getSerializable("EVENT_MODE") as? EventMode)?.let { eventMode ->
            viewModel.eventMode = eventMode
        }

        // Loading comes last, after the page group and event mode have been handed to the view
        // model.
        arguments?.getString("EVENT_ID", "")?.let { eventId ->
            viewModel.loadEvent(eventId)
        }
    }

    /**
     * Runs for every new view, but the adapter captures sport, event mode and page group only when
     * it is first created. The page defaults to MAIN when the view model has none.
     */
    override fun onOddsViewAdded(view: View) {
        marketsRecycler = view.findViewById(R.id.markets_recycler)
        if (marketsAdapter == null) {
            val context = requireContext()
            val sport = sportType
            val eventMode = viewModel.eventMode
            val page = viewModel.getQuotationPageGroup() ?: QuotationPage.MAIN
            marketsAdapter = QuotationAdapter(context, sport, eventMode, this@OddsMarketsFragment, page)
        }
        marketsRecycler.apply {
            // With no item animator, the payload-based row updates below rebind in place with no
            // change animation.
            this.itemAnimator = null
            this.adapter = marketsAdapter
        }
    }

    /**
     * Rebuilds the list only while the view model reports no selections; otherwise the call is
     * ignored here.
     */
    override fun updateSelectedQuotations(selectedEvent: SelectedEvent?) {
        if (!getOddsViewModel().hasSelections()) {
            refreshMarkets(selectedEvent)
        }
    }

    /**
     * Sends an IS_LOADING payload to every row currently shown, so rows rebind partially instead
     * of fully. With no adapter yet, or an empty list, nothing is notified.
     */
    override fun setLoadingState(isLoading: Boolean) {
        marketsAdapter?.let {
            val args = Bundle().apply { putBoolean("IS_LOADING", isLoading) }
            val oldListSize = it.currentList.size
            it.notifyItemRangeChanged(0, oldListSize, args)
        }
    }

    /**
     * Rebuilds the market rows from the view model, updates the adapter's event and submits the
     * list. If a selection was removed, it then sends a REMOVED_QUOTATION payload only to the
     * first row whose group contains that quotation. For example, with three rows and the
     * quotation in the second, only index 1 is notified and the scan stops. Returns whether the
     * rebuilt list has any rows.
     */
    fun refreshMarkets(removedEvent: SelectedEvent?): Boolean {
        val groups = getOddsViewModel().buildSelectedEvents(requireContext())
        marketsAdapter?.event = viewModel.event
        marketsAdapter?.submitList(groups)
        removedEvent?.let { event ->
            marketsAdapter?.let {
                it.currentList.indices.forEach { i ->
                    val marketGroup = it.currentList[i]
                    if (marketGroup.containsQuotation(event.quotation)) {
                        val args = Bundle().apply { putSerializable("REMOVED_QUOTATION", event.quotation) }
                        it.notifyItemChanged(i, args)
                        // Exits the let block at the first match, so at most one row is notified.
                        return@let
                    }
                }
            }
        }
        return groups.isNotEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        cache.clear()
    }

    private val cache = LinkedHashMap<Int, View>()

    /**
     * Ignores odds until the view model is ready. A non-empty rebuild clears the loading state 50
     * ms later on the main thread; an empty one shows the no-odds-in-group message instead.
     */
    override fun showEventOdds(event: Event) {
        if(!getOddsViewModel().isReady()){
            return
        }
        val result = refreshMarkets(null)
        if(getOddsViewModel().hasSelections()) {
            getOddsViewModel().refresh()
        }
        if(result){
            // delayed follow-up for this fragment once the new list has been submitted: the rows
            // leave the loading state once the diffed list is in place
            Handler(Looper.getMainLooper()).postDelayed({ setLoadingState(false) }, 50L)
        } else {
            showError(R.string.no_quotation_odds_in_group, false)
        }
    }

    companion object {
        /**
         * The argument keys written here are the ones initViews reads back, and being stored in
         * the arguments bundle they come back when the fragment is recreated.
         */
        fun newInstance(
            eventId: String,
            quotationPageGroup: QuotationPage,
            eventMode: EventMode,
            sportType: SportType
        ): OddsMarketsFragment = OddsMarketsFragment().apply {
            arguments = Bundle().apply {
                putSerializable("QUOTATION_PAGE", quotationPageGroup)
                putString("EVENT_ID", eventId)
                putSerializable("EVENT_MODE", eventMode)
                putSerializable("SPORT_TYPE", sportType)
            }
        }
    }

    /** The more-odds tab screen hosting this page, told of every selection change made here. */
    private var eventSelectionListener: SelectedEventListener? = null
        get() = field ?: parentFragment as? SelectedEventListener // a page restored by the fragment manager was given none: its parent is that screen

    /**
     * Called by QuotationPagerAdapter when it creates the page; pages restored without this call
     * fall back to the parent fragment through the getter above.
     */
    fun setEventSelectionListener(listener: SelectedEventListener) {
        eventSelectionListener = listener
    }

    /**
     * Base handling runs first, then the hosting screen is told of the same selection; deselection
     * below follows the same order.
     */
    override fun onEventSelected(event: SelectedEvent) {
        super.onEventSelected(event)
        eventSelectionListener?.onEventSelected(event)
    }

    override fun onEventDeselected(event: SelectedEvent) {
        super.onEventDeselected(event)
        eventSelectionListener?.onEventDeselected(event)
    }
}
