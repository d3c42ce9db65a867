/*
 * Polls the live event for the sport whose id arrives in the SPORT_ID extra, every 3 s on a Timer
 * that onDestroy cancels. The poll task is given this service and reads sportId and
 * eventsRepository from it. An intent without the id stops the service instead.
 */
package albezo.com.albezo.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import app.pix.LiveEventPollTask
import events.EventsRepository
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance
import java.util.Timer

class LiveEventChangeService: Service(), KodeinAware {

    internal var sportId = ""
    private val timer = Timer()

    override val kodein: Kodein by kodein()

    internal val eventsRepository: EventsRepository by instance()
    private val binder = LocalBinder()

    companion object {

    }

    /**
     * Binder returned to bound clients.
     */
    inner class LocalBinder: Binder() {
        fun getOwner(): LiveEventChangeService = this@LiveEventChangeService
    }

    /**
     * Requests the live event of [sportId] at once and then every 3 s until the service is
     * destroyed.
     */
    private fun runLivePoolingEventsService() {
        timer.scheduleAtFixedRate(LiveEventPollTask(this), 0L, 3000L)
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onDestroy() {
        timer.cancel()
        Log.i("LIVE_POOLING", "Service Stoped")
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        if(intent.extras!!.containsKey("SPORT_ID"))
        {
            val bundle = intent.extras!!

            // If the key holds a null value, sportId falls back to an empty string.
            sportId = bundle.getString("SPORT_ID", "")

            // Unlike the fast bet service there is no guard, so each start command with an id
            // schedules one more 3 s task on the same timer.
            Thread {
                runLivePoolingEventsService()
            }.start()

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true)
            }
            stopSelf()
        }
        return Service.START_REDELIVER_INTENT
    }

}
