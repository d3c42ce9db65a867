/*
 * Supplies spinner labels for an event's quotations and picks a formatter by each item's runtime
 * type. Soccer quotations are formatted against the event cast to Soccer, BetSelection items
 * against it cast to Basketball, and any other item shows a fixed fallback text. The closed row
 * and the dropdown row use the same label.
 */
package app.quotation.adapter

import android.content.Context
import app.jalvedor.BetSelection
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.soccer.Soccer
import app.labels.BetDescriptionFormatter
import app.labels.QuotationFormatter
import app.model.quotation.Quotation
import betting.market.SoccerQuotation
import app.spinner.BaseSpinnerAdapter

class EventQuotationSpinnerAdapter(context: Context, private val quotations: ArrayList<Quotation>, private val event: Event) : BaseSpinnerAdapter<Quotation>(context, quotations) {

    /**
     * Display settings are applied to the base adapter before any row is drawn: a fixed text size
     * from a dimension resource, no dimming of the first entry, and no left icon.
     */
    init {
        autoSize = false
        textSizeRes = R.dimen.quotation_spinner_text_size
        dimFirstItem = false
        leftIconGone = true
    }

    override fun getDropDownLabel(position: Int): String {
        val item = quotations[position]
        // The cast throws ClassCastException when the event is not of the matching sport, so the
        // quotation list must belong to an event of that type.
        if (item is SoccerQuotation) {
            return QuotationFormatter.getQuotationDescription(context, item, event as Soccer, true)
        }
        if (item is BetSelection) {
            return BetDescriptionFormatter.getQuotationLabel(context, item, event as Basketball, true)
        }
        return "Desconhecido"
    }

    override fun getLabel(position: Int): String {
        val item = quotations[position]
        if (item is SoccerQuotation) {
            return QuotationFormatter.getQuotationDescription(context, item, event as Soccer, true)
        }
        if (item is BetSelection) {
            return BetDescriptionFormatter.getQuotationLabel(context, item, event as Basketball, true)
        }
        return "Desconhecido"
    }

    /**
     * Automatic change notification is switched off and back on before the base notification runs.
     */
    override fun notifyDataSetChanged() {
        setNotifyOnChange(false)
        setNotifyOnChange(true)
        super.notifyDataSetChanged()
    }
}
