package app.soccer.markets

import android.content.Context
import app.labels.BetTextFormatter
import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.navigation.actions.EventsAction
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTime
import betting.market.SoccerQuotation
import market.FootballMarketKind
import market.MarketData
import market.MultiHeaderMarket
import odds4.QuotationTimeOdds
import quotation.QuotationPage
import tabletennis.BetType as BetType2
import tabletennis.TableTennisQuotation

// Builds the soccer player and scorer market lists, merges table tennis odds from the
// previous and the current quotation, and creates bet slips.
object RequestFactory {

    /**
     * Returns the player markets in display order: fixed markets first, then one 1X2 market per
     * scorer position, the anytime 1X2 market, one correct-score market per scorer position and
     * the anytime correct-score market.
     */
    @Suppress("LocalVariableName")
    fun buildPlayerMarkets(
        context: Context,
        soccer: Soccer,
        quotationPage: QuotationPage,
        underOver: Boolean,
    ): Array<MarketData> {

        val PLAYERS_TYPE = MarketData.MarketDataType.PLAYERS
        val QT = QuotationTime.FULL_TIME
        val PLAYERS_TEAMS_TYPE = MarketData.MarketDataType.PLAYERS_TEAMS
        // The total, card and count markets use FULL_MATCH, while the scorer markets use
        // FULL_TIME; swapping them reads odds from the other quotation time.
        val QT_FULL_MATCH = QuotationTime.FULL_MATCH
        val UNDER = QuotationHeader.UNDER
        val OVER = QuotationHeader.OVER
        val P_COMB_TYPE = MarketData.MarketDataType.PLAYERS_COMBINATION
        val CARD = OutcomeType.TO_RECEIVE_CARD_IN_MATCH

        val markets = arrayListOf<MarketData>(
            MultiHeaderMarket(PLAYERS_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS, 3, R.string.soccer_player_scorers_title, arrayListOf(
                OutcomeType.FIRST,
                OutcomeType.LAST,
                OutcomeType.ANYTIME
            ), underOver = underOver, isQuotationView = true),

            MultiHeaderMarket(PLAYERS_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS_MULTI_SCORE, 2, R.string.soccer_player_multi_score_title, arrayListOf(
                OutcomeType.MULTI_SCORE_2_OR_MORE_GOALS,
                OutcomeType.MULTI_SCORE_3_OR_MORE_GOALS
            ), underOver = underOver, isQuotationView = true),

            MultiHeaderMarket(PLAYERS_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS_CARDS_MULTIPLE, 3, R.string.soccer_player_cards_multiple_title, arrayListOf(
                OutcomeType.TO_RECEIVE_FIRST_CARD_IN_MATCH,
                CARD,
                OutcomeType.TO_BE_SENT_OFF
            ), underOver = underOver, isQuotationView = true),

            MultiHeaderMarket(PLAYERS_TEAMS_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS_TEAM_SCORERS, 2, R.string.soccer_player_teams_to_score_title, arrayListOf(
                OutcomeType.TO_SCORE_FIRST_GOAL_OF_TEAM,
                OutcomeType.TO_SCORE_LAST_GOAL_OF_TEAM
            ), underOver = underOver, isQuotationView = true),

            MultiHeaderMarket(PLAYERS_TEAMS_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_TOTAL_OF_SHOTS, 2, R.string.soccer_player_total_of_shots_title,
                arrayListOf(OutcomeType.X_TOTAL_SHOTS),
                arrayListOf(UNDER, OVER),
                underOver = underOver, isQuotationView = true),

            MultiHeaderMarket(PLAYERS_TEAMS_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_TOTAL_OF_SHOTS_ON_GOAL, 2, R.string.soccer_player_total_of_shots_on_goal_title,
                arrayListOf(OutcomeType.X_TOTAL_SHOTS_ON_GOAL),
                arrayListOf(UNDER, OVER),
                underOver = underOver, isQuotationView = true),

            MultiHeaderMarket(PLAYERS_TEAMS_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_TOTAL_OF_PASSES, 2, R.string.soccer_player_total_of_passes_title,
                arrayListOf(OutcomeType.X_TOTAL_PASSES),
                arrayListOf(UNDER, OVER),
                underOver = underOver, isQuotationView = true),

            MultiHeaderMarket(PLAYERS_TEAMS_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_TOTAL_OF_TACKLES, 2, R.string.soccer_player_total_of_tackles_title, arrayListOf(
                OutcomeType.X_TOTAL_TACKLES),
                arrayListOf(UNDER, OVER),
                underOver = underOver, isQuotationView = true),

            MultiHeaderMarket(MarketData.MarketDataType.PLAYERS_MULTIPLE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_CARDS, 0, R.string.soccer_player_cards_title,
                arrayListOf(CARD)),

            MultiHeaderMarket(PLAYERS_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_TO_SCORE_INCL_OVERTIME, 2, R.string.soccer_player_to_score_in_match_incl_overtime_title, arrayListOf(
                OutcomeType.TO_SCORE_INCL_OVERTIME_YES,
                OutcomeType.TO_SCORE_INCL_OVERTIME_NO
            ), underOver = underOver, isQuotationView = true),

            MultiHeaderMarket(P_COMB_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_NUMBER_OF_ASSISTS, 0, R.string.soccer_players_number_of_assists_title, arrayListOf(
                OutcomeType.ASSISTS
            )),

            MultiHeaderMarket(P_COMB_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_NUMBER_OF_GOALS, 0, R.string.soccer_players_number_of_goals_title, arrayListOf(
                OutcomeType.GOALS
            )),

            MultiHeaderMarket(P_COMB_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_NUMBER_OF_SHOTS, 0, R.string.soccer_players_number_of_shots_title, arrayListOf(
                OutcomeType.SHOTS
            )),

            MultiHeaderMarket(P_COMB_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_NUMBER_OF_SHOTS_ON_GOAL, 0, R.string.soccer_players_number_of_shots_on_goal_title, arrayListOf(
                OutcomeType.SHOTS_ON_GOAL
            )),

            MultiHeaderMarket(P_COMB_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_NUMBER_OF_PASSES, 0, R.string.soccer_players_number_of_passes_title, arrayListOf(
                OutcomeType.PASSES
            )),

            MultiHeaderMarket(P_COMB_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_NUMBER_OF_TACKLES, 0, R.string.soccer_players_number_of_tackles_title, arrayListOf(
                OutcomeType.TACKLES
            )),
        )

        // Interleaving addAll and add keeps each per-position group right before its matching
        // anytime market; appending them all at the end would change that order.
        markets.addAll(buildXthScorerMarkets(
            context, QT, quotationPage, soccer, FootballMarketKind.PLAYERS_XTH_SCORER_1_X_2, R.string.soccer_players_xth_scorer_1x2_title,
            arrayListOf(OutcomeType.XTH_SCORER_1X2)
        ))

        markets.add(MultiHeaderMarket(P_COMB_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS_ANYTIME_SCORER_1_X_2, 0, R.string.soccer_players_anytime_scorer_1x2_title,
            arrayListOf(OutcomeType.ANYTIME_SCORER_1X2)))

        markets.addAll(buildXthScorerMarkets(
            context, QT, quotationPage, soccer, FootballMarketKind.PLAYERS_XTH_SCORER_CORRECT_SCORE, R.string.soccer_players_xth_scorer_correct_score_title,
            arrayListOf(OutcomeType.XTH_SCORER_CORRECT_SCORE)
        ))

        markets.add(MultiHeaderMarket(P_COMB_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS_ANYTIME_SCORER_CORRECT_SCORE, 0, R.string.soccer_players_anytime_scorer_correct_score_title,
            arrayListOf(OutcomeType.ANYTIME_SCORER_CORRECT_SCORE)))

        return markets.toTypedArray()
    }

    // One market per distinct scorer position found in the player odds.
    fun buildXthScorerMarkets(
        context: Context,
        time: QuotationTime,
        quotationPage: QuotationPage,
        soccer: Soccer,
        marketKind: FootballMarketKind,
        titleRes: Int,
        outcomeTypes: ArrayList<OutcomeType>,
    ): Array<MarketData> {
        val xthScorerMarkets = ArrayList<MarketData>()
        val ids = ArrayList<Int>()
        for (playerOdds in soccer.getPlayerOdds(time).values) {
            // Only the last outcome type is read, so callers put the type whose player quotations
            // carry the scorer positions at the end of the list.
            val quotationList = playerOdds.choiceQuotations[outcomeTypes.last()]
            if (quotationList != null) {
                for (quotation in quotationList) {
                    // Every quotation in a soccer player list is assumed to be a SoccerQuotation;
                    // any other type throws here.
                    val sQuotation = quotation as SoccerQuotation
                    // Keeps first-seen order and drops duplicates; for example sort orders 1, 2,
                    // 1, 3 across players give one market each for 1, 2 and 3. No odds for the
                    // outcome give an empty array.
                    if (!ids.contains(sQuotation.sortOrder)) {
                        ids.add(sQuotation.sortOrder)
                    }
                }
            }
        }

        for (sortOrder in ids) {
            val market = MultiHeaderMarket(MarketData.MarketDataType.PLAYERS_COMBINATION, time, quotationPage, marketKind, 0, titleRes, outcomeTypes, sortOrder = sortOrder)
            // The shared title resource is formatted with the ordinal label of the position, so
            // each market gets its own title, such as the one for the second scorer. Other outcome
            // types keep the plain titleRes.
            if (outcomeTypes.last() == OutcomeType.XTH_SCORER_1X2) {
                market.title = context.getString(R.string.soccer_players_xth_scorer_1x2_title, BetTextFormatter.getOrdinalLabel(context, sortOrder))
            }
            if (outcomeTypes.last() == OutcomeType.XTH_SCORER_CORRECT_SCORE) {
                market.title = context.getString(R.string.soccer_players_xth_scorer_correct_score_title, BetTextFormatter.getOrdinalLabel(context, sortOrder))
            }
            xthScorerMarkets.add(market)
        }

        return xthScorerMarkets.toTypedArray()
    }

    /**
     * Builds odds for one quotation time from the previous and current table tennis snapshots.
     * Simple bet types keep one odd each; other types produce a list of current odds plus
     * suspended leftovers from the previous snapshot.
     */
    fun mergeTableTennisOdds(qt: QuotationTime, lastQuotation: TableTennis, quotation: TableTennis): QuotationTimeOdds {
        val newQuotationTimeOdds = QuotationTimeOdds()
        for (type in BetType2.values()) {
            if (type.isSimple) {
                val odd1 = lastQuotation.getOdd(qt, type)
                val odd2 = quotation.getOdd(qt, type)
                val newOdd = applyOddsTrend(odd1, odd2)
                // Only a TableTennisQuotation result is stored; a null or other result leaves the
                // type absent from simpleOdds.
                if (newOdd != null && newOdd is TableTennisQuotation) {
                    newQuotationTimeOdds.simpleOdds[type] = newOdd
                }
            } else {
                val odds1 = lastQuotation.getOdds(qt, type)
                val odds2 = quotation.getOdds(qt, type)
                val odds3 = ArrayList<TableTennisQuotation>()
                // If either snapshot has no list for this type, odds3 stays empty and an empty
                // list is stored, so that type shows no odds rather than keeping the older values.
                if (odds1 != null && odds2 != null) {
                    for (o2 in odds2) {
                        // Matching relies on equals of TableTennisQuotation; if equality compared
                        // values, every odds change would look like one new odd plus one suspended
                        // odd.
                        val index = odds1.indexOf(o2)
                        // odd still available
                        if (index != -1) {
                            val o1 = odds1[index]
                            val newOdd = applyOddsTrend(o1, o2)
                            if (newOdd != null) {
                                // The cast assumes applyOddsTrend returns the same quotation class
                                // it was given; any other type here throws ClassCastException,
                                // unlike the simple branch, which checks with is.
                                odds3.add(newOdd as TableTennisQuotation)
                            }
                        } else {
                            // new odd
                            odds3.add(o2)
                        }
                    }

                    // Runs after the current odds are added, so suspended entries always come
                    // after live ones in odds3.
                    for (o1 in odds1) {
                        val index = odds2.indexOf(o1)
                        // odd suspended
                        if (index == -1) {
                            // An odd present before but absent now is kept with value 1 and no
                            // variation, so it still shows as suspended instead of vanishing from
                            // the list. This changes the object held by lastQuotation in place.
                            o1.value = 1f
                            o1.variation = Direction.NONE
                            odds3.add(o1)
                        }
                    }
                }
                newQuotationTimeOdds.oddsLists[type] = odds3
            }
        }
        return newQuotationTimeOdds
    }

    fun createJalveDor(customization: Customization? = null, eventDay: EventDay = EventDay.TODAY, isNewUI: Boolean = false): EventsAction = EventsAction(customization, eventDay, EventMode.PRE_MATCH, isNewUI)
}
