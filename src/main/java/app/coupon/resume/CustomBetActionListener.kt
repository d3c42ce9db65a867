package app.coupon.resume

import albezo.com.albezo.data.bet.SelectedEvent
import app.model.quotation.Quotation

/**
 * Receives the bet identifier along with the quotation of the event to act on.
 */
interface CustomBetActionListener {
    fun onAction(action: String, quotation: Quotation)

    /** The end-game button of a rejectable selection of the bet [betId]; screens without it ignore it. */
    fun onEventEnd(betId: String, selectedEvent: SelectedEvent) {}

    /**
     * An action on the whole event [eventId] of a custom-bet row; a null [quotation] stands for
     * every selection of that event. Screens without it ignore it.
     */
    fun onEventAction(eventId: String, quotation: Quotation?) {}
}
