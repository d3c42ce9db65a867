/*
 * Lazily builds one notification for a foreground service, creating its silent notification
 * channel first, and caches it in the object. After the first call the same Notification object is
 * returned whatever context is passed, so title text resolved at that first call stays in use.
 */
package app.pix

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import albezo.com.albezo.br_bet_2.R

object NotificationFactory {

    private var notification : Notification? = null

    @SuppressLint("InlinedApi")
    fun getForegroundNotification(context: Context) : Notification? {
        if (notification == null) {
            // IMPORTANCE_NONE gives a channel that makes no sound and shows no alert; its id must
            // match the one passed to the builder below.
            val channel = NotificationChannel("AlbeZoForegroundServiceChannel",
                                          "AlbeZoService",
                                          NotificationManager.IMPORTANCE_NONE)

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).run {
                this.createNotificationChannel(channel)
            }

            val notificationBuilder = NotificationCompat.Builder(context, "AlbeZoForegroundServiceChannel")

            notificationBuilder.run {

                val appTitle = context.getString(R.string.app_name)
                // The app name fills the placeholder in the title string.
                val titleText = context.getString(R.string.app_is_running_notification_title, appTitle)
                // content title
                this.setContentTitle(titleText)

                // small icon
                this.setSmallIcon(R.drawable.ic_bet_monocolor_png)

                // Qualified with the object name because plain this inside run is the builder.
                this@NotificationFactory.notification = this.build()
            }
        }
        return notification
    }
}
