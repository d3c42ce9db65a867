package app.listeners2

import albezo.com.albezo.view.DollarBetMainActivity
import androidx.lifecycle.Observer
import app.event.diff.EventAdapter

/**
 * Observer of a main screen's lists; [kind] names the list: 1 is the highlights of
 * [DollarBetMainActivity], shown in its highlights adapter.
 */
class DispatchingObserver(private val kind: Int, private val target: Any) : Observer<List<EventAdapter.DataItem>?> {
    override fun onChanged(value: List<EventAdapter.DataItem>?) {
        when (kind) {
            1 -> (target as DollarBetMainActivity).highlightsAdapter?.submitList(value)
        }
    }
}
