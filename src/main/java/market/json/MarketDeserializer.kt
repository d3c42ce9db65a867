/*
 * Builds a SportSettings from a JSON object by reading, for each OutrightMarketType, the array
 * stored under the type's lowercase name and turning each element into an OutrightMarket whose
 * outcomes become OutrightQuotations. Parsing flows from deserialize to parseMarkets to
 * parseMarket to parseOutcome. Every level catches its own exceptions, prints them and returns
 * what it has, so a failure deep in the tree does not abort the whole result. A type with no key
 * in the JSON still gets an entry holding an empty list.
 */
package market.json

import app.model.quotation.QuotationStatusParser
import app.quotation7.OutrightMarket
import app.quotation7.OutrightMarketType
import app.quotation7.OutrightQuotation
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import settings.SportSettings
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MarketDeserializer : JsonDeserializer<SportSettings> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SportSettings {
        val sportSettings =
            SportSettings()
        try {
            val jsonObject: JsonObject = json.getAsJsonObject()
            // Iterates every enum constant, so the map gets one entry per type; if a later step
            // throws, the types already stored stay in place.
            for (marketType in OutrightMarketType.values()) {
                val markets =
                    parseMarkets(
                        marketType,
                        jsonObject
                    )
                sportSettings.countersByType.put(
                    marketType,
                    markets
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sportSettings
    }

    companion object {
        fun parseMarkets(
            type: OutrightMarketType,
            all: JsonObject
        ): ArrayList<OutrightMarket> {
            val arr = ArrayList<OutrightMarket>()
            try {
                // The key is the enum name lowercased with the root locale, e.g. a constant FOO is
                // looked up as "foo", independent of the device locale.
                if (all.has(type.name.lowercase(Locale.ROOT))) {
                    // If the value is not an array, or an element is not an object, the exception
                    // leaves the loop and the markets collected so far are returned.
                    for (market in all.asJsonObject[type.name.lowercase(Locale.ROOT)]
                        .asJsonArray) {
                        val oM =
                            parseMarket(
                                type,
                                market.getAsJsonObject()
                            )
                        if (oM != null) {
                            arr.add(oM)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return arr
        }

        fun parseMarket(
            type: OutrightMarketType,
            o: JsonObject
        ): OutrightMarket? {
            try {
                // The name field is required: if it is missing, the outer catch returns null for
                // the whole market.
                val oM = OutrightMarket(
                    type,
                    o["name"].asString
                )
                if (o.has("next_bet_stop")) {
                    val source: String = o.get("next_bet_stop").getAsString()
                    // The pattern requires millisecond precision and a trailing Z; a timestamp in
                    // another shape fails to parse and the outer catch discards the whole market.
                    val dateFormat: SimpleDateFormat =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    // The trailing Z is matched only as a literal, so the zone must be set here
                    // for the time to be read as UTC rather than device local time.
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
                    val date: Date = dateFormat.parse(source)
                    oM.settledDate = date
                }
                if (o.has("start_time")) {
                    val source: String = o.get("start_time").getAsString()
                    val dateFormat: SimpleDateFormat =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
                    val date: Date = dateFormat.parse(source)
                    oM.openDate = date
                }
                if (o.has("end_time")) {
                    val source: String = o.get("end_time").getAsString()
                    val dateFormat: SimpleDateFormat =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
                    val date: Date = dateFormat.parse(source)
                    oM.closeDate = date
                }
                oM.suspended = o.has("enable") && o["enable"].asBoolean
                if (o.has("market_id")) {
                    val id: String = o.get("market_id").getAsString()
                    oM.eventId = id
                }
                if (o.has("variant")) {
                    oM.eventName = o.get("variant").getAsString()
                }
                if (o.has("status")) {
                    val status: String = o.get("status").getAsString()
                    oM.status = QuotationStatusParser.parse(status)
                }
                // This inner catch keeps the market when outcomes is missing or not an array, with
                // whatever quotations were added before the failure.
                try {
                    for (outcome in o["outcomes"].asJsonArray) {
                        val oQ = parseOutcome(
                            type,
                            oM,
                            outcome
                        )
                        if (oQ != null) {
                            oM.quotations.add(oQ)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return oM
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        fun parseOutcome(
            type: OutrightMarketType,
            market: OutrightMarket,
            element: JsonElement
        ): OutrightQuotation? {
            try {
                val o: JsonObject = element.asJsonObject
                // value, source_id, name and status are required; if any is missing, the outcome
                // is dropped through the catch below.
                val value: Float = o["value"].asFloat
                val id: String = o["source_id"].asString
                val suspended = o.has("enable") && o["enable"].asBoolean
                val team: String = o["name"].asString
                val isConflict = o.has("conflict") && o["conflict"].asBoolean
                val status =
                    o["status"].asString
                // Quotations copy the market's name, id, variant and close date, so those fields
                // must be set on the market before its outcomes are parsed.
                val oQ = OutrightQuotation(
                    type,
                    QuotationStatusParser.parse(status),
                    market.name,
                    team,
                    // outcomes that are not enabled get a price of 1
                    if (!suspended) 1f else value,
                    market.eventId,
                    id,
                    market.eventName,
                    suspended,
                    market.closeDate,
                    isConflict
                )
                if (o.has("name_en")) {
                    // the value is read but not used
                    o["name_en"].asString
                }
                return oQ
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
