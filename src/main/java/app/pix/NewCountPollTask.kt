/*
 * Timer task that, on each run, starts a background coroutine reloading the available events
 * counter through the service's repository.
 */
package app.pix

import coroutines.launchOnIO as launchInBackground
import albezo.com.albezo.services.NewCountEventsService
import java.util.TimerTask

class NewCountPollTask(private val service: NewCountEventsService): TimerTask() {

    override fun run() {
        // Unlike the other poll tasks, nothing is logged before the request.
        launchInBackground {
            service.eventsRepository.loadAvailableEventsCounter()
        }
    }

}
