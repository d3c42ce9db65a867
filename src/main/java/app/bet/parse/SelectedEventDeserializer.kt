package app.bet.parse

import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime
import betting.market.MarketType
import betting.market.SoccerQuotation
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a selection of a bet the server sends (a shared bet, say) with the fields
 * [SelectedEventSerializer] writes: the event (whole, read as its sport's class), the odd, the
 * market type, the quotation group ("time"), source and producer ids and the live flag. The
 * quotation is rebuilt as a soccer one of that market.
 */
class SelectedEventDeserializer : JsonDeserializer<SelectedEvent> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): SelectedEvent {
        val selection = json.asJsonObject
        fun text(key: String) = selection.get(key)?.takeIf { !it.isJsonNull }?.asString
        val event = context.deserialize<Event>(selection.get("event"), Event::class.java)
        val quotation = SoccerQuotation(
            MarketType.valueOf(text("type")!!),
            selection.get("odd").asFloat,
            text("time")?.let { QuotationTime.valueOf(it) } ?: QuotationTime.FULL_TIME,
            false,
            text("source_id") ?: "",
            text("producer_id") ?: "",
            0
        )
        return SelectedEvent(event, quotation, isLive = text("is_live")?.toBoolean() ?: false)
    }
}
