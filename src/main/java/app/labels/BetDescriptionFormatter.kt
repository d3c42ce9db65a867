/*
 * Turns a selected basketball bet into a localized, readable sentence, assembled from string
 * resources, competitor names and formatted odds. buildBetDescription is the entry point and works
 * in three steps. It asks getQuotationLabel for a base label and then may replace or wrap that
 * label according to the bet type. It names the period of play and fills one of six templates,
 * chosen by whether a previous odd exists and whether the event is live. getSelectedTeamName
 * resolves which competitor a team-bound bet refers to, and the object keeps no state between
 * calls.
 */
package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import app.base.FormatUtils
import app.jalvedor.BetSelection
import app.jalvedor.BetType2 as QuotationType
import app.model.quotation.OutcomeType
import java.util.Locale

/**
 * Holds no fields, so each result depends only on the arguments and on the resources and locale of
 * the Context passed in.
 */
object BetDescriptionFormatter {
    /**
     * Returns the full description of one selection, or an empty string when the event is not a
     * Basketball. The quotation must be a BetSelection, because the cast throws ClassCastException
     * otherwise. The steps must stay in order: base label, then the type-specific rewrite of that
     * label, then the outer template with period, label and odds.
     */
    fun buildBetDescription(context: Context, selectedEvent: SelectedEvent): String {
        // The smart cast from this check is what lets selectedEvent.event be passed where a
        // Basketball is required throughout the branch, which the language allows only for a
        // stable property.
        if (selectedEvent.event is Basketball) {
            val selection = selectedEvent.quotation as BetSelection
            // The base label is requested with onlyName false, so combined types get their long
            // form. Several branches below keep or wrap this value, so it must exist before the
            // when on selection.type runs.
            var choiceName: String = getQuotationLabel(context, selection, selectedEvent.event, false)
            // The current odd is formatted once here and reused by every one of the six templates
            // below.
            val oddValue = FormatUtils.formatOdds(selection.value)
            // Maps the selection's group to a period label. Any group value not listed falls to
            // the unknown resource instead of failing.
            val quotationTime = when (selection.getGroup()) {
                QuotationTime.FULL_MATCH -> context.getString(R.string.basketball_full_match)
                QuotationTime.FULL_TIME -> context.getString(R.string.basketball_full_time)
                QuotationTime.FIRST_TIME -> context.getString(R.string.basketball_first_time)
                QuotationTime.SECOND_TIME -> context.getString(R.string.basketball_second_time)
                QuotationTime.FIRST_QUARTER -> context.getString(R.string.basketball_first_quarter)
                QuotationTime.SECOND_QUARTER -> context.getString(R.string.basketball_second_quarter)
                QuotationTime.THIRD_QUARTER -> context.getString(R.string.basketball_third_quarter)
                QuotationTime.FOURTH_QUARTER -> context.getString(R.string.basketball_fourth_quarter)
                else -> context.getString(R.string.unknown)
            }
            // Rewrites choiceName per bet type. Types without a branch, such as HOME_HOME and the
            // other combined types, keep the label from getQuotationLabel unchanged.
            when (selection.type) {
                // For result bets the title is the main-title resource for FULL_MATCH and the
                // result resource for any other period, followed by the side. For DRAW,
                // getSelectedTeamName returns the short draw text instead of a competitor.
                QuotationType.HOME, QuotationType.AWAY, QuotationType.DRAW -> {
                    choiceName = context.getString(
                        R.string.basketball_odd_with_team_base_desc,
                        context.getString(
                            if (selection.getGroup() == QuotationTime.FULL_MATCH) R.string.basketball_main_title
                            else R.string.basketball_result_desc,
                        ),
                        getSelectedTeamName(context, selection, selectedEvent.event),
                    )
                }

                // Draw-no-bet bets discard the base label and name only the side chosen by
                // getSelectedTeamName.
                QuotationType.HOME_DRAW_NO_BET, QuotationType.AWAY_DRAW_NO_BET -> {
                    choiceName = context.getString(
                        R.string.basketball_draw_null_bet_team_desc,
                        getSelectedTeamName(context, selection, selectedEvent.event),
                    )
                }

                // Only a FULL_MATCH odd/even bet is replaced by the match-level text. For any
                // other period, choiceName keeps the game odd/even label from getQuotationLabel.
                QuotationType.ODD, QuotationType.EVEN -> {
                    if (selection.getGroup() == QuotationTime.FULL_MATCH) {
                        choiceName = if (selection.type == QuotationType.ODD) {
                            context.getString(R.string.basketball_match_odd_desc)
                        } else {
                            context.getString(R.string.basketball_match_even_desc)
                        }
                    }
                }

                // For team odd/even bets, the template receives the competitor first and then a
                // parity word.
                QuotationType.HOME_ODD, QuotationType.HOME_EVEN,
                QuotationType.AWAY_ODD, QuotationType.AWAY_EVEN,
                -> {
                    choiceName = context.getString(
                        R.string.basketball_team_odd_desc,
                        getSelectedTeamName(context, selection, selectedEvent.event),
                        when (selection.type) {
                            // Both ODD variants map to the odd word, while HOME_EVEN and AWAY_EVEN
                            // reach the else arm and get the even word.
                            QuotationType.HOME_ODD -> context.getString(R.string.basketball_odd)
                            QuotationType.AWAY_ODD -> context.getString(R.string.basketball_odd)
                            else -> context.getString(R.string.basketball_even)
                        },
                    )
                }

                // Wraps the over/under label already in choiceName, so this branch relies on
                // getQuotationLabel having run first. The overtime note, with its leading space,
                // is added only for FULL_MATCH, and other periods pass an empty string so nothing
                // is inserted. Example: FIRST_QUARTER with header OVER fills the template with an
                // empty suffix, then the over label built from quotation.name.
                QuotationType.POINTS_OVER_UNDER -> {
                    choiceName = context.getString(
                        R.string.basketball_points_over_under_desc,
                        if (selection.getGroup() == QuotationTime.FULL_MATCH) {
                            " " + context.getString(R.string.basketball_include_overtime)
                        } else {
                            ""
                        },
                        choiceName,
                    )
                }

                // Same wrapping as the points total above, but the competitor picked by
                // selection.team is inserted as the first argument.
                QuotationType.TEAM_POINTS_OVER_UNDER -> {
                    choiceName = context.getString(
                        R.string.basketball_team_points_over_under_desc,
                        if (selection.team == QuotationTeam.HOME) {
                            // Only HOME picks the home competitor; any other team value selects
                            // the away competitor.
                            selectedEvent.event.homeCompetitor
                        } else {
                            selectedEvent.event.awayCompetitor
                        },
                        if (selection.getGroup() == QuotationTime.FULL_MATCH) {
                            " " + context.getString(R.string.basketball_include_overtime)
                        } else {
                            ""
                        },
                        choiceName,
                    )
                }

                QuotationType.PLAYERS -> {
                    choiceName = if (selection.getPlayer()?.team == QuotationTeam.HOME) {
                        context.getString(R.string.soccer_home_odd)
                    } else {
                        context.getString(R.string.soccer_away_odd)
                    }
                    // Only assists and total points have their own templates here, each filled
                    // with the player's name and then the selection's name. If getPlayer returns
                    // none, null is passed as the name argument. Any other choice becomes the
                    // unknown text.
                    when (selection.choice) {
                        OutcomeType.ASSISTS -> choiceName = context.getString(
                            R.string.soccer_player_number_of_assists_desc,
                            selection.getPlayer()?.name,
                            selection.name,
                        )
                        // Total points uses the same under/over templates as getQuotationLabel, so
                        // the label is rebuilt here rather than taken from the base label.
                        OutcomeType.X_TOTAL_POINTS -> {
                            // UNDER selects the under template; every other header selects the
                            // over one.
                            choiceName = if (selection.header == QuotationHeader.UNDER) {
                                context.getString(
                                    R.string.basketball_player_total_of_points_under_desc,
                                    selection.getPlayer()?.name,
                                    selection.name,
                                )
                            } else {
                                context.getString(
                                    R.string.basketball_player_total_of_points_over_desc,
                                    selection.getPlayer()?.name,
                                    selection.name,
                                )
                            }
                        }
                        else -> choiceName = context.getString(R.string.unknown)
                    }
                }

                else -> {}
            }
            // A positive previous value is shown next to the current odd
            val description = when {
                (selection.lowerLimit > Float.MIN_VALUE) -> {
                    // Reached when lowerLimit holds a positive previous value; zero or negative
                    // values use the plain templates further down. The let block always yields a
                    // non-null String, so the elvis fallback runs only when liveInfo is null.
                    if (selectedEvent.isLive) {
                        // An empty quarter string is replaced by the label
                        // BetTextFormatter.partLabel builds from currentPart; the minute is passed
                        // as given.
                        selectedEvent.liveInfo?.let { liveInfo ->
                            context.getString(
                                R.string.basketball_live_time_odd_with_old_value_desc,
                                liveInfo.quarter.ifEmpty { BetTextFormatter.partLabel(context, liveInfo.currentPart) },
                                liveInfo.minute,
                                quotationTime,
                                choiceName,
                                FormatUtils.formatOdds(selection.lowerLimit),
                                oddValue,
                            )
                        } ?: run {
                            // Live without liveInfo: the same fields are used, minus the quarter
                            // and minute.
                            context.getString(
                                R.string.basketball_live_odd_with_old_value_desc,
                                quotationTime,
                                choiceName,
                                FormatUtils.formatOdds(selection.lowerLimit),
                                oddValue,
                            )
                        }
                    } else {
                        // Example: a pre-match selection with lowerLimit 1.8 and value 2.1 fills
                        // this template with the period, the label, the formatted 1.8 and the
                        // formatted 2.1, in that order.
                        context.getString(
                            R.string.basketball_basic_odd_with_old_value_desc,
                            quotationTime,
                            choiceName,
                            FormatUtils.formatOdds(selection.lowerLimit),
                            oddValue,
                        )
                    }
                }
                else -> {
                    // Same live and non-live split as above, but these templates take no previous
                    // odd, so each has one argument fewer.
                    if (selectedEvent.isLive) {
                        selectedEvent.liveInfo?.let { liveInfo ->
                            context.getString(
                                R.string.basketball_live_time_odd_desc,
                                liveInfo.quarter.ifEmpty { BetTextFormatter.partLabel(context, liveInfo.currentPart) },
                                liveInfo.minute,
                                quotationTime,
                                choiceName,
                                oddValue,
                            )
                        } ?: run {
                            context.getString(
                                R.string.basketball_live_odd_desc,
                                quotationTime,
                                choiceName,
                                oddValue,
                            )
                        }
                    } else {
                        context.getString(
                            R.string.basketball_basic_odd_desc,
                            quotationTime,
                            choiceName,
                            oddValue,
                        )
                    }
                }
            }
            // description is never null, because each of the six branches ends in a getString
            // call.
            return description
        } else {
            // Other sports produce no text, and callers get an empty string rather than null.
            return ""
        }
    }

    /**
     * Resolves the side for the result, draw-no-bet and team odd/even branches of
     * buildBetDescription.
     */
    private fun getSelectedTeamName(context: Context, quotation: BetSelection, event: Basketball): String {
        return when (quotation.type) {
            // Home-side types return the home competitor name exactly as stored on the event.
            QuotationType.HOME, QuotationType.HOME_DRAW_NO_BET,
            QuotationType.HOME_ODD, QuotationType.HOME_EVEN,
            -> event.homeCompetitor
            // Away-side types return the away competitor. Any type not listed gets the short draw
            // text, and among the calls shown only DRAW reaches that arm.
            QuotationType.AWAY, QuotationType.AWAY_DRAW_NO_BET,
            QuotationType.AWAY_ODD, QuotationType.AWAY_EVEN,
            -> event.awayCompetitor
            else -> context.getString(R.string.basketball_draw_odd_short)
        }
    }
    /**
     * Builds the base label of a selection. buildBetDescription calls it with onlyName false. With
     * onlyName true, the combined types use their short resources without the overtime note, and
     * the player count types use option resources that leave out the player's name. Unlisted types
     * return the unknown text.
     */
    fun getQuotationLabel(context: Context, quotation: BetSelection, event: Basketball, onlyName: Boolean): String {
        return when (quotation.type) {
            QuotationType.HOME -> event.homeCompetitor
            QuotationType.AWAY -> event.awayCompetitor
            // The draw text is upper-cased with the device's default locale, so its casing follows
            // that locale's rules.
            QuotationType.DRAW -> context.getString(R.string.basketball_draw_odd_short).uppercase(Locale.getDefault())
            // Draw-no-bet labels insert the competitor into a side-specific template.
            QuotationType.HOME_DRAW_NO_BET -> context.getString(R.string.basketball_draw_null_bet_home_odd, event.homeCompetitor)
            QuotationType.AWAY_DRAW_NO_BET -> context.getString(R.string.basketball_draw_null_bet_away_odd, event.awayCompetitor)
            QuotationType.ODD -> context.getString(R.string.basketball_game_odd_desc)
            QuotationType.EVEN -> context.getString(R.string.basketball_game_even_desc)
            QuotationType.HOME_ODD -> context.getString(R.string.basketball_home_odd_desc, event.homeCompetitor)
            QuotationType.HOME_EVEN -> context.getString(R.string.basketball_home_even_desc, event.homeCompetitor)
            QuotationType.AWAY_ODD -> context.getString(R.string.basketball_away_odd_desc, event.awayCompetitor)
            QuotationType.AWAY_EVEN -> context.getString(R.string.basketball_away_even_desc, event.awayCompetitor)
            // The types from HOME_HOME to DRAW_DRAW all follow one pattern: a short resource when
            // onlyName is set, otherwise a long resource that starts with an optional overtime
            // note.
            QuotationType.HOME_HOME -> {
                // The short form gets the home competitor for both of its arguments.
                if (onlyName) {
                    context.getString(
                        R.string.basketball_home_home_odd, event.homeCompetitor, event.homeCompetitor
                    )
                } else {
                    context.getString(
                        R.string.basketball_home_home_desc,
                        when (quotation.getGroup()) {
                            // The note is a leading space plus the included-overtime text for
                            // FULL_MATCH, and an empty string for every other group.
                            // buildBetDescription applies the same rule to point totals.
                            QuotationTime.FULL_MATCH -> " " + context.getString(
                                R.string.basketball_include_overtime
                            )

                            else -> ""
                        },
                        event.homeCompetitor,
                    )
                }
            }

            // Arguments follow the order in the type name, home competitor then away competitor,
            // in both forms.
            QuotationType.HOME_AWAY -> {
                if (onlyName) context.getString(
                    R.string.basketball_home_away_odd,
                    event.homeCompetitor,
                    event.awayCompetitor,
                )
                else context.getString(
                    R.string.basketball_home_away_desc,
                    when (quotation.getGroup()) {
                        QuotationTime.FULL_MATCH -> " " + context.getString(
                            R.string.basketball_include_overtime
                        )

                        else -> ""
                    },
                    event.homeCompetitor,
                    event.awayCompetitor,
                )
            }

            // The short form gets the away competitor for both arguments; the long form takes only
            // the note and the away competitor once.
            QuotationType.AWAY_AWAY -> {
                if (onlyName) context.getString(
                    R.string.basketball_away_away_odd,
                    event.awayCompetitor,
                    event.awayCompetitor,
                )
                else context.getString(
                    R.string.basketball_away_away_desc,
                    when (quotation.getGroup()) {
                        QuotationTime.FULL_MATCH -> " " + context.getString(
                            R.string.basketball_include_overtime
                        )

                        else -> ""
                    },
                    event.awayCompetitor,
                )
            }

            // The reverse of HOME_AWAY: the away competitor is passed first and the home
            // competitor second.
            QuotationType.AWAY_HOME -> {
                if (onlyName) context.getString(
                    R.string.basketball_away_home_odd,
                    event.awayCompetitor,
                    event.homeCompetitor,
                )
                else context.getString(
                    R.string.basketball_away_home_desc,
                    when (quotation.getGroup()) {
                        QuotationTime.FULL_MATCH -> " " + context.getString(
                            R.string.basketball_include_overtime
                        )

                        else -> ""
                    },
                    event.awayCompetitor,
                    event.homeCompetitor,
                )
            }

            // Draw combinations pass only the one competitor named in the type, after the note in
            // the long form.
            QuotationType.DRAW_AWAY -> {
                if (onlyName) context.getString(
                    R.string.basketball_draw_away_odd,
                    event.awayCompetitor,
                )
                else context.getString(
                    R.string.basketball_draw_away_desc,
                    when (quotation.getGroup()) {
                        QuotationTime.FULL_MATCH -> " " + context.getString(
                            R.string.basketball_include_overtime
                        )

                        else -> ""
                    },
                    event.awayCompetitor,
                )
            }

            QuotationType.DRAW_HOME -> {
                if (onlyName) context.getString(
                    R.string.basketball_draw_home_odd,
                    event.homeCompetitor,
                )
                else context.getString(
                    R.string.basketball_draw_home_desc,
                    when (quotation.getGroup()) {
                        QuotationTime.FULL_MATCH -> " " + context.getString(
                            R.string.basketball_include_overtime
                        )

                        else -> ""
                    },
                    event.homeCompetitor,
                )
            }

            QuotationType.AWAY_DRAW -> {
                if (onlyName) context.getString(
                    R.string.basketball_away_draw_odd,
                    event.awayCompetitor,
                )
                else context.getString(
                    R.string.basketball_away_draw_desc,
                    when (quotation.getGroup()) {
                        QuotationTime.FULL_MATCH -> " " + context.getString(
                            R.string.basketball_include_overtime
                        )

                        else -> ""
                    },
                    event.awayCompetitor,
                )
            }

            QuotationType.HOME_DRAW -> {
                if (onlyName) context.getString(
                    R.string.basketball_home_draw_odd,
                    event.homeCompetitor,
                )
                else context.getString(
                    R.string.basketball_home_draw_desc,
                    when (quotation.getGroup()) {
                        QuotationTime.FULL_MATCH -> " " + context.getString(
                            R.string.basketball_include_overtime
                        )

                        else -> ""
                    },
                    event.homeCompetitor,
                )
            }

            // DRAW_DRAW names no competitor: the short form takes no arguments and the long form
            // takes only the overtime note.
            QuotationType.DRAW_DRAW -> {
                if (onlyName) context.getString(
                    R.string.basketball_draw_draw_odd
                )
                else context.getString(
                    R.string.basketball_draw_draw_desc,
                    when (quotation.getGroup()) {
                        QuotationTime.FULL_MATCH -> " " + context.getString(
                            R.string.basketball_include_overtime
                        )

                        else -> ""
                    },
                )
            }

            // Game and team point totals share this label. buildBetDescription later wraps it,
            // adding the team for team totals.
            QuotationType.POINTS_OVER_UNDER, QuotationType.TEAM_POINTS_OVER_UNDER -> {
                // Only OVER gives the over text; UNDER or any other header gives the under text.
                // The player totals below do the reverse and test only for UNDER.
                if (quotation.header == QuotationHeader.OVER) context.getString(
                    R.string.over_odd_desc,
                    quotation.name,
                )
                else context.getString(
                    R.string.under_odd_desc,
                    quotation.name,
                )
            }

            // Player props come in two shapes: totals, where the header picks under or over, and
            // counts, where onlyName picks a short option form showing only quotation.name.
            QuotationType.PLAYERS -> {
                when (quotation.choice) {
                    // For totals, UNDER selects the under template and any other header selects
                    // the over one; onlyName has no effect on totals.
                    OutcomeType.X_TOTAL_POINTS -> {
                        if (quotation.header == QuotationHeader.UNDER) context.getString(
                            R.string.basketball_player_total_of_points_under_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                        else context.getString(
                            R.string.basketball_player_total_of_points_over_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                    }

                    OutcomeType.X_TOTAL_REBOUNDS -> {
                        if (quotation.header == QuotationHeader.UNDER) context.getString(
                            R.string.basketball_player_total_of_rebounds_under_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                        else context.getString(
                            R.string.basketball_player_total_of_rebounds_over_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                    }

                    OutcomeType.X_TOTAL_ASSISTS -> {
                        if (quotation.header == QuotationHeader.UNDER) context.getString(
                            R.string.basketball_player_total_of_assists_under_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                        else context.getString(
                            R.string.basketball_player_total_of_assists_over_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                    }

                    OutcomeType.X_TOTAL_THREE_POINT_FIELD_GOALS -> {
                        if (quotation.header == QuotationHeader.UNDER) context.getString(
                            R.string.basketball_player_total_of_triples_under_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                        else context.getString(
                            R.string.basketball_player_total_of_triples_over_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                    }

                    // First scorer needs only the player's name; quotation.name is not used here.
                    OutcomeType.FIRST_POINT_SCORER -> {
                        context.getString(
                            R.string.basketball_player_first_point_scorer_desc,
                            quotation.getPlayer()?.name,
                        )
                    }

                    // The count types from here to ASSISTS share one rule: onlyName drops the
                    // player's name and keeps quotation.name; otherwise both are passed, player
                    // first.
                    OutcomeType.THREE_POINTS_FIELD_GOALS -> {
                        if (onlyName) context.getString(
                            R.string.basketball_player_number_of_triples_desc_option,
                            quotation.name,
                        )
                        else context.getString(
                            R.string.basketball_player_number_of_triples_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                    }

                    OutcomeType.POINTS -> {
                        if (onlyName) context.getString(
                            R.string.basketball_player_number_of_points_desc_option,
                            quotation.name,
                        )
                        else context.getString(
                            R.string.basketball_player_number_of_points_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                    }

                    OutcomeType.REBOUNDS -> {
                        if (onlyName) context.getString(
                            R.string.basketball_player_number_of_rebounds_desc_option,
                            quotation.name,
                        )
                        else context.getString(
                            R.string.basketball_player_number_of_rebounds_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                    }

                    OutcomeType.BLOCKS -> {
                        if (onlyName) context.getString(
                            R.string.basketball_player_number_of_blocks_desc_option,
                            quotation.name,
                        )
                        else context.getString(
                            R.string.basketball_player_number_of_blocks_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                    }

                    OutcomeType.STEALS -> {
                        if (onlyName) context.getString(
                            R.string.basketball_player_number_of_steals_desc_option,
                            quotation.name,
                        )
                        else context.getString(
                            R.string.basketball_player_number_of_steals_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                    }

                    // Example: with onlyName false, a player present and quotation.name "5+", the
                    // assists template gets the player's name and then "5+". With onlyName true,
                    // only "5+" is passed.
                    OutcomeType.ASSISTS -> {
                        if (onlyName) context.getString(
                            R.string.basketball_player_number_of_assists_desc_option,
                            quotation.name,
                        )
                        else context.getString(
                            R.string.basketball_player_number_of_assists_desc,
                            quotation.getPlayer()?.name,
                            quotation.name,
                        )
                    }

                    else -> context.getString(R.string.unknown)
                }
            }

            else -> context.getString(R.string.unknown)
        }
    }
}
