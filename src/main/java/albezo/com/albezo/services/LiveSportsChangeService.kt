/*
 * Polls live events for one sport type every 3 s on a Timer that onDestroy cancels. The type
 * arrives as a serialized DorneRelType in the SPORT_TYPE extra. The poll task is given this
 * service and reads sportType and eventsRepository from it. An intent without the extra stops the
 * service.
 */
package albezo.com.albezo.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import albezo.com.albezo.data.company.DorneRelType
import app.pix.LiveSportsPollTask
import events.EventsRepository
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance
import java.util.Timer

class LiveSportsChangeService: Service(), KodeinAware {

    /**
     * Stays SOCCER until a start command supplies a type.
     */
    internal var sportType = DorneRelType.SOCCER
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
        fun getOwner(): LiveSportsChangeService = this@LiveSportsChangeService
    }

    /**
     * Requests the live events of [sportType] at once and then every 3 s until the service is
     * destroyed.
     */
    private fun runLivePoolingSportsService() {
        timer.scheduleAtFixedRate(LiveSportsPollTask(this), 0L, 3000L)
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onDestroy() {
        timer.cancel()
        Log.i("LIVE_POOLING", "Service Stoped")
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        if(intent.extras!!.containsKey("SPORT_TYPE"))
        {
            val bundle = intent.extras!!

            // The cast fails if the extra holds anything other than a DorneRelType.
            sportType = bundle.getSerializable("SPORT_TYPE") as DorneRelType

            // Each start command carrying the extra schedules another 3 s task on the same timer,
            // alongside any already running.
            Thread {
                runLivePoolingSportsService()
            }.start()

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true)
            }
            stopSelf()
        }
        // Redelivery after a restart brings back the SPORT_TYPE extra, so sportType is set again.
        return Service.START_REDELIVER_INTENT
    }

}
