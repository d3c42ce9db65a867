package app.timer

import android.os.CountDownTimer
import albezo.com.albezo.view.shared.custom.deposit.DepositView
import java.util.Locale

/**
 * Counts down a fast-bet Pix's remaining time on the deposit view's countdown button, as minutes
 * and seconds, once a second; it ends at 00:00.
 */
class PixCountDownTimer(millisInFuture: Long, private val view: DepositView) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)

    override fun onFinish() = show(0L)

    private fun show(millis: Long) {
        val seconds = millis / 1000L
        view.pixCountDownButton.text = String.format(Locale.ROOT, "%02d:%02d", seconds / 60L, seconds % 60L)
    }
}
