package app.futsal

import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton
import odds2.TimedOdds

/**
 * Row work posted to run after a bind has been laid out, chosen by kind: 0 shows the odds changes
 * of a futsal row (target is the TimedOdds change set, payload the FutsalViewHolder); any other
 * kind gives the toggle buttons of an odds row (payload, the row's buttons) the name height of the
 * tallest one, so their odds line up. target and payload must be the types their kind expects.
 */
class RowUpdateTask(private val target: Any, private val kind: Int, private val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (payload as FutsalViewHolder).showOddsChange(target as TimedOdds)
            else -> {
                val buttons = (payload as List<*>).filterIsInstance<QuotationToggleButton>()
                val height = buttons.maxOfOrNull { it.quotationTextHeight } ?: return
                buttons.forEach { it.quotationTextHeight = height }
            }
        }
    }
}
