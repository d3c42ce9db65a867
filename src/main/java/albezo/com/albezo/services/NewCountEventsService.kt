/*
 * Polls events in a background loop. Each onStartCommand spawns a thread that fetches ONLY_SPORTS
 * events from the injected repository and passes the repository to LiveSummaryChangeService's prod
 * or dev handler, chosen by BuildConfig.DEBUG. The thread then sleeps 6 s. The loop ends once
 * onDestroy sets stopped, and LocalBinder lets a connection reach this instance to call
 * startForeground.
 */
package albezo.com.albezo.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.SystemClock
import android.util.Log
import albezo.com.albezo.BuildConfig
import events.EventsRepository
import albezo.com.albezo.repository.events.SportId
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import java.net.UnknownHostException
import java.util.Timer

class NewCountEventsService : Service(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    inner class LocalBinder : Binder() {
        fun getOwner() = this@NewCountEventsService
    }

    private val timer: Timer? = Timer()

    /**
     * Volatile, so the flag written by onDestroy is seen by the polling thread.
     */
    @Volatile
    private var stopped = false

    val eventsRepository: EventsRepository by instance()

    private val binder = LocalBinder()

    override fun onBind(intent: Intent) = binder

    override fun onDestroy() {
        timer?.cancel()
        stopped = true
        Log.i("COUNT_EVENTS_POOLING", "Service Stoped")
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Thread(Runnable {

            while (!stopped) {
                try {

                    eventsRepository.getEvents(SportId.ONLY_SPORTS)

                    if (!BuildConfig.DEBUG) {
                        LiveSummaryChangeService.onChangeProdJalvaTix(eventsRepository, null)
                    } else {
                        LiveSummaryChangeService.onChangeDevJalvaTix(eventsRepository, null)
                    }

                    // The sleep sits inside try, so a failed host lookup skips it and waits 6 s
                    // through SystemClock.sleep instead.
                    Thread.sleep(6000)

                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                } catch (e: UnknownHostException) {
                    Log.w("COUNT_EVENTS_POOLING", "Host lookup failed", e)
                    SystemClock.sleep(6000)
                }
            }

        }).start()
        // If the service is killed, the system restarts it and redelivers the last intent.
        return START_REDELIVER_INTENT
    }

    companion object {
    }
}
