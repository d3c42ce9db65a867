/*
 * Turns a JSON object of baseball odds into an OddsStore, with one OddsSet per match period.
 * deserialize calls parseQuotations once for each QuotationTime on the same root. Each call finds
 * the period's object by its lowercased enum name and then each BaseballBetType by its lowercased
 * name. Types whose ordinal is in a fixed set are read as lists of selections into multiOdds, and
 * other types with isSimpleMarket are read by the local parse function into singleOdds. Broken
 * entries are mostly skipped rather than failing the whole parse.
 */
package app.quotation.json

import app.model.quotation.Quotation
import app.odds.store.OddsSet
import app.odds.store.OddsStore
import app.quotation.baseball.BaseballBetType
import app.quotation.baseball.BaseballQuotation
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonDeserializationContext
import java.lang.reflect.Type
import java.util.Locale

/**
 * As a Gson JsonDeserializer, builds the whole OddsStore from one JSON element.
 */
class QuotationParser : JsonDeserializer<OddsStore> {

    /**
     * Returns an OddsSet for one period; the set is empty when the root has no key for that
     * period.
     */
    private fun parseQuotations(jsonArray: JsonObject, quotationTime: QuotationTime): OddsSet {
        val store = OddsSet()
        // Always returns a quotation: when the element is not an object, lacks a true enable flag
        // or fails part-way, the fields not yet read stay at their defaults of value 1 and empty
        // producer and source.
        fun parse(jsonElement: JsonElement, betType: BaseballBetType): BaseballQuotation {
            var value = 1f
            var conflict = false
            var source = ""
            var producer = ""
            var homeScore: Int? = null
            var awayScore: Int? = null
            try {
                val quotationJson = jsonElement.asJsonObject
                // A disabled quotation keeps the default values
                if (quotationJson.has("enable")
                    && quotationJson["enable"].asBoolean
                ) {
                    if (quotationJson.has("value")) {
                        value = quotationJson["value"].asFloat
                    }
                    if (quotationJson.has("conflict")) {
                        conflict = quotationJson["conflict"].asBoolean
                    }
                    if (quotationJson.has("source_id")) {
                        source = quotationJson["source_id"].asString
                    }
                    if (quotationJson.has("producer_id")) {
                        producer = quotationJson["producer_id"].asString
                    }

                    // Scores are required for these three types: a missing key makes asInt throw,
                    // the catch below keeps the fields read before it, and the quotation is built
                    // without scores.
                    if (betType == BaseballBetType.TO_WIN_THE_REST_OF_MATCH_HOME || betType == BaseballBetType.TO_WIN_THE_REST_OF_MATCH_AWAY || betType == BaseballBetType.TO_WIN_THE_REST_OF_MATCH_DRAW) {
                        homeScore = quotationJson.get("home_score").asInt
                        awayScore = quotationJson.get("away_score").asInt
                    }
                }
            } catch (e: java.lang.Exception) {

            }

            // The producer id becomes the label and the source id the description.
            val quotation =
                BaseballQuotation(betType, value, quotationTime, isCustomBet = false, label = producer, description = source)
            if (homeScore != null) quotation.homeScore = homeScore
            if (awayScore != null) quotation.awayScore = awayScore
            return quotation
        }

        // The period key is the enum name in lower case, for example FULL_TIME gives full_time and
        // INNING_1ST gives inning_1st.
        val quotationsJson =
            if (jsonArray.has(quotationTime.name.lowercase(Locale.ROOT))) {
                jsonArray.asJsonObject[quotationTime.name.lowercase(Locale.ROOT)].asJsonObject
            } else {
                return store //Nothing to be done.
            }

        // singleOdds is used by reference, so writes to quotations below land in the returned
        // store.
        val quotations = store.singleOdds
        for (betType in BaseballBetType.values()) {
            // Bet types are looked up the same way, for example RUNS_HANDICAP under runs_handicap;
            // a type with no key is skipped.
            if (!quotationsJson.has(betType.name.lowercase(Locale.ROOT))) continue
            val jsonElement = quotationsJson.asJsonObject[betType.name.lowercase(Locale.ROOT)] ?: continue

            // Bet types with these ordinals carry a list of selections
            when (betType.ordinal) {
                // The match is on ordinal, so it depends on declaration order in BaseballBetType:
                // adding or moving a constant changes which types are read as lists.
                8, 9, 10, 11, 12, 16, 17, 65, 66, 67, 68, 69, 70, 71 -> {
                    val betList = ArrayList<BaseballQuotation>()
                    // asJsonArray sits outside the per-entry try, so a value that is not an array
                    // throws out of parseQuotations and is caught only in deserialize.
                    for (staticOdd in jsonElement.asJsonArray) {
                        var id = ""
                        var betName = ""
                        var value = 1f
                        var conflict = false
                        var source = ""
                        var producer = ""

                        try {
                            val quotationJson = staticOdd.asJsonObject
                            // Unlike simple markets, a list entry without a true enable flag is
                            // left out entirely instead of being kept at default values.
                            if (!quotationJson.has("enable")
                                || !quotationJson["enable"].asBoolean
                            ) {
                                continue
                            }

                            // A bad identifier only empties the id; any failure in the fields
                            // below drops the whole entry and prints its stack trace.
                            try {
                                if (quotationJson.has("identifier")) {
                                    id = quotationJson["identifier"].asString
                                }
                            } catch (e: Exception) {
                                id = ""
                            }

                            if (quotationJson.has("value")) {
                                value = quotationJson["value"].asFloat
                            }

                            if (quotationJson.has("conflict")) {
                                conflict = quotationJson["conflict"].asBoolean
                            }

                            if (quotationJson.has("source_id")) {
                                source = quotationJson["source_id"].asString
                            }

                            if (quotationJson.has("producer_id")) {
                                producer = quotationJson["producer_id"].asString
                            }

                            // A name is required for every list type except these three; when it
                            // is absent, get returns null, asString throws and the entry is
                            // dropped.
                            if (betType != BaseballBetType.RACE_TO_X_RUNS && betType != BaseballBetType.XTH_RUN && betType != BaseballBetType.WHEN_WILL_THE_XTH_RUN_BE_SCORED) {
                                betName = quotationJson.get("name").asString
                            }

                            val betQuotation = BaseballQuotation(
                                id,
                                betName,
                                betType,
                                value,
                                quotationTime,
                                conflict,
                                producer,
                                source
                            )

                            // The header must match a QuotationHeader constant name exactly, case
                            // included, or valueOf throws and the entry is dropped.
                            if (betType != BaseballBetType.RUNS_HANDICAP && betType != BaseballBetType.RACE_TO_X_RUNS) {
                                betQuotation.header = QuotationHeader.valueOf(
                                    quotationJson.get("header").asString
                                )
                            }

                            // For these six types the team follows the same exact-name rule
                            // against QuotationTeam.
                            if (betType == BaseballBetType.RUNS_HANDICAP || betType == BaseballBetType.TEAM_RUNS_OVER_UNDER || betType == BaseballBetType.RACE_TO_X_RUNS || betType == BaseballBetType.TEAM_HITS_OVER_UNDER || betType == BaseballBetType.WINNER_AND_TOTAL || betType == BaseballBetType.TEAM_HOME_RUNS_OVER_UNDER) {
                                betQuotation.team =
                                    QuotationTeam.valueOf(quotationJson.get("team").asString)
                            }

                            // The variant must be an integer for these three types, and
                            // WHEN_WILL_THE_XTH_RUN_BE_SCORED also needs variant_2 below.
                            if (betType == BaseballBetType.RACE_TO_X_RUNS || betType == BaseballBetType.XTH_RUN || betType == BaseballBetType.WHEN_WILL_THE_XTH_RUN_BE_SCORED) {
                                betQuotation.variant = quotationJson.get("variant").asInt
                            }

                            if (betType == BaseballBetType.WHEN_WILL_THE_XTH_RUN_BE_SCORED) {
                                betQuotation.variant2 = quotationJson.get("variant_2").asInt
                            }

                            betList.add(betQuotation)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The list is stored even when every entry was skipped, so the type maps to an
                    // empty list rather than being absent.
                    store.multiOdds[betType] = betList
                }
                else -> {
                    // Types outside the ordinal list that are not simple markets are ignored even
                    // when the JSON contains them.
                    if (betType.isSimpleMarket) {
                        val betQuotation = parse(jsonElement, betType)
                        quotations[betType] = betQuotation
                    }
                }
            }
        }

        var isEmpty = true
        val allQuotations = quotations.values
        for (quotation in allQuotations) {
            if (quotation is Quotation && quotation.value > 1) {
                isEmpty = false
                break
            }
        }

        if (isEmpty) {
            for (betType in BaseballBetType.values()) {
                if (betType.isSimpleMarket) continue

                val oddsForBetType = store.oddsOf(betType)
                for (quotation in oddsForBetType) {
                    if (quotation is Quotation && quotation.value > 1) {
                        return store
                    }
                }
            }
        }

        return store
    }

    /**
     * Parses the periods one after another in the order below on the same root object, writing
     * each into its own OddsStore field.
     */
    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): OddsStore {
        val oddsStore = OddsStore()
        // One catch covers all periods: a failure in any of them, such as a root that is not an
        // object or a list value that is not an array, stops the sequence, so that period and all
        // later ones keep whatever OddsStore sets by default, and the partly filled store is still
        // returned.
        try {
            val jsonObject = json.asJsonObject
            oddsStore.fullTime = parseQuotations(
                jsonObject,
                QuotationTime.FULL_TIME
            )
            oddsStore.fullMatch = parseQuotations(jsonObject, QuotationTime.FULL_MATCH)
            oddsStore.inning1st = parseQuotations(jsonObject, QuotationTime.INNING_1ST)
            oddsStore.inning2nd = parseQuotations(jsonObject, QuotationTime.INNING_2ND)
            oddsStore.inning3rd = parseQuotations(jsonObject, QuotationTime.INNING_3RD)
            oddsStore.inning4th = parseQuotations(jsonObject, QuotationTime.INNING_4TH)
            oddsStore.inning5th = parseQuotations(jsonObject, QuotationTime.INNING_5TH)
            oddsStore.inning6th = parseQuotations(jsonObject, QuotationTime.INNING_6TH)
            oddsStore.inning7th = parseQuotations(jsonObject, QuotationTime.INNING_7TH)
            oddsStore.inning8th = parseQuotations(jsonObject, QuotationTime.INNING_8TH)
            oddsStore.inning9th = parseQuotations(jsonObject, QuotationTime.INNING_9TH)
            oddsStore.innings1To5 = parseQuotations(jsonObject, QuotationTime.INNINGS_1_TO_5)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return oddsStore
    }
}
