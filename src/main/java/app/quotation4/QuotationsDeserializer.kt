package app.quotation4

import app.model.quotation.Quotation
import app.sport.goal.FutsalOdd
import app.sport.goal.MarketType
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonDeserializationContext
import odds2.OddsCollection
import odds2.TimedOdds
import java.lang.reflect.Type

/**
 * Gson deserializer that builds TimedOdds from a JSON object whose sections are keyed by
 * lowercased QuotationTime names.
 */
class QuotationsDeserializer : JsonDeserializer<TimedOdds> {

    /**
     * Any exception is printed and the TimedOdds filled so far is returned, so this never returns
     * null. Each field is read from the section of the QuotationTime passed beside it; for
     * example, fullTime comes from the "first_time" key.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TimedOdds? {
        val timedOdds = TimedOdds()
        try {
            val rootJsonObjectLowCase = json.asJsonObject
            timedOdds.fullMatch = parseQuotations(rootJsonObjectLowCase, QuotationTime.FULL_TIME)
            timedOdds.fullTime = parseQuotations(rootJsonObjectLowCase, QuotationTime.FIRST_TIME)
            timedOdds.firstTime = parseQuotations(rootJsonObjectLowCase, QuotationTime.OVERTIME)
            timedOdds.secondTime = parseQuotations(rootJsonObjectLowCase, QuotationTime.PENALTIES)
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return timedOdds
    }

    companion object {

        @JvmStatic
        fun parseQuotations(rootJsonObjectLowCase: JsonObject, time: QuotationTime): OddsCollection {
            val collection = OddsCollection()
            val basicQuotations = collection.oddsByType
            if (rootJsonObjectLowCase.has(time.name.lowercase())) {
                val timeJsonObjectLowCase = rootJsonObjectLowCase[time.name.lowercase()].asJsonObject

                // Keys in the section that match no MarketType name are ignored.
                for (type in MarketType.values()) {
                    if (timeJsonObjectLowCase.has(type.name.lowercase())) {
                        val tmp = timeJsonObjectLowCase[type.name.lowercase()]

                        if (tmp != null) {
                            when (type) {
                                // Goals over/under entries carry a QuotationHeader from "header";
                                // Asian handicap entries have no header and take a QuotationTeam
                                // from "team" instead.
                                MarketType.GOALS_OVER_UNDER, MarketType.ASIAN_HANDICAP -> {
                                    val futsalOdds: MutableList<FutsalOdd> = mutableListOf()
                                    // Each element is parsed inside its own try, so a malformed
                                    // entry is printed and dropped while the other entries are
                                    // kept.
                                    for (item in tmp.asJsonArray) {
                                        try {
                                            val json = item.asJsonObject
                                            // A missing "enable" field counts as disabled.
                                            val enabled = json.has("enable") && json["enable"].asBoolean
                                            // A margin that cannot be read as a string becomes an
                                            // empty string, and a missing "identifier" does too.
                                            val margin = if (json.has("identifier")) try {
                                                json["identifier"].asString
                                            } catch (e: Exception) {
                                                ""
                                            } else ""
                                            // Disabled entries get the value 1f and their "value"
                                            // field is never read, so it may be absent.
                                            val value = if (enabled) json["value"].asFloat else 1f
                                            val conflict = if (json.has("conflict")) json["conflict"].asBoolean else false
                                            val header = json["name"].asString
                                            // Asian handicap entries get no header. For other
                                            // types, "header" must match a QuotationHeader
                                            // constant name exactly, because valueOf is
                                            // case-sensitive; otherwise it throws and the entry is
                                            // dropped.
                                            val teamCode = if (type == MarketType.ASIAN_HANDICAP) null else {
                                                val headerCode = json["header"].asString
                                                QuotationHeader.valueOf(headerCode)
                                            }
                                            val item2 = FutsalOdd(margin, teamCode, header, type, value, time, conflict)
                                            if (type == MarketType.ASIAN_HANDICAP) {
                                                // "team" must match a QuotationTeam constant name
                                                // exactly, or the entry is dropped.
                                                item2.team = QuotationTeam.valueOf(
                                                    json["team"].asString
                                                )
                                            }
                                            futsalOdds.add(item2)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    // The list is stored even when it is empty, so an array whose
                                    // entries all fail still registers the market, with no odds.
                                    collection.listOddsByType[type] = futsalOdds
                                }
                                MarketType.CORRECT_SCORE -> {
                                    val futsalOdds: MutableList<FutsalOdd> = mutableListOf()
                                    for (item in tmp.asJsonArray) {
                                        try {
                                            val json = item.asJsonObject
                                            val enabled = json.has("enable") && json["enable"].asBoolean
                                            val margin = if (json.has("identifier")) try {
                                                json["identifier"].asString
                                            } catch (e: Exception) {
                                                ""
                                            } else ""
                                            val value = if (enabled) json["value"].asFloat else 1f
                                            val conflict = if (json.has("conflict")) json["conflict"].asBoolean else false
                                            // Both score fields are required. If either is
                                            // missing, reading it throws, and the entry is
                                            // skipped.
                                            val home = json["home_score"].asInt
                                            val away = json["away_score"].asInt
                                            futsalOdds.add(FutsalOdd(margin, home, away, value, time, conflict))
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    collection.listOddsByType[type] = futsalOdds
                                }
                                MarketType.NEXT_GOAL -> {
                                    val futsalOdds: MutableList<FutsalOdd> = mutableListOf()
                                    for (item in tmp.asJsonArray) {
                                        try {
                                            val json = item.asJsonObject
                                            val enabled = json.has("enable") && json["enable"].asBoolean
                                            // "variant" is read before the enabled check, so it is
                                            // required even on disabled entries; without it the
                                            // entry is dropped.
                                            val variant = json["variant"].asInt
                                            val value = if (!enabled) 1f else json["value"].asFloat
                                            val teamName = json["team"].asString
                                            val team = QuotationTeam.valueOf(teamName)
                                            val conflict = if (json.has("conflict")) json["conflict"].asBoolean else false
                                            // Only conflict is passed by name here; variant and
                                            // team are set after construction.
                                            val item = FutsalOdd(MarketType.NEXT_GOAL, value, time, conflict = conflict)
                                            item.variant = variant
                                            item.team = team
                                            futsalOdds.add(item)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    collection.listOddsByType[type] = futsalOdds
                                }
                                else -> {
                                    // Any other non-basic market type has no branch here and is
                                    // skipped.
                                    if (type.isBasic()) {
                                        var value = 1f
                                        var conflict = false
                                        var enabled = false
                                        // Basic markets are a single object, not an array. If
                                        // reading throws, for example because the value is an
                                        // array, the odd is stored as disabled with no conflict.
                                        // value stays 1f unless it was already read before the
                                        // failure.
                                        try {
                                            val json = tmp.asJsonObject
                                            if (json.has("enable") && json["enable"].asBoolean) {
                                                value = json["value"].asFloat
                                                conflict = if (json.has("conflict")) json["conflict"].asBoolean else false
                                                enabled = true
                                            } else {
                                                conflict = false
                                                enabled = false
                                                value = 1f
                                            }
                                        } catch (e: Exception) {
                                            conflict = false
                                            enabled = false
                                        }

                                        val odd = FutsalOdd(type, value, time, conflict = conflict)
                                        odd.enabled = enabled
                                        // Once a basic market's key is present, an odd is always
                                        // stored for it, including disabled ones with the value
                                        // 1f.
                                        basicQuotations[type] = odd
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Looks for any odd above 1; the outcome does not change the returned collection
            if (basicQuotations.values.none { (it as? Quotation)?.value?.let { value -> value > 1f } == true }) {
                // Reached only when no basic odd is above 1f, for example when every basic market
                // is disabled at 1f.
                for (type in MarketType.values()) {
                    if (!type.isBasic()) {
                        if (collection.getOddsByType(type).any { quotation -> (quotation as? Quotation)?.value?.let { value -> value > 1f } == true }) {
                            return collection
                        }
                    }
                }
            }
            return collection
        }
    }
}
