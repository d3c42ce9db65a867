package app.bet.parse

import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.race.Outright
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.quotation.QuotationTime
import app.model.quotation.SelectionType
import app.quotation7.OutrightMarket
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Reads a selection as the server answers it (a shared bet): the event as its sport's class with
 * its odds, and the selection's odd found among them by the period ("time") and the market
 * ("type") that [SelectedEventSerializer] writes (a soccer, basketball, tennis or futsal line of a
 * list by the fields it writes for it); a challenge's by its answer, a fight's round selection by
 * its round and choice or header and name, an outright's by its market, variant and source.
 */
class SelectedEventDeserializer : JsonDeserializer<SelectedEvent> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SelectedEvent {
        val item = json.asJsonObject
        val event: Event = context.deserialize(item.get("event"), Event::class.java)
        val time = QuotationTime.valueOf(item.get("time")?.asString ?: QuotationTime.FULL_TIME.name)
        val code = item.get("type")?.asString
        fun <T : SelectionType> type(values: Array<T>) = values.firstOrNull { it.code == code }
        fun text(key: String) = item.get(key)?.takeIf { !it.isJsonNull }?.asString
        // A list market's odd (a line, a score, a minute range) is the one whose fields, as the serializer writes them, are the selection's.
        fun line(odds: List<app.model.quotation.Quotation>) = odds.firstOrNull { odd ->
            val written = SelectedEventSerializer.buildSelectionJson(SelectedEvent(event, odd))
            listOf("header", "name", "team", "home_score", "away_score", "odd_variant", "from", "to", "method").all { written.get(it)?.takeIf { !it.isJsonNull }?.asString == text(it) }
        }
        val quotation = when (event) {
            is Soccer -> type(betting.market.MarketType.values())?.let { event.getOdd(time, it) ?: line(event.getOdds(time, it)) }
            is Futsal -> type(app.sport.goal.MarketType.values())?.let { event.getOdd(time, it) ?: line(event.getOdds(time, it)) }
            is Basketball -> type(app.jalvedor.BetType2.values())?.let { event.getOdd(time, it) ?: line(event.getOdds(time, it)) }
            is Tennis -> type(app.quotation8.QuotationType.values())?.let { event.getOdd(time, it) ?: line(event.getOdds(time, it)) }
            is TableTennis -> type(tabletennis.BetType.values())?.let { event.getOdd(time, it) }
            is BaseVolley -> type(quotation.volley.BetType2.values())?.let { event.getOdd(time, it) }
            is Baseball -> type(app.quotation.baseball.BaseballBetType.values())?.let { event.getOdd(time, it) ?: line(event.getOdds(time, it)) }
            is IceHockey -> type(icehockey.IceHockeyBetType.values())?.let { event.getOdd(time, it) }
            is MideLia -> type(midelia.MideLiaBetType.values())?.let { event.getOdd(time, it) }
            is Challenge -> type(challenge.ChallengeType.values())?.let { t -> event.odds.quotations.firstOrNull { it.type == t && it.answer == text("answer") } }
            is Fight -> type(app.betting.BetType2.values())?.let { t ->
                if (t.isNotRoundBased()) event.odds.basicOdds[t]
                else event.odds.getSelections(t).firstOrNull {
                    it.round == (text("round")?.toInt() ?: 0) && it.outcomeType?.name == text("choice") &&
                        it.header?.name == text("header") && it.name == (text("name") ?: "")
                }
            }
            is Outright -> event.odds.countersByType.values.flatMap { it as List<*> }.filterIsInstance<OutrightMarket>()
                .flatMap { it.quotations }.firstOrNull { it.marketId == text("market_id") && it.variant == text("variant") && it.description == text("source_id") }
            else -> null
        } ?: throw JsonParseException("No odd $code ($time) in event ${event.id}")
        return SelectedEvent(event, quotation, isLive = item.get("is_live")?.takeIf { !it.isJsonNull }?.asBoolean ?: false)
    }
}
