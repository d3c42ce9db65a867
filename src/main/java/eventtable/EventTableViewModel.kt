/*
 * Backs the event table screen. It holds the chosen sport and day and exposes loading state and
 * the championship list as LiveData. loadChampions hands the work to GetChampionshipsContinuation,
 * which fills championshipsLiveData. printChampionships filters the repository's events by the
 * selected championships and keeps the printer's result. Both methods start coroutines on the IO
 * dispatcher in new scopes that are not tied to the view model.
 */
package eventtable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.view.table.list.ChampionshipSelectableItem
import events.EventsRepository
import app.printer.BasePrinter
import app.printer.PrinterService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventTableViewModel(
    internal val repository: EventsRepository,
    val printerService: PrinterService
) : ViewModel() {

    /**
     * Null until a printChampionships call finishes; after that it holds the last result returned
     * by printTable.
     */
    var printer: BasePrinter.ActionState? = null
    private val loadingLiveData = MutableLiveData<Boolean>()
    internal val championshipsLiveData = MutableLiveData<List<ChampionshipSelectableItem>>()
    /**
     * Both loaders read eventDay and dorneRelType when they run, so these must be set before
     * either loader is called.
     */
    internal var eventDay: EventDay = EventDay.ALL
    internal var dorneRelType: DorneRelType = DorneRelType.SOCCER

    val championships: LiveData<List<ChampionshipSelectableItem>> = championshipsLiveData
    val loadingResult: LiveData<Boolean> = loadingLiveData

    fun setLoadingResult(loading: Boolean) {
        loadingLiveData.value = loading
    }

    /** Publishes the championships of the cached events of the chosen sport and day. */
    fun loadChampions() {
        CoroutineScope(Dispatchers.IO).launch { GetChampionshipsContinuation(this@EventTableViewModel).run() }
    }

    /**
     * Prints the table of the cached events of the given championships; loading ends, and the
     * printer's answer is kept, once the printer is done.
     */
    fun printChampionships(championships: List<ChampionshipSelectableItem>) {
        CoroutineScope(Dispatchers.IO).launch {
            // Each selected item becomes one key made of its country and championship joined
            // together, for example "Brazil" + "Serie A" gives "BrazilSerie A".
            val wanted = championships.map { it.country + it.championship }.toSet()
            // An event is kept only if its countryTranslation plus championshipTranslation equals
            // one of those keys.
            val events = repository.getEvents(dorneRelType, eventDay = eventDay)
                .filter { (it.countryTranslation + it.championshipTranslation) in wanted }
            val result = printerService.printTable(dorneRelType, ArrayList(events))
            // The result is stored and loading is cleared on the main thread, because
            // LiveData.value may only be set there.
            withContext(Dispatchers.Main) {
                printer = result
                loadingLiveData.value = false
            }
        }
    }

    class Factory(
        private val repository: EventsRepository,
        private val printerService: PrinterService
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EventTableViewModel(repository,printerService) as T
        }
    }

}
