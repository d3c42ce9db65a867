/*
 * Callback for an action on an event, given its id and an optional quotation.
 */
package jalvatix

import app.model.quotation.Quotation

interface BetEventDelegate {

    fun onEventAction(eventId: String, action: Quotation?)
}
