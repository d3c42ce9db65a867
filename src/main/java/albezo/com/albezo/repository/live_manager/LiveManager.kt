package albezo.com.albezo.repository.live_manager

import android.content.Context
import android.content.Intent
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.services.LiveSportsChangeService
import albezo.com.albezo.services.LiveSummaryChangeService

/**
 * Starts and stops the services that poll live changes: the one sport shown by a live list, and
 * the live summary of the home screen.
 */
class LiveManager {

    /** Polls live changes of [dorneRelType]; [restart] stops a running poll first. */
    fun startListener(context: Context, dorneRelType: DorneRelType, restart: Boolean) {
        val intent = Intent(context, LiveSportsChangeService::class.java)
        if (restart) context.stopService(intent)
        context.startService(intent.putExtra("SPORT_TYPE", dorneRelType))
    }

    fun stopListener(context: Context) {
        context.stopService(Intent(context, LiveSportsChangeService::class.java))
    }

    fun Context.startLiveSummaryListener() {
        startService(Intent(this, LiveSummaryChangeService::class.java))
    }

    fun Context.stopLiveSummaryListener() {
        stopService(Intent(this, LiveSummaryChangeService::class.java))
    }
}
