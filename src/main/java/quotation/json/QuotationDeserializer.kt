/*
 * Turns a match's odds JSON into an OddsGroups that holds one OddsMarketMap per period: the full
 * match and sets one to five. deserialize calls parseQuotations once per period, and each call
 * reads the object stored under the period's lowercased QuotationTime name. Inside it, every
 * BetType2 is looked up by its lowercased name and parsed in one of three shapes: correct-score
 * arrays and line arrays go into the market lists, while single-odd types go into the odds map.
 * Malformed entries are printed and skipped, and disabled odds are kept with the value 1.0.
 */
package quotation.json

import app.model.quotation.Quotation
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import data.odds.OddsGroups
import data.odds.OddsMarketMap
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Locale
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonDeserializationContext
import quotation.volley.BetType2
import quotation.volley.VolleyQuotation

/**
 * Deserializes the quotations of a match for the full match and for each set.
 */
class QuotationDeserializer : JsonDeserializer<OddsGroups?>{

    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): OddsGroups? {

        // odds is created before the try, so a failure still returns an OddsGroups, with the
        // periods read so far filled and the later ones left as OddsGroups sets them by default.
        val odds = OddsGroups()
        try {
            // Throws when the root is not a JSON object, which skips every period.
            val quotationsSections = json.asJsonObject

            odds.primaryOdds = parseQuotations(quotationsSections, QuotationTime.FULL_MATCH)
            odds.secondaryOdds = parseQuotations(quotationsSections, QuotationTime.SET_1ST)
            odds.thirdOdds = parseQuotations(quotationsSections, QuotationTime.SET_2ND)
            odds.fourthOdds = parseQuotations(quotationsSections, QuotationTime.SET_3RD)
            odds.fifthOdds = parseQuotations(quotationsSections, QuotationTime.SET_4TH)
            odds.sixthOdds = parseQuotations(quotationsSections, QuotationTime.SET_5TH)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return odds
    }

    companion object {

        /**
         * Returns an empty OddsMarketMap when the root has no key for the period, e.g. no
         * "set_5th" key for QuotationTime.SET_5TH.
         */
        fun parseQuotations(root: JsonObject, quotationTime: QuotationTime): OddsMarketMap {
            val oddsMarketMap = OddsMarketMap()
            // Single-odd markets, filled only by the isWithoutLine branch.
            val volleyOdds: MutableMap<BetType2?, VolleyQuotation?> = oddsMarketMap.odds
            // Unchecked cast, so the parsed VolleyQuotation lists can be put under BetType2 keys.
            @Suppress("UNCHECKED_CAST") val markets = oddsMarketMap.marketLists as MutableMap<BetType2, MutableList<VolleyQuotation>>
            // Locale.ROOT keeps the lowercasing of enum names the same under every default locale,
            // so the keys match the JSON whatever the language settings.
            val locale = Locale.ROOT
            if (root.has(quotationTime.name.lowercase(locale))) {
                val quotationsSection: JsonObject = root.asJsonObject
                val periodsSection: JsonObject = quotationsSection.get(quotationTime.name.lowercase(locale)).asJsonObject
                // Every bet type is tried for every period; types whose key is absent are skipped,
                // and the JSON may list the keys in any order.
                for (betType in BetType2.values()) {
                    if (periodsSection.has(betType.name.lowercase(locale))) {
                        val section: JsonElement? = periodsSection.asJsonObject.get(betType.name.lowercase(locale))
                        if (section != null) {
                            when (BetType2.valueOf(betType.name)) {
                                BetType2.CORRECT_SCORE -> {
                                    val array: MutableList<VolleyQuotation> = ArrayList()
                                    // Each array element is parsed in its own try, so one bad
                                    // entry, such as one missing home_score, drops only that
                                    // entry.
                                    for (jsonObject in section.asJsonArray) {
                                        try {
                                            // A missing or false enable marks the odd disabled;
                                            // its value is then never read and is stored as 1.0.
                                            val enabled = jsonObject.asJsonObject.has("enable") && jsonObject.asJsonObject.get("enable").asBoolean
                                            // A non-string identifier falls back to the empty
                                            // string instead of dropping the entry.
                                            val identifier: String = try {
                                                if (jsonObject.asJsonObject.has("identifier")) jsonObject.asJsonObject.get("identifier").asString else ""
                                            } catch (e: Exception) {
                                                ""
                                            }
                                            val value = if (enabled) {
                                                jsonObject.asJsonObject.get("value").asFloat
                                            } else {
                                                1.0f
                                            }
                                            val conflict = if (jsonObject.asJsonObject.has("conflict")) {
                                                jsonObject.asJsonObject.get("conflict").asBoolean
                                            } else {
                                                false
                                            }
                                            val homeScore = jsonObject.asJsonObject.get("home_score").asInt
                                            array.add(VolleyQuotation(identifier, homeScore, jsonObject.asJsonObject.get("away_score").asInt, value, quotationTime, conflict))
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    // The list is stored even when empty, so a present key with no
                                    // valid entries still yields an entry for the type.
                                    markets.put(BetType2.valueOf(betType.name), array)
                                }
                                // Line markets: an array of entries, each with a name and, for
                                // some types, a header or a team.
                                BetType2.POINTS_OVER_UNDER, BetType2.POINTS_HANDICAP, BetType2.TEAM_POINTS_OVER_UNDER, BetType2.SETS_HANDICAP, BetType2.SETS_OVER_UNDER -> {
                                    val list: MutableList<VolleyQuotation> = ArrayList()
                                    for (jsonElement in section.asJsonArray) {
                                        var identifier: String = ""
                                        try {
                                            val enabled: Boolean = jsonElement.asJsonObject.has("enable") && jsonElement.asJsonObject.get("enable").asBoolean
                                            try {
                                                identifier = if (jsonElement.asJsonObject.has("identifier")) jsonElement.asJsonObject.get("identifier").asString else ""
                                            } catch (e: Exception) {
                                                identifier = ""
                                            }
                                            val value = if (enabled) {
                                                jsonElement.asJsonObject.get("value").asFloat
                                            } else {
                                                1.0f
                                            }
                                            val conflict: Boolean = if (jsonElement.asJsonObject.has("conflict")) {
                                                jsonElement.asJsonObject.get("conflict").asBoolean
                                            } else {
                                                false
                                            }
                                            // Handicap types carry no header and get null; the
                                            // other line types need a valid QuotationHeader
                                            // constant in header, or valueOf throws and the entry
                                            // is skipped.
                                            val quotation: VolleyQuotation = VolleyQuotation(identifier, if (betType == BetType2.POINTS_HANDICAP || betType == BetType2.SETS_HANDICAP) null else QuotationHeader.valueOf(jsonElement.asJsonObject.get("header").asString), jsonElement.asJsonObject.get("name").asString, BetType2.valueOf(betType.name), value, quotationTime, conflict)
                                            // A team is required for both handicap types and for
                                            // team points over/under; an unknown team name also
                                            // drops the entry.
                                            if (betType == BetType2.POINTS_HANDICAP || betType == BetType2.SETS_HANDICAP || betType == BetType2.TEAM_POINTS_OVER_UNDER) {
                                                quotation.team = QuotationTeam.valueOf(jsonElement.asJsonObject.get("team").asString)
                                            }
                                            list.add(quotation)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    markets.put(BetType2.valueOf(betType.name), list)
                                }
                                else -> if (betType.isWithoutLine()) {
                                    var active: Boolean
                                    var conflict: Boolean
                                    var value: Float
                                    try {
                                        val jsonObject: JsonObject = section.asJsonObject
                                        // A disabled or unreadable section still produces a
                                        // quotation, inactive with value 1.0, so the type always
                                        // lands in volleyOdds once its key exists.
                                        if (jsonObject.has("enable") && jsonObject.get("enable").asBoolean) {
                                            val readValue: Float = jsonObject.get("value").asFloat
                                            // If reading conflict fails after the value was read,
                                            // the odd keeps that value but is marked inactive with
                                            // no conflict; e.g. value 2.5 with conflict given as
                                            // an object gives active false and value 2.5.
                                            try {
                                                val readConflict: Boolean = if (jsonObject.has("conflict")) {
                                                    jsonObject.get("conflict").asBoolean
                                                } else {
                                                    false
                                                }
                                                active = true
                                                conflict = readConflict
                                                value = readValue
                                            } catch (e: Exception) {
                                                active = false
                                                value = readValue
                                                conflict = false
                                            }
                                        } else {
                                            active = false
                                            conflict = false
                                            value = 1.0f
                                        }
                                    } catch (e: Exception) {
                                        active = false
                                        conflict = false
                                        value = 1.0f
                                    }
                                    val quotation =
                                        VolleyQuotation(BetType2.valueOf(betType.name), value, quotationTime)
                                    quotation.active = active
                                    // The conflict flag read above is stored as customBet.
                                    quotation.customBet = conflict
                                    volleyOdds.put(BetType2.valueOf(betType.name), quotation)
                                }
                            }
                        }
                    }
                }
            }
            if (!volleyOdds.values.any { it is Quotation && it.value > 1.0f }) {
                for (betType in BetType2.values()) {
                    if (!betType.isWithoutLine()) {
                        if (oddsMarketMap.getMarkets(betType)
                                .any({ it is Quotation && it.value > 1.0f })
                        ) {
                            break
                        }
                    }
                }
            }
            // The map holds whatever was parsed; an empty map means the period key was absent or
            // none of its keys matched a handled bet type.
            return oddsMarketMap
        }
    }
}
