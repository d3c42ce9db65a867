/*
 * Promotes LiveSportsChangeService to the foreground through a short bind. Once binding yields its
 * LocalBinder, the intent is started through ForegroundServiceStarter, the bound instance calls
 * startForeground with id 1394, and the connection then unbinds itself.
 */
package albezo.com.albezo.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import app.pix.NotificationFactory
import app.pix.ForegroundServiceStarter

class LiveSportsServiceConnection(
    private val context: Context,
    private val intent: Intent
): ServiceConnection{
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val localBinder = service as LiveSportsChangeService.LocalBinder
        ForegroundServiceStarter.startForegroundServiceCompat(context, intent)
        val notification = NotificationFactory.getForegroundNotification(context)
        localBinder.getOwner().startForeground(1394, notification)
        context.unbindService(this)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Android calls this only when the service's process dies while bound, not after
        // unbindService.
        Log.w("LIVE_POOLING", "Service is disconnected..")
    }
}
