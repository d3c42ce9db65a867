/*
 * Builds a CountEvents from a Gson JSON array of per-sport count objects. Each element's "event"
 * string picks a SportType. Challenge entries add pre-match counts per category, and other entries
 * add not-started and live counts. A bad element is skipped on its own, while a failure of the
 * whole input yields an empty CountEvents.
 */
package deserializers

import android.util.Log
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.menu.CountEvents
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CountEventsDeserializer : JsonDeserializer<CountEvents> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CountEvents {
        try {
            val counter = CountEvents()
            // A null or non-array input throws here or at arr!!, and the outer catch then returns
            // an empty CountEvents.
            val arr = json?.asJsonArray
            for (i in arr!!) {
                // An error inside one element skips only the rest of that element, so any counters
                // it already added stay.
                try {
                    i?.run {
                        val sportObj = this.asJsonObject
                        var mode: SportType = SportType.NONE
                        // A missing "event" key makes get return null, so this throws and the
                        // entry is skipped.
                        val sportMode: String = sportObj.get("event").asString
                        // Matching ignores case, and with no match mode stays NONE and the entry
                        // takes the non-challenge branch.
                        for (value in SportType.values()) {
                            if (value.identifier.equals(sportMode, true)) {
                                mode = value
                                break
                            }
                        }
                        // CHALLENGE
                        if (mode == SportType.CHALLENGE) {
                            if (sportObj.has("not_started")) {
                                val counterObj = sportObj["not_started"].asInt
                                counter.addCounter(EventMode.PRE_MATCH, mode, SportCategory.CHALLENGE, counterObj)
                            }
                            for (value in SportCategory.values()) {
                                if (value != SportCategory.NONE) {
                                    // Keys must equal the enum constant name exactly, including
                                    // case.
                                    if (sportObj.has(value.name)) {
                                        val categoryObj = sportObj[value.name].asInt
                                        counter.addCounter(EventMode.PRE_MATCH, mode, value, categoryObj)
                                    }
                                }
                            }
                        } else {
                            // HARICLER
                            val counterStartObj = if (sportObj.has("not_started")) sportObj["not_started"].asInt else 0
                            val counterLiveObj = if (sportObj.has("live")) sportObj["live"].asInt else 0
                            // Missing keys count as zero, so not_started 3 with no live key gives
                            // addCounter(mode, NONE, 3, 0).
                            counter.addCounter(mode, SportCategory.NONE, counterStartObj, counterLiveObj)
                        }
                    }
                } catch (e: Exception) {
                    // Malformed entries are skipped
                }

            }
            Log.d("COUNTER", "Extracted: $counter")
            return counter
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return CountEvents()
    }
}
