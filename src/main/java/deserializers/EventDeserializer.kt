package deserializers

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
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import data.odds.VolleyPrimaryMarkets
import data.odds.VolleySecondaryMarkets
import java.lang.reflect.Type

/**
 * Reads an event as the class of its sport, named by the "__t" field; the odds of each sport are
 * read by the odds deserializers registered beside this one.
 */
class EventDeserializer : JsonDeserializer<Event> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Event {
        val type: SportType? = context.deserialize(json.asJsonObject.get("__t"), SportType::class.java)
        val eventClass = when (type) {
            SportType.SOCCER -> Soccer::class.java
            SportType.BASKETBALL -> Basketball::class.java
            SportType.TENNIS -> Tennis::class.java
            SportType.TABLE_TENNIS -> TableTennis::class.java
            SportType.FIGHT, SportType.MMA, SportType.BOXING -> Fight::class.java
            SportType.FUTSAL -> Futsal::class.java
            SportType.AMERICAN_FOOTBALL -> MideLia::class.java
            SportType.BASEBALL -> Baseball::class.java
            SportType.ICE_HOCKEY -> IceHockey::class.java
            SportType.VOLLEY -> VolleySecondaryMarkets::class.java
            SportType.BEACH_VOLLEY -> VolleyPrimaryMarkets::class.java
            SportType.CHALLENGE -> Challenge::class.java
            SportType.OUTRIGHT -> Outright::class.java
            // Event's own adapter is this one, so other types are read as a plain subclass.
            else -> OtherEvent::class.java
        }
        return context.deserialize(json, eventClass)
    }

    /** An event of a sport without a class of its own. */
    class OtherEvent : Event()
}
