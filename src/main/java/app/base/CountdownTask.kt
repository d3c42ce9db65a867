package app.base

import android.util.Log
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import java.util.TimerTask

/**
 * Posts a CountdownTick to the UI thread on each timer tick, since TimerTask runs on a
 * background thread.
 */
class CountdownTask(val owner: AlertDialog, val activity: BaseActivity, val model: Ref.IntRef) : TimerTask() {
    override fun run() {
        Log.d("COUNTDOWN", model.element.toString())
        activity.runOnUiThread(CountdownTick(owner, activity, model))
    }
}
