package app.base

import android.util.Log
import androidx.appcompat.app.b_2
import runtime.reflect.Countdown
import java.util.TimerTask

/**
 * Posts a FootballOddsCalculator to the UI thread on each timer tick, since TimerTask runs on a
 * background thread.
 */
class CountdownTask(val owner: b_2, val activity: BaseActivity, val model: Countdown) : TimerTask() {
    override fun run() {
        Log.d("COUNTDOWN", model.value.toString())
        activity.runOnUiThread(FootballOddsCalculator(owner, activity, model))
    }
}
