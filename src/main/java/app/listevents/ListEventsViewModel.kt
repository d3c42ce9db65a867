/*
 * Holds the state behind an event list screen and the home screen's widgets, and turns it into
 * adapter rows. Events arrive in three ways: a full load (loadEvents), a refetch (applyFilters
 * with loadEventsFromApi), or incremental changes (applyEventChange). Each path replaces or edits
 * liveEvents under the instance lock and takes a copy. It then filters the copy and builds rows
 * off the main thread, and posts them to eventItems on the main dispatcher. Sport, mode, day,
 * championship filter and search query are read at build time, so set them before calling one of
 * these. Live summary, favourite leagues and challenge events feed their own LiveData in the same
 * manner.
 */
package app.listevents

import app.event.diff.EventAdapter
import app.event.diff.EventAdapter.DataItem
import app.event.diff.EventAdapter.DataItem.LiveHeaderItem
import app.event.diff.EventAdapter.DataItem.LiveSummaryItem
import android.content.Context
import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.company.FavoriteLeague
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.company.Widgets
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.summary.LiveSummary
import albezo.com.albezo.http.RequestError
import app.common.ApiResult
import app.company.data.CompanyRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import coroutines.AppDispatchers
import events.EventsRepository
import app.events.FavoriteEventsRepository
import app.settings.AppSettings
import app.sport2.EventTeams
import app.event.odds.HighlightEventListAdapter

/**
 * Created through Factory; settingsService is only a constructor parameter and is not stored.
 */
class ListEventsViewModel(
    val eventsRepository: EventsRepository,
    val betsRepository: BetsRepository,
    val companyRepository: CompanyRepository,
    settingsService: AppSettings,
    val favoriteEventsRepository: FavoriteEventsRepository
) : ViewModel() {

    var isActive = true
    var isPaused = false

    /**
     * Read by isPrintTableEnabled, which also requires PRE_MATCH mode.
     */
    var hasPendingUpdate = false

    /** The odds table can be printed while a pre-match list with events is shown. */
    val isPrintTableEnabled: Boolean
        get() = hasPendingUpdate && eventMode == EventMode.PRE_MATCH

    /**
     * These selectors are read when rows are built, so changing one has no visible effect until
     * applyFilters or loadEvents runs again.
     */
    var dorneRelType = DorneRelType.SOCCER
    var eventMode = EventMode.PRE_MATCH
    var eventDay = EventDay.ALL
    /**
     * With type ALL every event passes; only CHAMPIONSHIP filters, by exact equality of both
     * country and championship translation.
     */
    var championshipFilter = ChampionshipFilter(ChampionshipFilter.FilterType.ALL)
    /**
     * Null or empty turns the search filter off; any other value is matched case-insensitively as
     * a substring.
     */
    @JvmField
    var searchQuery: String? = null

    val liveEvents: MutableList<Event> = mutableListOf()        // 1. Liste de tous les events (non filtres)
    @JvmField val pendingEvents: MutableList<EventsHolder> = mutableListOf()
    val pendingRemovals: MutableList<Event> = mutableListOf()
    val selectedEvents: MutableList<Event> = mutableListOf()
    /**
     * Set on the main dispatcher by applyFilters and loadEvents; loadEvents sets it to null after
     * a failed load.
     */
    val eventItems: MutableLiveData<List<DataItem>> = MutableLiveData()     // 3. Filtre par pays+championnat et recherche
    val filteredItems: MutableLiveData<List<DataItem>> = MutableLiveData()
    val sportItems: MutableLiveData<List<DataItem>> = MutableLiveData()
    val errorState: MutableLiveData<RequestError> = MutableLiveData()
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val isEmptyState: MutableLiveData<Boolean> = MutableLiveData()
    val hasResults: MutableLiveData<Boolean> = MutableLiveData()
    val liveSummary: MutableLiveData<LiveSummary> = MutableLiveData()

    var isLoading = false
    var isRefreshing = false

    /**
     * False when the company info or its company is missing, otherwise the company's own widget
     * flag; isShowFlagsEnabled handles null the same way.
     */
    fun isWidgetEnabled(): Boolean {
        val ci = companyRepository.getCompanyInfo()
        val c = ci?.company
        return c != null && c.widgetIsEnable()
    }

    fun isShowFlagsEnabled(): Boolean {
        val ci = companyRepository.getCompanyInfo()
        val c = ci?.company

        return (c != null) && c.showFlags
    }

    /**
     * On se servira de cette methode dans tous les cas de construction de liste:
     * - En mode normal
     * - En mode recherche
     * - En mode filtre par championnat
     */
    fun applyFilters(context: Context, loadEventsFromApi: Boolean) {
        // Runs on the default dispatcher, so the call returns at once and the rows arrive later
        // through eventItems.
        CoroutineScope(AppDispatchers.defaultDispatcher).launch {
            // With the flag off no request is made and the current liveEvents are filtered again;
            // applyEventChange relies on this.
            val fetched = if (loadEventsFromApi) eventsRepository.getEvents(dorneRelType, eventMode, eventDay) else null

            // Replacing and copying share one locked block, so a concurrent applyEventChange
            // cannot interleave; a null fetch leaves liveEvents as it is and only copies it.
            var filteredEvents: List<Event> = synchronized(this@ListEventsViewModel) {
                if (fetched != null) {
                    liveEvents.clear()
                    liveEvents.addAll(fetched)
                }
                liveEvents.toList()
            }

            // Filtre d'abord par championnat
            if (championshipFilter.type == ChampionshipFilter.FilterType.CHAMPIONSHIP) {
                // Both translations must match exactly; e.g. a filter of country "Spain" and
                // championship "Liga" keeps only events that carry exactly those two values.
                filteredEvents = filteredEvents.filter {
                    it.countryTranslation == championshipFilter.country && it.championshipTranslation == championshipFilter.championship
                }.toMutableList()
            }

            // Filtre par recherche
            if (!TextUtils.isEmpty(searchQuery)) {
                // Case-insensitive substring match on country, championship and both competitor
                // names; e.g. query "mad" keeps an event whose homeCompetitor is "Real Madrid".
                // Events that are not EventTeams are dropped whenever a query is set.
                filteredEvents = filteredEvents.filter { _it ->
                    if (_it is EventTeams) {
                        return@filter _it.countryTranslation.contains(searchQuery.toString(), true) ||
                                _it.championshipTranslation.contains(searchQuery.toString(), true) ||
                                _it.homeCompetitor.contains(searchQuery.toString(), true) ||
                                _it.awayCompetitor.contains(searchQuery.toString(), true)
                    }
                    return@filter false
                }.toMutableList()

            }

            // Read once per build, so the rows reflect the bet as it stands at this moment.
            val currentBet = betsRepository.currentBet

            val items =
                EventAdapter.ItemBuilder.buildItems(
                    context,
                    dorneRelType,
                    filteredEvents,
                    currentBet,
                    eventDay,
                    eventMode,
                    isShowFlagsEnabled(),
                    companyRepository.getCompanyInfo()?.config?.favoriteLeagues,
                    isWidgetEnabled(),
                    companyRepository.getCompanyInfo()?.company?.widgets?.type
                        ?: Widgets.Type.NONE
                )

            // LiveData.value may only be set on the main thread, hence the switch.
            withContext(AppDispatchers.mainDispatcher) {
                eventItems.value = items
            }
        }
    }

    /**
     * Builds the live rows of every sport, grouped in LiveSummary.collection order. Each sport
     * with a positive count and at least one matching row gets a LiveHeaderItem, then its rows,
     * then a LiveSummaryItem. The result is empty while no summary is loaded.
     */
    fun buildListItems(context: Context): ArrayList<DataItem> {
        val list: ArrayList<DataItem> = arrayListOf()

        // Displays live events from ALL SPORTS
        val summary = liveSummary.value ?: return list

        // DorneRelType.NONE lets events of every sport through the builder. The result is then
        // split by sportType below.
        val itemsFlattened = EventAdapter.ItemBuilder.buildItems(
            context,
            DorneRelType.NONE,
            liveSummary.value!!.events,
            betsRepository.currentBet,
            eventDay,
            eventMode,
            isShowFlagsEnabled(),
            companyRepository.getCompanyInfo()?.config?.favoriteLeagues,
            isWidgetEnabled(),
            companyRepository.getCompanyInfo()?.company?.widgets?.type
                ?: Widgets.Type.NONE
        )

        // E.g. a sport with count 12 but only 3 matching rows yields the header, 3 rows and
        // LiveSummaryItem(sportType, 12): the footer carries the summary's count, not the row
        // count. A sport with count 0 or no rows is left out.
        LiveSummary.collection.forEach { liveSport ->
            if (summary.totals != null) {
                val count = summary.totals.getCountForSportType(liveSport.sportType)
                if (count > 0) {
                    val items = itemsFlattened.filter { it.sportType == liveSport.sportType }.toMutableList()

                    if (items.isNotEmpty()) {
                        list.add(LiveHeaderItem(liveSport))
                        list.addAll(items)
                        list.add(LiveSummaryItem(liveSport.sportType, count))
                    }
                }
            } else {
                val count = summary.total.getCountForSportType(liveSport.sportType)
                if (count > 0) {
                    val items = itemsFlattened.filter { it.sportType == liveSport.sportType }.toMutableList()

                    if (items.isNotEmpty()) {
                        list.add(LiveHeaderItem(liveSport))
                        list.addAll(items)
                        list.add(LiveSummaryItem(liveSport.sportType, count))
                    }
                }
            }
        }

        return list
    }

    /**
     * Orders by position, with positions below 1 treated as 9999 so they come after every
     * positioned league, then by the text "country name". E.g. positions 2, 0, 1 sort as 1, 2,
     * then the 0 league. Returns null when the company info, config or list is absent.
     */
    fun getFavoriteLeagues(): List<FavoriteLeague>? {
        return companyRepository.getCompanyInfo()?.config?.favoriteLeagues?.sortedWith(
            compareBy<FavoriteLeague>(
                { favItem -> if (favItem.position >= 1) favItem.position else 9999 },
                { "${it.country} ${it.name}" }
            )
        )
    }

    /**
     * Synchronized on this instance, so concurrent changes mutate liveEvents one at a time. The
     * applyFilters it triggers runs later in its own coroutine and reads liveEvents under this
     * lock.
     */
    @Synchronized
    fun applyEventChange(context: Context, change: EventChange) {
        // LIVE_EVENT_DISABLED empties the list; unhandled types change nothing but still trigger a
        // refilter.
        when (change.type) {
            EventChange.Type.LIVE_EVENT_DISABLED -> {
                liveEvents.clear()
            }

            EventChange.Type.EVENT_ADDED -> {
                // An event whose id is already present is skipped, so repeating an EVENT_ADDED
                // does not duplicate rows.
                val existingIds = liveEvents.map { it.id }.toSet()
                // Unchecked cast: every element of change.events must be an Event.
                val newEvents = change.events as List<Event>

                for (item in newEvents) {
                    if (!existingIds.contains(item.id)) {
                        liveEvents.add(item)
                    }
                }
            }

            EventChange.Type.EVENT_REMOVED -> {
                android.util.Log.d(
                    "LiveManagerRemove",
                    "Events to remove: " + change.events
                )
                // removeAll matches through Event.equals, not by id.
                liveEvents.removeAll(change.events as MutableList<Event>)
            }

            else -> {
            }
        }

        // Called while holding the lock, but it only launches a coroutine; the refilter takes the
        // lock itself once this method has returned.
        applyFilters(context, false)
    }

    /**
     * Unlike applyFilters, this goes through openEvents with forceReload and also reports errors
     * and loading state.
     */
    fun loadEvents(context: Context, forceReload: Boolean) {
        isLoading = true

        CoroutineScope(AppDispatchers.ioDispatcher).launch {
            val _events = eventsRepository.openEvents(
                dorneRelType,
                eventMode,
                eventDay,
                forceReload
            )

            when (_events) {
                is ApiResult.Success -> {
                    // Row building runs in a second coroutine on the default dispatcher after the
                    // IO fetch.
                    CoroutineScope(AppDispatchers.defaultDispatcher).launch {
                        // Replaces liveEvents under the lock as applyFilters does; only the
                        // returned copy is filtered.
                        val snapshot = synchronized(this@ListEventsViewModel) {
                            liveEvents.clear()
                            liveEvents.addAll(_events.data)
                            liveEvents.toMutableList()
                        }

                        val currentBet = betsRepository.currentBet

                        // Filtering here goes through filterEvents, not the inline championship
                        // and search filters of applyFilters.
                        val _data = EventAdapter.ItemBuilder.buildItems(
                            context,
                            dorneRelType,
                            filterEvents(snapshot),
                            currentBet,
                            eventDay,
                            eventMode,
                            isShowFlagsEnabled(),
                            companyRepository.getCompanyInfo()?.config?.favoriteLeagues,
                            isWidgetEnabled(),
                            companyRepository.getCompanyInfo()?.company?.widgets?.type
                                ?: Widgets.Type.NONE
                        )

                        withContext(AppDispatchers.mainDispatcher) {
                            // A successful load clears any earlier error.
                            errorState.value = null
                            eventItems.value = _data
                            loadingState.value = false
                        }
                    }
                }

                is ApiResult.Failure -> {
                    withContext(AppDispatchers.mainDispatcher) {
                        errorState.value = _events.error
                        // Observers must accept a null row list after a failure; liveEvents keeps
                        // its previous content.
                        eventItems.value = null
                        loadingState.value = false
                    }
                }
            }
        }
    }

    /**
     * Ignores modelClass and returns a ListEventsViewModel cast unchecked to T, so ask it only for
     * this class.
     */
    class Factory(
        private val eventsRepository: EventsRepository,
        private val betsRepository: BetsRepository,
        private val companyRepository: CompanyRepository,
        private val settingsService: AppSettings,
        private val favoriteEventsRepository: FavoriteEventsRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(
            modelClass: Class<T>
        ): T {
            return ListEventsViewModel(
                eventsRepository,
                betsRepository,
                companyRepository,
                settingsService,
                favoriteEventsRepository
            ) as T
        }
    }

    /**
     * Pairs a batch of events with its own rows LiveData; instances are kept in pendingEvents.
     */
    class EventsHolder {
        val events = ArrayList<Event>()
        val eventItems: MutableLiveData<List<EventAdapter.DataItem>> = MutableLiveData()
    }

    /** True while loadFavoriteLeagues runs; the home screen hides its favourite cards meanwhile. */
    val favoriteLeaguesLoading: MutableLiveData<Boolean> = MutableLiveData()

    /** True while loadChallengeEvents runs; the home screen hides its challenge widget meanwhile. */
    val challengesLoading: MutableLiveData<Boolean> = MutableLiveData()

    /** The favourite league events last loaded for the home screen. */
    val favoriteLeagueEvents: MutableList<Event> = mutableListOf()

    /** The favourite league events grouped for the highlight lists, marked against the bet. */
    val favoriteLeagueItems: MutableLiveData<List<DataItem>> = MutableLiveData()

    /** Whether the home screen's live summary currently lists events. */
    var isLiveSummaryShown = false

    /** Loads the challenge events into sportItems, with challengesLoading on meanwhile. */
    fun loadChallengeEvents() {
        // Sets LiveData directly, so it must be called on the main thread. The flag is cleared
        // only after loadExternalChallengeEvents returns.
        challengesLoading.value = true
        CoroutineScope(AppDispatchers.ioDispatcher).launch {
            loadExternalChallengeEvents()
            withContext(AppDispatchers.mainDispatcher) {
                challengesLoading.value = false
            }
        }
    }

    /**
     * Regroups the challenge events already loaded (loadExternalChallengeEvents keeps them in
     * pendingRemovals), so their selection marks follow the current bet.
     */
    fun updateChallengeEvents() {
        // Groups a copy of pendingRemovals, so edits made while grouping runs do not disturb the
        // iteration.
        CoroutineScope(AppDispatchers.defaultDispatcher).launch {
            val items = HighlightEventListAdapter.HighlightEventGrouping.groupEvents(
                pendingRemovals.toList(),
                betsRepository.currentBet,
                false
            )
            withContext(AppDispatchers.mainDispatcher) {
                sportItems.value = items
            }
        }
    }

    /**
     * Loads the events of the company's favourite leagues and groups them into
     * favoriteLeagueItems, with favoriteLeaguesLoading on meanwhile. A failed load keeps the
     * previous events.
     */
    fun loadFavoriteLeagues() {
        // Must be called on the main thread, because it sets the flag directly.
        favoriteLeaguesLoading.value = true
        CoroutineScope(AppDispatchers.ioDispatcher).launch {
            // Only the leagues of the current dorneRelType's sport are requested.
            val result = favoriteEventsRepository.getFavoriteLeagues(dorneRelType.sportType, false)
            // The list is replaced on the main thread, and reloadSportItems groups a copy of it on
            // another thread.
            withContext(AppDispatchers.mainDispatcher) {
                if (result is ApiResult.Success) {
                    favoriteLeagueEvents.clear()
                    favoriteLeagueEvents.addAll(result.data)
                }
                // Runs after a failure too, regrouping the previous events against the current
                // bet.
                reloadSportItems()
                favoriteLeaguesLoading.value = false
            }
        }
    }

    /** Regroups the favourite league events, so their selection marks follow the current bet. */
    fun reloadSportItems() {
        CoroutineScope(AppDispatchers.defaultDispatcher).launch {
            val items = HighlightEventListAdapter.HighlightEventGrouping.groupEvents(
                favoriteLeagueEvents.toList(),
                betsRepository.currentBet,
                false
            )
            withContext(AppDispatchers.mainDispatcher) {
                // The grouped rows go to favoriteLeagueItems, not sportItems.
                favoriteLeagueItems.value = items
            }
        }
    }

    /**
     * Loads the live summary of all sports into liveSummary, with loadingState on meanwhile; a
     * failure goes to errorState.
     */
    fun loadLiveSummary() {
        // Main thread only. A failure keeps the previous liveSummary, and loadingState is cleared
        // in both cases.
        loadingState.value = true
        CoroutineScope(AppDispatchers.ioDispatcher).launch {
            val result = eventsRepository.liveSummary()
            withContext(AppDispatchers.mainDispatcher) {
                when (result) {
                    is ApiResult.Success -> liveSummary.value = result.data
                    is ApiResult.Failure -> errorState.value = result.error
                }
                loadingState.value = false
            }
        }
    }

    /** The home screen's live summary list: every sport's live events, as buildListItems makes it. */
    fun getLiveSummaryEvents(context: Context): ArrayList<DataItem> = buildListItems(context)
}
