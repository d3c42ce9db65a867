package app.coupon.resume

import app.model.quotation.Quotation

/**
 * Receives the bet identifier along with the quotation of the event to act on.
 */
interface CustomBetActionListener {
    fun onAction(action: String, quotation: Quotation)
}
