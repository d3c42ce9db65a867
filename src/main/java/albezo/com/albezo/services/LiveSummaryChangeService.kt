/*
 * Refreshes the live summary from a service started with any intent. Each start command hands this
 * service to a DelayedRefreshTask on a new thread. The companion helpers fetch the live summary
 * synchronously and then run the optional listener, the development variant also logging the
 * result.
 */
package albezo.com.albezo.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import events.EventsRepository
import app.pix.DelayedRefreshTask
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance
import java.util.Timer
import kotlinx.coroutines.runBlocking

class LiveSummaryChangeService: Service(), KodeinAware {

    /**
     * Exposed as a plain public field, so code outside the class shares this timer; onDestroy
     * cancels whatever is scheduled on it.
     */
    @JvmField
    val timer = Timer()

    override val kodein: Kodein by kodein()

    internal val eventsRepository: EventsRepository by instance()
    private val binder = LocalBinder()

    companion object {

        /** Refreshes the live summary after a count poll; the listener, when given, is told. */
        fun onChangeProdJalvaTix(eventsRepository: EventsRepository, listener: Runnable?) {
            // runBlocking holds the calling thread until the fetch finishes, so the listener runs
            // only after it.
            runBlocking { eventsRepository.liveSummary() }
            listener?.run()
        }

        /** As [onChangeProdJalvaTix], and logs the answer (debug builds). */
        fun onChangeDevJalvaTix(eventsRepository: EventsRepository, listener: Runnable?) {
            val result = runBlocking { eventsRepository.liveSummary() }
            Log.d("LIVE_POOLING", "Live summary: $result")
            listener?.run()
        }
    }

    /**
     * Binder returned to bound clients.
     */
    inner class LocalBinder: Binder() {
        fun getOwner(): LiveSummaryChangeService = this@LiveSummaryChangeService
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onDestroy() {
        timer.cancel()
        Log.i("LIVE_POOLING", "Service Stoped")
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

            Thread(DelayedRefreshTask(0, this)).start()

        return Service.START_REDELIVER_INTENT
    }

}
