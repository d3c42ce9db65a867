package app.live

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import albezo.com.albezo.services.LiveEventChangeService
import albezo.com.albezo.services.LiveEventServiceConnection

/**
 * Starts or binds LiveEventChangeService for one live event; the event id travels in the intent
 * extras.
 */
object LiveEventManager {

    @JvmStatic
    fun startSpecificListener(context: Context, id: String) {
        Log.d("LiveManagerDbg", "Start Specific Listener => EventId: $id")

        val intent = Intent(context, LiveEventChangeService::class.java)

        // Bundle arguments to tell the service which event to track
        val extras = Bundle().apply {
            putString("SPORT_ID", id)
        }
        intent.putExtras(extras)

        // From Android O onward the service is bound rather than started, so it lives while the
        // connection holds it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceConnection = LiveEventServiceConnection(context, intent)

            try {
                // If binding through the given context throws, the same intent is retried on the
                // application context with a connection that unbinds through it.
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            } catch (e: RuntimeException) {
                // Fallback: bind through the application context
                context.applicationContext.bindService(intent, LiveEventServiceConnection(context.applicationContext, intent), Context.BIND_AUTO_CREATE)
            }
        } else {
            context.startService(intent)
        }
    }
}
