/*
 * Turns a Gson JSON tree of odds into an OddsBundle holding one QuotationTimeOdds per quotation
 * time. deserialize calls parseQuotations for eight QuotationTime values in a fixed order and
 * stores each result in its own slot. parseQuotations looks up the time's lowercased name under
 * the root, then each BetType2's lowercased name under that. It reads the value either as a list
 * of odds or, for simple types, as a single odd. A failure inside a list element drops only that
 * element, a failure while reading a simple odd keeps its defaults, and any other exception ends
 * in deserialize's catch.
 */
package quotation.parse2

import app.model.quotation.Quotation
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonDeserializationContext
import odds4.OddsBundle
import odds4.QuotationTimeOdds
import tabletennis.BetType as BetType2
import tabletennis.TableTennisQuotation
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Locale

class QuotationParser : JsonDeserializer<OddsBundle> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext,
    ): OddsBundle {
        // The bundle is created before parsing, so it is still returned when parsing throws part
        // way through.
        val bundle = OddsBundle()

        try {
            // asJsonObject throws IllegalStateException when the element is not a JSON object, and
            // the catch below then returns the bundle with no slot assigned by this method.
            val root = jsonElement.asJsonObject

            // Slots are filled one at a time, so an exception for a later time leaves the earlier
            // slots assigned and the later ones as OddsBundle created them.
            bundle.oddsSlot1 = parseQuotations(root, QuotationTime.FULL_TIME)
            bundle.oddsSlot2 = parseQuotations(root, QuotationTime.GAME_1ST)
            bundle.oddsSlot3 = parseQuotations(root, QuotationTime.GAME_2ND)
            bundle.oddsSlot4 = parseQuotations(root, QuotationTime.GAME_3RD)
            bundle.oddsSlot5 = parseQuotations(root, QuotationTime.GAME_4TH)
            bundle.oddsSlot6 = parseQuotations(root, QuotationTime.GAME_5TH)
            bundle.oddsSlot7 = parseQuotations(root, QuotationTime.GAME_6TH)
            bundle.oddsSlot8 = parseQuotations(root, QuotationTime.GAME_7TH)

        } catch (e: Exception) {
            // Exceptions are only printed, so the caller still receives a bundle and is not told
            // that parsing failed.
            e.printStackTrace()
        }

        return bundle
    }

    private fun parseQuotations(root: JsonObject, quotationTime: QuotationTime): QuotationTimeOdds {
        val quotationsTimeOdds = QuotationTimeOdds()

        // Parsed odds are written into these two maps, with single odds keyed by type and lists of
        // odds keyed by type.
        val simpleQuotations = quotationsTimeOdds.oddsByType
        val multiQuotations = quotationsTimeOdds.oddsListByType

        val quotationsTag = quotationTime.name

        // The JSON key is the enum name lowercased with Locale.ROOT, so the result does not depend
        // on the device locale; for example, GAME_1ST looks up "game_1st". When the key is
        // missing, nothing is added.
        if (root.has(quotationsTag.lowercase(Locale.ROOT))) {

            val quotationsTagLower = quotationsTag.lowercase(Locale.ROOT)
            // If the time's value is not a JSON object, asJsonObject throws here outside any try
            // in this method, so the exception reaches deserialize and the remaining times are not
            // parsed.
            val quotationsJsonObject = root.asJsonObject.get(quotationsTagLower).asJsonObject

            // Every BetType2 constant is tried in declaration order, and JSON keys with no
            // matching constant are ignored.
            for (eventType in BetType2.values()) {
                val eventTypeName = eventType.name
                if (quotationsJsonObject.has(eventTypeName.lowercase(Locale.ROOT))) {
                    val eventTypenTag = eventTypeName.lowercase(Locale.ROOT)
                    val quotationElem = quotationsJsonObject.asJsonObject.get(eventTypenTag)

                    if (quotationElem != null) {

                        // Branches are tested in order, so CORRECT_SCORE is handled by its own
                        // branch first. The other list types are picked by numeric ordinal, so
                        // reordering the BetType2 constants changes which types reach the list
                        // branch.
                        when (eventType.ordinal) {
                            BetType2.CORRECT_SCORE.ordinal -> {
                                val quotations = ArrayList<TableTennisQuotation>()

                                // A value that is not a JSON array throws here, outside the
                                // per-element try, and ends the whole parse through deserialize's
                                // catch.
                                for (oddElem in quotationElem.asJsonArray) {
                                    // Each element has its own try, so one malformed odd is logged
                                    // and dropped while the rest of the list is kept.
                                    try {
                                        val oddJson = oddElem.asJsonObject
                                        var isAvailable = false

                                        var conflict = false

                                        // A missing or non-string identifier becomes an empty name
                                        // instead of failing the element.
                                        val name = try {
                                            if (oddJson.has("identifier")) oddJson.get("identifier").asString
                                            else ""
                                        } catch (e: Exception) {
                                            ""
                                        }

                                        isAvailable = if (oddJson.has("enable")) {
                                            oddJson.get("enable").asBoolean
                                        } else {
                                            false
                                        }

                                        // The price is read only for enabled odds, and any other
                                        // odd gets 1; for example, {"enable":false,"value":2.5}
                                        // yields 1.
                                        val value =
                                            if (isAvailable)
                                                oddJson.get("value").asFloat else 1f

                                        // Both scores are required, because for a missing key get
                                        // returns null, the access then throws and the element is
                                        // dropped.
                                        val homeScore = oddJson.get("home_score").asInt
                                        val guestScore = oddJson.get("away_score").asInt

                                        if (oddJson.has("conflict"))
                                            conflict = oddJson.get("conflict").asBoolean

                                        if (oddJson.has("source_id"))
                                            oddJson.get("source_id").asString
                                        else ""

                                        if (oddJson.has("producer_id"))
                                            oddJson.get("producer_id").asString
                                        else ""

                                        quotations.add(
                                            TableTennisQuotation(
                                                name,
                                                homeScore,
                                                guestScore,
                                                value,
                                                quotationTime,
                                                conflict
                                            )
                                        )
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }

                                // The list is stored even when empty, replacing any earlier entry
                                // for this type.
                                multiQuotations[eventType] = quotations
                            }
                            // Bet types holding a list of odds, matched by their enum position
                            9, 10, 12, 13, 14, 25, 26 -> {
                                val quotations = ArrayList<TableTennisQuotation>()

                                for (oddElem in quotationElem.asJsonArray) {
                                    try {
                                        val oddJson = oddElem.asJsonObject
                                        var isAvailable = false

                                        val name = try {
                                            if (oddJson.has("identifier")) oddJson.get("identifier").asString
                                            else ""
                                        } catch (e: Exception) {
                                            ""
                                        }

                                        isAvailable = if (oddJson.has("enable")) {
                                            oddJson.get("enable").asBoolean
                                        } else {
                                            false
                                        }

                                        val value =
                                            if (isAvailable)
                                                oddJson.get("value").asFloat else 1f

                                        if (oddJson.has("source_id"))
                                            oddJson.get("source_id").asString else ""

                                        if (oddJson.has("producer_id"))
                                            oddJson.get("producer_id").asString else ""

                                        var conflict = false
                                        if (oddJson.has("conflict")) {
                                            conflict = oddJson.get("conflict").asBoolean
                                        }

                                        // WHO_SCORE_XTH_POINT and RACE_TO_X_POINTS get an empty
                                        // title, while every other list type needs a string "name"
                                        // or the element is dropped.
                                        val title =
                                            if (
                                                eventType == BetType2.WHO_SCORE_XTH_POINT ||
                                                eventType == BetType2.RACE_TO_X_POINTS
                                            ) ""
                                            else
                                                oddJson.get("name").asString

                                        // The three handicap types and the two point types get a
                                        // null header. For the rest, "header" must exactly match a
                                        // QuotationHeader constant name, because valueOf is
                                        // case-sensitive and throws IllegalArgumentException
                                        // otherwise, which drops the element.
                                        val quotation =
                                            TableTennisQuotation(
                                                name,
                                                if (
                                                    eventType == BetType2.GAMES_HANDICAP ||
                                                    eventType == BetType2.SETS_HANDICAP ||
                                                    eventType == BetType2.POINTS_HANDICAP ||
                                                    eventType == BetType2.WHO_SCORE_XTH_POINT ||
                                                    eventType == BetType2.RACE_TO_X_POINTS
                                                ) null
                                                else
                                                    QuotationHeader.valueOf(oddJson.get("header").asString),
                                                title,
                                                eventType,
                                                value,
                                                quotationTime,
                                                null
                                            )

                                        if (eventType == BetType2.GAMES_HANDICAP ||
                                            eventType == BetType2.SETS_HANDICAP ||
                                            eventType == BetType2.POINTS_HANDICAP ||
                                            eventType == BetType2.WHO_SCORE_XTH_POINT ||
                                            eventType == BetType2.RACE_TO_X_POINTS
                                        ) {
                                            // These five types take their side from "team", which
                                            // must match a QuotationTeam constant name, and it is
                                            // set after construction.
                                            quotation.team = QuotationTeam.valueOf(oddJson.get("team").asString)
                                        }

                                        if (eventType == BetType2.WHO_SCORE_XTH_POINT ||
                                            eventType == BetType2.RACE_TO_X_POINTS
                                        ) {
                                            // For the two point types, "variant" supplies the
                                            // order; for example, a variant of 3 sets order 3.
                                            quotation.order = oddJson.get("variant").asInt
                                        }

                                        quotations.add(quotation)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                                // As in the correct-score branch, the list replaces any previous
                                // entry for this type.
                                multiQuotations[eventType] = quotations
                            }
                            else -> if (eventType.isSimple) {
                                // These defaults survive when the element is not an object or a
                                // field fails to read, so a simple type found in the JSON always
                                // gets an entry.
                                var value = 1.0f
                                var isFound = false
                                var sourceId = ""
                                var producerId = ""
                                var conflict = false

                                try {
                                    val quotationObject = quotationElem.asJsonObject

                                    if (quotationObject.has("conflict"))
                                        conflict = quotationObject.get("conflict").asBoolean

                                    sourceId = if (quotationObject.has("source_id"))
                                        quotationObject.get("source_id").asString
                                    else ""

                                    producerId = if (quotationObject.has("producer_id"))
                                        quotationObject.get("producer_id").asString
                                    else ""

                                    // The price is taken only when enable is present and true;
                                    // otherwise value stays 1.0 and isFound stays false.
                                    if (quotationObject.has("enable") && quotationObject.get("enable").asBoolean) {
                                        value = quotationObject.get("value").asFloat
                                        isFound = true
                                    }
                                } catch (e: Exception) {
                                    // fields keep whatever was read before the failure
                                }

                                // source_id is passed as the description and producer_id as the
                                // label.
                                val quotation = TableTennisQuotation(
                                    eventType,
                                    value,
                                    quotationTime,
                                    description = sourceId,
                                    label = producerId
                                )
                                // locked mirrors isFound, so it is true only when an enabled price
                                // was read.
                                quotation.locked = isFound
                                simpleQuotations[eventType] = quotation
                            }
                        }
                    }
                }
            }
        }

        val hasValues =
            if (simpleQuotations.values.any { quotation ->
                    quotation is Quotation && quotation.value > 1f
                }
            )
                true
            else {
                BetType2.values().any { betType ->
                    if (!betType.isSimple) {
                        quotationsTimeOdds
                            .getOddsList(betType)
                            .any { quotation ->
                                quotation is Quotation && quotation.value > 1f
                            }
                    } else
                        false
                }
            }

        // The object is returned even when the time key was absent, in which case this method
        // added nothing to it.
        return quotationsTimeOdds
    }
}
