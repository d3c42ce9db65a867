package app.base

import android.util.Log
import androidx.appcompat.app.AlertDialog
import runtime.reflect.Countdown
import java.util.TimerTask

/**
 * Posts a FootballOddsCalculator to the UI thread on each timer tick, since TimerTask runs on a
 * background thread.
 */
class CountdownTask(val owner: AlertDialog, val activity: BaseActivity, val model: Countdown) : TimerTask() {
    override fun run() {
        Log.d("COUNTDOWN", model.value.toString())
        activity.runOnUiThread(FootballOddsCalculator(owner, activity, model))
    }
}
