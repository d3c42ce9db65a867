/*
 * Turns an odds JSON object into an OddsStorage for tennis markets by building one MarketOdds per
 * period: full time and sets one to five. For each period, buildQuotations looks up the lowercased
 * period name, then each QuotationType's lowercased name inside it. Correct-score and line markets
 * are read from arrays into listsByType, while simple markets are read from a single object into
 * oddsByType. Disabled entries get value 1.0f, and a malformed array entry is logged and dropped
 * while the rest are kept. An exception that escapes a period stops deserialize there, leaving
 * later periods as OddsStorage created them.
 */
package app.quotation5

import app.model.quotation.Quotation
import app.odds.MarketOdds
import app.odds.OddsStorage
import app.quotation8.QuotationType
import app.quotation8.TennisQuotation
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonDeserializationContext
import java.lang.reflect.Type

internal class QuotationDeserializer : JsonDeserializer<OddsStorage> {
    companion object {
        @JvmStatic
        fun buildQuotations(root: JsonObject, time: QuotationTime): MarketOdds {
            val data = MarketOdds()
            // Alias of data.oddsByType, so simple markets put here land in the returned
            // MarketOdds.
            val quotations = data.oddsByType
            // FULL_TIME gives the key full_time and SET_1ST gives set_1st; if the key is missing,
            // the MarketOdds is returned with nothing added.
            val oddsFor = time.name.lowercase()

            if (root.has(oddsFor)) {
                val quotationsMap = root.asJsonObject.get(oddsFor).asJsonObject

                // Each type's key is its lowercased name, e.g. CORRECT_SCORE is read from
                // correct_score; types absent from the period are skipped.
                for (quotationType in QuotationType.values()) {
                    if (quotationsMap.has(quotationType.name.lowercase())) {
                        val quotationsRaw = quotationsMap.asJsonObject.get(quotationType.name.lowercase())

                        if (quotationsRaw != null) {
                            when (quotationType) {
                                QuotationType.CORRECT_SCORE -> {
                                    val list = ArrayList<TennisQuotation>()
                                    // asJsonArray sits outside the per-entry try, so a non-array
                                    // value here escapes to deserialize's catch and leaves this
                                    // and the remaining periods unassigned.
                                    val array = quotationsRaw.asJsonArray

                                    for (raw in array) {
                                        try {
                                            val o = raw.asJsonObject

                                            // A missing or false enable means disabled: the value
                                            // becomes 1.0f without reading value, so
                                            // {"enable":false} needs no value field.
                                            val status = o.has("enable") && o.get("enable").asBoolean
                                            // A missing identifier, or one that asString cannot
                                            // read, becomes an empty string instead of dropping
                                            // the entry.
                                            val identifier = try { if (o.has("identifier")) o.get("identifier").asString else "" } catch (e: Exception) { "" }
                                            val `var` = if (!status) 1.0f else o.get("value").asFloat
                                            val conflict = if (o.has("conflict")) o.get("conflict").asBoolean else false
                                            // home_score and away_score are required; if either is
                                            // missing, the exception is caught below and only this
                                            // entry is dropped.
                                            val home = o.get("home_score").asInt
                                            val away = o.get("away_score").asInt

                                            list.add(TennisQuotation(identifier, home, away, `var`, time, conflict))
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    // The list is stored even when empty, replacing any earlier
                                    // list for this type.
                                    data.listsByType.put(quotationType, list)
                                }
                                QuotationType.BREAKS_OVER_UNDER,
                                QuotationType.TIE_BREAKS_OVER_UNDER,
                                QuotationType.GAMES_OVER_UNDER,
                                QuotationType.SETS_OVER_UNDER,
                                QuotationType.PLAYER_BREAKS_OVER_UNDER,
                                QuotationType.PLAYER_GAMES_WON_OVER_UNDER,
                                QuotationType.RESULT_TOTAL_GAMES,
                                QuotationType.GAMES_HANDICAP,
                                QuotationType.SETS_HANDICAP,
                                QuotationType.PLAYER_ACES_OVER_UNDER -> {
                                    val list = ArrayList<TennisQuotation>()
                                    val array = quotationsRaw.asJsonArray

                                    for (raw in array) {
                                        try {
                                            val o = raw.asJsonObject
                                            val status = o.has("enable") && o.get("enable").asBoolean
                                            val identifier = try { if (o.has("identifier")) o.get("identifier").asString else "" } catch (e: Exception) { "" }
                                            val `var` = if (!status) 1.0f else o.get("value").asFloat
                                            val conflict = if (o.has("conflict")) o.get("conflict").asBoolean else false
                                            val name = o.get("name").asString

                                            // Handicap markets carry no header; for the rest, an
                                            // unknown header string makes valueOf throw and the
                                            // entry is dropped.
                                            val header = if (quotationType == QuotationType.GAMES_HANDICAP || quotationType == QuotationType.SETS_HANDICAP)
                                                null
                                            else
                                                QuotationHeader.valueOf(o.get("header").asString)

                                            val quotation = TennisQuotation(identifier, header, name, quotationType, `var`, time, conflict)

                                            // Only these six markets read team, and a missing or
                                            // unknown team drops the entry.
                                            if (quotationType == QuotationType.PLAYER_BREAKS_OVER_UNDER ||
                                                quotationType == QuotationType.RESULT_TOTAL_GAMES ||
                                                quotationType == QuotationType.PLAYER_GAMES_WON_OVER_UNDER ||
                                                quotationType == QuotationType.GAMES_HANDICAP ||
                                                quotationType == QuotationType.SETS_HANDICAP ||
                                                quotationType == QuotationType.PLAYER_ACES_OVER_UNDER) {

                                                quotation.team = QuotationTeam.valueOf(o.get("team").asString)
                                            }

                                            list.add(quotation)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    data.listsByType.put(quotationType, list)
                                }
                                else -> {
                                    // Types not listed above are read only when they are simple
                                    // markets, from one object instead of an array.
                                    if (quotationType.isSimpleMarket) {
                                        // Defaults for a disabled or unreadable market: hidden, no
                                        // conflict, value 1.0f.
                                        var enable = false
                                        var conflict = false
                                        var `var` = 1.0f
                                        try {
                                            val o = quotationsRaw.asJsonObject
                                            // value and conflict are read only when enable is
                                            // true.
                                            if (o.has("enable") && o.get("enable").asBoolean) {
                                                `var` = o.get("value").asFloat
                                                conflict = if (o.has("conflict")) o.get("conflict").asBoolean else false
                                                enable = true
                                            }
                                        } catch (e: Exception) {
                                            // A value read before the failure is kept; the quotation stays hidden
                                        }
                                        val quotation = TennisQuotation(quotationType, `var`, time, limitFlag = conflict)
                                        // The quotation is stored even when disabled, with visible
                                        // false, so the market still has an entry in oddsByType.
                                        quotation.visible = enable
                                        quotations.put(quotationType, quotation)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            var any = false

            for (`object` in quotations.values) {
                if (`object` is Quotation && `object`.value > 1.0f) {
                    any = true
                    break
                }
            }

            if (!any) {
                for (quotationType in QuotationType.values()) {
                    if (!quotationType.isSimpleMarket) {
                        var result = false

                        for (`object` in data.getOddsList(quotationType)) {
                            if (`object` is Quotation && `object`.value > 1.0f) {
                                result = true
                                break
                            }
                        }

                        if (result) {
                            break
                        }
                    }
                }
            }

            return data
        }
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): OddsStorage {
        // Created before parsing so that a failure still returns an OddsStorage, holding whichever
        // periods were built before the exception.
        val storage = OddsStorage()

        try {
            // A non-object root throws here, and the storage is returned with no period set.
            val odds = json.asJsonObject
            // Periods are built in this fixed order; an exception in one skips every later
            // assignment.
            storage.primary = buildQuotations(odds, QuotationTime.FULL_TIME)
            storage.secondary = buildQuotations(odds, QuotationTime.SET_1ST)
            storage.tertiary = buildQuotations(odds, QuotationTime.SET_2ND)
            storage.quaternary = buildQuotations(odds, QuotationTime.SET_3RD)
            storage.quinary = buildQuotations(odds, QuotationTime.SET_4TH)
            storage.senary = buildQuotations(odds, QuotationTime.SET_5TH)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return storage
    }
}
