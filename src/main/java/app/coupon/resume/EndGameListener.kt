package app.coupon.resume

import android.view.View
import albezo.com.albezo.data.bet.SelectedEvent

/**
 * The end-game button of a custom-bet row: hands the row's selection and its bet to the row's
 * delegate.
 */
class EndGameListener(
    private val selectedEvent: SelectedEvent,
    private val holder: CustomBetEventViewHolder,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.delegate.onEventEnd(holder.betIdentifier, selectedEvent)
    }
}
