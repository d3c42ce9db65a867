/*
 * Turns a Gson JSON tree of match odds into a PlayerQuotationSet, acting as a Gson
 * JsonDeserializer. deserialize looks up one period object per QuotationTime, keyed by the
 * lower-cased enum name. Each period is passed to buildBasicQuotations for market odds or to
 * buildPlayerQuotations for player odds, and each result is assigned to a set field in a fixed
 * order. buildBasicQuotations walks every MarketType, putting array markets into multiOdds lists
 * and simple markets into singleOdds entries, while buildPlayerQuotations walks the "players"
 * array and hands each outcome to buildQuotation. Failures are caught and printed at the row,
 * player and period level, so malformed input yields a partly filled set instead of an exception.
 */
package quotation.parse

import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.quotation2.PlayerQuotationGroup
import app.quotation2.PlayerQuotationSet
import app.quotation2.QuotationTimeOdds
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.quotation.soccer.PlayerInfo
import betting.market.GoalMethod
import betting.market.MarketType
import betting.market.PlayerQuotations
import betting.market.SoccerQuotation
import java.lang.reflect.Type
import java.util.Locale
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonDeserializationContext

/**
 * Keeps no state of its own: every call builds new PlayerQuotationSet, QuotationTimeOdds and
 * PlayerQuotationGroup objects, so nothing from one element carries over to the next.
 */
class QuotationDeserializer : JsonDeserializer<PlayerQuotationSet?> {
    /**
     * Never throws for bad input and never returns null. If element is not a JSON object,
     * asJsonObject throws IllegalStateException, the outer catch prints it, and the freshly
     * constructed, unfilled set is returned.
     */
    override fun deserialize(
        element: JsonElement, type: Type,
        deserializationContext: JsonDeserializationContext
    ): PlayerQuotationSet {
        // Created before any parsing, so every exit path, including both catches, returns this
        // same object with whatever fields were assigned before a failure.
        val quotationSet = PlayerQuotationSet()

        try {
            val data = element.asJsonObject

            // The assignments run in a fixed order and share one catch. If a builder throws, for
            // example because a period key holds a non-object value or a market value that is not
            // an array, the earlier fields stay filled and all later fields keep the values
            // PlayerQuotationSet() gave them.
            try {
                // Each builder reads the period under the lower-cased QuotationTime name:
                // FULL_TIME reads "full_time", FIRST_TIME "first_time", SECOND_TIME "second_time".
                // The target field is fixed by this mapping: primaryOdds gets FULL_TIME,
                // secondaryOdds FIRST_TIME, handicapOdds SECOND_TIME, and so on down to cardOdds
                // for FULL_MATCH.
                quotationSet.primaryOdds = (buildBasicQuotations(data, QuotationTime.FULL_TIME))
                quotationSet.secondaryOdds = (
                    buildBasicQuotations(
                        data,
                        QuotationTime.FIRST_TIME
                    )
                )
                quotationSet.handicapOdds = (
                    buildBasicQuotations(
                        data,
                        QuotationTime.SECOND_TIME
                    )
                )
                quotationSet.correctScoreOdds = (
                    buildBasicQuotations(
                        data,
                        QuotationTime.OVERTIME
                    )
                )
                quotationSet.goalScorerOdds = (
                    buildBasicQuotations(
                        data,
                        QuotationTime.OVERTIME_FIRST_TIME
                    )
                )
                quotationSet.cornerOdds = (
                    buildBasicQuotations(
                        data,
                        QuotationTime.PENALTIES
                    )
                )
                quotationSet.cardOdds = (buildBasicQuotations(data, QuotationTime.FULL_MATCH))
                // Player odds come from the same "full_time" and "full_match" objects that feed
                // primaryOdds and cardOdds; those objects are read a second time for their
                // "players" array.
                quotationSet.playerGroup = (buildPlayerQuotations(data, QuotationTime.FULL_TIME))
                quotationSet.playerGroupAlt = (
                    buildPlayerQuotations(
                        data,
                        QuotationTime.FULL_MATCH
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returned even after a caught failure, so callers must cope with fields left at their
        // constructor defaults.
        return quotationSet
    }

    /**
     * Builds the odds for one period: multi-row markets go into multiOdds as lists keyed by
     * MarketType, and single-value markets go into singleOdds. A missing period key yields an
     * empty QuotationTimeOdds. A period value that is not an object throws out of this method to
     * deserialize.
     */
    private fun buildBasicQuotations(
        root: JsonObject,
        quotationTime: QuotationTime
    ): QuotationTimeOdds {
        val quotationTimeOdds = QuotationTimeOdds()
        // Local alias for the map that the simple-market branch writes into; the same map is
        // scanned after the loop.
        val singleOdds = quotationTimeOdds.singleOdds
        run {
            // root is already a JsonObject, so asJsonObject returns it unchanged. Kotlin's
            // lowercase() does not depend on the default locale, so OVERTIME_FIRST_TIME always
            // becomes "overtime_first_time".
            if (root.asJsonObject
                    .has(quotationTime.name.lowercase())
            ) {
                val timeData =
                    root.asJsonObject.get(quotationTime.name.lowercase())
                        .asJsonObject
                // Visits every MarketType in declaration order and looks up its lower-cased name
                // in the period. Only keys that match a constant are read and other JSON keys are
                // ignored; for example, GOALS_OVER_UNDER is read from "goals_over_under".
                var i = 0
                val marketTypeValues = MarketType.values()
                while (i < marketTypeValues.size) {
                    val marketType = marketTypeValues[i]
                    if (timeData.has(marketType.name.lowercase())) {
                        val marketData = timeData.get(
                            marketType.name.lowercase()
                        )
                        // A JSON null value passes only for simple markets. It falls into the else
                        // branch, where asJsonObject throws inside the try, and the market is
                        // stored disabled with value 1. A null on any list market skips that
                        // market and leaves no multiOdds entry. A non-simple market with no branch
                        // below is also left out.
                        if (marketData != null && (!marketData.isJsonNull || marketType.isSimpleMarket())) when (marketType) {
                            // Correct-score rows need integer "home_score" and "away_score". If
                            // either is missing, get returns null, the row is dropped by the
                            // catch, and the other rows are kept.
                            MarketType.CORRECT_SCORE, MarketType.CORRECT_SCORE_2 -> {
                                val cardQuotations = ArrayList<SoccerQuotation>()
                                // asJsonArray sits outside the per-row try, so a market value that
                                // is not an array throws out of buildBasicQuotations and stops
                                // deserialize at the field being filled.
                                for (token in marketData.asJsonArray) {
                                    try {
                                        val cardObject = token.asJsonObject
                                        // In all list branches, the enable flag only chooses the
                                        // value, and rows with enable false or missing are still
                                        // added. For example, {"enable":false,"value":3.5} gives
                                        // 1, {"enable":true,"value":3.5} gives 3.5, and
                                        // {"enable":true} gives 1. These branches set no separate
                                        // enabled state.
                                        val cardEnabled =
                                            cardObject.has("enable") && cardObject.get(
                                                "enable"
                                            ).asBoolean
                                        val cardKey: String
                                        // Falls back to an empty key when "identifier" is missing
                                        // or cannot be read as a string, for example a JSON null
                                        // or an array, instead of dropping the row. A number such
                                        // as 7 is accepted and read as "7".
                                        cardKey =
                                            try {
                                                if (cardObject.has("identifier")) cardObject.get(
                                                    "identifier"
                                                ).asString else ""
                                            } catch (e: Exception) {
                                                ""
                                            }
                                        val cardValue =
                                            if (cardEnabled && cardObject.has("value")) cardObject.get(
                                                "value"
                                            ).asFloat else 1f
                                        val cardConflict =
                                            if (cardObject.has("conflict")) cardObject.get("conflict")
                                                .asBoolean else false
                                        // sourceIdOf turns a JSON null source_id into "", but a
                                        // JSON null "producer_id" makes asString throw, and the
                                        // row is dropped.
                                        val cardSource = sourceIdOf(cardObject)
                                        val cardProducer =
                                            if (cardObject.has("producer_id")) cardObject.get("producer_id")
                                                .asString else ""
                                        val cardOdd = SoccerQuotation(
                                            cardKey,
                                            cardObject.get("home_score").asInt,
                                            cardObject.get("away_score").asInt,
                                            cardValue,
                                            quotationTime,
                                            marketType,
                                            cardConflict,
                                            cardSource,
                                            cardProducer
                                        )
                                        cardQuotations.add(cardOdd)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // The list is stored even when every row failed, so a present
                                // market always yields an entry, which may be empty.
                                quotationTimeOdds.multiOdds
                                    .put(marketType, cardQuotations)
                            }

                            // Time-range markets: "from", "to" and "variant" are required
                            // integers. After construction they go into rangeFrom, rangeTo and
                            // nextScoreNr.
                            MarketType.WHEN_MARKS_NEXT_GOAL_10_MIN, MarketType.WHEN_MARKS_NEXT_GOAL_15_MIN, MarketType.RESULT_10_MIN -> {
                                val scorerQuotations = ArrayList<SoccerQuotation>()
                                for (token in marketData.asJsonArray) {
                                    try {
                                        val scorerObject = token.asJsonObject
                                        val scorerEnabled =
                                            scorerObject.has("enable") && scorerObject.get(
                                                "enable"
                                            ).asBoolean
                                        val scorerValue =
                                            if (scorerEnabled && scorerObject.has("value")) scorerObject.get(
                                                "value"
                                            ).asFloat else 1f
                                        // A missing "from", or a non-numeric string in it, throws
                                        // and drops the row; the same holds for "to" and "variant"
                                        // below.
                                        val rangeFrom = scorerObject.get("from").asInt
                                        val scorerConflict =
                                            if (scorerObject.has("conflict")) scorerObject.get("conflict")
                                                .asBoolean else false
                                        val scorerSource = sourceIdOf(scorerObject)
                                        val scorerProducer =
                                            if (scorerObject.has("producer_id")) scorerObject.get("producer_id")
                                                .asString else ""
                                        val rangeTo = scorerObject.get("to").asInt
                                        val xthNumber = scorerObject.get("variant").asInt
                                        val scorerOdd = SoccerQuotation(
                                            marketType, scorerValue,
                                            quotationTime,
                                            scorerConflict,
                                            scorerSource, scorerProducer,
                                            120
                                        )
                                        scorerOdd.rangeFrom = rangeFrom
                                        scorerOdd.rangeTo = rangeTo
                                        scorerOdd.nextScoreNr = xthNumber
                                        // Team is optional here. A present name that is not a
                                        // QuotationTeam constant makes valueOf throw
                                        // IllegalArgumentException, and the row is dropped.
                                        if (scorerObject.has("team")) scorerOdd.setTeam(
                                            QuotationTeam.valueOf(scorerObject.get("team").asString)
                                        )
                                        scorerQuotations.add(scorerOdd)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                quotationTimeOdds.multiOdds
                                    .put(marketType, scorerQuotations)
                            }

                            // Next-goal rows need both an integer "variant", stored as
                            // nextScoreNr, and a valid "team". Unlike the range markets, a missing
                            // team drops the row.
                            MarketType.NEXT_GOAL -> {
                                val nextGoalQuotations = ArrayList<SoccerQuotation>()
                                for (token in marketData.asJsonArray) {
                                    try {
                                        val nextGoalObject = token.asJsonObject
                                        val nextGoalEnabled =
                                            nextGoalObject.has("enable") && nextGoalObject.get(
                                                "enable"
                                            ).asBoolean
                                        val nextGoalValue =
                                            if (nextGoalEnabled && nextGoalObject.has("value")) nextGoalObject.get(
                                                "value"
                                            ).asFloat else 1f
                                        val goalNumber = nextGoalObject.get("variant").asInt
                                        val team = QuotationTeam.valueOf(
                                            nextGoalObject.get("team").asString
                                        )
                                        val nextGoalSource = sourceIdOf(nextGoalObject)
                                        val nextGoalProducer =
                                            if (nextGoalObject.has("producer_id")) nextGoalObject.get("producer_id")
                                                .asString else ""
                                        val nextGoalOdd =
                                            SoccerQuotation(
                                                MarketType.NEXT_GOAL, nextGoalValue,
                                                quotationTime,
                                                if (nextGoalObject.has("conflict")) nextGoalObject.get("conflict")
                                                    .asBoolean else false,
                                                nextGoalSource, nextGoalProducer,
                                                120
                                            )
                                        nextGoalOdd.nextScoreNr = goalNumber
                                        nextGoalOdd.setTeam(team)
                                        nextGoalQuotations.add(nextGoalOdd)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                quotationTimeOdds.multiOdds
                                    .put(marketType, nextGoalQuotations)
                            }

                            // Goal-method rows carry an identifier, a "method" name passed to
                            // GoalMethod.fromName, and a "variant" stored as nextScoreNr. A
                            // missing "method" or "variant" drops the row.
                            MarketType.NEXT_GOAL_METHOD -> {
                                val goalMethodQuotations = ArrayList<SoccerQuotation>()
                                for (token in marketData.asJsonArray) {
                                    try {
                                        val goalMethodObject = token.asJsonObject
                                        val goalMethodEnabled =
                                            goalMethodObject.has("enable") && goalMethodObject.get(
                                                "enable"
                                            ).asBoolean
                                        val goalMethodKey: String
                                        goalMethodKey =
                                            try {
                                                if (goalMethodObject.has("identifier")) goalMethodObject.get(
                                                    "identifier"
                                                ).asString else ""
                                            } catch (e: Exception) {
                                                ""
                                            }
                                        val goalMethodValue =
                                            if (goalMethodEnabled && goalMethodObject.has("value")) goalMethodObject.get(
                                                "value"
                                            ).asFloat else 1f
                                        val goalMethodConflict =
                                            if (goalMethodObject.has("conflict")) goalMethodObject.get("conflict")
                                                .asBoolean else false
                                        val goalMethodSource = sourceIdOf(goalMethodObject)
                                        val goalMethodProducer =
                                            if (goalMethodObject.has("producer_id")) goalMethodObject.get("producer_id")
                                                .asString else ""
                                        val methodKey =
                                            GoalMethod.fromName(goalMethodObject.get("method").asString)
                                        val methodNumber = goalMethodObject.get("variant").asInt
                                        val goalMethodOdd = SoccerQuotation(
                                            goalMethodKey,
                                            methodKey,
                                            MarketType.NEXT_GOAL_METHOD,
                                            goalMethodValue,
                                            quotationTime,
                                            goalMethodConflict,
                                            goalMethodSource,
                                            goalMethodProducer
                                        )
                                        goalMethodOdd.nextScoreNr = methodNumber
                                        goalMethodQuotations.add(goalMethodOdd)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                quotationTimeOdds.multiOdds
                                    .put(marketType, goalMethodQuotations)
                            }

                            // Corner markets use the over/under row layout: a "name" string is
                            // required and is passed as the third constructor argument.
                            MarketType.CORNERS_OVER_UNDER, MarketType.CORNERS_HANDICAP -> {
                                val cornerQuotations = ArrayList<SoccerQuotation>()
                                for (token in marketData.asJsonArray) {
                                    try {
                                        val cornerObject = token.asJsonObject
                                        val cornerEnabled =
                                            cornerObject.has("enable") && cornerObject.get(
                                                "enable"
                                            ).asBoolean
                                        val cornerKey: String
                                        cornerKey =
                                            try {
                                                if (cornerObject.has("identifier")) cornerObject.get(
                                                    "identifier"
                                                ).asString else ""
                                            } catch (e: Exception) {
                                                ""
                                            }
                                        val cornerValue =
                                            if (cornerEnabled && cornerObject.has("value")) cornerObject.get(
                                                "value"
                                            ).asFloat else 1f
                                        val cornerConflict =
                                            if (cornerObject.has("conflict")) cornerObject.get("conflict")
                                                .asBoolean else false
                                        val cornerSource = sourceIdOf(cornerObject)
                                        val cornerProducer =
                                            if (cornerObject.has("producer_id")) cornerObject.get("producer_id")
                                                .asString else ""
                                        val cornerEventTime = cornerObject.get("name").asString
                                        var cornerHeader: QuotationHeader? = null
                                        // CORNERS_HANDICAP rows are built with a null header.
                                        // CORNERS_OVER_UNDER rows need a "header" naming a
                                        // QuotationHeader constant; otherwise get returns null or
                                        // valueOf throws, and the row is dropped.
                                        if (marketType != MarketType.ASIAN_HANDICAP && marketType != MarketType.CORNERS_HANDICAP) {
                                            cornerHeader = QuotationHeader.valueOf(
                                                cornerObject.get("header").asString
                                            )
                                        }
                                        val cornerOdd = SoccerQuotation(
                                            cornerKey, cornerHeader,
                                            cornerEventTime,
                                            marketType, cornerValue,
                                            quotationTime,
                                            cornerConflict,
                                            cornerSource, cornerProducer
                                        )
                                        // Of the two markets in this branch, only CORNERS_HANDICAP
                                        // is in this list, so only its rows must carry a valid
                                        // "team".
                                        if (marketType === MarketType.TEAM_CORNERS_OVER_UNDER || marketType === MarketType.TEAM_CARDS_OVER_UNDER || marketType === MarketType.TEAM_GOALS_OVER_UNDER || marketType === MarketType.ASIAN_HANDICAP || marketType === MarketType.CORNERS_HANDICAP || marketType === MarketType.HALF_TIME_RESULT_TOTAL_GOALS || marketType === MarketType.RESULT_TOTAL_GOALS || marketType === MarketType.TEAM_SHOOTOUT_PENALTY || marketType === MarketType.DOUBLE_CHANCE_AND_TOTAL_GOALS) cornerOdd.setTeam(
                                            QuotationTeam.valueOf(cornerObject.get("team").asString)
                                        )
                                        if (MarketType.TOTAL_GOALS_BOTH_TEAMS_TO_SCORE === marketType) cornerOdd.setSuspended(
                                            cornerObject.has("both_teams_to_score") && cornerObject.get(
                                                "both_teams_to_score"
                                            ).asBoolean
                                        )
                                        // Rows are kept in the order of the JSON array, minus any
                                        // row whose reads threw.
                                        cornerQuotations.add(cornerOdd)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                quotationTimeOdds.multiOdds
                                    .put(marketType, cornerQuotations)
                            }

                            // Standard totals and combination markets follow the same row rules as
                            // the corner branch: "name" is required, and header and team are read
                            // according to the market type.
                            MarketType.RESULT_TOTAL_GOALS, MarketType.ASIAN_HANDICAP, MarketType.HALF_TIME_RESULT_TOTAL_GOALS, MarketType.DOUBLE_CHANCE_AND_TOTAL_GOALS, MarketType.TEAM_CORNERS_OVER_UNDER, MarketType.TEAM_GOALS_OVER_UNDER, MarketType.TEAM_CARDS_OVER_UNDER, MarketType.TEAM_SHOOTOUT_PENALTY, MarketType.TOTAL_GOALS_BOTH_TEAMS_TO_SCORE, MarketType.GOALS_OVER_UNDER, MarketType.CARDS_OVER_UNDER, MarketType.CARD_POINTS_OVER_UNDER, MarketType.CORNERS_OVER_UNDER_EXACTLY, MarketType.MULTI_CORNERS_OVER_UNDER, MarketType.TOTAL_TAKEN_IN_SHOOTOUT_UNDER_OVER, MarketType.HOME_OR_OVER, MarketType.HOME_OR_UNDER, MarketType.DRAW_OR_OVER, MarketType.DRAW_OR_UNDER, MarketType.AWAY_OR_OVER, MarketType.AWAY_OR_UNDER -> {
                                val standardQuotations = ArrayList<SoccerQuotation>()
                                for (token in marketData.asJsonArray) {
                                    try {
                                        val standardObject = token.asJsonObject
                                        val standardEnabled =
                                            standardObject.has("enable") && standardObject.get(
                                                "enable"
                                            ).asBoolean
                                        val standardKey: String
                                        standardKey =
                                            try {
                                                if (standardObject.has("identifier")) standardObject.get(
                                                    "identifier"
                                                ).asString else ""
                                            } catch (e: Exception) {
                                                ""
                                            }
                                        val standardValue =
                                            if (standardEnabled && standardObject.has("value")) standardObject.get(
                                                "value"
                                            ).asFloat else 1f
                                        val standardConflict =
                                            if (standardObject.has("conflict")) standardObject.get("conflict")
                                                .asBoolean else false
                                        val standardSource = sourceIdOf(standardObject)
                                        val standardProducer =
                                            if (standardObject.has("producer_id")) standardObject.get("producer_id")
                                                .asString else ""
                                        val standardEventTime = standardObject.get("name").asString
                                        var standardHeader: QuotationHeader? = null
                                        // ASIAN_HANDICAP is the only market in this branch that
                                        // takes no header. Every other row must name a valid
                                        // QuotationHeader; for example, a GOALS_OVER_UNDER row
                                        // without "header" is dropped.
                                        if (marketType != MarketType.ASIAN_HANDICAP && marketType != MarketType.CORNERS_HANDICAP) {
                                            standardHeader = QuotationHeader.valueOf(
                                                standardObject.get("header").asString
                                            )
                                        }
                                        val standardOdd = SoccerQuotation(
                                            standardKey,
                                            standardHeader, standardEventTime,
                                            marketType,
                                            standardValue, quotationTime,
                                            standardConflict, standardSource,
                                            standardProducer
                                        )
                                        // Team-specific and result-combined markets must carry a
                                        // valid "team". Plain totals such as GOALS_OVER_UNDER or
                                        // CARDS_OVER_UNDER ignore any team field.
                                        if (marketType === MarketType.TEAM_CORNERS_OVER_UNDER || marketType === MarketType.TEAM_CARDS_OVER_UNDER || marketType === MarketType.TEAM_GOALS_OVER_UNDER || marketType === MarketType.ASIAN_HANDICAP || marketType === MarketType.CORNERS_HANDICAP || marketType === MarketType.HALF_TIME_RESULT_TOTAL_GOALS || marketType === MarketType.RESULT_TOTAL_GOALS || marketType === MarketType.TEAM_SHOOTOUT_PENALTY || marketType === MarketType.DOUBLE_CHANCE_AND_TOTAL_GOALS) standardOdd.setTeam(
                                            QuotationTeam.valueOf(standardObject.get("team").asString)
                                        )
                                        // For this market, the suspended flag mirrors
                                        // "both_teams_to_score" and is false when that key is
                                        // absent.
                                        if (MarketType.TOTAL_GOALS_BOTH_TEAMS_TO_SCORE === marketType) standardOdd.setSuspended(
                                            standardObject.has("both_teams_to_score") && standardObject.get(
                                                "both_teams_to_score"
                                            ).asBoolean
                                        )
                                        standardQuotations.add(standardOdd)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                quotationTimeOdds.multiOdds
                                    .put(marketType, standardQuotations)
                            }
                            else -> {
                                // Any other market is stored only if it is a simple market. A
                                // present simple market always gets a singleOdds entry, whether
                                // enabled or not.
                                if (marketType.isSimpleMarket()) {
                                    var marketEnabled = false
                                    var marketValue = 1f
                                    var marketConflict = false
                                    var marketSource = ""
                                    var marketProducer = ""
                                    // Fields read before a failure keep their values; the odd is then left disabled
                                    try {
                                        // With enable missing or false, the defaults stand: value
                                        // 1, no conflict, empty source and producer, and disabled.
                                        if (marketData.asJsonObject.has("enable") && marketData.asJsonObject.get(
                                                "enable"
                                            ).asBoolean
                                        ) {
                                            marketValue =
                                                if (marketData.asJsonObject.has("value")) marketData.asJsonObject
                                                    .get("value").asFloat else 1f
                                            marketConflict =
                                                if (marketData.asJsonObject.has("conflict")) marketData.asJsonObject.get("conflict")
                                                    .asBoolean else false
                                            marketSource = sourceIdOf(marketData.asJsonObject)
                                            marketProducer =
                                                if (marketData.asJsonObject.has("producer_id")) marketData.asJsonObject
                                                    .get("producer_id")
                                                    .asString else ""
                                            marketEnabled = true
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // Built after the try, so a disabled or malformed simple
                                    // market is still recorded rather than missing.
                                    val marketOdd = SoccerQuotation(
                                        marketType, marketValue,
                                        quotationTime,
                                        marketConflict,
                                        marketSource, marketProducer,
                                        120
                                    )
                                    // True only when the try reached its last step.
                                    marketOdd.isEnabled =
                                        marketEnabled
                                    // Keyed by MarketType, and the loop visits each type once, so
                                    // each market has at most one single odd per period.
                                    singleOdds.put(marketType, marketOdd)
                                }
                            }
                        }
                    }
                    i++
                }
            }

            // Looks for any odd above 1; the result is not used
            if (!singleOdds.values.any { odd -> odd is Quotation && odd.value > 1f }) {
                for (marketType in MarketType.values()) {
                    if (marketType.isSimpleMarket()) continue
                    val marketOdds = quotationTimeOdds.getOddsList(marketType)
                    if (marketOdds.any { odd -> odd is Quotation && odd.value > 1f }) {
                        break
                    }
                }
            }
        }
        // Returned whether or not the period was present; an absent period gives empty maps.
        return quotationTimeOdds
    }

    /**
     * Builds the player odds of one period from its "players" array. It throws only when the
     * period value is not a JSON object, because every later failure is caught inside.
     * validateQuotations runs on the group in every other case, including an absent period.
     */
    private fun buildPlayerQuotations(
        root: JsonObject,
        quotationTime: QuotationTime
    ): PlayerQuotationGroup {
        val playerQuotations = PlayerQuotationGroup()
        run {
            if (root.asJsonObject
                    .has(quotationTime.name.lowercase())
            ) {
                val timeObject =
                    root.asJsonObject.get(quotationTime.name.lowercase())
                        .asJsonObject
                // Requires the "players" key; has already ensures get is non-null. A JSON null
                // value passes this check and then fails at asJsonArray inside the try.
                if (timeObject.has(MarketType.PLAYERS.name.lowercase()) && (timeObject.asJsonObject
                        .get(MarketType.PLAYERS.name.lowercase()) != null)
                ) try {
                    // The literal "players" is the same key as MarketType.PLAYERS lower-cased, as
                    // checked just above.
                    val playersObject =
                        timeObject.asJsonObject.get("players")
                    // Leaves the run block early and goes straight to validateQuotations.
                    if (playersObject == null) {
                        return@run
                    }
                    // Each player has its own try, so one malformed player is dropped whole,
                    // together with any quotations already built for it, while the other players
                    // are kept.
                    for (playerToken in playersObject.asJsonArray) {
                        try {
                            val playerObject = playerToken.asJsonObject
                            val matchIdentifier: String
                            // Falls back to "" when identifier is missing or unreadable. This
                            // single value is passed to every quotation of the player as its
                            // market identifier.
                            matchIdentifier = try {
                                if (playerObject.has("identifier")) playerObject.get("identifier")
                                    .asString else ""
                            } catch (e: Exception) {
                                ""
                            }
                            // Required: a missing "player_id" or "name" makes get return null, and
                            // the player is skipped.
                            val playerId = playerObject.get("player_id").asString
                            val playerName = playerObject.get("name").asString
                            // An absent team means QuotationTeam.NONE; an unknown team name drops
                            // the player.
                            val team: QuotationTeam =
                                if (playerObject.has("team")) QuotationTeam.valueOf(
                                    playerObject.get("team").asString
                                ) else QuotationTeam.NONE
                            val playerInfo = PlayerInfo(playerName, team, playerId, 0)
                            // Collects the player's quotations by outcome: prop outcomes go
                            // through addToChoice and single outcomes through addQuotation.
                            val groupChoice = PlayerQuotations(playerInfo)
                            // Outcome keys use Locale.ROOT, like the locale-independent
                            // lowercase() of the period keys, so they match in any default locale.
                            for (outcomeType in OutcomeType.values()) {
                                // Outcomes are visited in OutcomeType declaration order, not JSON
                                // order, so playerInfo.quotations follows the enum order. Only
                                // outcomes whose key is present are built; GOALS, for example, is
                                // read from "goals".
                                val outcomeKey =
                                    outcomeType.name.lowercase(Locale.ROOT)
                                if (playerObject.has(outcomeKey)) {
                                    // Player-prop outcomes hold an array of quotation objects, one
                                    // per line, while other outcomes hold a single object. A prop
                                    // value that is not an array throws and drops the player.
                                    if (outcomeType.isPlayerProp) {
                                        val propertyChoice =
                                            playerObject.get(outcomeKey)
                                        for (propertyToken in propertyChoice.asJsonArray) {
                                            // Each quotation gets the result of playerInfo.copy()
                                            // as its identifier, and buildQuotation then stamps
                                            // that quotation's oddVariant onto it.
                                            val identifier =
                                                playerInfo.copy()
                                            val playerOdd =
                                                buildQuotation(
                                                    quotationTime,
                                                    matchIdentifier,
                                                    outcomeType,
                                                    playerObject,
                                                    playerName,
                                                    identifier,
                                                    propertyToken
                                                )
                                            // Added to both playerInfo.quotations and the group,
                                            // so the same quotation object is reachable from two
                                            // places.
                                            playerInfo.quotations.add(playerOdd)
                                            groupChoice.addToChoice(outcomeType, playerOdd)
                                        }
                                    } else {
                                        // A single outcome must be one JSON object, and it also
                                        // gets a fresh playerInfo.copy() as identifier.
                                        val choice = playerInfo.copy()
                                        val simpleQuotation =
                                            playerObject.get(outcomeKey)
                                        val singleQuotation =
                                            buildQuotation(
                                                quotationTime,
                                                matchIdentifier,
                                                outcomeType,
                                                playerObject,
                                                playerName,
                                                choice,
                                                simpleQuotation
                                            )
                                        playerInfo.quotations.add(singleQuotation)
                                        groupChoice.addQuotation(singleQuotation)
                                    }
                                }
                            }
                            // Reached only if every present outcome of the player parsed; any
                            // exception above skips this call.
                            playerQuotations.addPlayerData(playerInfo, groupChoice)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    // Catches a "players" value that is not an array; the group stays empty for
                    // this period.
                    e.printStackTrace()
                }
            }
        }
        // Runs even when the period or the players array is absent, on whatever the group holds.
        playerQuotations.validateQuotations()
        return playerQuotations
    }

    /**
     * Builds one player quotation. The defaults are value 1, disabled, no conflict, empty strings,
     * no header, scores 0 and team NONE, and fields are overwritten only when "enable" is true.
     * quotationElement must be a JSON object.
     */
    fun buildQuotation(
        quotationTime: QuotationTime,
        marketIdentifier: String,
        outcomeType: OutcomeType,
        playerObject: JsonObject,
        playerName: String,
        identifier: PlayerInfo,
        quotationElement: JsonElement
    ): SoccerQuotation {
        var quotationValue = 1f
        var quotationEnabled = false
        var quotationConflict = false
        var quotationSource = ""
        var quotationProducer = ""
        var quotationName: String? = ""
        var quotationHeader: QuotationHeader? = null
        var homeScore = 0
        var awayScore = 0
        var quotationTeam: QuotationTeam = QuotationTeam.NONE

        // Outside the try: an element that is not an object throws to the caller, which drops the
        // whole player.
        val quotationObject = quotationElement.asJsonObject
        try {
            if (quotationObject.has("enable") && quotationObject.get("enable")
                    .asBoolean
            ) {
                quotationEnabled = true
                // The value is taken only when playerName is non-empty. With an empty name, an
                // enabled quotation with "value": 2.4 keeps value 1 while still being enabled.
                if (playerName.length != 0 && quotationObject.has("value")) quotationValue =
                    quotationObject.get("value").asFloat
                quotationConflict =
                    if (quotationObject.has("conflict")) quotationObject.get("conflict")
                        .asBoolean else false
                quotationSource = sourceIdOf(quotationObject)
                quotationProducer =
                    if (quotationObject.has("producer_id")) quotationObject.get("producer_id")
                        .asString else ""
                // Always ends non-null here: either the "name" string or "".
                quotationName =
                    if (quotationObject.has("name")) quotationObject.get("name").asString else ""
                homeScore =
                    if (quotationObject.has("home_score")) quotationObject.get("home_score")
                        .asInt else 0
                awayScore =
                    if (quotationObject.has("away_score")) quotationObject.get("away_score")
                        .asInt else 0
                // An unknown team name throws here and, through the catch below, leaves the
                // quotation disabled with header null.
                quotationTeam =
                    if (quotationObject.has("team")) QuotationTeam.valueOf(
                        quotationObject.get("team").asString
                    ) else QuotationTeam.NONE
                // Only these count-style outcomes read a header, and for them it is required: a
                // missing or unknown "header" throws into the catch below.
                if (outcomeType == OutcomeType.X_TOTAL_SHOTS || outcomeType == OutcomeType.X_TOTAL_SHOTS_ON_GOAL || outcomeType == OutcomeType.X_TOTAL_TACKLES || outcomeType == OutcomeType.X_TOTAL_PASSES || outcomeType == OutcomeType.ASSISTS || outcomeType == OutcomeType.GOALS || outcomeType == OutcomeType.SHOTS || outcomeType == OutcomeType.SHOTS_ON_GOAL || outcomeType == OutcomeType.PASSES || outcomeType == OutcomeType.TACKLES) {
                    quotationHeader =
                        QuotationHeader.valueOf(quotationObject.get("header").asString)
                }
            }
        } catch (e: Exception) {
            // Resets only the header and the enabled flag; values already read, such as value,
            // conflict, source, scores and team, are kept. For example, an enabled GOALS quotation
            // with value 2.5 but no header ends up with value 2.5, header null and disabled.
            e.printStackTrace()
            quotationHeader = null
            quotationEnabled = false
        }
        // The variant is read only for NEXT, XTH_SCORER_1X2 and XTH_SCORER_CORRECT_SCORE, whether
        // or not the quotation is enabled. It is read outside the try, so a non-numeric "variant"
        // throws to the caller. For every other outcome the index stays 0.
        var outcomeIndex = 0
        if (outcomeType == OutcomeType.NEXT || outcomeType == OutcomeType.XTH_SCORER_1X2 || outcomeType == OutcomeType.XTH_SCORER_CORRECT_SCORE) if (quotationObject.has(
                "variant"
            )
        ) outcomeIndex = quotationObject.get("variant").asInt
        // The same index becomes the identifier's oddVariant and, below, the sort order; for
        // example, "variant": 3 on an XTH_SCORER_1X2 line gives oddVariant 3 and sort order 3.
        identifier.oddVariant = outcomeIndex
        val distinctQuotation = SoccerQuotation(
            marketIdentifier, outcomeType,
            quotationValue,
            quotationTime,
            identifier,
            quotationConflict,
            quotationSource,
            quotationProducer
        )
        // These setters run in every case, so a disabled quotation still carries the defaults set
        // at the top.
        distinctQuotation.isEnabled = quotationEnabled
        distinctQuotation.setName(quotationName)
        distinctQuotation.setHeader(quotationHeader)
        distinctQuotation.setHomeScore(homeScore)
        distinctQuotation.setAwayScore(awayScore)
        distinctQuotation.setTeam(quotationTeam)
        distinctQuotation.setSortOrder(outcomeIndex)
        // "goal_nr" is read from the player object, not the quotation, and only for FIRST. A bad
        // value is printed and ignored, and the quotation is returned with everything else already
        // set.
        try {
            if (playerObject.has("goal_nr") && OutcomeType.FIRST === outcomeType) distinctQuotation.setNextScoreNr(
                playerObject.get("goal_nr").asInt
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return distinctQuotation
    }

    /**
     * sourceIdOf is used by every builder. A source_id that is neither null nor a primitive, such
     * as an object or array, still throws from asString, and the caller's catch handles it.
     */
    companion object {
        // Reads "source_id", treating a missing or JSON null value as empty
        private fun sourceIdOf(j: JsonObject): String =
            if (j.has("source_id")) { val e = j.get("source_id"); if (e is JsonNull) "" else e.asString } else ""
    }
}
