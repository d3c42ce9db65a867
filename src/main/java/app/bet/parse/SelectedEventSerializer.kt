/*
 * Converts a selected bet event and its quotation into a flat Gson JsonObject. Gson calls
 * serialize, which passes straight to the static buildSelectionJson, so other code can build the
 * same object without a Gson context. The shared keys (event, odd, type, is_live, source_id,
 * producer_id) are written first. Then a chain of type checks finds the quotation's sport-specific
 * class, and nested market-type tests pick which extra keys to add. No state is kept between
 * calls, and each call builds a fresh object.
 */
package app.bet.parse

import albezo.com.albezo.data.bet.SelectedEvent
import betting.market.GoalMethod
import betting.market.MarketType
import betting.market.SoccerQuotation
import app.jalvedor.BetSelection
import app.jalvedor.BetType2 as BetSelectionType
import app.betting.BetType2 as FightBetType
import app.betting.FightQuotation
import challenge.ChallengeQuotation
import app.quotation.baseball.BaseballBetType
import app.quotation.baseball.BaseballQuotation
import app.sport.goal.MarketType as FutsalBetType
import app.sport.goal.FutsalOdd
import app.quotation7.OutrightQuotation
import app.quotation8.QuotationType
import app.quotation8.TennisQuotation
import tabletennis.BetType as TableTennisBetType
import tabletennis.TableTennisQuotation
import quotation.volley.BetType2 as VolleyBetType
import quotation.volley.VolleyQuotation
import midelia.MideLiaBetType
import midelia.MideLiaOdd
import icehockey.IceHockeyBetType as HockeyBetType
import icehockey.IceHockeyQuotation as HockeyQuotation
import java.lang.reflect.Type
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializer
import com.google.gson.JsonSerializationContext

/**
 * Gson serializer for SelectedEvent; it has no fields, so one instance can serve any number of
 * calls.
 */
class SelectedEventSerializer : JsonSerializer<SelectedEvent> {

    /**
     * typeOfSrc and context are ignored, so the result depends only on src, and a null src
     * serializes as an empty object rather than a JSON null.
     */
    override fun serialize(
        src: SelectedEvent?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return buildSelectionJson(src)
    }

    companion object {

        /**
         * Builds the JSON object for a single [SelectedEvent]; a null event gives an empty object.
         */
        @JvmStatic
        fun buildSelectionJson(src: SelectedEvent?): JsonObject {
            // The object is created before the null check so that a null event still returns an
            // empty object, never null.
            val root = JsonObject()

            if (src == null) return root
            val odd = src.quotation
            // Keys are written in a fixed order, and Gson's JsonObject keeps insertion order, so
            // the output always starts with event, odd, type, is_live, source_id and producer_id.
            root.addProperty("event", src.event.id)
            root.addProperty("odd", odd.value)

            val selectionType = odd.selectionType
            // Gson's addProperty stores JsonNull when given null, so a quotation without a
            // selection type still gets a "type" key holding null rather than losing the key.
            root.addProperty("type", selectionType?.code)

            val isLive = src.isLive
            // Liveness is written as true, false or an explicit JSON null, so "is_live" is present
            // in every non-empty result.
            if (isLive != null) {
                root.addProperty("is_live", isLive)
            } else {
                root.add("is_live", JsonNull.INSTANCE)
            }
            // source_id comes from the quotation's description and producer_id from its label;
            // some sport branches below write these keys again.
            root.addProperty("source_id", odd.description)

            val label = odd.label
            root.addProperty("producer_id", label)
            // The `is` checks are tried in order and the first match wins. A quotation that
            // matches none of them gets only the shared keys. Inside each branch odd is
            // smart-cast, which is what gives access to the sport-specific getters.
            if (odd is SoccerQuotation) {
                root.addProperty("time", odd.quotationGroup.name)

                // Soccer has three tiers. These total markets skip to the last else, which writes
                // header and name. The team and combined totals below go to the else that also
                // writes team. Every other market reaches the detailed chain.
                if (!(
                           odd.selectionType == MarketType.GOALS_OVER_UNDER ||
                           odd.selectionType == MarketType.CARDS_OVER_UNDER ||
                           odd.selectionType == MarketType.CARD_POINTS_OVER_UNDER ||
                           odd.selectionType == MarketType.CORNERS_OVER_UNDER_EXACTLY ||
                           odd.selectionType == MarketType.CORNERS_OVER_UNDER ||
                           odd.selectionType == MarketType.MULTI_CORNERS_OVER_UNDER ||
                           odd.selectionType == MarketType.TOTAL_TAKEN_IN_SHOOTOUT_UNDER_OVER ||
                           odd.selectionType == MarketType.TOTAL_GOALS_BOTH_TEAMS_TO_SCORE
                        )
                ) {

                    // These team-level and result-plus-total markets fall through to the else
                    // branch that writes header, name and team.
                    if (!(
                               odd.selectionType == MarketType.TEAM_CORNERS_OVER_UNDER ||
                               odd.selectionType == MarketType.HALF_TIME_RESULT_TOTAL_GOALS ||
                               odd.selectionType == MarketType.RESULT_TOTAL_GOALS ||
                               odd.selectionType == MarketType.TEAM_GOALS_OVER_UNDER ||
                               odd.selectionType == MarketType.TEAM_CARDS_OVER_UNDER ||
                               odd.selectionType == MarketType.TEAM_SHOOTOUT_PENALTY ||
                               odd.selectionType == MarketType.DOUBLE_CHANCE_AND_TOTAL_GOALS
                            )
                    ) {

                        // Worked case: a live CORRECT_SCORE selection yields event, odd, type,
                        // is_live=true, source_id, producer_id, time, home_score and away_score,
                        // and nothing else.
                        if (odd.selectionType == MarketType.CORRECT_SCORE ||
                            odd.selectionType == MarketType.CORRECT_SCORE_2
                        ) {
                            root.addProperty("home_score", odd.getHomeScore())
                            root.addProperty("away_score", odd.getAwayScore())
                        } else if (odd.selectionType == MarketType.ASIAN_HANDICAP ||
                            odd.selectionType == MarketType.CORNERS_HANDICAP
                        ) {
                            // Handicap markets carry the line in name and the side in team; a
                            // quotation with no team writes "team": null.
                            root.addProperty("name", odd.name)
                            root.addProperty("team", odd.getTeam()?.name)
                        } else if (!(
                                       odd.selectionType == MarketType.HOME_OR_OVER ||
                                       odd.selectionType == MarketType.HOME_OR_UNDER ||
                                       odd.selectionType == MarketType.DRAW_OR_OVER ||
                                       odd.selectionType == MarketType.DRAW_OR_UNDER ||
                                       odd.selectionType == MarketType.AWAY_OR_OVER ||
                                       odd.selectionType == MarketType.AWAY_OR_UNDER
                                    )
                        ) {

                            // Reached only for markets that are not one of the six
                            // home/draw/away-or-over/under combinations. Those six take the outer
                            // else, which writes name and header.
                            if (odd.selectionType ==
                                MarketType.FIRST_GOAL_METHOD
                            ) {

                                // A method of 0 is written as an explicit JSON null. Any other
                                // value goes through GoalMethod.nameOf. For example, getMethod()
                                // returning 0 gives "method": null, not "method": 0.
                                root.addProperty(
                                    "method",
                                    if (odd.getMethod() ==
                                        0
                                    ) {
                                        null
                                    } else {
                                        GoalMethod.nameOf(odd.getMethod())
                                    }
                                )
                            } else if (odd.selectionType ==
                                MarketType.NEXT_GOAL_METHOD
                            ) {

                                root.addProperty(
                                    "method",
                                    if (odd.getMethod() ==
                                        0
                                    ) {
                                        null
                                    } else {
                                        GoalMethod.nameOf(
                                            odd.getMethod()
                                        )
                                    }
                                )
                                // The next-goal method market uses the same method mapping and
                                // adds the next-score number, so it has both method and
                                // odd_variant.
                                root.addProperty("odd_variant", odd.getNextScoreNr())
                            } else if (!(
                                            odd.selectionType == MarketType.PLAYERS_GOALS_SCORERS ||
                                                odd.selectionType == MarketType.PLAYERS
                                            )
                            ) {

                                // Markets that match none of the cases in this chain (away/home
                                // corner, next-goal and timed-goal markets) add nothing beyond
                                // time.
                                if (odd.selectionType ==
                                    MarketType.WHO_HAVE_NEXT_CORNER_AWAY
                                ) {
                                    // The away and home next-corner markets both report the corner
                                    // number as odd_variant, so the two branches write the same
                                    // key from the same getter.
                                    root.addProperty("odd_variant", odd.getNextCornerNr())
                                } else if (odd.selectionType == MarketType.WHO_HAVE_NEXT_CORNER_HOME) {

                                    root.addProperty("odd_variant", odd.getNextCornerNr())
                                } else if (odd.selectionType ==
                                    MarketType.WHO_MARKS_NEXT_GOAL_HOME ||
                                    odd.selectionType == MarketType.WHO_MARKS_NEXT_GOAL_AWAY ||
                                    odd.selectionType ==
                                    MarketType.WHO_MARKS_NEXT_GOAL_NONE
                                ) {

                                    // All three who-scores-next outcomes, home, away and none,
                                    // share one odd_variant key holding the next-score number.
                                    root.addProperty("odd_variant", odd.getNextScoreNr())
                                } else if (odd.selectionType == MarketType.NEXT_GOAL) {

                                    // NEXT_GOAL writes the same next-score number but also names
                                    // the team, which may be null.
                                    root.addProperty("odd_variant", odd.getNextScoreNr())
                                    root.addProperty("team", odd.getTeam()?.name)
                                } else if (odd.selectionType ==
                                    MarketType.WHEN_MARKS_NEXT_GOAL_10_MIN ||
                                    odd.selectionType ==
                                    MarketType.WHEN_MARKS_NEXT_GOAL_15_MIN
                                ) {

                                    // The timed next-goal markets write the window's bounds from
                                    // the two sort keys as from and to, next to the goal number.
                                    root.addProperty("odd_variant", odd.getNextScoreNr())
                                    root.addProperty("from", odd.getSortKeyA())
                                    root.addProperty("to", odd.getSortKeyB())
                                } else if (odd.selectionType == MarketType.RESULT_10_MIN) {
                                    // RESULT_10_MIN writes the same keys as the timed next-goal
                                    // markets, plus team.
                                    root.addProperty("odd_variant", odd.getNextScoreNr())
                                    root.addProperty("from", odd.getSortKeyA())
                                    root.addProperty("to", odd.getSortKeyB())
                                    root.addProperty("team", odd.getTeam()?.name)
                                }
                            } else {

                                // Player markets. name and player_name both take the player's
                                // name, and a null player makes name, team, player_name and
                                // player_id all JSON null. Some ordinals below overwrite name and
                                // add header.
                                root.addProperty("name", odd.player?.name)
                                root.addProperty("team", odd.player?.team?.name)
                                root.addProperty("choice", odd.outcomeType?.name)
                                root.addProperty("player_name", odd.player?.name)

                                root.addProperty(
                                    "player_id",
                                    odd.player?.playerId
                                )

                                // Dispatch on the outcome type's ordinal; a missing outcome type adds nothing
                                when (
                                    odd.outcomeType?.ordinal
                                ) {

                                    // Ordinals follow the declaration order of the outcome type's
                                    // enum, so adding or reordering constants there silently
                                    // changes which branch runs here. A null outcome type matches
                                    // no case and adds nothing more.
                                    0 -> {
                                        root.addProperty(
                                            "odd_variant",
                                            odd.getNextScoreNr()
                                        )
                                    }

                                    // Ordinals 14 and 36 take odd_variant from the player, not
                                    // from the next-score number used for ordinal 0.
                                    14, 36 -> {
                                        root.addProperty("odd_variant", odd.player?.oddVariant)
                                    }

                                    // Ordinal 38 writes the player's odd variant plus both scores.
                                    // Ordinal 39, below, writes only the scores.
                                    38 -> {
                                    root.addProperty(
                                        "odd_variant",
                                        odd.player?.oddVariant)
                                    root.addProperty(
                                        "home_score",
                                        odd.getHomeScore()
                                    )
                                    root.addProperty(
                                        "away_score",
                                        odd.getAwayScore()
                                    )
                                }

                                    39 -> {
                                    root.addProperty(
                                        "home_score",
                                        odd.getHomeScore()
                                    )
                                    root.addProperty(
                                        "away_score",
                                        odd.getAwayScore()
                                    )
                                }

                                    // Gson replaces an existing member with the same name, so for
                                    // these ordinals the player name written above under "name"
                                    // becomes odd.name. player_name still keeps the player's name.
                                    // For example, ordinal 27 ends with name=odd.name plus a
                                    // header.
                                    27, 28, 29, 40, 17, 31, 32, 33, 34, 35 -> {
                                        root.addProperty("name", odd.name)
                                        root.addProperty("header", odd.header?.name)
                                    }

                                    else -> {}
                                }
                            }
                        } else {

                            // The six home/draw/away-or-over/under combination markets land here
                            // and carry only name and header.
                            root.addProperty("name", odd.name)
                            root.addProperty("header", odd.header?.name)
                        }
                    } else {

                        // Team totals and result-plus-total markets carry the header, the line in
                        // name and the team it applies to.
                        root.addProperty("header", odd.header?.name)
                        root.addProperty("name", odd.name)
                        root.addProperty("team", odd.getTeam()?.name)
                    }
                } else {

                    // Match-wide total markets: header and name hold the over/under selection and
                    // line, with no team.
                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)

                    // Only this market gets a both_teams_to_score key. It is written as true,
                    // false or explicit null, so the key is present whenever the market matches.
                    if (odd.selectionType ==
                        MarketType.TOTAL_GOALS_BOTH_TEAMS_TO_SCORE
                    ) {

                        val bothTeamsToScore = odd.isSuspended
                        if (bothTeamsToScore != null) {
                            root.addProperty("both_teams_to_score", bothTeamsToScore)
                        } else {
                            root.add("both_teams_to_score", JsonNull.INSTANCE)
                        }
                    }
                }
            } else if (odd is FightQuotation) {

                // Fight quotations write no time key. Round betting sends the round and the
                // outcome name, rounds over/under sends header and name, and any other fight
                // market keeps only the shared keys.
                if (odd.selectionType == FightBetType.ROUND_BETTING) {

                    root.addProperty("round", odd.round)
                    root.addProperty("choice", odd.outcomeType?.name)
                } else if (odd.selectionType == FightBetType.ROUNDS_OVER_UNDER) {

                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)
                }
            } else if (odd is BetSelection) {

                // This class exposes its group through getGroup() instead of a quotationGroup
                // property, but it feeds the same "time" key as the other sports.
                root.addProperty("time", odd.getGroup().name)

                if (odd.selectionType == BetSelectionType.POINTS_OVER_UNDER) {

                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)
                } else if (odd.selectionType == BetSelectionType.TEAM_POINTS_OVER_UNDER) {

                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)
                    // Team points totals add team to the header and name that the plain points
                    // totals write.
                    root.addProperty("team", odd.team?.name)
                } else if (odd.selectionType == BetSelectionType.PLAYERS) {

                    // Player markets here mirror the soccer player branch: name and player_name
                    // both start as the player's name, and a null player gives JSON nulls.
                    root.addProperty("name", odd.getPlayer()?.name)
                    root.addProperty("team", odd.getPlayer()?.team?.name)
                    root.addProperty("choice", odd.outcomeType?.name)
                    root.addProperty("player_name", odd.getPlayer()?.name)

                    root.addProperty(
                        "player_id",
                        odd.getPlayer()?.playerId
                    )

                    // Only these outcome type ordinals carry a name and a header
                    when (
                        odd.outcomeType?.ordinal
                    ) {

                        // Ordinals 17 to 26 replace "name" with odd.name and add header. Any other
                        // ordinal, or a null outcome type, leaves the player name in place.
                        17, 23, 24, 25, 26, 19, 20, 21, 22, 18 -> {
                            root.addProperty("name", odd.name)
                            root.addProperty("header", odd.header?.name)
                        }

                        else -> {}
                    }
                }
            } else if (odd is BaseballQuotation) {
                // Baseball uses tiers like soccer. Match totals write header and name. Team totals
                // and WINNER_AND_TOTAL also write team. The remaining markets are sorted by the
                // inner chain.
                root.addProperty("time", odd.quotationGroup.name)

                if (!(
                           odd.selectionType == BaseballBetType.RUNS_OVER_UNDER ||
                           odd.selectionType == BaseballBetType.RUNS_OVER_UNDER_EXACTLY ||
                           odd.selectionType == BaseballBetType.HITS_OVER_UNDER ||
                           odd.selectionType == BaseballBetType.SCORELESS_INNINGS_OVER_UNDER ||
                           odd.selectionType == BaseballBetType.BOTH_TEAMS_OVER_X ||
                           odd.selectionType == BaseballBetType.HOME_RUNS_OVER_UNDER
                        )
                ) {

                    if (!(
                               odd.selectionType == BaseballBetType.TEAM_RUNS_OVER_UNDER ||
                               odd.selectionType == BaseballBetType.TEAM_HITS_OVER_UNDER || odd.selectionType == BaseballBetType.WINNER_AND_TOTAL ||
                               odd.selectionType == BaseballBetType.TEAM_HOME_RUNS_OVER_UNDER
                            )
                    ) {

                        // RUNS_HANDICAP writes the handicap line in name and the team it applies
                        // to.
                        if (odd.selectionType == BaseballBetType.RUNS_HANDICAP) {

                            root.addProperty("name", odd.name)
                            root.addProperty("team", odd.team?.name)
                        } else if (!(
                                       odd.selectionType == BaseballBetType.RACE_TO_X_RUNS ||
                                           odd.selectionType == BaseballBetType.XTH_RUN
                                    )
                        ) {

                            // Reached for markets other than race-to-X and Xth-run. The
                            // when-will-the-Xth-run market is the only one writing both
                            // odd_variant and odd_variant_2.
                            if (odd.selectionType == BaseballBetType.WHEN_WILL_THE_XTH_RUN_BE_SCORED) {

                                root.addProperty("odd_variant", odd.variant)
                                root.addProperty("odd_variant_2", odd.variant2)
                                root.addProperty("name", odd.name)
                                root.addProperty("team", odd.team?.name)
                                root.addProperty("header", odd.header?.name)
                            } else if (odd.selectionType ==
                                BaseballBetType.TO_WIN_THE_REST_OF_MATCH_HOME ||
                                odd.selectionType == BaseballBetType.TO_WIN_THE_REST_OF_MATCH_DRAW ||
                                odd.selectionType == BaseballBetType.TO_WIN_THE_REST_OF_MATCH_AWAY
                            ) {

                                // The three rest-of-match outcomes report the current score.
                                // Markets matching no case here add only time.
                                root.addProperty("home_score", odd.homeScore)
                                root.addProperty("away_score", odd.awayScore)
                            }
                        } else {

                            // Race-to-X-runs and Xth-run carry their target number as odd_variant,
                            // along with name and team.
                            root.addProperty("odd_variant", odd.variant)
                            root.addProperty("name", odd.name)
                            root.addProperty("team", odd.team?.name)
                        }
                    } else {

                        root.addProperty("header", odd.header?.name)
                        root.addProperty("name", odd.name)
                        root.addProperty("team", odd.team?.name)
                    }
                } else {

                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)
                }
            } else if (odd is ChallengeQuotation) {

                // Challenge quotations add only their answer to the shared keys; no time is
                // written.
                root.addProperty("answer", odd.answer)
            } else if (odd is TennisQuotation) {
                // Tennis follows the same tiering: match totals, then player totals and
                // RESULT_TOTAL_GAMES with team, then correct score, handicaps and break of serve.
                root.addProperty("time", odd.quotationGroup.name)

                if (!(
                           odd.selectionType == QuotationType.BREAKS_OVER_UNDER ||
                           odd.selectionType == QuotationType.SETS_OVER_UNDER ||
                           odd.selectionType == QuotationType.TIE_BREAKS_OVER_UNDER ||
                           odd.selectionType == QuotationType.GAMES_OVER_UNDER
                        )
                ) {

                    if (!(
                               odd.selectionType == QuotationType.PLAYER_GAMES_WON_OVER_UNDER ||
                               odd.selectionType == QuotationType.PLAYER_BREAKS_OVER_UNDER ||
                               odd.selectionType == QuotationType.PLAYER_ACES_OVER_UNDER ||
                               odd.selectionType == QuotationType.RESULT_TOTAL_GAMES
                            )
                    ) {

                        if (odd.selectionType == QuotationType.CORRECT_SCORE) {

                            root.addProperty("home_score", odd.homeScore)
                            root.addProperty("away_score", odd.awayScore)
                        } else if (!(
                                       odd.selectionType == QuotationType.GAMES_HANDICAP ||
                                           odd.selectionType == QuotationType.SETS_HANDICAP
                                    )
                        ) {

                            if (odd.selectionType ==
                                QuotationType.HOME_BREAK_OF_SERVE ||
                                odd.selectionType == QuotationType.AWAY_BREAK_OF_SERVE
                            ) {

                                // Break-of-serve markets send the quotation's index as
                                // odd_variant. Any tennis market not matched above adds only time.
                                root.addProperty("odd_variant", odd.index)
                            }
                        } else {

                            // Games and sets handicaps send the line in name and the player side
                            // in team.
                            root.addProperty("name", odd.name)
                            root.addProperty("team", odd.team?.name)
                        }
                    } else {

                        root.addProperty("header", odd.header?.name)
                        root.addProperty("name", odd.name)
                        root.addProperty("team", odd.team?.name)
                    }
                } else {

                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)
                }
            } else if (odd is TableTennisQuotation) {
                root.addProperty("time", odd.quotationGroup.name)

                // These writes replace the source_id and producer_id set above with this
                // quotation's description and label. Gson keeps the keys in their first position.
                root.addProperty("source_id", odd.description)

                root.addProperty("producer_id", odd.label)

                if (!(
                           odd.selectionType == TableTennisBetType.GAMES_OVER_UNDER ||
                               odd.selectionType == TableTennisBetType.POINTS_OVER_UNDER
                        )
                ) {

                    // Correct score sends both scores, and the three handicap markets fall to the
                    // else that writes name and team.
                    if (odd.selectionType == TableTennisBetType.CORRECT_SCORE) {

                        root.addProperty("home_score", odd.homeScore)
                        root.addProperty("away_score", odd.awayScore)
                    } else if (!(
                                   odd.selectionType == TableTennisBetType.GAMES_HANDICAP ||
                                       odd.selectionType == TableTennisBetType.SETS_HANDICAP ||
                                       odd.selectionType == TableTennisBetType.POINTS_HANDICAP
                                    )
                    ) {

                        if (odd.selectionType ==
                            TableTennisBetType.WHO_SCORE_XTH_POINT ||
                            odd.selectionType == TableTennisBetType.RACE_TO_X_POINTS
                        ) {

                            // Who-scores-Xth-point and race-to-X-points send the point number from
                            // order as odd_variant.
                            root.addProperty("odd_variant", odd.order)
                            root.addProperty("name", odd.name)
                            root.addProperty("team", odd.team?.name)
                        }
                    } else {

                        root.addProperty("name", odd.name)
                        root.addProperty("team", odd.team?.name)
                    }
                } else {

                    // Games and points totals carry header and name only.
                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)
                }
            } else if (odd is FutsalOdd) {
                // Futsal handles four markets. Any other futsal market adds only time to the
                // shared keys.
                root.addProperty("time", odd.quotationGroup.name)

                if (odd.selectionType == FutsalBetType.GOALS_OVER_UNDER) {

                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)

                    if (odd.selectionType ==
                        MarketType.TOTAL_GOALS_BOTH_TEAMS_TO_SCORE
                    ) {

                        val bothTeamsToScore = odd.bothTeamsToScore
                        if (bothTeamsToScore != null) {
                            root.addProperty("both_teams_to_score", bothTeamsToScore)
                        } else {
                            root.add("both_teams_to_score", JsonNull.INSTANCE)
                        }
                    }
                } else if (odd.selectionType == FutsalBetType.CORRECT_SCORE) {

                    // Correct score writes home_score and away_score from the quotation's own
                    // fields.
                    root.addProperty("home_score", odd.homeScore)
                    root.addProperty("away_score", odd.awayScore)
                } else if (odd.selectionType == FutsalBetType.ASIAN_HANDICAP) {

                    root.addProperty("name", odd.name)
                    root.addProperty("team", odd.team?.name)
                } else if (odd.selectionType == FutsalBetType.NEXT_GOAL) {

                    // Futsal's next-goal number comes from variant and is written as odd_variant
                    // next to the team.
                    root.addProperty("odd_variant", odd.variant)
                    root.addProperty("team", odd.team?.name)
                }
            } else if (odd is VolleyQuotation) {
                // Volleyball totals, including team points, send header and name. Correct score
                // sends both scores, handicaps send name and team, and other markets only time.
                root.addProperty("time", odd.quotationGroup.name)

                if (!(
                           odd.selectionType == VolleyBetType.POINTS_OVER_UNDER ||
                           odd.selectionType == VolleyBetType.SETS_OVER_UNDER ||
                           odd.selectionType == VolleyBetType.TEAM_POINTS_OVER_UNDER
                        )
                ) {

                    if (odd.selectionType == VolleyBetType.CORRECT_SCORE) {

                        root.addProperty("home_score", odd.homeScore)
                        root.addProperty("away_score", odd.awayScore)
                    } else if (odd.selectionType == VolleyBetType.POINTS_HANDICAP ||
                        odd.selectionType == VolleyBetType.SETS_HANDICAP
                    ) {

                        root.addProperty("name", odd.name)
                        root.addProperty("team", odd.team?.name)
                    }
                } else {

                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)
                }
            } else if (odd is OutrightQuotation) {

                // Outright quotations write no time. answer takes the same label already written
                // as producer_id, and source_id is written again from the description.
                root.addProperty("question", odd.question)
                root.addProperty("answer", odd.label)
                root.addProperty("source_id", odd.description)
                root.addProperty("market_id", odd.marketId)
                root.addProperty("variant", odd.variant)
            } else if (odd is MideLiaOdd) {
                // Six total markets send header and name. Team points add team, the regular and
                // overtime handicaps send name and team, and the rest only time.
                root.addProperty("time", odd.quotationGroup.name)

                if (!(
                           odd.selectionType == MideLiaBetType.POINTS_OVER_UNDER ||
                           odd.selectionType == MideLiaBetType.POINTS_OVER_UNDER_OVERTIME ||
                           odd.selectionType == MideLiaBetType.TOUCHDOWNS_OVER_UNDER ||
                           odd.selectionType == MideLiaBetType.FIELD_GOALS_MADE_OVER_UNDER ||
                           odd.selectionType == MideLiaBetType.TURNOVERS_OVER_UNDER ||
                           odd.selectionType == MideLiaBetType.SACKS_OVER_UNDER
                        )
                ) {

                    if (odd.selectionType == MideLiaBetType.TEAM_POINTS_OVER_UNDER) {

                        root.addProperty("header", odd.header?.name)
                        root.addProperty("name", odd.name)
                        root.addProperty("team", odd.team?.name)
                    } else if (odd.selectionType == MideLiaBetType.POINTS_HANDICAP ||
                        odd.selectionType == MideLiaBetType.POINTS_HANDICAP_OVERTIME
                    ) {

                        root.addProperty("name", odd.name)
                        root.addProperty("team", odd.team?.name)
                    }
                } else {

                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)
                }
            } else if (odd is HockeyQuotation) {
                // Hockey mirrors futsal and soccer. Match totals give header and name, team totals
                // and result-plus-total add team, and correct score, Asian handicap and next goal
                // each have their own keys.
                root.addProperty("time", odd.quotationGroup.name)

                if (!(
                           odd.selectionType == HockeyBetType.GOALS_OVER_UNDER ||
                           odd.selectionType == HockeyBetType.ALL_PERIODS_OVER_X ||
                           odd.selectionType == HockeyBetType.ALL_PERIODS_UNDER_X
                        )
                ) {

                    if (!(
                               odd.selectionType == HockeyBetType.TEAM_GOALS_OVER_UNDER ||
                                   odd.selectionType == HockeyBetType.RESULT_TOTAL_GOALS
                            )
                    ) {

                        if (odd.selectionType == HockeyBetType.CORRECT_SCORE) {

                            root.addProperty("home_score", odd.homeScore)
                            root.addProperty("away_score", odd.awayScore)
                        } else if (odd.selectionType == HockeyBetType.ASIAN_HANDICAP) {

                            root.addProperty("name", odd.name)
                            root.addProperty("team", odd.team?.name)
                        } else if (odd.selectionType ==
                            HockeyBetType.NEXT_GOAL
                        ) {

                            // Next goal takes its number from oddVariant, the hockey quotation's
                            // own field, and writes it as odd_variant with the team.
                            root.addProperty("odd_variant", odd.oddVariant)
                            root.addProperty("team", odd.team?.name)
                        }
                    } else {

                        root.addProperty("header", odd.header?.name)
                        root.addProperty("name", odd.name)
                        root.addProperty("team", odd.team?.name)
                    }
                } else {

                    root.addProperty("header", odd.header?.name)
                    root.addProperty("name", odd.name)
                }
            }

            // The shared keys are always present for a non-null event, while the sport-specific
            // keys depend on which branch ran.
            return root
        }
    }
}
