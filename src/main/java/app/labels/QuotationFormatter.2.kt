package app.labels

import android.content.Context
import app.base.Formats
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import betting.market.MarketType
import betting.market.SoccerQuotation
import app.model.quotation.OutcomeType

object QuotationFormatter {

    // Builds the text that describes a soccer odd for the selected event, with or without the odd's value shown.
    fun describeQuotation(
        context: Context,
        selectedEvent: SelectedEvent,
        withOdd: Boolean,
    ): String =
        if (selectedEvent.event is Soccer) {
            // The unchecked cast throws ClassCastException if a Soccer event carries a quotation
            // that is not a SoccerQuotation. Any event that is not Soccer skips this whole block,
            // and the function returns an empty string.
            val quotation = selectedEvent.quotation as SoccerQuotation
            // Smart-casting to Soccer relies on the `is Soccer` check on selectedEvent.event just
            // above. Reading the property again here gives the same object.
            val event = selectedEvent.event
            // The base text is built first because most branches below embed it in a larger
            // template. Branches that do not pass it replace it entirely.
            var description = getQuotationDescription(
                formatter = this,
                context = context,
                quotation = quotation,
                soccer = event,
            )
            // This is captured from quotation.value before description is rewritten. The minValue
            // templates pass it as the last argument, after the formatted minValue. The plain
            // templates pass it as the only odd.
            val oldValue = Formats.formatOdds(quotation.value)
            description = when (quotation.selectionType) {
                MarketType.GOALS_OVER_UNDER -> {
                    context.getString(
                        R.string.goals_under_over_desc,
                        description,
                    )
                }

                MarketType.TOTAL_TAKEN_IN_SHOOTOUT_UNDER_OVER -> {
                    context.getString(
                        R.string.soccer_total_taken_shootout_under_over_desc,
                        description,
                    )
                }

                MarketType.TEAM_CORNERS_OVER_UNDER -> {
                    if (quotation.team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.team_corners_over_under_home_desc,
                            description,
                        )
                    } else {
                        context.getString(
                            R.string.team_corners_over_under_away_desc,
                            description,
                        )
                    }
                }

                MarketType.TEAM_GOALS_OVER_UNDER -> {
                    if (quotation.team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.soccer_team_goals_over_under_home_desc,
                            event.homeCompetitor,
                            description,
                        )
                    } else {
                        context.getString(
                            R.string.soccer_team_goals_over_under_away_desc,
                            event.awayCompetitor,
                            description,
                        )
                    }
                }

                MarketType.TEAM_CARDS_OVER_UNDER -> {
                    context.getString(
                        R.string.soccer_team_cards_over_under_desc,
                        if (quotation.team == QuotationTeam.HOME) {
                            event.homeCompetitor
                        } else {
                            event.awayCompetitor
                        },
                        description,
                    )
                }

                MarketType.CARDS_OVER_UNDER -> {
                    context.getString(
                        R.string.cards_under_over_desc,
                        description,
                    )
                }

                MarketType.CARD_POINTS_OVER_UNDER -> {
                    context.getString(
                        R.string.card_points_under_over_desc,
                        description,
                    )
                }

                MarketType.CORNERS_OVER_UNDER -> {
                    context.getString(
                        R.string.corners_under_over_desc,
                        description,
                    )
                }

                MarketType.MULTI_CORNERS_OVER_UNDER -> {
                    context.getString(
                        R.string.multi_corners_under_over_desc,
                        description,
                    )
                }

                // This inserts the corner ordinal and competitor without using the base text.
                MarketType.WHO_HAVE_NEXT_CORNER_HOME -> {
                    context.getString(
                        R.string.soccer_who_have_next_corner_home_desc,
                        quotation.nextCornerNr,
                        event.homeCompetitor,
                    )
                }

                MarketType.WHO_HAVE_NEXT_CORNER_AWAY -> {
                    context.getString(
                        R.string.soccer_who_have_next_corner_away_desc,
                        quotation.nextCornerNr,
                        event.awayCompetitor,
                    )
                }

                MarketType.WHO_MARKS_NEXT_GOAL_HOME,
                MarketType.WHO_MARKS_NEXT_GOAL_AWAY,
                MarketType.WHO_MARKS_NEXT_GOAL_NONE,
                    -> {
                    // The outer case already limited selectionType to these three values. So the
                    // else branch handles only WHO_MARKS_NEXT_GOAL_NONE.
                    when (quotation.selectionType) {
                        MarketType.WHO_MARKS_NEXT_GOAL_HOME -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_home_desc,
                                quotation.nextScoreNr,
                                event.homeCompetitor,
                            )
                        }

                        MarketType.WHO_MARKS_NEXT_GOAL_AWAY -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_away_desc,
                                quotation.nextScoreNr,
                                event.awayCompetitor,
                            )
                        }

                        else -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_none_desc,
                                quotation.nextScoreNr,
                            )
                        }
                    }
                }

                // This reuses the next-goal templates, but picks the side from quotation.team
                // instead of the market type. Any team other than HOME or AWAY, including null,
                // gets the "none" text.
                MarketType.NEXT_GOAL -> {
                    when (quotation.team) {
                        QuotationTeam.HOME -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_home_desc,
                                quotation.nextScoreNr,
                                event.homeCompetitor,
                            )
                        }

                        QuotationTeam.AWAY -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_away_desc,
                                quotation.nextScoreNr,
                                event.awayCompetitor,
                            )
                        }

                        else -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_none_desc,
                                quotation.nextScoreNr,
                            )
                        }
                    }
                }

                MarketType.WHEN_MARKS_NEXT_GOAL_10_MIN -> {
                    context.getString(
                        R.string.soccer_when_mark_next_goal_10_min_desc,
                        quotation.nextScoreNr,
                        description,
                    )
                }

                MarketType.WHEN_MARKS_NEXT_GOAL_15_MIN -> {
                    context.getString(
                        R.string.soccer_when_mark_next_goal_15_min_desc,
                        quotation.nextScoreNr,
                        description,
                    )
                }

                MarketType.FIRST_HALF_OR_MATCH_HOME,
                MarketType.FIRST_HALF_OR_MATCH_DRAW,
                MarketType.FIRST_HALF_OR_MATCH_AWAY,
                    -> {
                    context.getString(
                        R.string.soccer_match_result_or_first_half_result_desc,
                        description,
                    )
                }

                MarketType.CORNERS_OVER_UNDER_EXACTLY -> {
                    context.getString(
                        when (quotation.header) {
                            QuotationHeader.OVER -> {
                                R.string.soccer_corner_over_desc
                            }

                            QuotationHeader.UNDER -> {
                                R.string.soccer_corner_under_desc
                            }

                            QuotationHeader.EXACTLY -> {
                                R.string.soccer_corner_exactly_desc
                            }

                            else -> {
                                R.string.unknown
                            }
                        },
                        quotation.name,
                    )
                }

                MarketType.HALF_TIME_RESULT_TOTAL_GOALS,
                MarketType.RESULT_TOTAL_GOALS,
                    -> {
                    // Both the half-time and full-time markets use the half-time templates. The
                    // draw variant takes no competitor name. Any other team value discards
                    // description and shows only the unknown text.
                    when (quotation.team) {
                        QuotationTeam.HOME -> {
                            context.getString(
                                R.string.soccer_half_time_result_total_goals_home_desc,
                                event.homeCompetitor,
                                description,
                            )
                        }

                        QuotationTeam.AWAY -> {
                            context.getString(
                                R.string.soccer_half_time_result_total_goals_away_desc,
                                event.awayCompetitor,
                                description,
                            )
                        }

                        QuotationTeam.DRAW -> {
                            context.getString(
                                R.string.soccer_half_time_result_total_goals_draw_desc,
                                description,
                            )
                        }

                        else -> {
                            context.getString(R.string.unknown)
                        }
                    }
                }

                MarketType.DOUBLE_CHANCE_AND_TOTAL_GOALS -> {
                    // The draw-or-away template receives only the away competitor. Home-or-away
                    // receives both names, in home then away order.
                    when (quotation.team) {
                        QuotationTeam.HOME_OR_DRAW -> {
                            context.getString(
                                R.string.soccer_double_chance_and_total_goals_home_or_draw_desc,
                                event.homeCompetitor,
                                description,
                            )
                        }

                        QuotationTeam.HOME_OR_AWAY -> {
                            context.getString(
                                R.string.soccer_double_chance_and_total_goals_home_or_away_desc,
                                event.homeCompetitor,
                                event.awayCompetitor,
                                description,
                            )
                        }

                        QuotationTeam.DRAW_OR_AWAY -> {
                            context.getString(
                                R.string.soccer_double_chance_and_total_goals_draw_or_away_desc,
                                event.awayCompetitor,
                                description,
                            )
                        }

                        else -> {
                            context.getString(R.string.unknown)
                        }
                    }
                }

                MarketType.PLAYERS_GOALS_SCORERS,
                MarketType.PLAYERS,
                    -> {
                    // A null player, or a player on any team other than HOME, is attributed to the
                    // away competitor.
                    val competitor = if (quotation.player?.team == QuotationTeam.HOME) {
                        event.homeCompetitor
                    } else {
                        event.awayCompetitor
                    }
                    when (quotation.outcomeType) {
                        OutcomeType.NUMBER_OF_GOALS -> {
                            // quotation.player?.name may be null. Android's getString formats with
                            // String.format, which prints a null argument as the text "null".
                            context.getString(
                                R.string.soccer_player_number_of_goals_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.NUMBER_OF_ASSISTS -> {
                            context.getString(
                                R.string.soccer_player_number_of_assists_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.NUMBER_OF_TACKLES -> {
                            context.getString(
                                R.string.soccer_player_number_of_tackles_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.NUMBER_OF_PASSES -> {
                            context.getString(
                                R.string.soccer_player_number_of_passes_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.NUMBER_OF_SHOTS -> {
                            context.getString(
                                R.string.soccer_player_number_of_shots_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.NUMBER_OF_SHOTS_ON_GOALS -> {
                            context.getString(
                                R.string.soccer_player_number_of_shots_on_goal_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.TOTAL_NUMBER_OF_SHOTS -> {
                            if (quotation.header == QuotationHeader.UNDER) {
                                context.getString(
                                    R.string.soccer_player_total_of_shots_under_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            } else {
                                context.getString(
                                    R.string.soccer_player_total_of_shots_over_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            }
                        }

                        OutcomeType.TOTAL_NUMBER_OF_SHOTS_ON_GOALS -> {
                            if (quotation.header == QuotationHeader.UNDER) {
                                context.getString(
                                    R.string.soccer_player_total_of_shots_on_goal_under_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            } else {
                                context.getString(
                                    R.string.soccer_player_total_of_shots_on_goal_over_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            }
                        }

                        OutcomeType.TOTAL_NUMBER_OF_PASSES -> {
                            if (quotation.header == QuotationHeader.UNDER) {
                                context.getString(
                                    R.string.soccer_player_total_of_passes_under_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            } else {
                                context.getString(
                                    R.string.soccer_player_total_of_passes_over_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            }
                        }

                        OutcomeType.TOTAL_NUMBER_OF_TACKLES -> {
                            if (quotation.header == QuotationHeader.UNDER) {
                                context.getString(
                                    R.string.soccer_player_total_of_tackles_under_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            } else {
                                context.getString(
                                    R.string.soccer_player_total_of_tackles_over_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            }
                        }

                        OutcomeType.FIRST_GOALSCORER -> {
                            context.getString(
                                R.string.player_goal_score_first_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.LAST_GOALSCORER -> {
                            context.getString(
                                R.string.player_goal_score_last_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.ANYTIME_GOALSCORER -> {
                            context.getString(
                                R.string.player_goal_score_anytime_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.PLAYER_TO_SCORE_2_OR_MORE_GOALS -> {
                            context.getString(
                                R.string.soccer_player_multi_score_2_or_more_goals_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.PLAYER_TO_SCORE_3_OR_MORE_GOALS -> {
                            context.getString(
                                R.string.soccer_player_multi_score_3_or_more_goals_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.PLAYER_IN_THE_TEAM_FIRST_GOALSCORER -> {
                            context.getString(
                                R.string.soccer_player_team_first_goalscorer_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.PLAYER_IN_THE_TEAM_LAST_GOALSCORER -> {
                            context.getString(
                                R.string.soccer_player_team_last_goalscorer_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.PLAYER_TO_SCORE_THE_FIRST_GOAL_FOR_TEAM -> {
                            context.getString(
                                R.string.soccer_player_to_score_first_goal_of_team_desc,
                                competitor,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.PLAYER_TO_SCORE_THE_LAST_GOAL_FOR_TEAM -> {
                            context.getString(
                                R.string.soccer_player_to_score_last_goal_of_team_desc,
                                competitor,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.PLAYER_TO_BE_SENT_OFF -> {
                            context.getString(
                                R.string.soccer_player_to_be_sent_off_desc,
                                quotation.player?.name,
                            )
                        }

                        // This outcome shares its template with FIRST_GOALSCORER, so both produce
                        // identical text.
                        OutcomeType.PLAYER_TO_GOAL_SCORE_FIRST -> {
                            context.getString(
                                R.string.player_goal_score_first_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.PLAYER_TO_RECEIVE_FIRST_CARD -> {
                            context.getString(
                                R.string.soccer_player_to_receive_first_card_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.PLAYER_TO_RECEIVE_CARD -> {
                            context.getString(
                                R.string.soccer_player_to_receive_card_desc,
                                quotation.player?.name,
                            )
                        }

                        // The scorer and non-scorer outcomes share one template. They differ only
                        // in the yes or no word passed as the last argument.
                        OutcomeType.PLAYER_TO_SCORE_INCLUDING_OVERTIME -> {
                            context.getString(
                                R.string.soccer_player_goalscorer_incl_overtime_desc,
                                quotation.player?.name,
                                context.getString(R.string.soccer_yes_odd),
                            )
                        }

                        OutcomeType.PLAYER_TO_NOT_SCORE_INCLUDING_OVERTIME -> {
                            context.getString(
                                R.string.soccer_player_goalscorer_incl_overtime_desc,
                                quotation.player?.name,
                                context.getString(R.string.soccer_no_odd),
                            )
                        }

                        else -> {
                            description
                        }
                    }
                }

                MarketType.CORRECT_SCORE -> {
                    context.getString(
                        R.string.correct_score_desc,
                        quotation.homeScore,
                        quotation.awayScore,
                    )
                }

                MarketType.CORRECT_SCORE_2 -> {
                    // A home and away score of -1 together marks the catch-all "other" score. Only
                    // one side being -1 still goes through the numeric template. Plain
                    // CORRECT_SCORE has no such check and prints whatever scores it holds.
                    if (quotation.homeScore == -1 && quotation.awayScore == -1) {
                        context.getString(
                            R.string.correct_score_other_desc,
                        )
                    } else {
                        context.getString(
                            R.string.correct_score_desc,
                            quotation.homeScore,
                            quotation.awayScore,
                        )
                    }
                }

                MarketType.FIRST_GOAL_METHOD -> {
                    context.getString(
                        R.string.soccer_first_goal_method_desc,
                        when (quotation.method) {
                            QuotationMethod.SHOT -> {
                                context.getString(R.string.soccer_first_goal_method_shot_odd)
                            }

                            QuotationMethod.HEADER -> {
                                context.getString(R.string.soccer_first_goal_method_header_odd)
                            }

                            QuotationMethod.PENALTY -> {
                                context.getString(R.string.soccer_first_goal_method_penalty_odd)
                            }

                            QuotationMethod.FREE_KICK -> {
                                context.getString(R.string.soccer_first_goal_method_free_kick_odd)
                            }

                            QuotationMethod.OWN_GOAL -> {
                                context.getString(R.string.soccer_first_goal_method_own_goal_odd)
                            }

                            QuotationMethod.NO_GOAL -> {
                                context.getString(R.string.soccer_first_goal_method_no_goal_odd)
                            }

                            else -> {
                                context.getString(R.string.unknown)
                            }
                        },
                    )
                }

                MarketType.NEXT_GOAL_METHOD -> {
                    context.getString(
                        R.string.soccer_next_goal_method_desc,
                        quotation.nextScoreNr,
                        when (quotation.method) {
                            QuotationMethod.SHOT -> {
                                context.getString(R.string.soccer_first_goal_method_shot_odd)
                            }

                            QuotationMethod.HEADER -> {
                                context.getString(R.string.soccer_first_goal_method_header_odd)
                            }

                            QuotationMethod.PENALTY -> {
                                context.getString(R.string.soccer_first_goal_method_penalty_odd)
                            }

                            QuotationMethod.FREE_KICK -> {
                                context.getString(R.string.soccer_first_goal_method_free_kick_odd)
                            }

                            QuotationMethod.OWN_GOAL -> {
                                context.getString(R.string.soccer_first_goal_method_own_goal_odd)
                            }

                            QuotationMethod.NO_GOAL -> {
                                context.getString(R.string.soccer_first_goal_method_no_goal_odd)
                            }

                            else -> {
                                context.getString(R.string.unknown)
                            }
                        },
                    )
                }

                MarketType.ASIAN_HANDICAP -> {
                    if (quotation.team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.soccer_asian_handicap_home_desc,
                            event.homeCompetitor,
                            description,
                        )
                    } else {
                        context.getString(
                            R.string.soccer_asian_handicap_away_desc,
                            event.awayCompetitor,
                            description,
                        )
                    }
                }

                MarketType.CORNERS_HANDICAP -> {
                    if (quotation.team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.soccer_corners_handicap_home_desc,
                            event.homeCompetitor,
                            description,
                        )
                    } else {
                        context.getString(
                            R.string.soccer_corners_handicap_away_desc,
                            event.awayCompetitor,
                            description,
                        )
                    }
                }

                MarketType.HOME_EXACT_CARDS_0_1,
                MarketType.HOME_EXACT_CARDS_0,
                MarketType.HOME_EXACT_CARDS_1,
                MarketType.HOME_EXACT_CARDS_2,
                MarketType.HOME_EXACT_CARDS_3,
                MarketType.HOME_EXACT_CARDS_3_PLUS,
                MarketType.HOME_EXACT_CARDS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_home_exact_cards_desc,
                        event.homeCompetitor,
                        description,
                    )
                }

                MarketType.AWAY_EXACT_CARDS_0_1,
                MarketType.AWAY_EXACT_CARDS_0,
                MarketType.AWAY_EXACT_CARDS_1,
                MarketType.AWAY_EXACT_CARDS_2,
                MarketType.AWAY_EXACT_CARDS_3,
                MarketType.AWAY_EXACT_CARDS_3_PLUS,
                MarketType.AWAY_EXACT_CARDS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_away_exact_cards_desc,
                        event.awayCompetitor,
                        description,
                    )
                }

                MarketType.HOME_CORNER_RNG_0_2,
                MarketType.HOME_CORNER_RNG_3_4,
                MarketType.HOME_CORNER_RNG_5_6,
                MarketType.HOME_CORNER_RNG_7_PLUS,
                MarketType.HOME_EXACT_CORNERS_0_1,
                MarketType.HOME_EXACT_CORNERS_2,
                MarketType.HOME_EXACT_CORNERS_3,
                MarketType.HOME_EXACT_CORNERS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_home_total_corners_desc,
                        event.homeCompetitor,
                        description,
                    )
                }

                MarketType.AWAY_CORNER_RNG_0_2,
                MarketType.AWAY_CORNER_RNG_3_4,
                MarketType.AWAY_CORNER_RNG_5_6,
                MarketType.AWAY_CORNER_RNG_7_PLUS,
                MarketType.AWAY_EXACT_CORNERS_0_1,
                MarketType.AWAY_EXACT_CORNERS_2,
                MarketType.AWAY_EXACT_CORNERS_3,
                MarketType.AWAY_EXACT_CORNERS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_away_total_corners_desc,
                        event.awayCompetitor,
                        description,
                    )
                }

                MarketType.HOME_OR_DRAW_AND_1ST_HALF_BOTH_YES,
                MarketType.HOME_OR_DRAW_AND_2ND_HALF_BOTH_YES,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_DRAW_AND_1ST_HALF_BOTH_YES) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(R.string.soccer_home_or_draw_odd, event.homeCompetitor),
                        context.getString(R.string.soccer_yes_odd),
                    )
                }

                MarketType.HOME_OR_DRAW_AND_1ST_HALF_BOTH_NO,
                MarketType.HOME_OR_DRAW_AND_2ND_HALF_BOTH_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_DRAW_AND_1ST_HALF_BOTH_NO) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(R.string.soccer_home_or_draw_odd, event.homeCompetitor),
                        context.getString(R.string.soccer_no_odd),
                    )
                }

                MarketType.HOME_OR_AWAY_AND_1ST_HALF_BOTH_YES,
                MarketType.HOME_OR_AWAY_AND_2ND_HALF_BOTH_YES,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_AWAY_AND_1ST_HALF_BOTH_YES) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(
                            R.string.soccer_home_or_away_odd,
                            event.homeCompetitor,
                            event.awayCompetitor,
                        ),
                        context.getString(R.string.soccer_yes_odd),
                    )
                }

                MarketType.HOME_OR_AWAY_AND_1ST_HALF_BOTH_NO,
                MarketType.HOME_OR_AWAY_AND_2ND_HALF_BOTH_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_AWAY_AND_1ST_HALF_BOTH_NO) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(
                            R.string.soccer_home_or_away_odd,
                            event.homeCompetitor,
                            event.awayCompetitor,
                        ),
                        context.getString(R.string.soccer_no_odd),
                    )
                }

                MarketType.DRAW_OR_AWAY_AND_1ST_HALF_BOTH_YES,
                MarketType.DRAW_OR_AWAY_AND_2ND_HALF_BOTH_YES,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.DRAW_OR_AWAY_AND_1ST_HALF_BOTH_YES) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(R.string.soccer_away_or_draw_odd, event.awayCompetitor),
                        context.getString(R.string.soccer_yes_odd),
                    )
                }

                MarketType.DRAW_OR_AWAY_AND_1ST_HALF_BOTH_NO,
                MarketType.DRAW_OR_AWAY_AND_2ND_HALF_BOTH_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.DRAW_OR_AWAY_AND_1ST_HALF_BOTH_NO) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(R.string.soccer_away_or_draw_odd, event.awayCompetitor),
                        context.getString(R.string.soccer_no_odd),
                    )
                }

                MarketType.HOME_OR_BOTH_TEAMS_TO_SCORE_YES,
                MarketType.HOME_OR_BOTH_TEAMS_TO_SCORE_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_BOTH_TEAMS_TO_SCORE_YES) {
                            R.string.soccer_result_or_both_teams_to_score_desc
                        } else {
                            R.string.soccer_result_or_both_teams_to_not_score_desc
                        },
                        event.homeCompetitor,
                    )
                }

                MarketType.DRAW_OR_BOTH_TEAMS_TO_SCORE_YES,
                MarketType.DRAW_OR_BOTH_TEAMS_TO_SCORE_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.DRAW_OR_BOTH_TEAMS_TO_SCORE_YES) {
                            R.string.soccer_result_or_both_teams_to_score_desc
                        } else {
                            R.string.soccer_result_or_both_teams_to_not_score_desc
                        },
                        context.getString(R.string.soccer_draw_odd),
                    )
                }

                MarketType.AWAY_OR_BOTH_TEAMS_TO_SCORE_YES,
                MarketType.AWAY_OR_BOTH_TEAMS_TO_SCORE_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.AWAY_OR_BOTH_TEAMS_TO_SCORE_YES) {
                            R.string.soccer_result_or_both_teams_to_score_desc
                        } else {
                            R.string.soccer_result_or_both_teams_to_not_score_desc
                        },
                        event.awayCompetitor,
                    )
                }

                MarketType.HOME_OR_ANY_CLEAN_SHEET_YES,
                MarketType.HOME_OR_ANY_CLEAN_SHEET_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_ANY_CLEAN_SHEET_YES) {
                            R.string.soccer_result_or_any_clean_sheet_yes_desc
                        } else {
                            R.string.soccer_result_or_any_clean_sheet_no_desc
                        },
                        event.homeCompetitor,
                    )
                }

                MarketType.DRAW_OR_ANY_CLEAN_SHEET_YES,
                MarketType.DRAW_OR_ANY_CLEAN_SHEET_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.DRAW_OR_ANY_CLEAN_SHEET_YES) {
                            R.string.soccer_result_or_any_clean_sheet_yes_desc
                        } else {
                            R.string.soccer_result_or_any_clean_sheet_no_desc
                        },
                        context.getString(R.string.soccer_draw_odd),
                    )
                }

                MarketType.AWAY_OR_ANY_CLEAN_SHEET_YES,
                MarketType.AWAY_OR_ANY_CLEAN_SHEET_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.AWAY_OR_ANY_CLEAN_SHEET_YES) {
                            R.string.soccer_result_or_any_clean_sheet_yes_desc
                        } else {
                            R.string.soccer_result_or_any_clean_sheet_no_desc
                        },
                        event.awayCompetitor,
                    )
                }

                MarketType.HOME_OR_OVER -> {
                    context.getString(
                        R.string.soccer_home_or_over_desc,
                        event.homeCompetitor,
                        quotation.name,
                        if (quotation.header == QuotationHeader.YES) {
                            context.getString(R.string.soccer_yes_odd)
                        } else {
                            context.getString(R.string.soccer_no_odd)
                        },
                    )
                }

                MarketType.MULTIGOALS_NO_GOAL,
                MarketType.MULTIGOALS_1_2,
                MarketType.MULTIGOALS_1_3,
                MarketType.MULTIGOALS_1_4,
                MarketType.MULTIGOALS_1_5,
                MarketType.MULTIGOALS_1_6,
                MarketType.MULTIGOALS_2_3,
                MarketType.MULTIGOALS_2_4,
                MarketType.MULTIGOALS_2_5,
                MarketType.MULTIGOALS_2_6,
                MarketType.MULTIGOALS_3_4,
                MarketType.MULTIGOALS_3_5,
                MarketType.MULTIGOALS_3_6,
                MarketType.MULTIGOALS_4_5,
                MarketType.MULTIGOALS_4_6,
                MarketType.MULTIGOALS_5_6,
                MarketType.MULTIGOALS_7_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_multigoals_desc,
                        description,
                    )
                }

                MarketType.HOME_MULTIGOALS_NO_GOAL,
                MarketType.HOME_MULTIGOALS_1_2,
                MarketType.HOME_MULTIGOALS_1_3,
                MarketType.HOME_MULTIGOALS_2_3,
                MarketType.HOME_MULTIGOALS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_multigoals_home_desc,
                        event.homeCompetitor,
                        description,
                    )
                }

                MarketType.AWAY_MULTIGOALS_NO_GOAL,
                MarketType.AWAY_MULTIGOALS_1_2,
                MarketType.AWAY_MULTIGOALS_1_3,
                MarketType.AWAY_MULTIGOALS_2_3,
                MarketType.AWAY_MULTIGOALS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_multigoals_away_desc,
                        event.awayCompetitor,
                        description,
                    )
                }

                MarketType.MULTISCORE_1X0_2X0_3X0,
                MarketType.MULTISCORE_0X1_0X2_0X3,
                MarketType.MULTISCORE_4X0_5X0_6X0,
                MarketType.MULTISCORE_0X4_0X5_0X6,
                MarketType.MULTISCORE_2X1_3X1_4X1,
                MarketType.MULTISCORE_1X2_1X3_1X4,
                MarketType.MULTISCORE_3X2_4X2_4X3_5X1,
                MarketType.MULTISCORE_2X3_2X4_3X4_1X5,
                MarketType.MULTISCORE_HOME_WIN_BY_OTHER_SCORE,
                MarketType.MULTISCORE_AWAY_WIN_BY_OTHER_SCORE,
                MarketType.MULTISCORE_DRAW,
                    -> {
                    context.getString(
                        R.string.soccer_multiscore_desc,
                        description,
                    )
                }

                MarketType.HOME_OR_DRAW_AND_BOTH_YES -> {
                    context.getString(
                        R.string.soccer_home_or_draw_and_both_yes_desc,
                        event.homeCompetitor,
                    )
                }

                MarketType.HOME_OR_DRAW_AND_BOTH_NO -> {
                    context.getString(
                        R.string.soccer_home_or_draw_and_both_no_desc,
                        event.homeCompetitor,
                    )
                }

                MarketType.HOME_OR_AWAY_AND_BOTH_YES -> {
                    context.getString(
                        R.string.soccer_home_or_away_and_both_yes_desc,
                        event.homeCompetitor,
                        event.awayCompetitor,
                    )
                }

                MarketType.HOME_OR_AWAY_AND_BOTH_NO -> {
                    context.getString(
                        R.string.soccer_home_or_away_and_both_no_desc,
                        event.homeCompetitor,
                        event.awayCompetitor,
                    )
                }

                MarketType.DRAW_OR_AWAY_AND_BOTH_YES -> {
                    context.getString(
                        R.string.soccer_draw_or_away_and_both_yes_desc,
                        event.awayCompetitor,
                    )
                }

                MarketType.DRAW_OR_AWAY_AND_BOTH_NO -> {
                    context.getString(
                        R.string.soccer_draw_or_away_and_both_no_desc,
                        event.awayCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_HOME_AND_RESULT_HOME -> {
                    context.getString(
                        R.string.soccer_first_goal_home_and_result_home_desc,
                        event.homeCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_HOME_AND_RESULT_DRAW -> {
                    context.getString(
                        R.string.soccer_first_goal_home_and_result_draw_desc,
                        event.homeCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_HOME_AND_RESULT_AWAY -> {
                    context.getString(
                        R.string.soccer_first_goal_home_and_result_away_desc,
                        event.homeCompetitor,
                        event.awayCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_AWAY_AND_RESULT_HOME -> {
                    // The away competitor comes first here, then home, which is the reverse of the
                    // other two-name cases.
                    context.getString(
                        R.string.soccer_first_goal_away_and_result_home_desc,
                        event.awayCompetitor,
                        event.homeCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_AWAY_AND_RESULT_DRAW -> {
                    context.getString(
                        R.string.soccer_first_goal_away_and_result_draw_desc,
                        event.awayCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_AWAY_AND_RESULT_AWAY -> {
                    context.getString(
                        R.string.soccer_first_goal_away_and_result_away_desc,
                        event.awayCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_AND_RESULT_NO_GOALS -> {
                    context.getString(
                        R.string.soccer_first_goal_and_result_no_goals_desc,
                    )
                }

                MarketType.TOTAL_GOALS_BOTH_TEAMS_TO_SCORE -> {
                    context.getString(
                        R.string.soccer_total_goals_both_teams_to_score_desc,
                        if (quotation.header == QuotationHeader.OVER) {
                            context.getString(
                                R.string.over_odd_desc,
                                quotation.name,
                            )
                        } else {
                            context.getString(
                                R.string.under_odd_desc,
                                quotation.name,
                            )
                        },
                        if (quotation.bothTeamsToScore) {
                            context.getString(
                                R.string.both_teams_to_score_yes_desc,
                            )
                        } else {
                            context.getString(
                                R.string.both_teams_to_score_no_desc,
                            )
                        },
                    )
                }

                MarketType.RESULT_10_MIN -> {
                    // sortKeyA and sortKeyB are inserted ahead of the base text.
                    context.getString(
                        R.string.soccer_result_10_min_desc,
                        quotation.sortKeyA,
                        quotation.sortKeyB,
                        description,
                    )
                }

                else -> {
                    // Market types not listed above keep the base text unchanged.
                    description
                }
            }
            // Float.MIN_VALUE is the smallest positive float, not the most negative one. So this
            // branch runs only when minValue is strictly above zero. A minValue of 0 or below
            // falls through to the plain templates, which show only oldValue.
            if (quotation.minValue > Float.MIN_VALUE) {
                if (selectedEvent.isLive) {
                    // A minute of -1 means the live info has no usable time. In that case the code
                    // tries liveTime next, and if that is also -1 it uses the template without a
                    // time. The null check is needed because a null liveInfo makes
                    // `liveInfo?.minute` null, and null is not equal to -1.
                    if (selectedEvent.liveInfo != null && selectedEvent.liveInfo?.minute != -1) {
                        if (withOdd) {
                            // The argument order is minute, time name, description, min odd, old
                            // odd, and it must match the template's placeholders.
                            context.getString(
                                R.string.soccer_live_time_odd_with_old_value_desc,
                                selectedEvent.liveInfo?.minute,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                Formats.formatOdds(quotation.minValue),
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_time_odd_with_old_value_desc_no_odd,
                                selectedEvent.liveInfo?.minute,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    } else if (selectedEvent.liveTime != -1) {
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_time_odd_with_old_value_desc,
                                selectedEvent.liveTime,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                Formats.formatOdds(quotation.minValue),
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_time_odd_with_old_value_desc_no_odd,
                                selectedEvent.liveTime,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    } else {
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_odd_with_old_value_desc,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                Formats.formatOdds(quotation.minValue),
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_odd_with_old_value_desc_no_odd,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    }
                } else {
                    if (withOdd) {
                        context.getString(
                            R.string.soccer_basic_odd_with_old_value_desc,
                            getQuotationTimeName(context, quotation.quotationGroup),
                            description,
                            Formats.formatOdds(quotation.minValue),
                            oldValue,
                        )
                    } else {
                        context.getString(
                            R.string.soccer_basic_odd_with_old_value_desc_no_odd,
                            getQuotationTimeName(context, quotation.quotationGroup),
                            description,
                        )
                    }
                }
            } else {
                // This mirrors the minValue branch above with the same minute, then liveTime, then
                // no-time fallback order. The difference is that these templates take one odd
                // argument instead of two.
                if (selectedEvent.isLive) {
                    if (selectedEvent.liveInfo != null && selectedEvent.liveInfo?.minute != -1) {
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_time_odd_desc,
                                selectedEvent.liveInfo?.minute,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_time_odd_desc_no_odd,
                                selectedEvent.liveInfo?.minute,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    } else if (selectedEvent.liveTime != -1) {
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_time_odd_desc,
                                selectedEvent.liveTime,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_time_odd_desc_no_odd,
                                selectedEvent.liveTime,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    } else {
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_odd_desc,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_odd_desc_no_odd,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    }
                } else {
                    if (withOdd) {
                        context.getString(
                            R.string.soccer_basic_odd_desc,
                            getQuotationTimeName(context, quotation.quotationGroup),
                            description,
                            oldValue,
                        )
                    } else {
                        context.getString(
                            R.string.soccer_basic_odd_desc_no_odd,
                            getQuotationTimeName(context, quotation.quotationGroup),
                            description,
                        )
                    }
                }
            }
        } else {
            ""
        }
}
