/*
 * Timer task whose each run logs and then requests the live event for the service's sport id on a
 * background coroutine.
 */
package app.pix

import android.util.Log
import coroutines.launchOnIO as launchInBackground
import albezo.com.albezo.services.LiveEventChangeService
import java.util.TimerTask

class LiveEventPollTask(private val service: LiveEventChangeService): TimerTask() {

    override fun run() {
        Log.d("LIVE_POOLING", " ... Sending Live Request")

        // run returns right after launching, so the timer thread does not wait on the request.
        launchInBackground {
            service.eventsRepository.liveEvent(service.sportId)
        }
    }

}
