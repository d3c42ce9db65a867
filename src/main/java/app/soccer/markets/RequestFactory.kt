/*
 * Assembles arrays of soccer market descriptors for a quotation page, fills one descriptor at a
 * time with names and odds from a Soccer event, and merges two table tennis snapshots into one
 * odds set marked with rise and fall directions. buildMarkets picks a fixed list by the page's
 * ordinal, or delegates the player page to buildPlayerMarkets, which adds one market per scorer
 * position found by buildXthScorerMarkets. populateMarket attaches the event, dispatches on the
 * descriptor's marketType to load the matching odds, and only then adds the quotations already
 * selected. applyOddsTrend compares an old and a new value to set Direction, and
 * mergeTableTennisOdds relies on it for every pair it compares. The remaining functions only wrap
 * their arguments in navigation action objects.
 */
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
import market.BasicMarketData
import market.GroupedMarket
import market.MarketGroup
import app.model.quotation.Quotation
import app.navigation.actions.ListExternalChampionshipEventsAction
import app.navigation.actions.ListExternalChampionshipEventsFromMenuAction
import app.navigation.actions.MoreOddsTabAction
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.quotation.QuotationTeam
import betting.market.MarketType.*

// Builds the soccer player and scorer market lists, merges table tennis odds from the
// previous and the current quotation, and creates bet slips.
object RequestFactory {

    // Returns the player markets in a fixed order: sixteen fixed MultiHeaderMarkets, then one
    // first-scorer 1X2 market per position, the anytime 1X2 market, one correct-score market per
    // position, and the anytime correct-score market. underOver becomes expanded on every market
    // that also sets compact; the other markets keep MultiHeaderMarket's defaults. context and
    // soccer are only used for the per-position lookups. Example: if the player odds hold
    // positions 1 and 2 under both xth outcome types, the result has 16 + 2 + 1 + 2 + 1 = 22
    // entries.
    @Suppress("LocalVariableName")
    fun buildPlayerMarkets(
        context: Context,
        soccer: Soccer,
        quotationPage: QuotationPage,
        underOver: Boolean,
    ): Array<MarketData> {

        // Short local aliases used throughout the list below, hence the suppressed naming warning.
        // QT (FULL_TIME) goes to the first four markets and to both per-position lookups, and
        // QT_FULL_MATCH to the statistic and count markets. Changing one alias therefore moves
        // every market that uses it to another quotation time in one step.
        val PLAYERS_TYPE = MarketData.MarketDataType.PLAYERS
        val QT = QuotationTime.FULL_TIME
        val PLAYERS_TEAMS_TYPE = MarketData.MarketDataType.PLAYERS_TEAMS
        val QT_FULL_MATCH = QuotationTime.FULL_MATCH
        val UNDER = QuotationHeader.UNDER
        val OVER = QuotationHeader.OVER
        val P_COMB_TYPE = MarketData.MarketDataType.PLAYERS_COMBINATION
        // CARD is used twice: as the middle outcome of PLAYERS_CARDS_MULTIPLE and as the only
        // outcome of PLAYERS_CARDS. Both markets therefore list the same outcome type.
        val CARD = OutcomeType.TO_RECEIVE_CARD_IN_MATCH

        // Each entry gives a data type, a quotation time, the page, a FootballMarketKind, an
        // integer argument, a title resource and its outcome types. populateMarket later
        // dispatches on that kind, so the kind decides which names and odds the market receives.
        // The statistic markets also pass a header list of UNDER and OVER, and populateMarket
        // names those two columns with the under and over column titles.
        val markets = arrayListOf<MarketData>(
            MultiHeaderMarket(PLAYERS_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS, 3, R.string.soccer_player_scorers_title, arrayListOf(
                OutcomeType.FIRST,
                OutcomeType.LAST,
                OutcomeType.ANYTIME
            ), expanded = underOver, compact = true),

            MultiHeaderMarket(PLAYERS_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS_MULTI_SCORE, 2, R.string.soccer_player_multi_score_title, arrayListOf(
                OutcomeType.MULTI_SCORE_2_OR_MORE_GOALS,
                OutcomeType.MULTI_SCORE_3_OR_MORE_GOALS
            ), expanded = underOver, compact = true),

            MultiHeaderMarket(PLAYERS_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS_CARDS_MULTIPLE, 3, R.string.soccer_player_cards_multiple_title, arrayListOf(
                OutcomeType.TO_RECEIVE_FIRST_CARD_IN_MATCH,
                CARD,
                OutcomeType.TO_BE_SENT_OFF
            ), expanded = underOver, compact = true),

            MultiHeaderMarket(PLAYERS_TEAMS_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS_TEAM_SCORERS, 2, R.string.soccer_player_teams_to_score_title, arrayListOf(
                OutcomeType.TO_SCORE_FIRST_GOAL_OF_TEAM,
                OutcomeType.TO_SCORE_LAST_GOAL_OF_TEAM
            ), expanded = underOver, compact = true),

            MultiHeaderMarket(PLAYERS_TEAMS_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_TOTAL_OF_SHOTS, 2, R.string.soccer_player_total_of_shots_title,
                arrayListOf(OutcomeType.X_TOTAL_SHOTS),
                arrayListOf(UNDER, OVER),
                expanded = underOver, compact = true),

            MultiHeaderMarket(PLAYERS_TEAMS_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_TOTAL_OF_SHOTS_ON_GOAL, 2, R.string.soccer_player_total_of_shots_on_goal_title,
                arrayListOf(OutcomeType.X_TOTAL_SHOTS_ON_GOAL),
                arrayListOf(UNDER, OVER),
                expanded = underOver, compact = true),

            MultiHeaderMarket(PLAYERS_TEAMS_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_TOTAL_OF_PASSES, 2, R.string.soccer_player_total_of_passes_title,
                arrayListOf(OutcomeType.X_TOTAL_PASSES),
                arrayListOf(UNDER, OVER),
                expanded = underOver, compact = true),

            MultiHeaderMarket(PLAYERS_TEAMS_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_TOTAL_OF_TACKLES, 2, R.string.soccer_player_total_of_tackles_title, arrayListOf(
                OutcomeType.X_TOTAL_TACKLES),
                arrayListOf(UNDER, OVER),
                expanded = underOver, compact = true),

            MultiHeaderMarket(MarketData.MarketDataType.PLAYERS_MULTIPLE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_CARDS, 0, R.string.soccer_player_cards_title,
                arrayListOf(CARD)),

            MultiHeaderMarket(PLAYERS_TYPE, QT_FULL_MATCH, quotationPage, FootballMarketKind.PLAYERS_TO_SCORE_INCL_OVERTIME, 2, R.string.soccer_player_to_score_in_match_incl_overtime_title, arrayListOf(
                OutcomeType.TO_SCORE_INCL_OVERTIME_YES,
                OutcomeType.TO_SCORE_INCL_OVERTIME_NO
            ), expanded = underOver, compact = true),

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

        // Each position found under XTH_SCORER_1X2 in the FULL_TIME player odds yields one market,
        // placed after the fixed list. When the event has no such odds, nothing is added.
        // Positions are read from the Soccer object at this call, so odds that arrive later do not
        // add markets until the list is built again.
        markets.addAll(buildXthScorerMarkets(
            context, QT, quotationPage, soccer, FootballMarketKind.PLAYERS_XTH_SCORER_1_X_2, R.string.soccer_players_xth_scorer_1x2_title,
            arrayListOf(OutcomeType.XTH_SCORER_1X2)
        ))

        // The anytime 1X2 market is added once, directly, between the two per-position groups. It
        // is present even when no position exists.
        markets.add(MultiHeaderMarket(P_COMB_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS_ANYTIME_SCORER_1_X_2, 0, R.string.soccer_players_anytime_scorer_1x2_title,
            arrayListOf(OutcomeType.ANYTIME_SCORER_1X2)))

        // Positions are looked up again under XTH_SCORER_CORRECT_SCORE, independently of the 1X2
        // lookup. The two groups can therefore have different sizes for the same event.
        markets.addAll(buildXthScorerMarkets(
            context, QT, quotationPage, soccer, FootballMarketKind.PLAYERS_XTH_SCORER_CORRECT_SCORE, R.string.soccer_players_xth_scorer_correct_score_title,
            arrayListOf(OutcomeType.XTH_SCORER_CORRECT_SCORE)
        ))

        markets.add(MultiHeaderMarket(P_COMB_TYPE, QT, quotationPage, FootballMarketKind.PLAYERS_ANYTIME_SCORER_CORRECT_SCORE, 0, R.string.soccer_players_anytime_scorer_correct_score_title,
            arrayListOf(OutcomeType.ANYTIME_SCORER_CORRECT_SCORE)))

        // toTypedArray copies the list into a new array in the same order.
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
        // Markets are appended in the order their sort orders were first met, so the result
        // follows the iteration order of the map returned by getPlayerOdds.
        val xthScorerMarkets = ArrayList<MarketData>()
        // ids works as an insertion-ordered set of sortOrder values. contains is checked before
        // each add, so every position appears once however many players quote it.
        val ids = ArrayList<Int>()
        // Only the last entry of outcomeTypes is used as the key into choiceQuotations, so any
        // earlier entries have no effect on which positions are found. A player with no list under
        // that key is skipped.
        for (playerOdds in soccer.getPlayerOdds(time).values) {
            val quotationList = playerOdds.choiceQuotations[outcomeTypes.last()]
            if (quotationList != null) {
                for (quotation in quotationList) {
                    // The cast throws ClassCastException if the list holds a quotation of another
                    // type. sortOrder is read only from SoccerQuotation.
                    val sQuotation = quotation as SoccerQuotation
                    // Example: sortOrder values 1, 2, 1 and 3 met across players give ids [1, 2,
                    // 3], so three markets are built.
                    if (!ids.contains(sQuotation.sortOrder)) {
                        ids.add(sQuotation.sortOrder)
                    }
                }
            }
        }

        // The markets built here differ only in selectionCount, which carries the position, and in
        // the title set below.
        for (sortOrder in ids) {
            // The data type is always PLAYERS_COMBINATION and the integer argument is always 0,
            // whatever kind the caller passes.
            val market = MultiHeaderMarket(MarketData.MarketDataType.PLAYERS_COMBINATION, time, quotationPage, marketKind, 0, titleRes, outcomeTypes, selectionCount = sortOrder)
            if (outcomeTypes.last() == OutcomeType.XTH_SCORER_1X2) {
                // For XTH_SCORER_1X2 the title is the fixed 1X2 resource formatted with
                // BetTextFormatter's ordinal label for the position. titleRes is not used for the
                // title in this case.
                market.title = context.getString(R.string.soccer_players_xth_scorer_1x2_title, BetTextFormatter.getOrdinalLabel(context, sortOrder))
            }
            // This is a separate if, not an else-if, but only one of the two can match because
            // last() returns a single value. Any other outcome type keeps whatever title the
            // constructor set from titleRes.
            if (outcomeTypes.last() == OutcomeType.XTH_SCORER_CORRECT_SCORE) {
                market.title = context.getString(R.string.soccer_players_xth_scorer_correct_score_title, BetTextFormatter.getOrdinalLabel(context, sortOrder))
            }
            xthScorerMarkets.add(market)
        }

        // Returns an empty array when no player has quotations under the key.
        return xthScorerMarkets.toTypedArray()
    }

    // Builds a fresh QuotationTimeOdds for one quotation time by comparing lastQuotation with
    // quotation over every BetType2 value. Simple types pass through applyOddsTrend into
    // oddsByType. List types are paired element by element and stored in oddsListByType. The
    // result holds the newer odds with Direction derived from the older ones, plus older list
    // entries that the newer snapshot no longer contains.
    fun mergeTableTennisOdds(qt: QuotationTime, lastQuotation: TableTennis, quotation: TableTennis): QuotationTimeOdds {
        val newQuotationTimeOdds = QuotationTimeOdds()
        // Every BetType2 value is visited. A non-simple type that is missing from both snapshots
        // therefore still gets an empty list in oddsListByType.
        for (type in BetType2.values()) {
            if (type.isSimple) {
                val odd1 = lastQuotation.getOdd(qt, type)
                val odd2 = quotation.getOdd(qt, type)
                // applyOddsTrend returns odd2 only when the value changed, and it also writes the
                // same direction onto odd1. Example: 1.80 then 2.10 stores odd2 marked UP.
                val newOdd = applyOddsTrend(odd1, odd2)
                // Only a TableTennisQuotation result is stored; a null or other result leaves the
                // type absent from oddsByType.
                if (newOdd != null && newOdd is TableTennisQuotation) {
                    newQuotationTimeOdds.oddsByType[type] = newOdd
                }
            } else {
                // getOdds returns the list of quotations for a multi-line type. odds1 is the
                // earlier list and odds2 the later one.
                val odds1 = lastQuotation.getOdds(qt, type)
                val odds2 = quotation.getOdds(qt, type)
                val odds3 = ArrayList<TableTennisQuotation>()
                // If the newer snapshot has no list for this type, odds3 stays empty and an empty
                // list is stored, so that type shows no odds rather than keeping the older values;
                // with no older list the newer odds are kept.
                if (odds1 != null && odds2 != null) {
                    for (o2 in odds2) {
                        // indexOf pairs an odd in the new list with the same odd in the old list,
                        // so pairing depends on how TableTennisQuotation defines equality. The
                        // paired old instance is read back by index as o1.
                        val index = odds1.indexOf(o2)
                        // odd still available
                        if (index != -1) {
                            val o1 = odds1[index]
                            val newOdd = applyOddsTrend(o1, o2)
                            if (newOdd != null) {
                                // The cast holds because applyOddsTrend, whenever it returns
                                // non-null, returns its second argument, here o2.
                                odds3.add(newOdd as TableTennisQuotation)
                            }
                        } else {
                            // new odd
                            odds3.add(o2)
                        }
                    }

                    // The second pass finds old odds that are absent from the new list. They are
                    // appended after all new ones, so the result is the new snapshot's order
                    // followed by the suspended entries.
                    for (o1 in odds1) {
                        val index = odds2.indexOf(o1)
                        // odd suspended
                        if (index == -1) {
                            // The value 1f matches the checks in applyOddsTrend: a later rise from
                            // 1f is reported as NONE rather than UP. The change is made on the o1
                            // instance taken from odds1.
                            o1.value = 1f
                            o1.variation = Direction.NONE
                            odds3.add(o1)
                        }
                    }
                } else if (odds2 != null) {
                    // With no older list, the newer odds are copied in unchanged and keep the
                    // directions they already carry.
                    odds3.addAll(odds2)
                }
                // Stored even when empty, so every non-simple type ends up with an entry.
                newQuotationTimeOdds.oddsListByType[type] = odds3
            }
        }
        return newQuotationTimeOdds
    }

    // Always builds an EventsAction in PRE_MATCH mode. The other three values pass through
    // unchanged; the defaults are no customization, TODAY and isNewUI false.
    fun createJalveDor(customization: Customization? = null, eventDay: EventDay = EventDay.TODAY, isNewUI: Boolean = false): EventsAction = EventsAction(customization, eventDay, EventMode.PRE_MATCH, isNewUI)

    // Builds the list of soccer markets shown on a quotation page.
    fun buildMarkets(context: Context, soccer: Soccer, quotationPage: QuotationPage, live: Boolean, extended: Boolean): Array<MarketData> {
        // Pages are matched by their position in QuotationPage.
        return when (quotationPage.ordinal) {
            // Only this branch passes live, as the trailing argument of every entry and as cashOut
            // on the scorer market, and only here is extended used as expanded. Full-time markets
            // come first, then the FIRST_TIME group and then the SECOND_TIME group, and callers
            // receive them in array order.
            26 -> arrayOf(
                MultiHeaderMarket(MarketData.MarketDataType.PLAYERS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.PLAYERS, 3, R.string.soccer_player_scorers_title, listOf(*arrayOf(OutcomeType.FIRST, OutcomeType.LAST, OutcomeType.ANYTIME)), expanded = extended, compact = true, cashOut = live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_main_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_both_teams_to_score_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_double_chance_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_total_goals_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_total_goals_under_over_team_title, live),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.NEXT_GOAL, 3, R.string.soccer_next_goal_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_goals_odd_even_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_ODD_EVEN, 2, R.string.soccer_home_goals_odd_even_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_ODD_EVEN, 2, R.string.soccer_away_goals_odd_even_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORNERS_UNDER_OVER, 2, R.string.soccer_corner_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CARDS_UNDER_OVER, 2, R.string.soccer_cards_over_under_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HALF_WITH_MOST_GOALS, 3, R.string.soccer_half_with_more_goals_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_HIGHEST_SCORING_HALF, 3, R.string.soccer_home_highest_scoring_half_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_HIGHEST_SCORING_HALF, 3, R.string.soccer_away_highest_scoring_half_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MORE_CARDS, 3, R.string.soccer_more_cards_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAM_CARDS_UNDER_OVER, 2, R.string.soccer_team_cards_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TOTAL_CARDS, 2, R.string.soccer_total_cards_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAM_TOTAL_CARDS, 2, R.string.soccer_total_cards_teams_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORNERS_1X2, 3, R.string.soccer_corner_match_bet_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.NEXT_CORNER, 2, R.string.soccer_next_corner_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORNERS_ODD_EVEN, 2, R.string.soccer_corners_odd_even_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAM_CORNERS_UNDER_OVER, 2, R.string.soccer_corner_teams_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORNERS_HANDICAP, 2, R.string.soccer_corners_handicap_bet_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORNERS_RANGE, 3, R.string.soccer_corner_range_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TOTAL_CORNERS_OF_TEAMS, 2, R.string.soccer_corner_range_teams_title, live),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_correct_score_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HT_FT, 3, R.string.soccer_half_time_full_time_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.OVER_1_5_IN_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_over_1_5_in_both_teams_to_score_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.UNDER_1_5_IN_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_under_1_5_in_both_teams_to_score_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_TO_WIN, 2, R.string.soccer_home_to_win_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_TO_WIN, 2, R.string.soccer_away_to_win_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.ANY_TO_WIN, 2, R.string.soccer_any_team_to_win_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAMS_TO_SCORE, 4, R.string.soccer_teams_to_score_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_CLEAN_SHEET, 2, R.string.soccer_home_clean_sheet_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_CLEAN_SHEET, 2, R.string.soccer_away_clean_sheet_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_WIN_TO_NIL, 2, R.string.soccer_home_win_to_nil_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_WIN_TO_NIL, 2, R.string.soccer_away_win_to_nil_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAMS_TO_WIN_BOTH_HALVES, 4, R.string.soccer_teams_to_win_both_halves_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAMS_TO_WIN_EITHER_HALF, 4, R.string.soccer_teams_to_win_either_half_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAMS_TO_SCORE_IN_BOTH_HALVES, 4, R.string.soccer_teams_to_score_in_both_halves_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.WINNING_MARGIN, 2, R.string.soccer_winning_margin_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS, 2, R.string.soccer_total_goals_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TOTAL_GOALS_OF_TEAMS, 2, R.string.soccer_exact_goals_teams_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GOALS_RANGE, 4, R.string.soccer_goals_range_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_multigoals_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTIGOALS_TEAMS, 2, R.string.soccer_multigoals_teams_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTISCORE, 2, R.string.soccer_multiscore_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_first_time_final_result_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_first_time_double_chance_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_first_time_both_teams_to_score_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_first_time_goals_odd_even_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_first_time_total_goals_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_first_time_total_goals_under_over_team_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS_HALF, 2, R.string.soccer_first_time_total_goals_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_GOALS_OF_TEAMS, 2, R.string.soccer_first_time_exact_goals_teams_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.HOME_CLEAN_SHEET, 2, R.string.soccer_first_time_home_clean_sheet_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.AWAY_CLEAN_SHEET, 2, R.string.soccer_first_time_away_clean_sheet_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_CARDS_1ST_HALF, 2, R.string.soccer_first_time_total_cards_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAM_TOTAL_CARDS_1ST_HALF, 2, R.string.soccer_first_time_total_cards_teams_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CARDS_UNDER_OVER, 2, R.string.soccer_first_time_cards_over_under_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAM_CARDS_UNDER_OVER, 2, R.string.soccer_first_time_team_cards_under_over_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_1X2, 3, R.string.soccer_first_time_corner_match_bet_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_ODD_EVEN, 2, R.string.soccer_first_time_corners_odd_even_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_RANGE, 3, R.string.soccer_first_time_corner_range_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_CORNERS_OF_TEAMS, 2, R.string.soccer_first_time_corner_range_teams_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_UNDER_OVER, 2, R.string.soccer_first_time_corner_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAM_CORNERS_UNDER_OVER, 2, R.string.soccer_first_time_corner_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_HANDICAP, 2, R.string.soccer_first_time_corners_handicap_title, live),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_first_time_correct_score_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_first_time_multigoals_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_second_time_final_result_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_second_time_double_chance_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_second_time_both_teams_to_score_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_second_time_goals_odd_even_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_second_time_total_goals_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_second_time_total_goals_under_over_team_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS_HALF, 2, R.string.soccer_second_time_total_goals_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.HOME_CLEAN_SHEET, 2, R.string.soccer_second_time_home_clean_sheet_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.AWAY_CLEAN_SHEET, 2, R.string.soccer_second_time_away_clean_sheet_title, live),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_second_time_correct_score_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_second_time_multigoals_title, live),
            )
            // Goal markets for this ordinal come from CouponDetailViewModel.getGoalMarkets; only
            // the page is passed, not context, soccer, live or extended.
            1 -> CouponDetailViewModel.getGoalMarkets(quotationPage)
            // Half markets: 16 FIRST_TIME entries followed by 15 SECOND_TIME ones, none passing
            // live. The RESULT_AND_TOTAL entries here are built with 3, and populateMarket gives
            // them three directly assigned names because their period is not PENALTIES.
            2 -> arrayOf(
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_first_time_final_result_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_first_time_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_first_time_double_chance_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_first_time_goals_odd_even_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_first_time_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_first_time_total_goals_under_over_team_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS_HALF, 2, R.string.soccer_first_time_total_goals_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_GOALS_OF_TEAMS, 2, R.string.soccer_first_time_exact_goals_teams_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.ASIAN_HANDICAP, 2, R.string.soccer_first_time_asian_handicap_bet_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.MAIN_AND_BOTH_TEAMS_TO_SCORE, 6, R.string.soccer_first_time_main_and_both_teams_to_score_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_first_time_double_chance_and_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAMS_TO_SCORE_IN_HALF, 4, R.string.soccer_first_time_teams_to_score_in_half_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.HOME_CLEAN_SHEET, 2, R.string.soccer_first_time_home_clean_sheet_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.AWAY_CLEAN_SHEET, 2, R.string.soccer_first_time_away_clean_sheet_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.RESULT_AND_TOTAL, 3, R.string.soccer_first_time_result_total_goals_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_first_time_correct_score_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_second_time_final_result_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_second_time_both_teams_to_score_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_second_time_double_chance_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_second_time_goals_odd_even_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.RESULT_AND_TOTAL, 3, R.string.soccer_second_time_result_total_goals_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_second_time_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_second_time_total_goals_under_over_team_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS_HALF, 2, R.string.soccer_second_time_total_goals_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.ASIAN_HANDICAP, 2, R.string.soccer_second_time_asian_handicap_bet_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.TEAMS_TO_SCORE_IN_HALF, 4, R.string.soccer_second_time_teams_to_score_in_half_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.HOME_CLEAN_SHEET, 2, R.string.soccer_second_time_home_clean_sheet_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.AWAY_CLEAN_SHEET, 2, R.string.soccer_second_time_away_clean_sheet_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.MAIN_AND_BOTH_TEAMS_TO_SCORE, 6, R.string.soccer_second_time_main_and_both_teams_to_score_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_second_time_double_chance_and_both_teams_to_score_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_second_time_correct_score_title)
            )
            // Corner and card markets come from CouponDetailViewModel, again with only the page
            // passed.
            3 -> CouponDetailViewModel.getCornerAndCardMarkets(quotationPage)
            // The only branch that uses context and soccer. Its length varies with the event's
            // player odds, and extended becomes buildPlayerMarkets' underOver flag.
            5 -> buildPlayerMarkets(context, soccer, quotationPage, extended)
            // Combined markets. MULTIGOALS appears for FULL_TIME, FIRST_TIME and SECOND_TIME, and
            // populateMarket gives the full-time entry 17 ranges and each half 5.
            4 -> arrayOf(
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.SPECIALS, 2, R.string.soccer_specials_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.RESULT_10_MIN, 3, R.string.soccer_result_10_min_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE_1ST_HALF, 2, R.string.soccer_double_chance_and_both_teams_to_score_1st_half),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE_2ND_HALF, 2, R.string.soccer_double_chance_and_both_teams_to_score_2nd_half),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MATCH_RESULT_OR_FIRST_HALF_RESULT, 3, R.string.soccer_match_result_or_first_half_result_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_OR_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_home_or_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DRAW_OR_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_draw_or_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_OR_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_away_or_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_OR_ANY_CLEAN_SHEET, 2, R.string.soccer_home_or_any_clean_sheet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DRAW_OR_ANY_CLEAN_SHEET, 2, R.string.soccer_draw_or_any_clean_sheet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_OR_ANY_CLEAN_SHEET, 2, R.string.soccer_away_or_any_clean_sheet_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_OR_OVER, 2, R.string.soccer_home_or_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_OR_UNDER, 2, R.string.soccer_home_or_under_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DRAW_OR_OVER, 2, R.string.soccer_draw_or_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DRAW_OR_UNDER, 2, R.string.soccer_draw_or_under_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_OR_OVER, 2, R.string.soccer_away_or_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_OR_UNDER, 2, R.string.soccer_away_or_under_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_multigoals_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTIGOALS_TEAMS, 2, R.string.soccer_multigoals_teams_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_first_time_multigoals_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_second_time_multigoals_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTISCORE, 2, R.string.soccer_multiscore_title)
            )
            // Covers full time plus FULL_MATCH, OVERTIME, OVERTIME_FIRST_TIME and PENALTIES
            // entries. The PENALTIES MAIN entry is built with 2, so populateMarket takes its
            // two-name path and adds no draw.
            0 -> arrayOf(
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_main_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_double_chance_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DRAW_NO_BET, 2, R.string.soccer_draw_null_bet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_NO_BET, 2, R.string.soccer_home_null_bet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_NO_BET, 2, R.string.soccer_away_null_bet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MAIN_AND_BOTH_TEAMS_TO_SCORE, 6, R.string.soccer_main_and_both_teams_to_score_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HT_FT, 3, R.string.soccer_half_time_full_time_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.OWN_GOALS, 2, R.string.soccer_own_goal_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TO_SCORE_A_PENALTY, 2, R.string.soccer_team_to_score_a_penalty_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TO_MISS_A_PENALTY, 2, R.string.soccer_team_to_miss_a_penalty_title),
                BasicMarketData(QuotationTime.FULL_MATCH, quotationPage, FootballMarketKind.TO_LIFT_THE_TROPHY, 2, R.string.soccer_to_lift_the_trophy_title),
                BasicMarketData(QuotationTime.FULL_MATCH, quotationPage, FootballMarketKind.TO_QUALIFY, 2, R.string.soccer_to_qualify_title),
                BasicMarketData(QuotationTime.FULL_MATCH, quotationPage, FootballMarketKind.TO_FINISH_IN_3RD, 2, R.string.soccer_to_finish_in_3rd_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_MATCH, quotationPage, FootballMarketKind.QUALIFICATION_METHOD, 2, R.string.soccer_qualification_method_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_MATCH, quotationPage, FootballMarketKind.VICTORY_METHOD, 2, R.string.soccer_victory_method_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GAME_DECIDED_IN_EXTRA_TIME, 2, R.string.soccer_game_decided_in_extra_time_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GAME_DECIDED_AFTER_PENALTIES, 2, R.string.soccer_game_decided_after_penalties_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.PENALTY_IN_MATCH, 2, R.string.soccer_penalty_in_match_bet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_TO_WIN, 2, R.string.soccer_home_to_win_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_TO_WIN, 2, R.string.soccer_away_to_win_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.ANY_TO_WIN, 2, R.string.soccer_any_team_to_win_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.FIRST_GOAL_AND_RESULT, 3, R.string.soccer_first_goal_and_result_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.ASIAN_HANDICAP, 2, R.string.soccer_asian_handicap_bet_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.NEXT_GOAL, 3, R.string.soccer_next_goal_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.FIRST_TEAM_TO_SCORE, 3, R.string.soccer_first_team_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.LAST_TEAM_TO_SCORE, 3, R.string.soccer_last_team_to_score_bet_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.OVERTIME, quotationPage, FootballMarketKind.NEXT_GOAL, 3, R.string.soccer_next_goal_overtime_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HALF_WITH_MOST_GOALS, 3, R.string.soccer_half_with_more_goals_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS, 2, R.string.soccer_total_goals_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GOALS_RANGE, 4, R.string.soccer_goals_range_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_goals_odd_even_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_ODD_EVEN, 2, R.string.soccer_home_goals_odd_even_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_ODD_EVEN, 2, R.string.soccer_away_goals_odd_even_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.WINNING_MARGIN, 2, R.string.soccer_winning_margin_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_correct_score_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE_2, 3, R.string.soccer_correct_score_title),
                BasicMarketData(QuotationTime.OVERTIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_overtime_main_title),
                BasicMarketData(QuotationTime.OVERTIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_overtime_both_teams_to_score_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.OVERTIME, quotationPage, FootballMarketKind.HT_FT, 3, R.string.soccer_overtime_half_time_full_time_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.OVERTIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_overtime_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.OVERTIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_overtime_correct_score_title),
                BasicMarketData(QuotationTime.OVERTIME_FIRST_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_overtime_1st_main_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.OVERTIME_FIRST_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_overtime_1st_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.OVERTIME_FIRST_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_overtime_1st_correct_score_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, MarketGroup.MAIN, 2, R.string.soccer_penalty_main_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_penalties_goals_odd_even_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.HOME_ODD_EVEN, 2, R.string.soccer_penalties_home_goals_odd_even_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.AWAY_ODD_EVEN, 2, R.string.soccer_penalties_away_goals_odd_even_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.GO_TO_SUDDEN_DEATH, 2, R.string.soccer_penalty_go_to_sudden_death_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.LAST_PENALTY_TO_SCORE_OR_MISS, 2, R.string.soccer_penalty_last_penalty_to_score_or_miss_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.LAST_TEAM_TO_TAKE_PENALTY, 2, R.string.soccer_penalty_last_team_to_take_penalty_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.RESULT_AND_TOTAL, 2, R.string.soccer_penalties_result_total_goals_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_penalty_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_penalty_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.TOTAL_TAKEN_IN_SHOOTOUT_UNDER_OVER, 2, R.string.soccer_penalty_total_taken_under_over_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.HOME_TEAM_SHOOTOUT, 2, R.string.soccer_penalty_home_team_shootout_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.AWAY_TEAM_SHOOTOUT, 2, R.string.soccer_penalty_away_team_shootout_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.CORRECT_SCORE, 2, R.string.soccer_penalty_correct_score_title)
            )
            else -> emptyArray()
        }
    }

    /*
     * Fills a market's names, quotations and options from a soccer event, chosen by the
     * market's kind, then adds the selected quotations to it.
     */
    @JvmStatic
    fun populateMarket(
        context: Context,
        soccerEvent: Soccer,
        marketData: MarketData,
        selectedQuotations: List<Quotation>,
        quotationPage: QuotationPage
    ) {
        // The event is attached before dispatch. Even a market whose kind has no branch, or whose
        // class fails the branch's check, still gets the event and the selected quotations. For
        // NONE the event is set and then the error is thrown.
        marketData.event = soccerEvent

        // The match compares marketType with both MarketGroup and FootballMarketKind values. A
        // kind without a branch does nothing, and each branch quietly does nothing when the
        // instance is not the class it checks for. Bare outcome names such as HOME and DRAW come
        // from the MarketType.* import.
        when (marketData.marketType) {
            // NONE is the only case that throws. The loop that adds the selected quotations is
            // then never reached, so callers must not pass a NONE market.
            MarketGroup.NONE ->
                throw NotImplementedError()

            MarketGroup.MAIN ->
                if (marketData is BasicMarketData) {
                    // x is the integer given when the market was built: buildMarkets passes 3 for
                    // the period MAIN entries and 2 for PENALTIES. Any value other than 3 takes
                    // the two-name path below.
                    if (marketData.x == 3) {
                        // Names and quotations are paired by position, so the draw label sits
                        // second because the DRAW odd is passed second.
                        marketData.setNames(
                            soccerEvent.homeCompetitor,
                            context.getString(R.string.soccer_draw_odd),
                            soccerEvent.awayCompetitor
                        )
                        marketData.setQuotations(
                            soccerEvent.getOdd(marketData.quotationTime, HOME),
                            soccerEvent.getOdd(marketData.quotationTime, DRAW),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY)
                        )
                    } else {
                        marketData.setNames(
                            soccerEvent.homeCompetitor,
                            soccerEvent.awayCompetitor
                        )
                        marketData.setQuotations(
                            soccerEvent.getOdd(marketData.quotationTime, HOME),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY)
                        )
                    }
                }
            // setResources takes string resource ids rather than formatted strings, so these two
            // labels are the same for every event.
            FootballMarketKind.BOTH_TEAMS_TO_SCORE ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_both_odd,
                        R.string.soccer_no_both_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, BOTH_TEAMS_TO_SCORE_YES),
                        soccerEvent.getOdd(marketData.quotationTime, BOTH_TEAMS_TO_SCORE_NO)
                    )
                }

            FootballMarketKind.DOUBLE_CHANCE ->
                if (marketData is BasicMarketData) {
                    // The first and third labels take one team name and the middle one takes both.
                    // They match HOME_OR_DRAW, HOME_OR_AWAY and DRAW_OR_AWAY in that order below.
                    marketData.setNames(
                        context.getString(
                            R.string.soccer_home_or_draw_odd,
                            soccerEvent.homeCompetitor
                        ),
                        context.getString(
                            R.string.soccer_home_or_away_odd,
                            soccerEvent.homeCompetitor,
                            soccerEvent.awayCompetitor
                        ),
                        context.getString(
                            R.string.soccer_away_or_draw_odd,
                            soccerEvent.awayCompetitor
                        )
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_OR_DRAW),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_OR_AWAY),
                        soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_AWAY)
                    )
                }

            FootballMarketKind.DRAW_NO_BET ->
                if (marketData is BasicMarketData) {
                    // Each label is formatted with the team on its own side, matching the home
                    // quotation first and the away one second.
                    marketData.setNames(
                        context.getString(
                            R.string.soccer_draw_null_bet_home_odd,
                            soccerEvent.homeCompetitor
                        ),
                        context.getString(
                            R.string.soccer_draw_null_bet_away_odd,
                            soccerEvent.awayCompetitor
                        )
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_DRAW_NO_BET),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_DRAW_NO_BET)
                    )
                }

            FootballMarketKind.HOME_NO_BET ->
                if (marketData is BasicMarketData) {
                    // setResources and setNames are both called with the same resource ids, and
                    // setNames supplies the strings formatted with team names. The second string
                    // takes two arguments, away then home.
                    marketData.setResources(
                        R.string.soccer_home_null_bet_draw_odd,
                        R.string.soccer_home_null_bet_away_odd
                    )
                    marketData.setNames(
                        context.getString(
                            R.string.soccer_home_null_bet_draw_odd,
                            soccerEvent.homeCompetitor
                        ),
                        context.getString(
                            R.string.soccer_home_null_bet_away_odd,
                            soccerEvent.awayCompetitor,
                            soccerEvent.homeCompetitor
                        )
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, DRAW_HOME_NO_BET),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_HOME_NO_BET)
                    )
                }

            FootballMarketKind.AWAY_NO_BET ->
                if (marketData is BasicMarketData) {
                    // The first label is formatted with home then away, the second with away only,
                    // in the same order as HOME_AWAY_NO_BET and DRAW_AWAY_NO_BET.
                    marketData.setNames(
                        context.getString(
                            R.string.soccer_away_null_bet_home_odd,
                            soccerEvent.homeCompetitor,
                            soccerEvent.awayCompetitor
                        ),
                        context.getString(
                            R.string.soccer_away_null_bet_draw_odd,
                            soccerEvent.awayCompetitor
                        )
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_AWAY_NO_BET),
                        soccerEvent.getOdd(marketData.quotationTime, DRAW_AWAY_NO_BET)
                    )
                }

            FootballMarketKind.MAIN_AND_BOTH_TEAMS_TO_SCORE ->
                if (marketData is BasicMarketData) {
                    // Six labels: the three yes outcomes first and then the three no outcomes,
                    // each in home, draw, away order. The quotations below follow the same order,
                    // and buildMarkets builds this kind with 6.
                    marketData.setNames(
                        context.getString(
                            R.string.soccer_home_and_yes_odd,
                            soccerEvent.homeCompetitor
                        ),
                        context.getString(R.string.soccer_draw_and_yes_odd),
                        context.getString(
                            R.string.soccer_away_and_yes_odd,
                            soccerEvent.awayCompetitor
                        ),
                        context.getString(
                            R.string.soccer_home_and_no_odd,
                            soccerEvent.homeCompetitor
                        ),
                        context.getString(R.string.soccer_draw_and_no_odd),
                        context.getString(
                            R.string.soccer_away_and_no_odd,
                            soccerEvent.awayCompetitor
                        )
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_AND_YES),
                        soccerEvent.getOdd(marketData.quotationTime, DRAW_AND_YES),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_AND_YES),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_AND_NO),
                        soccerEvent.getOdd(marketData.quotationTime, DRAW_AND_NO),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_AND_NO)
                    )
                }

            FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE ->
                if (marketData is GroupedMarket) {
                    // addGroups receives the yes list and then the no list. Inside each list the
                    // order is home-or-draw, home-or-away, draw-or-away.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_DRAW_AND_BOTH_YES),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_AWAY_AND_BOTH_YES),
                            soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_AWAY_AND_BOTH_YES)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_DRAW_AND_BOTH_NO),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_AWAY_AND_BOTH_NO),
                            soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_AWAY_AND_BOTH_NO)
                        )
                    )
                }

            FootballMarketKind.HT_FT ->
                if (marketData is GroupedMarket) {
                    // Three lists of three, grouped by the result at the end of each outcome name:
                    // the first holds the outcomes ending in HOME, then those ending in DRAW, then
                    // those ending in AWAY.
                    marketData.addGroupBets(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_HOME),
                            soccerEvent.getOdd(marketData.quotationTime, DRAW_HOME),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_HOME)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_DRAW),
                            soccerEvent.getOdd(marketData.quotationTime, DRAW_DRAW),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_DRAW)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_AWAY),
                            soccerEvent.getOdd(marketData.quotationTime, DRAW_AWAY),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_AWAY)
                        )
                    )
                }

            FootballMarketKind.OWN_GOALS ->
                if (marketData is BasicMarketData) {
                    // Most two-outcome yes/no kinds in this method use this same resource pair,
                    // and each passes the yes quotation first.
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, OWN_GOAL_YES),
                        soccerEvent.getOdd(marketData.quotationTime, OWN_GOAL_NO)
                    )
                }

            FootballMarketKind.TO_SCORE_A_PENALTY ->
                if (marketData is BasicMarketData) {
                    // Team names are the labels for the penalty, trophy, qualify and third-place
                    // kinds, with home first each time.
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_TO_SCORE_A_PENALTY),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_TO_SCORE_A_PENALTY)
                    )
                }

            FootballMarketKind.TO_MISS_A_PENALTY ->
                if (marketData is BasicMarketData) {
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_TO_MISS_A_PENALTY),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_TO_MISS_A_PENALTY)
                    )
                }

            FootballMarketKind.TO_LIFT_THE_TROPHY ->
                if (marketData is BasicMarketData) {
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // quotationTime comes from the descriptor. The FULL_MATCH entries built by
                    // buildMarkets therefore read FULL_MATCH odds, while neighbouring kinds read
                    // FULL_TIME ones.
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, TO_LIFT_THE_TROPHY_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, TO_LIFT_THE_TROPHY_AWAY)
                    )
                }

            FootballMarketKind.TO_QUALIFY ->
                if (marketData is BasicMarketData) {
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, TO_QUALIFY_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, TO_QUALIFY_AWAY)
                    )
                }

            FootballMarketKind.TO_FINISH_IN_3RD ->
                if (marketData is BasicMarketData) {
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, TO_FINISH_IN_3RD_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, TO_FINISH_IN_3RD_AWAY)
                    )
                }

            FootballMarketKind.QUALIFICATION_METHOD ->
                if (marketData is GroupedMarket) {
                    // The two team names become the group captions. The lists that follow are home
                    // then away, each ordered 90 minutes, extra time, after penalties.
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_QUALIFICATION_HOME_IN_90_MIN),
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_QUALIFICATION_HOME_IN_EXTRA_TIME),
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_QUALIFICATION_HOME_AFTER_PENALTIES)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_QUALIFICATION_AWAY_IN_90_MIN),
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_QUALIFICATION_AWAY_IN_EXTRA_TIME),
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_QUALIFICATION_AWAY_AFTER_PENALTIES)
                        )
                    )
                }

            FootballMarketKind.VICTORY_METHOD ->
                if (marketData is GroupedMarket) {
                    // Same layout as QUALIFICATION_METHOD, reading the victory outcomes instead.
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_VICTORY_HOME_IN_90_MIN),
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_VICTORY_HOME_IN_EXTRA_TIME),
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_VICTORY_HOME_AFTER_PENALTIES)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_VICTORY_AWAY_IN_90_MIN),
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_VICTORY_AWAY_IN_EXTRA_TIME),
                            soccerEvent.getOdd(marketData.quotationTime, METHOD_VICTORY_AWAY_AFTER_PENALTIES)
                        )
                    )
                }

            FootballMarketKind.GAME_DECIDED_IN_EXTRA_TIME ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, GAME_DECIDED_IN_EXTRA_TIME_YES),
                        soccerEvent.getOdd(marketData.quotationTime, GAME_DECIDED_IN_EXTRA_TIME_NO)
                    )
                }

            FootballMarketKind.GAME_DECIDED_AFTER_PENALTIES ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, GAME_DECIDED_AFTER_PENALTIES_YES),
                        soccerEvent.getOdd(marketData.quotationTime, GAME_DECIDED_AFTER_PENALTIES_NO)
                    )
                }

            FootballMarketKind.PENALTY_IN_MATCH ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, A_PENALTY_IN_THE_MATCH_YES),
                        soccerEvent.getOdd(marketData.quotationTime, A_PENALTY_IN_THE_MATCH_NO)
                    )
                }

            FootballMarketKind.SPECIALS ->
                if (marketData is GroupedMarket) {
                    // Four home specials and then four away specials, in matching order, so
                    // position n in each list is the same special for the other team.
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, SPECIALS_TO_WIN_TO_NIL_HOME),
                            soccerEvent.getOdd(marketData.quotationTime, SPECIALS_TO_WIN_EITHER_HALF_HOME),
                            soccerEvent.getOdd(marketData.quotationTime, SPECIALS_TO_WIN_BOTH_HALVES_HOME),
                            soccerEvent.getOdd(marketData.quotationTime, SPECIALS_TO_SCORE_IN_BOTH_HALVES_HOME)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, SPECIALS_TO_WIN_TO_NIL_AWAY),
                            soccerEvent.getOdd(marketData.quotationTime, SPECIALS_TO_WIN_EITHER_HALF_AWAY),
                            soccerEvent.getOdd(marketData.quotationTime, SPECIALS_TO_WIN_BOTH_HALVES_AWAY),
                            soccerEvent.getOdd(marketData.quotationTime, SPECIALS_TO_SCORE_IN_BOTH_HALVES_AWAY)
                        )
                    )
                }

            FootballMarketKind.RESULT_10_MIN ->
                if (marketData is GroupedMarket) {
                    // Only the first entry's rangeFrom and rangeTo fill the title, so every entry
                    // is shown under that one interval. Example: a first odd with rangeFrom 0 and
                    // rangeTo 10 gives the title formatted with 0 and 10.
                    val odds = soccerEvent.getOdds(marketData.quotationTime, RESULT_10_MIN)
                    // An empty list keeps the title as built, and addSingles below still runs with
                    // the empty list.
                    if (!odds.isEmpty())
                        marketData.title = context.getString(
                            R.string.soccer_result_10_min_title,
                            odds.first().rangeFrom,
                            odds.first().rangeTo
                        )
                    marketData.addSingles(odds)
                }

            FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE_1ST_HALF ->
                if (marketData is GroupedMarket) {
                    // Same yes/no grouping as DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE, restricted to
                    // first-half outcomes.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_DRAW_AND_1ST_HALF_BOTH_YES),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_AWAY_AND_1ST_HALF_BOTH_YES),
                            soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_AWAY_AND_1ST_HALF_BOTH_YES)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_DRAW_AND_1ST_HALF_BOTH_NO),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_AWAY_AND_1ST_HALF_BOTH_NO),
                            soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_AWAY_AND_1ST_HALF_BOTH_NO)
                        )
                    )
                }

            FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE_2ND_HALF ->
                if (marketData is GroupedMarket) {
                    // The same grouping again, for second-half outcomes.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_DRAW_AND_2ND_HALF_BOTH_YES),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_AWAY_AND_2ND_HALF_BOTH_YES),
                            soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_AWAY_AND_2ND_HALF_BOTH_YES)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_DRAW_AND_2ND_HALF_BOTH_NO),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_OR_AWAY_AND_2ND_HALF_BOTH_NO),
                            soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_AWAY_AND_2ND_HALF_BOTH_NO)
                        )
                    )
                }

            FootballMarketKind.MATCH_RESULT_OR_FIRST_HALF_RESULT ->
                if (marketData is BasicMarketData) {
                    // Reuses the 1X2 labels: home name, the draw string and away name, paired with
                    // the three FIRST_HALF_OR_MATCH odds.
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        context.getString(R.string.soccer_draw_odd),
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, FIRST_HALF_OR_MATCH_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, FIRST_HALF_OR_MATCH_DRAW),
                        soccerEvent.getOdd(marketData.quotationTime, FIRST_HALF_OR_MATCH_AWAY)
                    )
                }

            FootballMarketKind.HOME_OR_BOTH_TEAMS_TO_SCORE ->
                if (marketData is BasicMarketData) {
                    // The yes/no resources are paired with the combined home or
                    // both-teams-to-score odds, yes first.
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_OR_BOTH_TEAMS_TO_SCORE_YES),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_OR_BOTH_TEAMS_TO_SCORE_NO)
                    )
                }

            FootballMarketKind.DRAW_OR_BOTH_TEAMS_TO_SCORE ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_BOTH_TEAMS_TO_SCORE_YES),
                        soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_BOTH_TEAMS_TO_SCORE_NO)
                    )
                }

            FootballMarketKind.AWAY_OR_BOTH_TEAMS_TO_SCORE ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_OR_BOTH_TEAMS_TO_SCORE_YES),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_OR_BOTH_TEAMS_TO_SCORE_NO)
                    )
                }

            FootballMarketKind.HOME_OR_ANY_CLEAN_SHEET ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_OR_ANY_CLEAN_SHEET_YES),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_OR_ANY_CLEAN_SHEET_NO)
                    )
                }

            FootballMarketKind.DRAW_OR_ANY_CLEAN_SHEET ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_ANY_CLEAN_SHEET_YES),
                        soccerEvent.getOdd(marketData.quotationTime, DRAW_OR_ANY_CLEAN_SHEET_NO)
                    )
                }

            FootballMarketKind.AWAY_OR_ANY_CLEAN_SHEET ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_OR_ANY_CLEAN_SHEET_YES),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_OR_ANY_CLEAN_SHEET_NO)
                    )
                }
            FootballMarketKind.HOME_OR_OVER ->
                if (marketData is GroupedMarket)
                    // Each of these combined result-or-total kinds passes the whole list from
                    // getOdds to addSingles and sets no names.
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, HOME_OR_OVER))

            FootballMarketKind.HOME_OR_UNDER ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, HOME_OR_UNDER))

            FootballMarketKind.DRAW_OR_OVER ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, DRAW_OR_OVER))

            FootballMarketKind.DRAW_OR_UNDER ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, DRAW_OR_UNDER))

            FootballMarketKind.AWAY_OR_OVER ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, AWAY_OR_OVER))

            FootballMarketKind.AWAY_OR_UNDER ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, AWAY_OR_UNDER))

            FootballMarketKind.MULTIGOALS ->
                if (marketData is GroupedMarket) {
                    // FULL_TIME gets 17 ranges, from 1 to 2 up to 7 plus and no goal. Any period
                    // other than FULL_TIME, FIRST_TIME or SECOND_TIME, such as OVERTIME, adds
                    // nothing.
                    if (marketData.quotationTime == QuotationTime.FULL_TIME)
                        marketData.addSingleBets(
                            listOf(
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_1_2),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_1_3),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_1_4),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_1_5),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_1_6),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_2_3),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_2_4),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_2_5),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_2_6),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_3_4),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_3_5),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_3_6),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_4_5),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_4_6),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_5_6),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_7_PLUS),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_NO_GOAL)
                            )
                        )
                    else if (marketData.quotationTime == QuotationTime.FIRST_TIME || marketData.quotationTime == QuotationTime.SECOND_TIME)
                        // Each half gets 5 buckets: 1 to 2, 1 to 3, 2 to 3, 4 plus and no goal.
                        marketData.addSingleBets(
                            listOf(
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_1_2),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_1_3),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_2_3),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_4_PLUS),
                                soccerEvent.getOdd(marketData.quotationTime, MULTIGOALS_NO_GOAL)
                            )
                        )
                }

            FootballMarketKind.MULTIGOALS_TEAMS ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // Each team gets the same 5 buckets as a half, home list first.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_MULTIGOALS_1_2),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_MULTIGOALS_1_3),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_MULTIGOALS_2_3),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_MULTIGOALS_4_PLUS),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_MULTIGOALS_NO_GOAL)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_MULTIGOALS_1_2),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_MULTIGOALS_1_3),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_MULTIGOALS_2_3),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_MULTIGOALS_4_PLUS),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_MULTIGOALS_NO_GOAL)
                        )
                    )
                }

            FootballMarketKind.MULTISCORE ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // Eleven scoreline groups in fixed order: four home and away pairs of win
                    // bands, then home wins by another score, away wins by another score, and the
                    // draw.
                    marketData.addSingleBets(
                        listOf(
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_1X0_2X0_3X0
                            ),
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_0X1_0X2_0X3
                            ),
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_4X0_5X0_6X0
                            ),
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_0X4_0X5_0X6
                            ),
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_2X1_3X1_4X1
                            ),
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_1X2_1X3_1X4
                            ),
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_3X2_4X2_4X3_5X1
                            ),
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_2X3_2X4_3X4_1X5
                            ),
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_HOME_WIN_BY_OTHER_SCORE
                            ),
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_AWAY_WIN_BY_OTHER_SCORE
                            ),
                            soccerEvent.getOdd(
                                marketData.quotationTime,
                                MULTISCORE_DRAW
                            )
                        )
                    )
                }

            FootballMarketKind.HOME_TO_WIN ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    // HOME_TO_WIN, AWAY_TO_WIN and ANY_TO_WIN share the yes/no labels and differ
                    // only in which pair of odds they read.
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_TO_WIN_YES),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_TO_WIN_NO)
                    )
                }

            FootballMarketKind.AWAY_TO_WIN ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_TO_WIN_YES),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_TO_WIN_NO)
                    )
                }

            FootballMarketKind.ANY_TO_WIN ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, ANY_TO_WIN_YES),
                        soccerEvent.getOdd(marketData.quotationTime, ANY_TO_WIN_NO)
                    )
                }

            FootballMarketKind.FIRST_GOAL_AND_RESULT ->
                if (marketData is GroupedMarket) {
                    // Three lists of 2, 3 and 2 entries, grouped by the final result home, draw,
                    // away. The no-goals outcome sits only in the draw list, so the lists need not
                    // be the same length.
                    marketData.addGroupBets(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, FIRST_GOAL_HOME_AND_RESULT_HOME),
                            soccerEvent.getOdd(marketData.quotationTime, FIRST_GOAL_AWAY_AND_RESULT_HOME)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, FIRST_GOAL_HOME_AND_RESULT_DRAW),
                            soccerEvent.getOdd(marketData.quotationTime, FIRST_GOAL_AWAY_AND_RESULT_DRAW),
                            soccerEvent.getOdd(marketData.quotationTime, FIRST_GOAL_AND_RESULT_NO_GOALS)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, FIRST_GOAL_HOME_AND_RESULT_AWAY),
                            soccerEvent.getOdd(marketData.quotationTime, FIRST_GOAL_AWAY_AND_RESULT_AWAY)
                        )
                    )
                }

            FootballMarketKind.ASIAN_HANDICAP ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // The team names caption the handicap lines, and the full list from getOdds is
                    // added as singles.
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, ASIAN_HANDICAP))
                }

            FootballMarketKind.GOALS_UNDER_OVER ->
                if (marketData is GroupedMarket) {
                    // The kind is spelled GOALS_UNDER_OVER but the odds key is GOALS_OVER_UNDER;
                    // both must stay as spelled. The same reversal appears for team goals, cards
                    // and corners below.
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, GOALS_OVER_UNDER))
                }

            FootballMarketKind.NEXT_GOAL ->
                if (marketData is GroupedMarket) {
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, NEXT_GOAL))
                }

            FootballMarketKind.NEXT_GOAL_METHOD ->
                if (marketData is GroupedMarket) {
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            NEXT_GOAL_METHOD
                        )
                    )
                }

            FootballMarketKind.NEXT_SCORE ->
                if (marketData is BasicMarketData) {
                    // FULL_TIME reads nextScore and any other period reads nextScoreOvertime. With
                    // no oddsVariant the value is null and is passed as null to the format call.
                    val nextScore = if (QuotationTime.FULL_TIME == marketData.quotationTime) {
                        soccerEvent.oddsVariant?.nextScore
                    } else {
                        soccerEvent.oddsVariant?.nextScoreOvertime
                    }
                    // marketData.index is used as a string resource id and formatted with that
                    // number. The descriptor must therefore be built with a format resource that
                    // takes one argument.
                    marketData.title = context.getString(marketData.index, nextScore)
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        context.getString(R.string.soccer_last_team_to_score_no_goal_odd),
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, WHO_MARKS_NEXT_GOAL_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, WHO_MARKS_NEXT_GOAL_NONE),
                        soccerEvent.getOdd(marketData.quotationTime, WHO_MARKS_NEXT_GOAL_AWAY)
                    )
                }

            FootballMarketKind.FIRST_TEAM_TO_SCORE ->
                if (marketData is BasicMarketData) {
                    // The no-goal label sits in the middle, paired with the NO_GOAL odd passed
                    // second. LAST_TEAM_TO_SCORE below uses the same layout.
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        context.getString(R.string.soccer_last_team_to_score_no_goal_odd),
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, FIRST_TEAM_TO_SCORE_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, FIRST_TEAM_TO_SCORE_NO_GOAL),
                        soccerEvent.getOdd(marketData.quotationTime, FIRST_TEAM_TO_SCORE_AWAY)
                    )
                }

            FootballMarketKind.LAST_TEAM_TO_SCORE ->
                if (marketData is BasicMarketData) {
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        context.getString(R.string.soccer_last_team_to_score_no_goal_odd),
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, LAST_TEAM_TO_SCORE_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, LAST_TEAM_TO_SCORE_NO_GOAL),
                        soccerEvent.getOdd(marketData.quotationTime, LAST_TEAM_TO_SCORE_AWAY)
                    )
                }

            FootballMarketKind.HALF_WITH_MOST_GOALS ->
                if (marketData is BasicMarketData) {
                    // The labels are first half, equal and second half, matching the three
                    // MOST_GOALS odds in the same order. The home and away variants further down
                    // reuse them.
                    marketData.setResources(
                        R.string.soccer_most_goals_first_time_odd,
                        R.string.soccer_most_goals_draw_odd,
                        R.string.soccer_most_goals_second_time_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, MOST_GOALS_FIRST_TIME),
                        soccerEvent.getOdd(marketData.quotationTime, MOST_GOALS_DRAW),
                        soccerEvent.getOdd(marketData.quotationTime, MOST_GOALS_SECOND_TIME)
                    )
                }

            FootballMarketKind.TOTAL_OF_GOALS ->
                if (marketData is GroupedMarket) {
                    // Even totals go in the first list (0, 2, 4, 6, 6 plus) and odd totals in the
                    // second (1, 3, 5, 7 plus), so the lists have 5 and 4 entries.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_TOTAL_GOALS_0),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_TOTAL_GOALS_2),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_TOTAL_GOALS_4),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_TOTAL_GOALS_6),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_TOTAL_GOALS_6_PLUS)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_TOTAL_GOALS_1),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_TOTAL_GOALS_3),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_TOTAL_GOALS_5),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_TOTAL_GOALS_7_PLUS)
                        )
                    )
                }

            FootballMarketKind.GOALS_RANGE ->
                if (marketData is BasicMarketData) {
                    // Four range labels paired with four range odds. buildMarkets builds this kind
                    // with 4.
                    marketData.setResources(
                        R.string.soccer_goals_rng_0_1_odd,
                        R.string.soccer_goals_rng_2_3_odd,
                        R.string.soccer_goals_rng_4_6_odd,
                        R.string.soccer_goals_rng_7_plus_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, GOALS_RNG_0_1),
                        soccerEvent.getOdd(marketData.quotationTime, GOALS_RNG_2_3),
                        soccerEvent.getOdd(marketData.quotationTime, GOALS_RNG_4_6),
                        soccerEvent.getOdd(marketData.quotationTime, GOALS_RNG_7_PLUS)
                    )
                }

            FootballMarketKind.ODD_EVEN ->
                if (marketData is BasicMarketData) {
                    // Odd is labelled first and even second. The home, away and corner odd/even
                    // kinds reuse these two goal labels.
                    marketData.setResources(
                        R.string.soccer_odd_goals_odd,
                        R.string.soccer_even_goals_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, GOALS_ODD),
                        soccerEvent.getOdd(marketData.quotationTime, GOALS_EVEN)
                    )
                }

            FootballMarketKind.HOME_ODD_EVEN ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_odd_goals_odd,
                        R.string.soccer_even_goals_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_GOALS_ODD),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_GOALS_EVEN)
                    )
                }

            FootballMarketKind.AWAY_ODD_EVEN ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_odd_goals_odd,
                        R.string.soccer_even_goals_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_GOALS_ODD),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_GOALS_EVEN)
                    )
                }

            FootballMarketKind.WINNING_MARGIN ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // Each team gets win by 1, 2, 3, 3 plus and 4 plus, in that order.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_WIN_BY_1),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_WIN_BY_2),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_WIN_BY_3),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_WIN_BY_3_PLUS),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_WIN_BY_4_PLUS)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_WIN_BY_1),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_WIN_BY_2),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_WIN_BY_3),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_WIN_BY_3_PLUS),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_WIN_BY_4_PLUS)
                        )
                    )
                }

            FootballMarketKind.CORRECT_SCORE ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // A descriptor with sortIndex 2 is closed before its odds are added; any other
                    // value leaves it as it was.
                    if (marketData.sortIndex == 2)
                        marketData.close()
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, CORRECT_SCORE))
                }

            // Same steps as CORRECT_SCORE but reads the CORRECT_SCORE_2 odds; buildMarkets lists
            // both kinds for ordinal 0.
            FootballMarketKind.CORRECT_SCORE_2 ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    if (marketData.sortIndex == 2)
                        marketData.close()
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, CORRECT_SCORE_2))
                }

            FootballMarketKind.GO_TO_SUDDEN_DEATH ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, GO_TO_SUDDEN_DEATH_YES),
                        soccerEvent.getOdd(marketData.quotationTime, GO_TO_SUDDEN_DEATH_NO)
                    )
                }

            FootballMarketKind.LAST_PENALTY_TO_SCORE_OR_MISS ->
                if (marketData is BasicMarketData) {
                    // Score and miss labels, with the score odd first.
                    marketData.setResources(
                        R.string.soccer_to_score_odd,
                        R.string.soccer_to_miss_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, LAST_PENALTY_SHOOTOUT_SCORE),
                        soccerEvent.getOdd(marketData.quotationTime, LAST_PENALTY_SHOOTOUT_MISS)
                    )
                }

            FootballMarketKind.LAST_TEAM_TO_TAKE_PENALTY ->
                if (marketData is BasicMarketData) {
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, LAST_TEAM_TO_TAKE_PENALTY_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, LAST_TEAM_TO_TAKE_PENALTY_AWAY)
                    )
                }

            FootballMarketKind.TOTAL_TAKEN_IN_SHOOTOUT_UNDER_OVER ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, TOTAL_TAKEN_IN_SHOOTOUT_UNDER_OVER))

            // Both shootout kinds label their columns to score and to miss instead of using team
            // names.
            FootballMarketKind.HOME_TEAM_SHOOTOUT ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        context.getString(R.string.soccer_to_score_odd),
                        context.getString(R.string.soccer_to_miss_odd)
                    )
                    // getOdds returns shootout odds for both teams. The filter keeps the HOME
                    // ones, and toMutableList hands addSingles a new list. The away kind below
                    // keeps the AWAY ones.
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, TEAM_SHOOTOUT_PENALTY)
                        .filter { q -> q.team == QuotationTeam.HOME }.toMutableList())
                }

            FootballMarketKind.AWAY_TEAM_SHOOTOUT ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        context.getString(R.string.soccer_to_score_odd),
                        context.getString(R.string.soccer_to_miss_odd)
                    )
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, TEAM_SHOOTOUT_PENALTY)
                        .filter { q -> q.team == QuotationTeam.AWAY }.toMutableList())
                }

            FootballMarketKind.TEAMS_TO_SCORE ->
                if (marketData is BasicMarketData) {
                    // Four labels, home, away, both and no goal, matching the four TEAMS_TO_SCORE
                    // odds in that order. buildMarkets builds this kind with 4.
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor,
                        context.getString(R.string.soccer_both_odd),
                        context.getString(R.string.soccer_last_team_to_score_no_goal_odd)
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, TEAMS_TO_SCORE_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, TEAMS_TO_SCORE_AWAY),
                        soccerEvent.getOdd(marketData.quotationTime, TEAMS_TO_SCORE_BOTH_TEAMS),
                        soccerEvent.getOdd(marketData.quotationTime, TEAMS_TO_SCORE_NO_GOAL)
                    )
                }

            FootballMarketKind.NUMBER_OF_GOALS ->
                if (marketData is BasicMarketData) {
                    // Three goal-count bands, under 2, 2 or 3 and over 3, in the same order as the
                    // odds.
                    marketData.setResources(
                        R.string.soccer_number_of_goals_in_match_under_2_odd,
                        R.string.soccer_number_of_goals_in_match_2_or_3_odd,
                        R.string.soccer_number_of_goals_in_match_over_3_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, NUMBER_OF_GOALS_IN_MATCH_UNDER_2),
                        soccerEvent.getOdd(marketData.quotationTime, NUMBER_OF_GOALS_IN_MATCH_2_OR_3),
                        soccerEvent.getOdd(marketData.quotationTime, NUMBER_OF_GOALS_IN_MATCH_OVER_3)
                    )
                }

            FootballMarketKind.FIRST_GOAL_METHOD ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, FIRST_GOAL_METHOD))

            FootballMarketKind.TEAM_GOALS_UNDER_OVER ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // The team names caption the home and away lines taken from the
                    // TEAM_GOALS_OVER_UNDER list.
                    marketData.addSingles(soccerEvent.getOdds(marketData.quotationTime, TEAM_GOALS_OVER_UNDER))
                }

            FootballMarketKind.TOTAL_GOALS_OF_TEAMS ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // Each team gets 0, 1, 2 and 3 plus goals, home list first.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_GOALS_0),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_GOALS_1),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_GOALS_2),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_GOALS_3_PLUS)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_GOALS_0),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_GOALS_1),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_GOALS_2),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_GOALS_3_PLUS)
                        )
                    )
                }

            FootballMarketKind.HOME_HIGHEST_SCORING_HALF ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_most_goals_first_time_odd,
                        R.string.soccer_most_goals_draw_odd,
                        R.string.soccer_most_goals_second_time_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_MOST_GOALS_FIRST_TIME),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_MOST_GOALS_DRAW),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_MOST_GOALS_SECOND_TIME)
                    )
                }

            FootballMarketKind.AWAY_HIGHEST_SCORING_HALF ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_most_goals_first_time_odd,
                        R.string.soccer_most_goals_draw_odd,
                        R.string.soccer_most_goals_second_time_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_MOST_GOALS_FIRST_TIME),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_MOST_GOALS_DRAW),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_MOST_GOALS_SECOND_TIME)
                    )
                }

            FootballMarketKind.HOME_CLEAN_SHEET ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_CLEAN_SHEET_YES),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_CLEAN_SHEET_NO)
                    )
                }

            FootballMarketKind.AWAY_CLEAN_SHEET ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_CLEAN_SHEET_YES),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_CLEAN_SHEET_NO)
                    )
                }

            FootballMarketKind.HOME_WIN_TO_NIL ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_WIN_TO_NIL_YES),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_WIN_TO_NIL_NO)
                    )
                }

            FootballMarketKind.AWAY_WIN_TO_NIL ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_WIN_TO_NIL_YES),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_WIN_TO_NIL_NO)
                    )
                }

            FootballMarketKind.TEAMS_TO_SCORE_IN_BOTH_HALVES ->
                if (marketData is BasicMarketData) {
                    // setOddNames gives the team captions and setResources gives yes, yes, no, no.
                    // The quotations follow the same order: home yes, away yes, home no, away no.
                    // The two either-half and both-halves kinds below use the same layout.
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_TO_SCORE_IN_BOTH_HALVES_YES),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_TO_SCORE_IN_BOTH_HALVES_YES),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_TO_SCORE_IN_BOTH_HALVES_NO),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_TO_SCORE_IN_BOTH_HALVES_NO)
                    )
                }

            FootballMarketKind.TEAMS_TO_WIN_EITHER_HALF ->
                if (marketData is BasicMarketData) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_TO_WIN_EITHER_HALF_YES),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_TO_WIN_EITHER_HALF_YES),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_TO_WIN_EITHER_HALF_NO),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_TO_WIN_EITHER_HALF_NO)
                    )
                }

            FootballMarketKind.TEAMS_TO_WIN_BOTH_HALVES ->
                if (marketData is BasicMarketData) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_TO_WIN_BOTH_HALVES_YES),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_TO_WIN_BOTH_HALVES_YES),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_TO_WIN_BOTH_HALVES_NO),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_TO_WIN_BOTH_HALVES_NO)
                    )
                }

            FootballMarketKind.OVER_1_5_IN_BOTH_TEAMS_TO_SCORE ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    // Yes and no odds for both halves going over 1.5, yes first. The under 1.5
                    // kind below mirrors it.
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, BOTH_HALVES_OVER_1_5_YES),
                        soccerEvent.getOdd(marketData.quotationTime, BOTH_HALVES_OVER_1_5_NO)
                    )
                }

            FootballMarketKind.UNDER_1_5_IN_BOTH_TEAMS_TO_SCORE ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, BOTH_HALVES_UNDER_1_5_YES),
                        soccerEvent.getOdd(marketData.quotationTime, BOTH_HALVES_UNDER_1_5_NO)
                    )
                }

            FootballMarketKind.BOTH_TEAMS_TO_SCORE_1ST_HALF_2ND_HALF ->
                if (marketData is BasicMarketData) {
                    // Four yes/no combinations: first half then second half, ordered yes-yes,
                    // yes-no, no-yes, no-no, matching the odds.
                    marketData.setResources(
                        R.string.soccer_yes_yes_odd,
                        R.string.soccer_yes_no_odd,
                        R.string.soccer_no_yes_odd,
                        R.string.soccer_no_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            BOTH_TEAMS_FIRST_TIME_YES_SECOND_TIME_YES
                        ),
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            BOTH_TEAMS_FIRST_TIME_YES_SECOND_TIME_NO
                        ),
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            BOTH_TEAMS_FIRST_TIME_NO_SECOND_TIME_YES
                        ),
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            BOTH_TEAMS_FIRST_TIME_NO_SECOND_TIME_NO
                        )
                    )
                }
            FootballMarketKind.RESULT_AND_TOTAL ->
                if (marketData is GroupedMarket) {
                    // PENALTIES uses only the two team names. Any other period sets home, draw and
                    // away directly and flags namesOverridden. buildMarkets builds the penalties
                    // entry with 2 and the half entries with 3.
                    if (marketData.quotationTime == QuotationTime.PENALTIES) {
                        marketData.setOddNames(
                            soccerEvent.homeCompetitor,
                            soccerEvent.awayCompetitor
                        )
                    } else {
                        marketData.primaryName = soccerEvent.homeCompetitor
                        marketData.secondaryName = context.getString(R.string.soccer_draw_odd)
                        marketData.tertiaryName = soccerEvent.awayCompetitor
                        marketData.namesOverridden = true
                    }
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            RESULT_TOTAL_GOALS
                        )
                    )
                }

            FootballMarketKind.DOUBLE_CHANCE_AND_TOTAL_GOALS ->
                if (marketData is GroupedMarket) {
                    // Three double-chance subtitles are set directly with namesOverridden, and the
                    // whole DOUBLE_CHANCE_AND_TOTAL_GOALS list is added as singles.
                    marketData.primaryName = context.getString(R.string.soccer_home_or_draw_subtitle)
                    marketData.secondaryName = context.getString(R.string.soccer_home_or_away_subtitle)
                    marketData.tertiaryName = context.getString(R.string.soccer_draw_or_away_subtitle)
                    marketData.namesOverridden = true
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            DOUBLE_CHANCE_AND_TOTAL_GOALS
                        )
                    )
                }

            FootballMarketKind.TOTAL_AND_BOTH_TEAMS_TO_SCORE ->
                if (marketData is GroupedMarket) {
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            TOTAL_GOALS_BOTH_TEAMS_TO_SCORE
                        )
                    )
                }

            FootballMarketKind.NEXT_GOAL_INTERVAL_10_MIN ->
                if (marketData is GroupedMarket) {
                    // The 10-minute and 15-minute interval kinds each pass their own odds list
                    // unchanged, with no names.
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            WHEN_MARKS_NEXT_GOAL_10_MIN
                        )
                    )
                }

            FootballMarketKind.NEXT_GOAL_INTERVAL_15_MIN ->
                if (marketData is GroupedMarket) {
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            WHEN_MARKS_NEXT_GOAL_15_MIN
                        )
                    )
                }

            FootballMarketKind.TOTAL_OF_GOALS_HALF ->
                if (marketData is GroupedMarket) {
                    // The first list holds 0, 2, 2 plus and 4 goals, and the second 1, 3, 3 plus
                    // and 5 plus, four entries each.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_GOALS_0),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_GOALS_2),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_GOALS_2_PLUS),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_GOALS_4)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_GOALS_1),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_GOALS_3),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_GOALS_3_PLUS),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_GOALS_5_PLUS)
                        )
                    )
                }
            FootballMarketKind.TEAMS_TO_SCORE_IN_HALF ->
                if (marketData is BasicMarketData) {
                    // Here the resources are set before the team names; the yes, yes, no, no order
                    // and the quotation order match TEAMS_TO_SCORE_IN_BOTH_HALVES.
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setOddNames(soccerEvent.homeCompetitor, soccerEvent.awayCompetitor)
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, TO_SCORE_HOME_YES),
                        soccerEvent.getOdd(marketData.quotationTime, TO_SCORE_AWAY_YES),
                        soccerEvent.getOdd(marketData.quotationTime, TO_SCORE_HOME_NO),
                        soccerEvent.getOdd(marketData.quotationTime, TO_SCORE_AWAY_NO)
                    )
                }

            FootballMarketKind.CORNERS_UNDER_OVER_EXACTLY ->
                if (marketData is GroupedMarket) {
                    // Less than, exactly and more than caption the three columns of each corners
                    // line.
                    marketData.primaryName = context.getString(R.string.soccer_less_than)
                    marketData.secondaryName = context.getString(R.string.soccer_exactly)
                    marketData.tertiaryName = context.getString(R.string.soccer_more_than)
                    marketData.namesOverridden = true
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            CORNERS_OVER_UNDER_EXACTLY
                        )
                    )
                }

            FootballMarketKind.FIRST_CARD ->
                if (marketData is BasicMarketData) {
                    // The no-card label is in the middle, paired with the NO_CARD odd.
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        context.getString(R.string.soccer_no_card_odd),
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            FIRST_CARD_RECEIVED_HOME
                        ),
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            FIRST_CARD_RECEIVED_NO_CARD
                        ),
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            FIRST_CARD_RECEIVED_AWAY
                        )
                    )
                }

            FootballMarketKind.MORE_CARDS ->
                if (marketData is BasicMarketData) {
                    // Home, draw and away labels paired with the three card-count odds, in the
                    // same order.
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        context.getString(R.string.soccer_draw_odd),
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, CARDS_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, CARDS_DRAW),
                        soccerEvent.getOdd(marketData.quotationTime, CARDS_AWAY)
                    )
                }

            FootballMarketKind.A_RED_CARD_IN_MATCH ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            A_RED_CARD_IN_THE_MATCH_YES
                        ),
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            A_RED_CARD_IN_THE_MATCH_NO
                        )
                    )
                }

            FootballMarketKind.TO_SENDING_OFF_HOME ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    // Yes and no for a home sending-off; the away kind below mirrors it.
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, HOME_SENDING_OFF_YES),
                        soccerEvent.getOdd(marketData.quotationTime, HOME_SENDING_OFF_NO)
                    )
                }

            FootballMarketKind.TO_SENDING_OFF_AWAY ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_yes_odd,
                        R.string.soccer_no_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_SENDING_OFF_YES),
                        soccerEvent.getOdd(marketData.quotationTime, AWAY_SENDING_OFF_NO)
                    )
                }

            FootballMarketKind.TOTAL_CARDS ->
                if (marketData is GroupedMarket) {
                    // The first list holds 0 to 3, 5, 7, 9 and 11 cards, and the second 4, 6, 8,
                    // 10 and 12 plus, five entries each.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_0_3),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_5),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_7),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_9),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_11)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_4),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_6),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_8),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_10),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_12_PLUS)
                        )
                    )
                }

            FootballMarketKind.TEAM_TOTAL_CARDS ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // Each team gets 0 to 1, 2, 3 and 4 plus cards, home list first.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CARDS_0_1),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CARDS_2),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CARDS_3),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CARDS_4_PLUS)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CARDS_0_1),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CARDS_2),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CARDS_3),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CARDS_4_PLUS)
                        )
                    )
                }

            FootballMarketKind.TOTAL_CARDS_1ST_HALF ->
                if (marketData is GroupedMarket) {
                    // First-half totals: 0, 2, 4 and 6 plus in the first list, 1, 3 and 5 in the
                    // second, so the lists have 4 and 3 entries.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_0),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_2),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_4),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_6_PLUS)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_1),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_3),
                            soccerEvent.getOdd(marketData.quotationTime, EXACT_CARDS_5)
                        )
                    )
                }

            FootballMarketKind.TEAM_TOTAL_CARDS_1ST_HALF ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // First-half team cards: 0, 1, 2 and 3 plus for each team.
                    marketData.addGroups(
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CARDS_0),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CARDS_1),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CARDS_2),
                            soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CARDS_3_PLUS)
                        ),
                        listOf(
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CARDS_0),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CARDS_1),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CARDS_2),
                            soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CARDS_3_PLUS)
                        )
                    )
                }

            FootballMarketKind.CARDS_UNDER_OVER ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            CARDS_OVER_UNDER
                        )
                    )

            FootballMarketKind.CARD_POINTS_UNDER_OVER ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            CARD_POINTS_OVER_UNDER
                        )
                    )

            FootballMarketKind.TEAM_CARDS_UNDER_OVER ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            TEAM_CARDS_OVER_UNDER
                        )
                    )
                }

            FootballMarketKind.CORNERS_1X2 ->
                if (marketData is BasicMarketData) {
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        context.getString(R.string.soccer_draw_odd),
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, CORNER_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, CORNER_DRAW),
                        soccerEvent.getOdd(marketData.quotationTime, CORNER_AWAY)
                    )
                }

            FootballMarketKind.NEXT_CORNER ->
                if (marketData is BasicMarketData) {
                    // The same format pattern as NEXT_SCORE: the resource at index is formatted
                    // with nextCorner, and null is passed when oddsVariant is missing.
                    marketData.title = context.getString(
                        marketData.index, soccerEvent.oddsVariant?.nextCorner
                    )
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            WHO_HAVE_NEXT_CORNER_HOME
                        ),
                        soccerEvent.getOdd(
                            marketData.quotationTime,
                            WHO_HAVE_NEXT_CORNER_AWAY
                        )
                    )
                }

            FootballMarketKind.LAST_CORNER ->
                if (marketData is BasicMarketData) {
                    // The no-corner label is in the middle, paired with LAST_CORNER_NONE.
                    marketData.setNames(
                        soccerEvent.homeCompetitor,
                        context.getString(R.string.soccer_last_corner_no_corner_odd),
                        soccerEvent.awayCompetitor
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, LAST_CORNER_HOME),
                        soccerEvent.getOdd(marketData.quotationTime, LAST_CORNER_NONE),
                        soccerEvent.getOdd(marketData.quotationTime, LAST_CORNER_AWAY)
                    )
                }

            FootballMarketKind.CORNERS_ODD_EVEN ->
                if (marketData is BasicMarketData) {
                    marketData.setResources(
                        R.string.soccer_odd_goals_odd,
                        R.string.soccer_even_goals_odd
                    )
                    marketData.setQuotations(
                        soccerEvent.getOdd(marketData.quotationTime, CORNERS_ODD),
                        soccerEvent.getOdd(marketData.quotationTime, CORNERS_EVEN)
                    )
                }

            FootballMarketKind.TOTAL_CORNERS_OF_TEAMS ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    // FULL_TIME shows corner ranges per team (0 to 2, 3 to 4, 5 to 6, 7 plus). Any
                    // other period shows exact counts (0 to 1, 2, 3, 4 plus).
                    if (marketData.quotationTime == QuotationTime.FULL_TIME)
                        marketData.addGroups(
                            listOf(
                                soccerEvent.getOdd(marketData.quotationTime, HOME_CORNER_RNG_0_2),
                                soccerEvent.getOdd(marketData.quotationTime, HOME_CORNER_RNG_3_4),
                                soccerEvent.getOdd(marketData.quotationTime, HOME_CORNER_RNG_5_6),
                                soccerEvent.getOdd(marketData.quotationTime, HOME_CORNER_RNG_7_PLUS)
                            ),
                            listOf(
                                soccerEvent.getOdd(marketData.quotationTime, AWAY_CORNER_RNG_0_2),
                                soccerEvent.getOdd(marketData.quotationTime, AWAY_CORNER_RNG_3_4),
                                soccerEvent.getOdd(marketData.quotationTime, AWAY_CORNER_RNG_5_6),
                                soccerEvent.getOdd(marketData.quotationTime, AWAY_CORNER_RNG_7_PLUS)
                            )
                        )
                    else
                        marketData.addGroups(
                            listOf(
                                soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CORNERS_0_1),
                                soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CORNERS_2),
                                soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CORNERS_3),
                                soccerEvent.getOdd(marketData.quotationTime, HOME_EXACT_CORNERS_4_PLUS)
                            ),
                            listOf(
                                soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CORNERS_0_1),
                                soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CORNERS_2),
                                soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CORNERS_3),
                                soccerEvent.getOdd(marketData.quotationTime, AWAY_EXACT_CORNERS_4_PLUS)
                            )
                        )
                }

            FootballMarketKind.CORNERS_HANDICAP ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            CORNERS_HANDICAP
                        )
                    )
                }

            FootballMarketKind.CORNERS_UNDER_OVER ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            CORNERS_OVER_UNDER
                        )
                    )

            FootballMarketKind.TEAM_CORNERS_UNDER_OVER ->
                if (marketData is GroupedMarket) {
                    marketData.setOddNames(
                        soccerEvent.homeCompetitor,
                        soccerEvent.awayCompetitor
                    )
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            TEAM_CORNERS_OVER_UNDER
                        )
                    )
                }

            FootballMarketKind.CORNERS_RANGE ->
                if (marketData is GroupedMarket)
                    if (marketData.quotationTime == QuotationTime.FULL_TIME)
                        // FULL_TIME offers seven bands and other periods three. filterNotNull
                        // drops any null entries, so the list may be shorter than written.
                        marketData.addSingles(
                            listOf(
                                soccerEvent.getOdd(
                                    marketData.quotationTime,
                                    CORNER_RNG_6_UNDER
                                ),
                                soccerEvent.getOdd(
                                    marketData.quotationTime,
                                    CORNER_RNG_9_UNDER
                                ),
                                soccerEvent.getOdd(marketData.quotationTime, CORNER_RNG_6_8),
                                soccerEvent.getOdd(marketData.quotationTime, CORNER_RNG_9_11),
                                soccerEvent.getOdd(marketData.quotationTime, CORNER_RNG_11_OVER),
                                soccerEvent.getOdd(marketData.quotationTime, CORNER_RNG_12_14),
                                soccerEvent.getOdd(marketData.quotationTime, CORNER_RNG_14_OVER)
                            ).filterNotNull().toMutableList()
                        )
                    else
                        marketData.addSingles(
                            listOf(
                                soccerEvent.getOdd(marketData.quotationTime, CORNER_RNG_0_4),
                                soccerEvent.getOdd(marketData.quotationTime, CORNER_RNG_5_6),
                                soccerEvent.getOdd(marketData.quotationTime, CORNER_RNG_7_PLUS)
                            ).filterNotNull().toMutableList()
                        )

            FootballMarketKind.MULTI_CORNERS ->
                if (marketData is GroupedMarket)
                    marketData.addSingles(
                        soccerEvent.getOdds(
                            marketData.quotationTime,
                            MULTI_CORNERS_OVER_UNDER
                        )
                    )

            // Player kinds take home and away as label and subtitle, set their column names, and
            // then add all player odds for the descriptor's period through addOutcomes.
            FootballMarketKind.PLAYERS -> {
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor

                    marketData.primaryName = context.getString(R.string.player_score_first_desc)
                    marketData.secondaryName = context.getString(R.string.player_score_last_desc)
                    marketData.tertiaryName = context.getString(R.string.player_score_anytime_desc)
                    // The period is the one buildPlayerMarkets gave the descriptor, FULL_TIME for
                    // this kind, so the odds read here come from the same map that
                    // buildXthScorerMarkets scanned.
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }
            }

            FootballMarketKind.PLAYERS_MULTI_SCORE -> {
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor

                    marketData.primaryName = context.getString(R.string.soccer_multi_score_2_or_more_goals_odd)
                    marketData.secondaryName = context.getString(R.string.soccer_multi_score_3_or_more_goals_odd)
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }
            }

            FootballMarketKind.PLAYERS_CARDS_MULTIPLE -> {
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor

                    marketData.primaryName = context.getString(R.string.soccer_receive_first_card_odd)
                    marketData.secondaryName = context.getString(R.string.soccer_receive_card_in_match_odd)
                    marketData.tertiaryName = context.getString(R.string.soccer_to_be_sent_off_odd)
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }
            }

            FootballMarketKind.PLAYERS_TEAM_SCORERS ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    // Team scorer columns are named through setOddNames rather than the primary
                    // and secondary names used above.
                    marketData.setOddNames(
                        context.getString(R.string.soccer_to_score_first_goal_of_team_odd),
                        context.getString(R.string.soccer_to_score_last_goal_of_team_odd)
                    )
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_TOTAL_OF_SHOTS ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    // The four statistic kinds all name their two columns with the under and over
                    // titles.
                    marketData.setOddNames(
                        context.getString(R.string.soccer_player_under_column_title),
                        context.getString(R.string.soccer_player_over_column_title)
                    )
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_TOTAL_OF_SHOTS_ON_GOAL ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.setOddNames(
                        context.getString(R.string.soccer_player_under_column_title),
                        context.getString(R.string.soccer_player_over_column_title)
                    )
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_TOTAL_OF_PASSES ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.setOddNames(
                        context.getString(R.string.soccer_player_under_column_title),
                        context.getString(R.string.soccer_player_over_column_title)
                    )
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_TOTAL_OF_TACKLES ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.setOddNames(
                        context.getString(R.string.soccer_player_under_column_title),
                        context.getString(R.string.soccer_player_over_column_title)
                    )
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_CARDS ->
                if (marketData is MultiHeaderMarket)
                    // PLAYERS_CARDS sets no label, subtitle or names, only the outcomes.
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))

            FootballMarketKind.PLAYERS_TO_SCORE_INCL_OVERTIME ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.primaryName = context.getString(R.string.soccer_yes_odd)
                    marketData.secondaryName = context.getString(R.string.soccer_no_odd)
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            // The count kinds set only label and subtitle before adding outcomes; they get no
            // column names.
            FootballMarketKind.PLAYERS_NUMBER_OF_ASSISTS ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_NUMBER_OF_GOALS ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_NUMBER_OF_SHOTS ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_NUMBER_OF_SHOTS_ON_GOAL ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_NUMBER_OF_PASSES ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_NUMBER_OF_TACKLES ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            // Every per-position market built by buildXthScorerMarkets gets the same full set of
            // player odds here. The position each one shows is the selectionCount given at build
            // time.
            FootballMarketKind.PLAYERS_XTH_SCORER_1_X_2 ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_ANYTIME_SCORER_1_X_2 ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_XTH_SCORER_CORRECT_SCORE ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }

            FootballMarketKind.PLAYERS_ANYTIME_SCORER_CORRECT_SCORE ->
                if (marketData is MultiHeaderMarket) {
                    marketData.label = soccerEvent.homeCompetitor
                    marketData.subtitle = soccerEvent.awayCompetitor
                    marketData.addOutcomes(soccerEvent.getPlayerOdds(marketData.quotationTime))
                }
        }

        // Selected quotations are added after the kind's odds, in list order, for every kind
        // except NONE, even when no branch matched. An empty list adds nothing.
        for (selection in selectedQuotations) {
            marketData.addQuotation(selection)
        }
    }

    // Sets the trend direction on both quotations and returns the new one when the value changed;
    // when the value is unchanged the new quotation keeps the old direction and null is returned.
    fun applyOddsTrend(old: Quotation?, new: Quotation?): Quotation? {
        // Unequal includes one side being null, old null with new set or the reverse. Equal
        // values, including both null, go to the copy below.
        if (old?.value != new?.value) {
            // When new is null the chain yields null and the method returns null at once, leaving
            // old untouched.
            return new?.apply {
                // Cases are checked in order: no old quotation, a rise, a fall to any value other
                // than 1f, and otherwise NONE. Example: 1.9 to 1.5 gives DOWN, and 1.9 to 1.0
                // gives NONE.
                direction = when {
                    old == null -> Direction.NONE
                    // A rise counts as UP unless the old value is 1f. mergeTableTennisOdds gives
                    // suspended odds the value 1f, so an odd coming back is not shown rising.
                    // Example: 1.0 to 1.9 gives NONE, and 1.5 to 1.9 gives UP.
                    value > old.value -> if (old.value == 1F) Direction.NONE else Direction.UP
                    (value < old.value).and(value != 1F) -> Direction.DOWN
                    else -> Direction.NONE
                }
            }?.apply {
                // The same direction is written back onto old, so both snapshots carry it.
                old?.direction = direction
            }
        }
        // Reached only when the values are equal. The new quotation takes the old direction, so an
        // odd that rose and then held steady still shows UP.
        if (old != null && new != null) {
            new.direction = old.direction
        }
        return null
    }

    // Passes the four arguments unchanged and in the same order into a
    // ListExternalChampionshipEventsAction. With no arguments, the types are SOCCER and LEAGUE.
    fun createMenuQuery(
        dorneRelType: DorneRelType = DorneRelType.SOCCER,
        externalId: String = "",
        title: String? = null,
        groupType: DorneRelType = DorneRelType.LEAGUE
    ) = ListExternalChampionshipEventsAction(
        dorneRelType,
        externalId,
        title,
        groupType
    )

    // Same parameters and defaults as createMenuQuery but builds
    // ListExternalChampionshipEventsFromMenuAction, so the caller picks the action type by picking
    // the function.
    fun createMenuGroupQuery(
        dorneRelType: DorneRelType = DorneRelType.SOCCER,
        externalId: String = "",
        title: String? = null,
        groupType: DorneRelType = DorneRelType.LEAGUE
    ) = ListExternalChampionshipEventsFromMenuAction(
        dorneRelType,
        externalId,
        title,
        groupType
    )

    // eventId has no default but follows a parameter that has one. A caller that keeps sportType's
    // default must therefore pass eventId by name. All five values go straight into
    // MoreOddsTabAction.
    fun createEventQuery(
        sportType: SportType = SportType.SOCCER,
        eventId: String,
        eventMode: EventMode = EventMode.PRE_MATCH,
        eventName: String? = null,
        isExpanded: Boolean = false
    ) =
        MoreOddsTabAction(sportType, eventId, eventMode, eventName, isExpanded)
}
