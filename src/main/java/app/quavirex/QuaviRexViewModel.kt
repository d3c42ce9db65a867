/*
 * Loads one fight event by eventId for the odds screen and exposes the fight and its odds as
 * LiveData. loadEvent branches on loaded: once a request has finished, it rereads the fight from
 * the repository cache synchronously; before that, it fetches the event in a coroutine on the main
 * dispatcher. eventId must be assigned before loadEvent is called.
 */
package app.quavirex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.bets.BetsRepository
import app.common.ApiResult
import app.fight.odds.QuaviRex
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.fight.Fight
import events.EventsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuaviRexViewModel(
    val repository: EventsRepository,
    val betsRepository: BetsRepository
) : ViewModel() {

    /**
     * Passed unchanged to both the cached lookup and the network fetch.
     */
    var eventId: String = ""
    /**
     * Set on both Success and Failure, so it means a request has finished, not that it succeeded.
     */
    var loaded = false

    val fightLiveData = MutableLiveData<Fight>()
    val fight: MutableLiveData<Fight>
        get() = fightLiveData

    private val oddsLiveData = MutableLiveData<QuaviRex>()
    val odds: MutableLiveData<QuaviRex>
        get() = oddsLiveData


    fun loadEvent() {
        if (loaded) {
            fightLiveData.setValue(
                repository.getCachedEvent(
                    SportType.FIGHT,
                    eventId,
                    true
                ) as Fight?
            )
            // Requires the cache to hold a fight for eventId; with a null fight the !! throws.
            oddsLiveData.setValue(fightLiveData.getValue()!!.odds)
        } else {
            // The main dispatcher lets setValue, which LiveData only accepts on the main thread,
            // run inside the coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                when (val result = repository.getEvent(eventId, null)) {
                    is ApiResult.Success -> {
                        loaded = true
                        fightLiveData.setValue(result.data as Fight)
                        oddsLiveData.setValue(fightLiveData.getValue()!!.odds)
                    }
                    is ApiResult.Failure -> {
                        loaded = true
                        // On failure the fight is left as it was and observers of odds receive
                        // null.
                        oddsLiveData.setValue(null)
                    }
                }
            }
        }
    }

    /**
     * Publishes the odds of the fight already held (a cached fight is shown without them). With no
     * fight yet there is nothing to publish: loadEvent posts the odds once the fight arrives.
     */
    fun loadOdds() {
        fightLiveData.value?.let { oddsLiveData.value = it.odds }
    }

    /**
     * Hands the same two repositories to each view model it creates.
     */
    class Factory(
        private val repository: EventsRepository,
        private val betsRepository: BetsRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Unchecked cast: this factory only produces QuaviRexViewModel, whatever class is
         * requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            QuaviRexViewModel(repository, betsRepository) as T
    }
}
