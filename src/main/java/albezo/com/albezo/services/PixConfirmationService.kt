/*
 * Polls the confirmation status of a Pix deposit while running as a service. start() packs the
 * deposit id, guest flag and token into the intent. On Android O and later it binds first so the
 * bound instance can call startForeground; on earlier versions it just calls startService.
 * onStartCommand then reads depositId: guest deposits hand the token to a ContextTaskRunnable on a
 * new thread, others schedule PixStatusPollTask on the timer, and a missing id or guest token
 * stops the service. stop() ends the service, and onDestroy cancels the timer.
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
import app.repository.credit.CreditRepository
import app.session.UserRepository
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.pix.NotificationFactory
import app.pix.ContextTaskRunnable
import app.pix.ForegroundServiceStarter
import app.pix.PixStatusPollTask
import java.util.Timer

class PixConfirmationService : Service(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    inner class LocalBinder : Binder() {
        fun getOwner() = this@PixConfirmationService
    }

    @JvmField
    val timer: Timer? = Timer()
    /**
     * Empty until onStartCommand reads DEPOSIT_ID.
     */
    var depositId: String = ""
    val creditsRepository: CreditRepository by instance()
    val userRepository: UserRepository by instance()
    private val binder = LocalBinder()

    override fun onBind(intent: Intent) = binder

    override fun onDestroy() {
        timer?.cancel()
        Log.i("PIX_POOLING", "Service Stoped")
    }


    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Null extras make this comparison false, and the else branch then requires extras through
        // !!.
        if (intent.extras?.getBoolean("IS_GUEST_PLAYER_DEPOSIT") == true) {
            val authToken: String? = intent.extras?.getString("AUTH_TOKEN")
            // Without an auth token a guest deposit is not polled and the service stops
            if (authToken != null) {
                if (intent.extras!!.containsKey("DEPOSIT_ID")) {
                    depositId = intent.extras!!.getString("DEPOSIT_ID", "")
                    Thread(ContextTaskRunnable(this, authToken, 0)).start()
                } else {
                    // Matches start(), which promotes the service to the foreground only on O and
                    // later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        stopForeground(true)
                    }
                    stopSelf()
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true)
                }
                stopSelf()
            }
        } else {
            if (intent.extras!!.containsKey("DEPOSIT_ID")) {
                depositId = intent.extras!!.getString("DEPOSIT_ID", "")
                // The deposit's status is checked at once and then every 5 s.
                Thread { timer?.scheduleAtFixedRate(PixStatusPollTask(this), 0L, 5000L) }.start()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true)
                }
                stopSelf()
            }
        }
        // If the process is killed, the system restarts the service with the same intent, so
        // polling resumes for the same deposit.
        return START_REDELIVER_INTENT
    }

    companion object {

        /**
         * Passes the token even when it is null. onStartCommand then stops for a guest deposit
         * without a token.
         */
        fun start(context: Context, depositId: String, isGuestPlayerDeposit: Boolean, authToken: String?) {
            val intent = Intent(context, PixConfirmationService::class.java)
            val bundle = Bundle()
            bundle.putString("DEPOSIT_ID", depositId)
            bundle.putBoolean("IS_GUEST_PLAYER_DEPOSIT", isGuestPlayerDeposit)
            bundle.putString("AUTH_TOKEN", authToken)
            intent.putExtras(bundle)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var boundContext = context
                // Captures intent and context, so the started intent carries the same extras as
                // the bind.
                val connection = object : ServiceConnection {

                    override fun onServiceConnected(name: ComponentName, service: IBinder) {
                        val localBinder = service as LocalBinder
                        ForegroundServiceStarter.startForegroundServiceCompat(context, intent)
                        val notification = NotificationFactory.getForegroundNotification(context)
                        localBinder.getOwner().startForeground(1394, notification)
                        // Unbinds on boundContext, the context whose bindService call succeeded,
                        // because the fallback may have switched it to the application context.
                        boundContext.unbindService(this)
                    }

                    override fun onServiceDisconnected(name: ComponentName) {
                        Log.w("PIX_POOLING", "Service is disconnected..")
                    }
                }

                try {
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                } catch (ignored: RuntimeException) {
                    // If binding from the given context throws, the bind is retried from the
                    // application context.
                    boundContext = context.applicationContext
                    boundContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                }
            } else {
                context.startService(intent)
            }
        }

        /**
         * onDestroy then cancels the timer's poll task.
         */
        fun stop(context: Context) {
            context.stopService(Intent(context, PixConfirmationService::class.java))
        }
    }
}
