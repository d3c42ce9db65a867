/*
 * Gson deserializer that turns a JSON object of per-period odds into an AmericanFootballOdds, with
 * one AmericanFootballTimeOdds per QuotationTime. deserialize looks up each period and hands it to
 * parseTimeQuotations. That method walks every bet type, sends the list-shaped ones to
 * parseQuotations and parses single-odd ones inline. A missing period or bet type just leaves
 * nothing added to a fresh container, and most malformed input is printed and swallowed rather
 * than thrown.
 */
package app.quotation

import app.model.quotation.Quotation
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import midelia.MideLiaBetType as AmericanFootballBetType
import midelia.MideLiaBetType.POINTS_HANDICAP
import midelia.MideLiaBetType.POINTS_HANDICAP_OVERTIME
import midelia.MideLiaBetType.TEAM_POINTS_OVER_UNDER
import midelia.MideLiaOdd as AmericanFootballOdd
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import odds.model.MideLiaOdds as AmericanFootballOdds
import odds.model.MideLiaTimeOdds as AmericanFootballTimeOdds
import com.google.gson.JsonDeserializationContext
import java.lang.reflect.Type
import java.util.Locale

class QuotationDeserializer : JsonDeserializer<AmericanFootballOdds> {

    /**
     * Periods are parsed one after another; if one throws, the rest are skipped and the odds built
     * so far are returned instead of failing the whole Gson parse.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AmericanFootballOdds {
        val odds = AmericanFootballOdds()
        try {
            val root: JsonObject = json.asJsonObject
            odds.fullTime = parseTimeQuotations(root, QuotationTime.FULL_TIME)
            odds.fullMatch = parseTimeQuotations(root, QuotationTime.FULL_MATCH)
            odds.firstTime = parseTimeQuotations(root, QuotationTime.FIRST_TIME)
            odds.secondTime = parseTimeQuotations(root, QuotationTime.SECOND_TIME)
            odds.firstQuarter = parseTimeQuotations(root, QuotationTime.FIRST_QUARTER)
            odds.secondQuarter = parseTimeQuotations(root, QuotationTime.SECOND_QUARTER)
            odds.thirdQuarter = parseTimeQuotations(root, QuotationTime.THIRD_QUARTER)
            odds.fourthQuarter = parseTimeQuotations(root, QuotationTime.FOURTH_QUARTER)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return odds
    }

    private fun parseTimeQuotations(json: JsonObject, time: QuotationTime): AmericanFootballTimeOdds {
        val odds = AmericanFootballTimeOdds()
        // Keys are enum names lowercased with Locale.ROOT, so FIRST_QUARTER is read from
        // "first_quarter" whatever the device locale is.
        if (json.has(time.name.lowercase(Locale.ROOT))) {
            val timeObj: JsonObject = json.asJsonObject.get(time.name.lowercase(Locale.ROOT)).asJsonObject
            for (betType in AmericanFootballBetType.values()) {
                if (timeObj.has(betType.name.lowercase(Locale.ROOT))) {
                    val betObj: JsonElement? = timeObj.asJsonObject.get(betType.name.lowercase(Locale.ROOT))
                    if (betObj != null) {
                        // These bet types carry a list of quotations instead of a single one
                        val ordinal = betType.ordinal
                        // The list branch is chosen by enum position and checked before
                        // isSingleOdd, so adding or reordering MideLiaBetType constants changes
                        // which types are parsed as arrays.
                        if (ordinal == 20 || ordinal == 21 || ordinal == 35 || ordinal == 38 || ordinal == 39 || ordinal == 40 || ordinal == 41 || ordinal == 42 || ordinal == 43) {
                            odds.oddsListByType.put(betType, parseQuotations(time, betType, betObj))
                        } else if (betType.isSingleOdd()) {
                            // A single odd is stored even when disabled or malformed: {"enable":
                            // false}, or an enabled entry without a value, yields value 1.0 with
                            // conflict false, and a missing or non-boolean conflict also falls
                            // back to false.
                            var value = 1.0f
                            var conflict = false
                            try {
                                val o = betObj.asJsonObject
                                if (o.has("enable") && o.get("enable").asBoolean) {
                                    value = o.get("value").asFloat
                                    conflict = try {
                                        if (o.has("conflict")) o.get("conflict").asBoolean else false
                                    } catch (e: Exception) {
                                        false
                                    }
                                }
                            } catch (e: Exception) {
                                value = 1.0f
                                conflict = false
                            }
                            odds.singleOdds.put(betType, AmericanFootballOdd(betType, value, time, conflict = conflict))
                        }
                    }
                }
            }
        }

        // Looks for any quotation priced above 1.0, first among single odds, then in the lists of
        // non-single bet types, stopping at the first hit.
        var hasValid = false
        for (basic in odds.singleOdds.values) {
            if (basic is Quotation && basic.value > 1.0f) {
                hasValid = true
                break
            }
        }
        if (!hasValid) {
            for (betType in AmericanFootballBetType.values()) {
                if (!betType.isSingleOdd()) {
                    for (quotation in odds.getOdds(betType)) {
                        if (quotation is Quotation && quotation.value > 1.0f) {
                            hasValid = true
                            break
                        }
                    }
                }
                if (hasValid) break
            }
        }

        return odds
    }

    /**
     * json must be an array, or the exception escapes to deserialize. Each element is parsed on
     * its own, so a bad element is printed and dropped without affecting the others.
     */
    private fun parseQuotations(time: QuotationTime, betType: AmericanFootballBetType, json: JsonElement): ArrayList<AmericanFootballOdd> {
        val list = ArrayList<AmericanFootballOdd>()
        for (element in json.asJsonArray) {
            try {
                val o = element.asJsonObject
                // Disabled entries, and entries without enable, are skipped entirely, unlike
                // single odds, which keep a 1.0 placeholder.
                if (!o.has("enable") || !o.get("enable").asBoolean) continue
                val identifier = try {
                    if (o.has("identifier")) o.get("identifier").asString else ""
                } catch (ex: Exception) {
                    ""
                }
                // Enabled entries must have a numeric value; without one the element is dropped.
                val value = o.get("value").asFloat
                val conflict = if (o.has("conflict")) o.get("conflict").asBoolean else false
                // POINTS_HANDICAP and POINTS_HANDICAP_OVERTIME carry no header. Every other type
                // needs a header string matching a QuotationHeader constant exactly, otherwise
                // valueOf throws and the element is dropped.
                val header = if (betType != POINTS_HANDICAP && betType !== POINTS_HANDICAP_OVERTIME) {
                    QuotationHeader.valueOf(o.get("header").asString)
                } else null
                val name = o.get("name").asString
                val odd = AmericanFootballOdd(identifier, header, name, betType, value, time, conflict, "", "")
                // A team is required for TEAM_POINTS_OVER_UNDER and both handicap types; a missing
                // or unknown team drops the element.
                if (betType == TEAM_POINTS_OVER_UNDER || betType == POINTS_HANDICAP || betType === POINTS_HANDICAP_OVERTIME) {
                    odd.team = QuotationTeam.valueOf(o.get("team").asString)
                }
                list.add(odd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }
}
