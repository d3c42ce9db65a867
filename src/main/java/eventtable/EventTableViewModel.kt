package eventtable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.view.table.list.ChampionshipSelectableItem
import events.EventsRepository
import app.printer.BasePrinter
import app.printer.PrinterService

/**
 * Holds the filter state the championship loader reads; the default day here is ALL, unlike TODAY
 * in the fragment arguments.
 */
class EventTableViewModel(
    internal val repository: EventsRepository,
    private val printerService: PrinterService
) : ViewModel() {

    private var printer: BasePrinter.ActionState? = null
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Holds deduplicated championships, sorted by country then championship.
     */
    internal val championshipsLiveData = MutableLiveData<List<ChampionshipSelectableItem>>()
    internal var eventDay: EventDay = EventDay.ALL
    internal var dorneRelType: DorneRelType = DorneRelType.SOCCER

    class Factory(
        private val repository: EventsRepository,
        private val printerService: PrinterService
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return EventTableViewModel(repository,printerService) as T
        }
    }

}
