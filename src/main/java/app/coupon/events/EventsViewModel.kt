/*
 * Keeps the events screen's state across configuration changes: the list of days, the selected
 * DorneRelType and EventDay, and a loaded flag. Factory builds it from a repository and the
 * settings.
 */
package app.coupon.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.settings.AppSettings
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventDay
import events.EventsRepository

class EventsViewModel(repository: EventsRepository, settingsService: AppSettings) : ViewModel() {
    class Factory(private val repository: EventsRepository, private val settingsService: AppSettings) : ViewModelProvider.Factory  {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EventsViewModel(repository, settingsService) as T
        }
    }

    var loaded = false

    /**
     * Starts with every EventDay constant in declaration order; values() returns a fresh array on
     * each call.
     */
    var eventDays = EventDay.values()
    var dorneRelType = DorneRelType.SOCCER
    var eventDay = EventDay.TODAY

    private var skipped = MutableLiveData<Int>().apply { value = 0 }
}
