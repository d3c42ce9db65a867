/*
 * Callback pair notified when a SelectedEvent is selected or deselected.
 */
package app.flags

import albezo.com.albezo.data.bet.SelectedEvent

interface SelectedEventListener {
    fun onEventSelected(event: SelectedEvent)
    fun onEventDeselected(event: SelectedEvent)
}
