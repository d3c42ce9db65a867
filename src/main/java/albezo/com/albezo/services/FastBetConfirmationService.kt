/*
 * Keeps a service alive that polls a fast bet's confirmation every 5 s. start() puts the bet id
 * into the FAST_BET_ID extra. On Android O and later it first binds to the service and, once
 * connected, starts it as a foreground service with a notification and unbinds; older versions
 * simply start it. onStartCommand stores the id in betId and launches the poll task once, while an
 * intent without the id stops the service. The poll task is given this service, whose betId and
 * betsRepository are internal members.
 */
package albezo.com.albezo.services

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import app.bets.BetsRepository
import app.pix.FastBetPollTask
import app.pix.ForegroundServiceStarter
import app.pix.NotificationFactory
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance
import java.util.Timer

class FastBetConfirmationService: Service(), KodeinAware {

    /**
     * Empty means no poll has been started yet; onStartCommand checks this before overwriting it.
     */
    internal var betId = ""
    private val timer = Timer()

    override val kodein: Kodein by kodein()

    internal val betsRepository: BetsRepository by instance()
    private val binder = LocalBinder()

    companion object {

        fun start(context: Context, betId: String) {
            val intent = Intent(context, FastBetConfirmationService::class.java)
            val bundle = Bundle()
            bundle.putString("FAST_BET_ID", betId)
            intent.putExtras(bundle)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Tracks which context did the binding, so the unbind inside the callback uses the
                // same one, including after the application-context fallback.
                var boundContext = context
                val connection = object: ServiceConnection {

                    override fun onServiceConnected(name: ComponentName,service: IBinder) {

                        val serviceBinder = service as FastBetConfirmationService.LocalBinder

                        ForegroundServiceStarter.startForegroundServiceCompat(context, intent)
                        val notification = NotificationFactory.getForegroundNotification(context)
                        serviceBinder.getService().startForeground(1394, notification)
                        // Once the service is in the foreground the binding is released from
                        // within its own callback.
                        boundContext.unbindService(this)
                    }

                    override fun onServiceDisconnected(name: ComponentName) {
                        Log.w("FAST_BET_POOLING", "Service is disconnected..")
                    }
                }

                try {
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                } catch (exception: RuntimeException) {
                    // If binding through the given context throws, the same binding is retried
                    // through the application context.
                    boundContext = context.applicationContext
                    boundContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                }
            } else {
                context.startService(intent)
            }
        }
    }

    /**
     * Binder returned to bound clients; gives them the running service.
     */
    inner class LocalBinder: Binder() {
        fun getService(): FastBetConfirmationService {
            return this@FastBetConfirmationService
        }
    }

    /**
     * Checks the fast bet's confirmation at once and then every 5 s until the service is
     * destroyed.
     */
    private fun runCheckConfirmationPoolingService() {
        timer.scheduleAtFixedRate(FastBetPollTask(this), 0L, 5000L)
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onDestroy() {
        timer.cancel()
        Log.i("FAST_BET_POOLING", "Service Stoped")
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        if(intent.extras!!.containsKey("FAST_BET_ID"))
        {
            val bundle = intent.extras!!

            val polling = betId.isNotEmpty()
            betId = bundle.getString("FAST_BET_ID", "")

            // Polling runs on its own thread, launched by the first start command with an id; the
            // poller reads betId each tick, so later start commands only change the bet it checks.
            if (!polling) Thread {
                runCheckConfirmationPoolingService()
            }.start()

        } else {
            // An intent lacking the id ends the service, leaving the foreground state first on O
            // and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true)
            }
            stopSelf()
        }
        // With START_REDELIVER_INTENT a restarted process gets the last intent again, so the
        // stored bet id is recovered.
        return Service.START_REDELIVER_INTENT
    }
}
