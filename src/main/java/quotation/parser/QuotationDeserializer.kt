/*
 * Converts a JSON object of ice hockey odds into a MarketSet through Gson. deserialize calls
 * buildQuotations once for each of seven match periods and stores each resulting QuotationBook in
 * its own markets field. Each call looks up the period's key, then looks for a key for every
 * BetType2 constant under it. Bet types picked by ordinal are read as arrays of entries into the
 * book's marketLists, and other simple types are read as a single object into its odds map. A
 * malformed entry is logged and skipped, while a failure outside an entry ends deserialization
 * with the set filled only up to that point.
 */
package quotation.parser

import app.model.quotation.Quotation
import icehockey.IceHockeyBetType as BetType2
import icehockey.IceHockeyQuotation as EnhancedPairQuotation
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import java.lang.reflect.Type
import java.util.Locale
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonDeserializationContext
import odds3.MarketSet
import odds3.QuotationBook

/**
 * Holds no fields, so deserialize depends only on its arguments.
 */
class QuotationDeserializer : JsonDeserializer<MarketSet> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): MarketSet {
        // Created before the try so the same instance is returned whether parsing finishes or
        // fails.
        val marketSet = MarketSet()
        try {
            // asJsonObject throws if the root is not a JSON object; the catch below then returns
            // the still empty MarketSet.
            val jsonObject = json.asJsonObject

            // The field numbers do not follow call order: markets2 takes full time and markets1
            // takes full match. An exception thrown out of one call skips every later assignment,
            // so if "overtime" holds an array, markets3 through markets7 are not set here.
            marketSet.markets2 = buildQuotations(jsonObject, QuotationTime.FULL_TIME)
            marketSet.markets1 = buildQuotations(jsonObject, QuotationTime.FULL_MATCH)
            marketSet.markets3 = buildQuotations(jsonObject, QuotationTime.OVERTIME)
            marketSet.markets4 = buildQuotations(jsonObject, QuotationTime.PENALTIES)
            marketSet.markets5 = buildQuotations(jsonObject, QuotationTime.PERIOD_1ST)
            marketSet.markets6 = buildQuotations(jsonObject, QuotationTime.PERIOD_2ND)
            marketSet.markets7 = buildQuotations(jsonObject, QuotationTime.PERIOD_3RD)

            return marketSet;
        } catch (ex: Exception) {
            // The exception is printed and not rethrown, so callers cannot tell a partial result
            // from a complete one.
            ex.printStackTrace();
        }
        return marketSet;
    }

    /**
     * Builds a fresh book for one period, then fills its per-bet-type lists and its single
     * quotations from the period's sub-object.
     */
    private fun buildQuotations(
        jsonObject: JsonObject,
        quotationTime: QuotationTime
    ): QuotationBook {
        val quotationBook = QuotationBook()

        // All parsed results are written through these two collections, keyed by BetType2.
        val quotations = quotationBook.odds
        val marketsQuotations = quotationBook.marketLists

        // The key is the enum name lowercased with Locale.ROOT, so PERIOD_1ST becomes "period_1st"
        // in every default locale. If the key is absent, an empty book is returned.
        if (jsonObject.has(quotationTime.name.lowercase(Locale.ROOT))) {
            val fTime = jsonObject.asJsonObject.get(quotationTime.name.lowercase(Locale.ROOT)).asJsonObject
            // Walks every constant in declaration order, so JSON keys that match no constant are
            // never read.
            for (betType in BetType2.values()) {
                if (fTime.has(betType.name.lowercase(Locale.ROOT))) {
                    val jsonBets = fTime.asJsonObject.get(betType.name.lowercase(Locale.ROOT))
                    jsonBets?.let {
                        // branches are selected by the ordinal of the bet type
                        when (betType.ordinal) {
                            // Entries in this branch are always built as NEXT_GOAL, whatever
                            // constant sits at ordinal 8. Reordering the enum changes which type
                            // reaches each branch.
                            8 -> {
                                val market = ArrayList<EnhancedPairQuotation>()
                                // Throws if the value is not an array; this is outside the
                                // per-entry try, so the error leaves buildQuotations and reaches
                                // deserialize.
                                val nextOuts = jsonBets.asJsonArray
                                nextOuts.forEach { nextOut ->
                                    try {
                                        val bet = nextOut.asJsonObject
                                        // Missing "enable" counts as disabled.
                                        val enabled = bet.has("enable") && bet.get("enable").asBoolean
                                        // Odds are read only for enabled entries. For example,
                                        // {"enable":false,"value":2.5} yields 1f, and an enabled
                                        // entry without "value" also yields 1f.
                                        val value = if (enabled && bet.has("value")) {
                                            bet.get("value").asFloat
                                        } else 1f
                                        val conflict = if (bet.has("conflict")) {
                                            bet.get("conflict").asBoolean
                                        } else false

                                        // variant and team are required. A missing key makes get
                                        // return null and throw, and an unknown team name makes
                                        // valueOf throw; either way the catch below drops only
                                        // this entry.
                                        val variant = bet.get("variant").asInt
                                        val team = QuotationTeam.valueOf(bet.get("team").asString)

                                        // An explicit JSON null source_id is treated like a
                                        // missing one and becomes "".
                                        val sourceId = if (bet.has("source_id") && bet.get("source_id") !is JsonNull) {
                                            bet.get("source_id").asString
                                        } else ""
                                        val producerId = if (bet.has("producer_id")) {
                                            bet.get("producer_id").asString
                                        } else ""
                                        val quot = EnhancedPairQuotation(
                                            BetType2.NEXT_GOAL,
                                            value,
                                            quotationTime,
                                            conflict,
                                            sourceId,
                                            producerId,
                                            120
                                        )
                                        quot.oddVariant = variant
                                        quot.team = team
                                        market.add(quot)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                                // The list is stored even when every entry was dropped, so the key
                                // exists with an empty market.
                                marketsQuotations[betType] = market
                            }
                            // These ordinals share one layout: entries with an identifier, a name
                            // and, for most types, a header.
                            5, 6, 7, 37, 45, 46 -> {
                                val market = ArrayList<EnhancedPairQuotation>()
                                val aSet = jsonBets.asJsonArray
                                aSet.forEach { bet ->
                                    try {
                                        val betObject = bet.asJsonObject
                                        val enabled = betObject.has("enable") && betObject.get("enable").asBoolean

                                        // Wrapped in its own try so that an unreadable identifier
                                        // becomes "" instead of dropping the whole entry.
                                        val identifier = try {
                                            if (betObject.has("identifier")) {
                                                betObject.get("identifier").asString
                                            } else {
                                                ""
                                            }
                                        } catch (ex: Exception) {
                                            ""
                                        }

                                        val value = if (enabled && betObject.has("value")) {
                                            betObject.get("value").asFloat
                                        } else 1f
                                        val conflict = if (betObject.has("conflict")) {
                                            betObject.get("conflict").asBoolean
                                        } else false
                                        val sourceId = if (betObject.has("source_id") && betObject.get("source_id") !is JsonNull) {
                                            betObject.get("source_id").asString
                                        } else ""
                                        val producerId = if (betObject.has("producer_id")) {
                                            betObject.get("producer_id").asString
                                        } else ""

                                        // name is required; without it the entry is skipped by the
                                        // catch below.
                                        val name = betObject.get("name").asString
                                        // ASIAN_HANDICAP entries carry no header and get null. For
                                        // every other type here, a missing or unknown header drops
                                        // the entry.
                                        val header = if (betType == BetType2.ASIAN_HANDICAP) {
                                            null
                                        } else {
                                            QuotationHeader.valueOf(betObject.get("header").asString)
                                        }

                                        val quot = EnhancedPairQuotation(
                                            identifier,
                                            header,
                                            name,
                                            betType,
                                            value,
                                            quotationTime,
                                            conflict,
                                            sourceId,
                                            producerId
                                        )

                                        // Only these three types read a team, and for them it is
                                        // required: a missing or unknown team discards the entry
                                        // after it was built.
                                        if (betType == BetType2.TEAM_GOALS_OVER_UNDER ||
                                            betType == BetType2.ASIAN_HANDICAP ||
                                            betType == BetType2.RESULT_TOTAL_GOALS
                                        ) {
                                            val team = QuotationTeam.valueOf(betObject.get("team").asString)
                                            quot.team = team
                                        }
                                        market.add(quot)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                                marketsQuotations[betType] = market
                            }
                            // Score entries: the same common fields plus integer home and away
                            // scores, both required, passed to the score constructor.
                            47 -> {
                                val market = ArrayList<EnhancedPairQuotation>()
                                val aSet = jsonBets.asJsonArray
                                aSet.forEach { bet ->
                                    try {
                                        val betObject = bet.asJsonObject
                                        val enabled = betObject.has("enable") && betObject.get("enable").asBoolean

                                        // Same fallback as the header branch: an unreadable
                                        // identifier becomes "" and the entry is kept.
                                        val identifier = try {
                                            if (betObject.has("identifier")) {
                                                betObject.get("identifier").asString
                                            } else {
                                                ""
                                            }
                                        } catch (ex: Exception) {
                                            ""
                                        }

                                        val value = if (enabled && betObject.has("value")) {
                                            betObject.get("value").asFloat
                                        } else 1f
                                        val conflict = if (betObject.has("conflict")) {
                                            betObject.get("conflict").asBoolean
                                        } else false
                                        val sourceId = if (betObject.has("source_id") && betObject.get("source_id") !is JsonNull) {
                                            betObject.get("source_id").asString
                                        } else ""
                                        val producerId = if (betObject.has("producer_id")) {
                                            betObject.get("producer_id").asString
                                        } else ""
                                        // For example, {"home_score":2,"away_score":1} gives home
                                        // 2 and away 1; a missing score drops the entry.
                                        val home = betObject.get("home_score").asInt
                                        val away = betObject.get("away_score").asInt
                                        val quot =
                                            EnhancedPairQuotation(
                                                identifier,
                                                home,
                                                away,
                                                value,
                                                quotationTime,
                                                betType,
                                                conflict,
                                                sourceId,
                                                producerId
                                            )
                                        market.add(quot)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                                marketsQuotations[betType] = market
                            }
                            else -> {
                                // Bet types that are not simple and are not matched by an ordinal
                                // above are ignored, even when their key is present.
                                if (betType.isSimple()) {
                                    // Defaults used when the bet is disabled or unreadable: odds
                                    // 1, no conflict, empty ids, hidden.
                                    var value = 1f
                                    var conflict = false
                                    var sourceId = ""
                                    var enabled = false
                                    var producerId = ""
                                    try {
                                        val bet = jsonBets.asJsonObject
                                        // Odds and ids are read only when "enable" is true; a
                                        // disabled bet keeps every default.
                                        if (bet.has("enable") && bet.get("enable").asBoolean) {
                                            value = if (bet.has("value")) {
                                                bet.get("value").asFloat
                                            } else 1f
                                            conflict = if (bet.has("conflict")) {
                                                bet.get("conflict").asBoolean
                                            } else false
                                            sourceId =
                                                if (bet.has("source_id") && bet.get("source_id") !is JsonNull) {
                                                    bet.get("source_id").asString
                                                } else ""
                                            producerId = if (bet.has("producer_id")) {
                                                bet.get("producer_id").asString
                                            } else ""
                                            enabled = true
                                        }
                                    } catch (ex: Exception) {
                                        // Fields read before a failure keep their parsed values,
                                        // but enabled stays false, so for example a valid value
                                        // followed by a non-boolean conflict leaves a hidden
                                        // quotation with real odds.
                                        ex.printStackTrace()
                                    }

                                    // Built even after a parse failure, so every present simple
                                    // key produces an entry in the odds map.
                                    val quot = EnhancedPairQuotation(
                                        betType,
                                        value,
                                        quotationTime,
                                        conflict,
                                        sourceId,
                                        producerId,
                                        120
                                    )
                                    // Visibility carries the enable flag, since disabled bets are
                                    // still stored.
                                    quot.isVisible = enabled
                                    quotations[betType] = quot
                                }
                            }
                        }
                    }
                }
            }
        }
        // An entry counts only if it is a Quotation with a value above 1.0, so the default odds of
        // 1 never count.
        val hasQuotations = quotations.values.any { quotation ->
            quotation is Quotation && quotation.value > 1.0f
        }
        if (hasQuotations) {
            return quotationBook
        } else {
            // The same test applied to the market lists, skipping simple types, whose entries are
            // in the odds map; getSelections supplies each non-simple type's entries.
            val marketsQuotation = BetType2.values().any { betType ->
                if (betType.isSimple()) {
                    false
                } else {
                    quotationBook.getSelections(betType).any { bet ->
                        if (bet is Quotation && bet.value > 1.0f) {
                            return@any true
                        }
                        return@any false
                    }
                }
            }
            return quotationBook
        }
    }
}
