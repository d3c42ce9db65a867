/*
 * Timer task whose each run logs and then requests live events for the service's sport type on a
 * background coroutine.
 */
package app.pix

import android.util.Log
import coroutines.launchOnIO as launchInBackground
import albezo.com.albezo.services.LiveSportsChangeService
import java.util.TimerTask

class LiveSportsPollTask(private val service:LiveSportsChangeService) : TimerTask() {

    override fun run() {
        Log.d("LIVE_POOLING", " ... Sending Live Request")

        // The returned value is not kept here, so any effect comes from what the repository itself
        // does.
        launchInBackground {
            service.eventsRepository.liveEvents(service.sportType)
        }
    }

}
