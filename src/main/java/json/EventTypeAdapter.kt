package json

import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportType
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
import app.fight.odds.QuaviRex
import app.fight.odds.FightResult
import app.fight.odds.FightSnapshot
import app.odds.OddsStorage
import app.quotation2.PlayerQuotationSet
import challenge.ChallengeOdds
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import data.odds.OddsGroups
import data.odds.VolleyPrimaryMarkets
import data.odds.VolleySecondaryMarkets
import java.lang.reflect.Type
import settings.SportSettings
import odds.OddsSheet
import odds2.TimedOdds
import odds3.MarketSet

/**
 * Reads an event as the class of its sport ("__t"), with the odds of each sport through that
 * sport's odds deserializer. An unknown type stays a plain Event.
 */
class EventTypeAdapter : JsonDeserializer<Event> {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(PlayerQuotationSet::class.java, quotation.parse.QuotationDeserializer())
        .registerTypeAdapter(OddsSheet::class.java, deserializer.QuotationDeserializer())
        .registerTypeAdapter(OddsStorage::class.java, app.quotation5.QuotationDeserializer())
        .registerTypeAdapter(QuaviRex::class.java, app.quotation3.QuotationDeserializer())
        .registerTypeAdapter(TimedOdds::class.java, app.quotation4.QuotationsDeserializer())
        .registerTypeAdapter(MarketSet::class.java, quotation.parser.QuotationDeserializer())
        .registerTypeAdapter(OddsGroups::class.java, quotation.json.QuotationDeserializer())
        .registerTypeAdapter(ChallengeOdds::class.java, survey.answers.AnswersDeserializer())
        .registerTypeAdapter(SportSettings::class.java, market.json.MarketDeserializer())
        .excludeFieldsWithoutExposeAnnotation()
        .create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Event {
        val type = json.asJsonObject.get("__t")?.let { gson.fromJson(it, SportType::class.java) }
        val eventClass: Class<out Event> = when (type) {
            SportType.SOCCER -> Soccer::class.java
            SportType.BASKETBALL -> Basketball::class.java
            SportType.TENNIS -> Tennis::class.java
            SportType.FIGHT -> Fight::class.java
            SportType.MMA -> FightResult::class.java
            SportType.BOXING -> FightSnapshot::class.java
            SportType.FUTSAL -> Futsal::class.java
            SportType.AMERICAN_FOOTBALL -> MideLia::class.java
            SportType.BASEBALL -> Baseball::class.java
            SportType.ICE_HOCKEY -> IceHockey::class.java
            SportType.VOLLEY -> VolleySecondaryMarkets::class.java
            SportType.BEACH_VOLLEY -> VolleyPrimaryMarkets::class.java
            SportType.CHALLENGE -> Challenge::class.java
            SportType.OUTRIGHT -> Outright::class.java
            SportType.TABLE_TENNIS -> TableTennis::class.java
            else -> Event::class.java
        }
        return gson.fromJson(json, eventClass)
    }
}
