/*
 * Timer task whose each run logs and then requests the live summary from the service's events
 * repository on a background coroutine.
 */
package app.pix

import android.util.Log
import coroutines.launchOnIO as launchInBackground
import albezo.com.albezo.services.LiveSummaryChangeService
import java.util.TimerTask

class LiveSummaryPollTask(private val service: LiveSummaryChangeService): TimerTask() {

    override fun run() {
        Log.d("LIVE_POOLING", " ... Sending Live Summary Request")

        // The returned value is not kept here, so any effect comes from what the repository itself
        // does.
        launchInBackground {
            service.eventsRepository.liveSummary()
        }
    }

}
