/*
 * Restores the odds view after a dialog, resets successFlag, and re-marks the groups from the bet
 * for the pending selected event.
 */
package quotation

import android.view.View
import app.base.ActionCallback

class ShowOddsCallback(private val fragment: BaseEventOddsFragment) : ActionCallback {
    override fun onAction() {
        with(fragment) {
            containerOdds.visibility = View.VISIBLE
            loadInflate.visibility = View.GONE
            mainViewModel.successFlag.value = false
            updateSelectedQuotations(selectedEvent)
        }
    }
}
