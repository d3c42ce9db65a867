package app.bet.parse

import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.quotation.QuotationTime
import app.model.quotation.SelectionType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Reads a selection as the server answers it (a shared bet): the event as its sport's class with
 * its odds, and the selection's odd found among them by the period ("time") and the market
 * ("type") that [SelectedEventSerializer] writes.
 */
class SelectedEventDeserializer : JsonDeserializer<SelectedEvent> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SelectedEvent {
        val item = json.asJsonObject
        val event: Event = context.deserialize(item.get("event"), Event::class.java)
        val time = QuotationTime.valueOf(item.get("time")?.asString ?: QuotationTime.FULL_TIME.name)
        val code = item.get("type")?.asString
        fun <T : SelectionType> type(values: Array<T>) = values.firstOrNull { it.code == code }
        val quotation = when (event) {
            is Soccer -> type(betting.market.MarketType.values())?.let { event.getOdd(time, it) }
            is Futsal -> type(app.sport.goal.MarketType.values())?.let { event.getOdd(time, it) }
            is Basketball -> type(app.jalvedor.BetType2.values())?.let { event.getOdd(time, it) }
            is Tennis -> type(app.quotation8.QuotationType.values())?.let { event.getOdd(time, it) }
            is TableTennis -> type(tabletennis.BetType.values())?.let { event.getOdd(time, it) }
            is BaseVolley -> type(quotation.volley.BetType2.values())?.let { event.getOdd(time, it) }
            is Baseball -> type(app.quotation.baseball.BaseballBetType.values())?.let { event.getOdd(time, it) }
            is IceHockey -> type(icehockey.IceHockeyBetType.values())?.let { event.getOdd(time, it) }
            is MideLia -> type(midelia.MideLiaBetType.values())?.let { event.getOdd(time, it) }
            else -> null
        } ?: throw JsonParseException("No odd $code ($time) in event ${event.id}")
        return SelectedEvent(event, quotation, isLive = item.get("is_live")?.takeIf { !it.isJsonNull }?.asBoolean ?: false)
    }
}
