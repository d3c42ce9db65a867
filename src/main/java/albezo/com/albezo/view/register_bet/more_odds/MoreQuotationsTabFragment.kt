package albezo.com.albezo.view.register_bet.more_odds

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.company.Widgets
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event_change.EventChange
import app.base.BaseFragment
import app.base.notifyActivityEventSelected
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import app.flags.SelectedEventListener
import app.listeners2.ObserverDispatcher2
import app.listeners2.UiUpdateTask
import app.live.LiveEventManager
import app.main.viewmodel.MainViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.instance
import quotation.BaseEventOddsFragment
import quotation.MoreQuotationsTabFragmentArgs
import quotation.MoreQuotationsViewModel
import quotation.MoreQuotationsViewState
import quotation.QuotationPage
import quotation.QuotationPagerAdapter
import quotation.QuotationTabConfigurator

/**
 * More-odds screen of one event: a tab per quotation page of the event's sport (one
 * OddsMarketsFragment each, through QuotationPagerAdapter) above which the event's live widget is
 * shown when the company has one. The event is loaded from the arguments' eventId; the tabs are
 * built once it arrives (ObserverDispatcher2 case 11), which also starts live updates for a live
 * event. The widget web view is built once the load ends, with the event known (UiUpdateTask 8).
 */
class MoreQuotationsTabFragment : BaseFragment(), KodeinAware, SelectedEventListener {

    override val kodein: Kodein by closestKodein()

    private val factory: MoreQuotationsViewModel.Factory by instance()
    private val mainFactory: MainViewModel.Factory by instance()
    private val args by navArgs<MoreQuotationsTabFragmentArgs>()

    lateinit var viewModel: MoreQuotationsViewModel
    lateinit var mainViewModel: MainViewModel

    /** Pages of the current sport, one per tab; null until setupTabs runs. */
    @JvmField var tabs: Array<QuotationPage>? = null
    @JvmField var tabLayout: TabLayout? = null
    lateinit var tabContainer: View
    private lateinit var viewPager: ViewPager2

    lateinit var expandableLayout: FrameLayout
    lateinit var webViewLoading: View
    @JvmField var webView: WebView? = null

    @JvmField val liveEventManagerDelegate: Lazy<LiveEventManager> = lazy { LiveEventManager }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_more_quotations_tab, container, false)
        tabLayout = root.findViewById(R.id.tab_layout)
        tabContainer = root.findViewById(R.id.tab_container)
        viewPager = root.findViewById(R.id.view_pager)
        expandableLayout = root.findViewById(R.id.expandable_layout)
        webViewLoading = root.findViewById(R.id.web_view_loading)
        viewModel = ViewModelProvider(this, factory).get(MoreQuotationsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity(), mainFactory).get(MainViewModel::class.java)
        viewModel.eventId = args.eventId
        viewModel.sportType = args.sportType
        viewModel.eventMode = args.eventMode
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventLiveData.observe(viewLifecycleOwner, ObserverDispatcher2(11, this))
        viewModel.viewState.observe(viewLifecycleOwner) { if (it !is MoreQuotationsViewState.Loading) UiUpdateTask(8, this).run() }
        viewModel.loadQuotations()
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /** Builds one tab per quotation page of the loaded event's sport. */
    fun setupTabs() {
        val pages = pagesOf(viewModel.sportType).let { if (hasCustomBet()) arrayOf(it[0], QuotationPage.CUSTOM_BET, *it.drop(1).toTypedArray()) else it }
        tabs = pages
        viewPager.adapter = QuotationPagerAdapter(
            viewModel.eventId, pages, viewModel.sportType, viewModel.eventMode, this, this
        )
        tabLayout?.let { TabLayoutMediator(it, viewPager, QuotationTabConfigurator(this)).attach() }
    }

    /** Live changes of this event refresh the event shown in the activity's title. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChange(change: EventChange) {
        val event = change.event ?: return
        if (change.type == EventChange.Type.EVENT_CHANGED && event.id == viewModel.eventId) {
            viewModel.event = event
            notifyActivityEventSelected(event.type, event)
        }
    }

    /** The widget id of the event for the company's widget type, or null when there is none. */
    fun getWidgetId(): String? {
        val event = viewModel.event ?: return null
        val type = mainViewModel.companyRepository.getCompanyInfo()?.company?.widgets?.type
        val id = if (type == Widgets.Type.THESPORTS) event.tsUuid else event.widgetId
        return id?.takeIf { it.isNotEmpty() }
    }

    /**
     * Loads the company's live-score page of the match into the widget web view; with no
     * live-score page configured the widget area is hidden.
     */
    fun loadWidgetHtml(widgetId: String) {
        val liveScore = mainViewModel.companyRepository.getCompanyInfo()?.company?.sportRadar?.liveScore
        val url = liveScore?.url
        val webView = webView
        if (webView == null || liveScore?.enable != true || url.isNullOrBlank()) {
            expandableLayout.visibility = View.GONE
            return
        }
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(Uri.parse(url).buildUpon().appendPath(widgetId).build().toString())
    }

    /** Hides the widget loading once the page finishes, or at once when nothing is loading. */
    fun updateWebViewLoading() {
        val webView = webView
        if (webView == null || getWidgetId() == null) {
            webViewLoading.visibility = View.GONE
            expandableLayout.visibility = View.GONE
            return
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                webViewLoading.visibility = View.GONE
            }
        }
    }

    /** A selection made on one page is re-applied on the other pages, which may show it too. */
    override fun onEventSelected(event: SelectedEvent) = refreshPages()

    override fun onEventDeselected(event: SelectedEvent) = refreshPages()

    private fun refreshPages() {
        childFragmentManager.fragments.filterIsInstance<BaseEventOddsFragment>()
            .filter { it.isAdded && it.view != null }
            .forEach { it.updateSelectedQuotations(null) }
    }

    /**
     * The bet builder tab: for the sports whose odds view models build custom bets, when the
     * company enables custom bets in the event's mode and the event offers them.
     */
    private fun hasCustomBet(): Boolean {
        val company = mainViewModel.companyRepository.getCompanyInfo()?.company?.customBet ?: return false
        val event = viewModel.eventLiveData.value ?: return false
        val enabled = if (viewModel.eventMode == EventMode.LIVE) company.enableLive else company.enablePreMatch
        return enabled && event.customBet != null && viewModel.sportType in
            setOf(SportType.SOCCER, SportType.BASKETBALL, SportType.BASEBALL, SportType.ICE_HOCKEY)
    }

    private fun pagesOf(sportType: SportType): Array<QuotationPage> = when (sportType) {
        SportType.SOCCER -> arrayOf(
            QuotationPage.MAIN, QuotationPage.GOALS, QuotationPage.FIRST_SECOND_TIME,
            QuotationPage.CORNERS_CARDS, QuotationPage.SPECIALS, QuotationPage.PLAYERS
        )
        SportType.BASKETBALL -> arrayOf(
            QuotationPage.BASKETBALL_MAIN, QuotationPage.BASKETBALL_TIMES, QuotationPage.BASKETBALL_QUARTERS
        )
        SportType.AMERICAN_FOOTBALL -> arrayOf(
            QuotationPage.AMERICAN_FOOTBALL_MAIN, QuotationPage.AMERICAN_FOOTBALL_TIMES,
            QuotationPage.AMERICAN_FOOTBALL_QUARTERS, QuotationPage.AMERICAN_FOOTBALL_SPECIALS
        )
        // Tennis, futsal and outright pages are the ones their view models build (MAIN, PLAYERS).
        SportType.TENNIS -> arrayOf(
            QuotationPage.MAIN, QuotationPage.TENNIS_SETS, QuotationPage.TENNIS_GAMES, QuotationPage.PLAYERS
        )
        SportType.TABLE_TENNIS -> arrayOf(QuotationPage.TABLE_TENNIS_MAIN, QuotationPage.TABLE_TENNIS_GAMES)
        SportType.VOLLEY -> arrayOf(QuotationPage.VOLLEY_MAIN, QuotationPage.VOLLEY_SETS, QuotationPage.VOLLEY_SPECIALS)
        SportType.BEACH_VOLLEY -> arrayOf(QuotationPage.BEACHVOLLEY_MAIN, QuotationPage.BEACHVOLLEY_SETS)
        SportType.BASEBALL -> arrayOf(
            QuotationPage.BASEBALL_MAIN, QuotationPage.BASEBALL_INNINGS, QuotationPage.BASEBALL_INNINGS_1_TO_5
        )
        SportType.ICE_HOCKEY -> arrayOf(QuotationPage.ICE_HOCKEY_MAIN, QuotationPage.ICE_HOCKEY_PERIODS)
        SportType.FUTSAL -> arrayOf(QuotationPage.MAIN)
        SportType.OUTRIGHT -> arrayOf(QuotationPage.MAIN)
        SportType.CHALLENGE -> arrayOf(QuotationPage.CHALLENGE_MAIN)
        else -> arrayOf(QuotationPage.MAIN)
    }
}
