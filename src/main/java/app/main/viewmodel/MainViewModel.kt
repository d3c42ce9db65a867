package app.main.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.counting.data.FinancialRepository
import app.event.diff.EventAdapter
import app.event.odds.HighlightEventListAdapter
import app.events.FavoriteEventsRepository
import app.model.quotation.Quotation
import app.session.UserRepository
import app.settings.AppSettings
import app.version.AppVersionChecker
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.bonus.Bonus
import albezo.com.albezo.data.company.Advertisement
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.LicenseType
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.user.User
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.http.RequestError
import events.EventsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(
    val repository: EventsRepository,
    val userRepository: UserRepository,
    val betsRepository: BetsRepository,
    val versionManager: AppVersionChecker,
    val companyRepository: CompanyRepository,
    val settingsService: AppSettings,
    val favoriteEventsRepository: FavoriteEventsRepository,
    val financialRepository: FinancialRepository
) : ViewModel() {

    private val highlightEvents = ArrayList<Event>()
    val highlights = MutableLiveData<List<EventAdapter.DataItem>?>()
    var pendingIndex = -1
    var eventMode = EventMode.PRE_MATCH
    var menuCustomization: Customization = Customization.createEmpty()
    var defaultCustomization: Customization = Customization.createEmpty()
    var selectedEventDay = EventDay.TODAY
    var eventDay: EventDay? = null
    /** The menu customization that was selected before the current one. */
    var previousCustomization: Customization = Customization.createEmpty()
    /** The navigation destination that counts as home, where back leaves the main screen. */
    var defaultDestinationId = 0

    val eventCount = MutableLiveData<Int>().apply { value = 0 }
    val eventCountData: LiveData<Int> = eventCount

    val bettingEnabled = MutableLiveData<Boolean>().apply { value = false }
    val bettingEnabledData: LiveData<Boolean> = bettingEnabled

    val championshipFilter = MutableLiveData<ChampionshipFilter>().apply {
        value = ChampionshipFilter(ChampionshipFilter.FilterType.ALL)
    }
    val championshipFilterData: LiveData<ChampionshipFilter> = championshipFilter

    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val loadingData: LiveData<Boolean> = loading

    val advertisements = MutableLiveData<List<Advertisement>>().apply { value = emptyList() }
    val advertisementsData: LiveData<List<Advertisement>> = advertisements

    val companyInfo = MutableLiveData<CompanyInfo>()
    val companyInfoData: LiveData<CompanyInfo> = companyInfo
    val bonuses = MutableLiveData<Collection<Bonus>>()
    val bet: MutableLiveData<Bet> = MutableLiveData()
    val betData: LiveData<Bet> = bet
    val requestError: MutableLiveData<RequestError> = MutableLiveData()
    val successFlag: MutableLiveData<Boolean> = MutableLiveData()

    private fun addSelectedEventsCount() {
        // Distinct event ids in the current bet; an empty bet gives 0.
        eventCount.value = betsRepository.currentBet.events.groupBy {
            it.event.id
        }.keys.size
    }

    fun addSelectedEvent(selected: SelectedEvent) {
        val currentBet = betsRepository.currentBet
        if (currentBet.events.size >= 1) {
            val company = companyRepository.getCompanyInfo()?.company
            val licenseType = company?.license?.type
            // Odds in this range are lowered for combined bets; the original value is kept in maxValue
            if (licenseType == LicenseType.DOMINICAN_REPUBLIC) {
                // Applies only when the bet already holds at least one selection, so a lone
                // selection keeps its odds. A value of, say, 1.85 becomes 1.7722 and 1.85 is saved
                // in maxValue.
                if (selected.quotation.value in 1.77221f..1.99502f) {
                    selected.quotation.maxValue = selected.quotation.value
                    selected.quotation.value = 1.7722f
                }
                // Selections already in the bet are capped too, but only those whose maxValue is
                // still Float.MIN_VALUE, so an already capped selection is not overwritten and its
                // saved odds survive.
                currentBet.events.forEach { eventInBet ->
                    if (eventInBet.quotation.maxValue == Float.MIN_VALUE) {
                        if (eventInBet.quotation.value in 1.77221f..1.99502f) {
                            eventInBet.quotation.maxValue = eventInBet.quotation.value
                            eventInBet.quotation.value = 1.77221f
                        }
                    }
                }
            }
        }
        currentBet.addEvent(selected)
        // Counts distinct events, not selections: two quotations on the same event count once.
        eventCount.value = currentBet.events.groupBy { it.event.id }.keys.size
    }

    fun findEvent(sportType: SportType, eventId: String, eventIndex: String?): Event? {
        // The favorites cache is consulted only when an index is given, and its hit takes
        // precedence over the general events cache.
        val eventOnCache = eventIndex?.let {
            favoriteEventsRepository.getCachedEvent(sportType, eventId, eventIndex)
        }
        val event = repository.getCachedEvent(sportType, eventId, true)
        return eventOnCache ?: event
    }

    fun getMenuEvents(): ArrayList<Event> {
        val type = menuCustomization.nonNullType
        val day = selectedEventDay
        return repository.getEvents(type, eventDay = day)
    }

    /**
     * @return odds percentage for the current user, or 0 when nobody is logged in
     */
    fun getOddsPercentage(): Float {
        // Clients take the company-wide percentage (0 when unset); other user types use their own
        // percentage.
        userRepository.getUser()?.let {
            return if (it.type == User.Type.CLIENT) {
                companyRepository.getCompanyInfo()?.config?.client?.oddsPercentage ?: 0f
            } else {
                it.getOddPercentage()
            }
        }
        return 0f
    }

    fun canShowHighlights(): Boolean {
        // Highlights need the setting on and at least four loaded events.
        return settingsService.highLightEvents && highlightEvents.size >= 4
    }

    fun isLocationRestricted(): Boolean {
        val company = companyRepository.getCompanyInfo()?.company
        val hasCompanyRestriction = company?.hasLocationRestriction() == true
        val user = userRepository.getUser()
        // A missing restricted state or missing user location counts as not the same state.
        val sameState = company?.locationRestriction?.state?.let { restrictedState ->
            restrictedState.equals(user?.lastLocation?.state, true)
        } == true
        // Restricted only for a logged-in user of a restricting company who is outside the
        // restricted state.
        return hasCompanyRestriction && user != null && !sameState
    }

    fun isLoggedIn() = userRepository.getUser() != null

    fun hasSports() = companyRepository.getCompanyInfo()?.company?.sports == true

    fun loadHighlightEvents() {
        if (settingsService.highLightEvents) {
            CoroutineScope(Dispatchers.IO).launch {
                val type = menuCustomization.nonNullType
                // Highlights are fetched for all days, in highlight mode, for the current menu
                // customization type.
                val result = repository.openEvents(type, EventMode.HIGH_LIGHT, EventDay.ALL, false)
                if (result is ApiResult.Success) {
                    CoroutineScope(Dispatchers.Default).launch {
                        // The list is replaced on a background dispatcher while canShowHighlights
                        // reads it from the caller's thread.
                        highlightEvents.clear()
                        highlightEvents.addAll(result.data)
                        val groupList = HighlightEventListAdapter
                            .HighlightEventGrouping.groupEvents(
                                result.data, betsRepository.currentBet, false
                            )
                        // LiveData.value must be set on the main thread.
                        withContext(Dispatchers.Main) {
                            Log.d("AppDebug", "Call Debug 1 ")
                            highlights.value = groupList
                        }
                    }
                } else if (result is ApiResult.Failure) {
                    Log.d("AppDebug", "Call Debug 2s ")
                    // On failure the stored events are dropped and null is posted, so
                    // canShowHighlights turns false.
                    highlightEvents.clear()
                    withContext(Dispatchers.Main) {
                        highlights.value = null
                    }
                }
            }
        }
    }

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    fun updateSelectedCustomization(eventMode: EventMode) {
        // A null or empty customization list falls back to the defaults; either list is sorted by
        // order so the first match wins.
        val listCustomization = companyRepository.getCustomizations()?.let {
            if (it.isNotEmpty()) {
                it.sortedBy { item -> item.order }
            } else {
                Customization.createDefaultList().sortedBy { item -> item.order }
            }
        } ?: Customization.createDefaultList().sortedBy { item -> item.order }
        for (customization in listCustomization) {
            // Customizations without a type or disabled are skipped in both modes.
            if (customization.type != null && customization.enable) {
                if (eventMode == EventMode.LIVE) {
                    // In live mode the item must support live, not be e-sports, not be a custom
                    // menu, and its sport must be available live.
                    if (customization.hasLive
                        && customization.type != DorneRelType.E_SPORTS
                        && customization.type?.isCustomMenu() == false
                        && customization.type?.sportType?.availableInLive == true
                    ) {
                        // If no item matches, the previous menuCustomization is kept.
                        menuCustomization = customization
                        break
                    }
                } else {
                    // Outside live mode any non e-sports item qualifies if it has events or
                    // outrights, or is kept even without events.
                    if (
                        customization.type != DorneRelType.E_SPORTS && (
                                customization.hasEvent
                                        || customization.hasOutright
                                        || customization.removeIfNoEvents.not()
                                )
                    ) {
                        menuCustomization = customization
                        break
                    }
                }
            }
        }
    }

    // Restores the original odds when a two-selection bet is about to lose a selection
    private fun resetMinOdds() {
        val currentBet = betsRepository.currentBet
        // Restores only at exactly two selections: after one is removed a single selection
        // remains, which must carry its full odds. With three or more, the remaining bet is still
        // combined and stays capped.
        if (currentBet.events.size == 2) {
            val type = companyRepository.getCompanyInfo()?.company?.license?.type
            if (type == LicenseType.DOMINICAN_REPUBLIC) {
                currentBet.events.forEach { eventInBet ->
                    if (eventInBet.quotation.maxValue > Float.MIN_VALUE) {
                        eventInBet.quotation.value = eventInBet.quotation.maxValue
                        eventInBet.quotation.maxValue = Float.MIN_VALUE
                    }
                }
            }
        }
    }

    fun removeSelectedEvent(event: SelectedEvent) {
        // Must run before removal, while the bet still has two selections; afterwards the size
        // check would no longer match.
        resetMinOdds()
        val currentBet = betsRepository.currentBet
        currentBet.removeEvent(event)
        eventCount.value = currentBet.events.groupBy { it.event.id }.keys.size
    }

    fun removeQuotedEvent(id: String, quotation: Quotation) {
        // Same ordering as in removeSelectedEvent: restore before the removal changes the
        // selection count.
        resetMinOdds()
        val currentBet = betsRepository.currentBet
        currentBet.removeEvent(id, quotation)
        eventCount.value = currentBet.events.groupBy { it.event.id }.keys.size
    }

    fun canPlaceBet(): Boolean {
        val bettorEnabled = companyRepository.getCompanyInfo()?.config?.bettor?.enable == true
        // Agents may bet even when bettor betting is disabled for the company.
        return bettorEnabled || userRepository.isAgent()
    }

    fun requiresPhoneForBet(): Boolean {
        val requirePhone = companyRepository.getCompanyInfo()?.company?.requirePhoneOnBet == true
        // Clients are never asked for a phone number.
        return requirePhone && !userRepository.isClient()
    }

    fun getRestrictedState() = companyRepository.getCompanyInfo()?.company?.locationRestriction?.state

    fun setChampionshipFilter(filter: ChampionshipFilter) {
        championshipFilter.value = filter
    }

    fun clearBet() {
        // Both the current and pending bets are replaced with empty ones before the count is
        // refreshed to 0.
        betsRepository.currentBet = Bet()
        betsRepository.pendingBet = Bet()
        addSelectedEventsCount()
    }

    fun getCompanyInfo() = companyRepository.getCompanyInfo()

    fun findCustomization(dorneRelType: DorneRelType): Customization? {
        // An empty list is treated like a missing one and the defaults are searched instead.
        val list = companyRepository.getCustomizations()?.takeIf { it.isNotEmpty() }
            ?: Customization.createDefaultList()
        return list.firstOrNull { it.type == dorneRelType }
    }

    fun getBetConfig() = companyRepository.getZoneBetConfig()

    /** Logs the user out; observers of the user see the change. */
    fun logout() {
        CoroutineScope(Dispatchers.IO).launch { userRepository.logout() }
    }

    /** Loads the company info into [companyInfo]; see [LoadCompanyInfoJob]. */
    fun loadCompanyInfo() {
        CoroutineScope(Dispatchers.IO).launch { LoadCompanyInfoJob(this@MainViewModel)() }
    }

    /** Loads the bet shared under the given event and code into [bet]; see [LoadSharedBetJob]. */
    fun loadSharedBet(eventId: String, shareCode: String) {
        CoroutineScope(Dispatchers.IO).launch { LoadSharedBetJob(this@MainViewModel, eventId, shareCode)() }
    }

    /** Loads the user's active casino bonuses into [bonuses]; see [LoadCasinoBonusesJob]. */
    fun loadCasinoBonuses() {
        CoroutineScope(Dispatchers.IO).launch { LoadCasinoBonusesJob(this@MainViewModel)() }
    }

    /** Refreshes the signed-in user's credits; see [ReloadCreditsJob]. */
    fun reloadCredits() {
        CoroutineScope(Dispatchers.IO).launch { ReloadCreditsJob(this@MainViewModel)() }
    }

    fun getConflictedEvent(event: SelectedEvent): SelectedEvent? {
        return betsRepository.currentBet.getConflictedEvent(event.event)
    }

    /**
     * Switches the menu to [mode] and selects the first customization that mode allows, as
     * [updateSelectedCustomization] does.
     */
    fun changeEventMode(mode: EventMode) {
        eventMode = mode
        updateSelectedCustomization(mode)
    }

    /**
     * Selects [customization] from the sport menu for [eventMode].
     */
    fun updateSelectedCustomization(eventMode: EventMode, customization: Customization) {
        this.eventMode = eventMode
        menuCustomization = customization
    }

    class Factory(
        private val repository: EventsRepository,
        private val userRepository: UserRepository,
        private val betsRepository: BetsRepository,
        private val versionManager: AppVersionChecker,
        private val companyRepository: CompanyRepository,
        private val settingsService: AppSettings,
        private val favoriteEventsRepository: FavoriteEventsRepository,
        private val financialRepository: FinancialRepository
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked: this factory always builds a MainViewModel whatever class is
         * requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MainViewModel(
                repository, userRepository, betsRepository, versionManager,
                companyRepository, settingsService, favoriteEventsRepository, financialRepository
            ) as T
        }
    }

    /**
     * The list screens' toggle of a selection: a quotation the bet already holds is removed,
     * any other is added.
     */
    fun updateSelectedEvent(event: SelectedEvent) {
        if (betsRepository.currentBet.getSelectedQuotations(event.event.id).contains(event.quotation)) {
            removeSelectedEvent(event)
        } else {
            addSelectedEvent(event)
        }
    }

    /**
     * Names the event list the championship drawer is built from: the menu type and day that
     * getMenuEvents reads. The drawer is rebuilt only while this differs from
     * loadedChampionshipRequest, the request it was last built from.
     */
    val championshipRequest: String
        get() = "${menuCustomization.nonNullType.name}:${selectedEventDay.name}"

    var loadedChampionshipRequest: String? = null

    /** The customization whose type the championship drawer was last built for. */
    val championshipCustomization: Customization = Customization.createEmpty()

    /** The latest event counts per mode and sport. */
    val countEvents: CountEvents?
        get() = repository.eventsCounter.value

    /** The events of the menu customization on the selected day, as the championship menus list them. */
    val events: ArrayList<Event>
        get() = getMenuEvents()

    val menuEvents: ArrayList<Event>
        @JvmName("menuEventsList") get() = getMenuEvents()

    /**
     * Removes every selection of the event from the bet, in the same order as removeQuotedEvent:
     * restore the minimum odds before the removal changes the selection count.
     */
    fun removeEvent(eventId: String) {
        resetMinOdds()
        val currentBet = betsRepository.currentBet
        currentBet.removeEvent(eventId)
        eventCount.value = currentBet.events.groupBy { it.event.id }.keys.size
    }

    /**
     * Set to true by castInitialScroll when a new menu selection is applied, so the list shown for
     * it starts from its top.
     */
    val initialScroll = MutableLiveData<Boolean>()

    fun castInitialScroll() {
        initialScroll.value = true
    }

    /**
     * Reloads the events of the current menu selection from the server, skipping the cache, with
     * the loading flag on meanwhile. Highlight mode reloads the highlights instead.
     */
    fun refreshEvents() {
        if (eventMode == EventMode.HIGH_LIGHT) {
            loadHighlightEvents()
            return
        }
        setLoading(true)
        CoroutineScope(Dispatchers.IO).launch {
            repository.openEvents(menuCustomization.nonNullType, eventMode, selectedEventDay, true)
            withContext(Dispatchers.Main) {
                setLoading(false)
            }
        }
    }

    /**
     * A copy of the customization the championship menu was last applied for; the drawer reloads
     * the menu while its type differs from the selected one.
     */
    var appliedCustomization: Customization = Customization.createEmpty()
}
