package quotation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.events.FavoriteEventsRepository
import app.settings.AppSettings
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import events.EventsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoreQuotationsViewModel(
    private val repository: EventsRepository,
    private val settingsService: AppSettings,
    private val favoriteEventsRepository: FavoriteEventsRepository
) : ViewModel() {

    /**
     * Always builds a MoreQuotationsViewModel whatever modelClass asks for, so the unchecked cast holds
     * only when this factory is used for that class.
     */
    class Factory(
        private val repository: EventsRepository,
        private val settingsService: AppSettings,
        private val favoriteEventsRepository: FavoriteEventsRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MoreQuotationsViewModel(
                repository, settingsService, favoriteEventsRepository
            ) as T
        }
    }

    @JvmField var isLoading: Boolean = false
    @JvmField var sportType: SportType = SportType.SOCCER
    @JvmField var eventMode: EventMode = EventMode.PRE_MATCH
    @JvmField var eventId: String = ""
    internal var event: Event? = null
    internal var hasEvent: Boolean = false
    internal var lastEventId: String? = null

    val eventLiveData = MutableLiveData<Event?>()

    /**
     * The event loaded, or null. Returned rather than read back from eventLiveData, which the
     * screen clears once it has built its tabs (ObserverDispatcher2 case 11).
     */
    private suspend fun getEventFromEventId(): Event? {
        // On failure the LiveData gets null, and sportType and eventMode keep their previous
        // values.
        return when (val result = repository.getEventNoCache(eventId)) {
            is ApiResult.Success -> {
                sportType = result.data.type
                // Live mode needs both the LIVE status and isLive exactly true; any other
                // combination, including a null flag, falls back to pre-match.
                eventMode = if (result.data.status == SportStatus.LIVE && result.data.isLive == true) {
                    EventMode.LIVE
                } else {
                    EventMode.PRE_MATCH
                }
                // LiveData.setValue must run on the main thread, so callers of this suspend
                // function need a main dispatcher.
                eventLiveData.value = result.data
                result.data
            }
            is ApiResult.Failure -> {
                eventLiveData.value = null
                null
            }
        }
    }

    /** Loading while a load runs, then the loaded event or the error state. */
    val viewState = MutableLiveData<MoreQuotationsViewState>()

    /**
     * Loads the event of eventId without the cache, publishing Loading first and then Loaded with
     * the event, or Error when it could not be loaded.
     */
    fun loadQuotations() {
        isLoading = true
        viewState.value = MoreQuotationsViewState.Loading
        CoroutineScope(Dispatchers.Main).launch {
            val loaded = getEventFromEventId()
            event = loaded
            hasEvent = loaded != null
            lastEventId = eventId
            viewState.value = if (loaded != null) {
                MoreQuotationsViewState.Loaded(loaded)
            } else {
                MoreQuotationsViewState.Error
            }
            // Cleared only after the result is published: the screen loads the event's widget
            // page on it while the load still counts as running (UiUpdateTask 8).
            isLoading = false
        }
    }
}
