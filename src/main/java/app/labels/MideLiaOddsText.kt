/*
 * Builds the display text for one American-football selection on a bet. describeSelectedEvent is
 * the entry point. It maps the quotation's period to a label and asks getSelectionName for a base
 * selection text, with onlyName false. For many bet types it then replaces or wraps that text with
 * a richer resource. Finally it picks one of six odds templates, based on whether a previous odds
 * value exists, whether the event is live and whether live info is present. getTeamName supplies
 * the competitor for team-specific branches, and no function keeps state between calls.
 */
package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import app.base.FormatUtils
import midelia.MideLiaBetType
import midelia.MideLiaOdd
import text.ResourceText
import java.util.Locale

object MideLiaOddsText {
    /**
     * This builds the full description of one selection: the period, the selection text, and the
     * odds. When minValue is positive it also shows the previous odds, and for live events it can
     * add the quarter and minute.
     */
    @JvmStatic
    fun describeSelectedEvent(context: Context, selectedEvent: SelectedEvent): String {
        // Any event that is not MideLia returns an empty string, so callers can pass
        // mixed sports. The cast on the quotation below still assumes it is an MideLiaOdd
        // whenever the event is MideLia.
        if (selectedEvent.event !is MideLia) return ""

        val odd = selectedEvent.quotation as MideLiaOdd
        // This names the same object as selectedEvent.event. The double-chance branches use this
        // name, while other branches cast selectedEvent.event again inline.
        val event = selectedEvent.event as MideLia
        // Starts as the getSelectionName text with onlyName false, so paired types such as
        // HOME_HOME arrive already in their _desc wording. The when below either overwrites it or
        // keeps it. It is kept for ODD/EVEN outside FULL_MATCH and for every type that reaches
        // else.
        var oddSelectionName = getSelectionName(context, odd, event, false)
        // The current odds are formatted once here and reused as the last argument of all six
        // templates at the end.
        val oddValue = FormatUtils.formatOdds(odd.value)
        // The period label comes only from quotationGroup, not from the bet type. Any group
        // outside these eight values gets the generic unknown label instead of throwing.
        val period = when (odd.quotationGroup) {
            QuotationTime.FOURTH_QUARTER -> context.getString(R.string.american_football_fourth_quarter)
            QuotationTime.THIRD_QUARTER -> context.getString(R.string.american_football_third_quarter)
            QuotationTime.SECOND_QUARTER -> context.getString(R.string.american_football_second_quarter)
            QuotationTime.FIRST_QUARTER -> context.getString(R.string.american_football_first_quarter)
            QuotationTime.SECOND_TIME -> context.getString(R.string.american_football_second_time)
            QuotationTime.FIRST_TIME -> context.getString(R.string.american_football_first_time)
            QuotationTime.FULL_TIME -> context.getString(R.string.american_football_full_time)
            QuotationTime.FULL_MATCH -> context.getString(R.string.american_football_full_match)
            else -> context.getString(R.string.unknown)
        }

        when (odd.betType) {
            // 1X2 branch: FULL_MATCH uses the main title and every other period uses the 1x2
            // label. getTeamName supplies home or away for HOME and AWAY, and the short draw label
            // for DRAW.
            MideLiaBetType.HOME, MideLiaBetType.AWAY, MideLiaBetType.DRAW -> {
                oddSelectionName = context.getString(
                    R.string.american_football_odd_with_team_base_desc,
                    context.getString(
                        if (odd.quotationGroup == QuotationTime.FULL_MATCH) R.string.american_football_main_title
                        else R.string.american_football_1x2_desc,
                    ),
                    getTeamName(context, odd, selectedEvent.event as MideLia),
                )
            }

            // Draw-no-bet at FULL_MATCH puts the team text into a StringBuilder and hands it to
            // buildText with the include-overtime resource. Every other period uses the plain team
            // text from the same resource.
            MideLiaBetType.HOME_DRAW_NO_BET, MideLiaBetType.AWAY_DRAW_NO_BET -> {
                oddSelectionName = if (odd.quotationGroup == QuotationTime.FULL_MATCH) {
                    ResourceText.buildText(
                        context,
                        R.string.american_football_include_overtime,
                        StringBuilder().apply {
                            append(
                                context.getString(
                                    R.string.american_football_draw_null_bet_team_desc,
                                    getTeamName(context, odd, selectedEvent.event as MideLia),
                                ),
                            )
                            // Here the space is appended after the team text. The branches that
                            // use StringBuilder(" ") instead start the builder with the space.
                            append(' ')
                        },
                    )
                } else {
                    context.getString(
                        R.string.american_football_draw_null_bet_team_desc,
                        getTeamName(context, odd, selectedEvent.event as MideLia),
                    )
                }
            }

            MideLiaBetType.HOME_DRAW_NO_BET_OVERTIME, MideLiaBetType.AWAY_DRAW_NO_BET_OVERTIME -> {
                // The overtime variants always use the include-overtime wording, whatever the
                // quotationGroup.
                oddSelectionName = ResourceText.buildText(
                    context,
                    R.string.american_football_include_overtime,
                    StringBuilder().apply {
                        append(
                            context.getString(
                                R.string.american_football_draw_null_bet_team_desc,
                                getTeamName(context, odd, selectedEvent.event as MideLia),
                            ),
                        )
                        append(' ')
                    },
                )
            }

            // Only FULL_MATCH switches to the match-level odd/even wording. For a quarter or half,
            // oddSelectionName keeps the game odd/even text from getSelectionName.
            MideLiaBetType.ODD, MideLiaBetType.EVEN -> {
                if (odd.quotationGroup == QuotationTime.FULL_MATCH) {
                    oddSelectionName = if (odd.betType == MideLiaBetType.ODD) {
                        context.getString(R.string.american_football_match_odd_desc)
                    } else {
                        context.getString(R.string.american_football_match_even_desc)
                    }
                }
            }

            // Fills three slots in order: the include-overtime text (FULL_MATCH only, else an
            // empty string), the team from getTeamName, and the odd or even word in upper case.
            MideLiaBetType.HOME_ODD, MideLiaBetType.HOME_EVEN, MideLiaBetType.AWAY_ODD, MideLiaBetType.AWAY_EVEN -> {
                oddSelectionName = context.getString(
                    R.string.american_football_team_odd_desc,
                    if (odd.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    getTeamName(context, odd, selectedEvent.event as MideLia),
                    if (odd.betType == MideLiaBetType.HOME_ODD || odd.betType == MideLiaBetType.AWAY_ODD) {
                        // Kotlin's uppercase() without an argument is locale-independent. The DRAW
                        // label in getSelectionName is instead upper-cased with
                        // Locale.getDefault().
                        context.getString(R.string.american_football_odd).uppercase()
                    } else {
                        context.getString(R.string.american_football_even)
                            .uppercase()
                    },
                )
            }

            // The over/under branches below wrap the "Over x" or "Under x" label from
            // getSelectionName, where x is the line in name.
            MideLiaBetType.TOUCHDOWNS_OVER_UNDER -> {
                // Touchdowns, field goals, turnovers and sacks each wrap the label in their own
                // resource, with no period-dependent overtime slot.
                oddSelectionName = context.getString(
                    R.string.american_football_touchdowns_over_under_desc,
                    oddSelectionName,
                )
            }

            MideLiaBetType.FIELD_GOALS_MADE_OVER_UNDER -> {
                oddSelectionName = context.getString(
                    R.string.american_football_field_goals_made_over_under_desc,
                    oddSelectionName,
                )
            }

            MideLiaBetType.TURNOVERS_OVER_UNDER -> {
                oddSelectionName = context.getString(
                    R.string.american_football_turnovers_over_under_desc,
                    oddSelectionName,
                )
            }

            MideLiaBetType.SACKS_OVER_UNDER -> {
                oddSelectionName = context.getString(
                    R.string.american_football_sacks_over_under_desc,
                    oddSelectionName,
                )
            }

            // The first slot follows the same FULL_MATCH rule as team odd/even. For example, a
            // FULL_MATCH quotation with name 45.5 and header OVER gets the overtime text before
            // the over label for 45.5. A FIRST_QUARTER quotation gets an empty string there.
            MideLiaBetType.POINTS_OVER_UNDER -> {
                oddSelectionName = context.getString(
                    R.string.american_football_points_over_under_desc,
                    if (odd.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    oddSelectionName,
                )
            }

            // The OVERTIME variant fills the overtime slot in every case, whatever quotationGroup
            // holds, using the same description resource as POINTS_OVER_UNDER.
            MideLiaBetType.POINTS_OVER_UNDER_OVERTIME -> {
                oddSelectionName = context.getString(
                    R.string.american_football_points_over_under_desc,
                    ResourceText.buildText(
                        context,
                        R.string.american_football_include_overtime,
                        StringBuilder(" "),
                    ),
                    oddSelectionName,
                )
            }

            // The competitor is chosen by odd.team, not by the bet type. HOME gives
            // homeCompetitor, and any other team value gives awayCompetitor.
            MideLiaBetType.TEAM_POINTS_OVER_UNDER -> {
                oddSelectionName = context.getString(
                    R.string.american_football_team_points_over_under_desc,
                    if (odd.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    if (odd.team == QuotationTeam.HOME) {
                        selectedEvent.event.homeCompetitor
                    } else {
                        selectedEvent.event.awayCompetitor
                    },
                    oddSelectionName,
                )
            }

            MideLiaBetType.POINTS_HANDICAP -> {
                // The resource is chosen by period, and the competitor by odd.team. The handicap
                // value itself is the signed line in name from getSelectionName.
                val resourceId = if (odd.quotationGroup == QuotationTime.FULL_MATCH) {
                    R.string.american_football_full_match_points_handicap_desc
                } else {
                    R.string.american_football_full_time_points_handicap_desc
                }
                oddSelectionName = if (odd.team == QuotationTeam.HOME) {
                    context.getString(resourceId, selectedEvent.event.homeCompetitor, oddSelectionName)
                } else {
                    context.getString(resourceId, selectedEvent.event.awayCompetitor, oddSelectionName)
                }
            }

            // Overtime handicaps always use the full-match resource, whatever the period. The team
            // is still chosen by the HOME-or-else rule on odd.team.
            MideLiaBetType.POINTS_HANDICAP_OVERTIME -> {
                oddSelectionName = if (odd.team == QuotationTeam.HOME) {
                    context.getString(
                        R.string.american_football_full_match_points_handicap_desc,
                        selectedEvent.event.homeCompetitor,
                        oddSelectionName,
                    )
                } else {
                    context.getString(
                        R.string.american_football_full_match_points_handicap_desc,
                        selectedEvent.event.awayCompetitor,
                        oddSelectionName,
                    )
                }
            }

            // All five quarter types, including the quarter draw, share one wrapper around the
            // quarter or draw label that getSelectionName returned.
            MideLiaBetType.MOST_POINTS_FIRST_QUARTER,
            MideLiaBetType.MOST_POINTS_SECOND_QUARTER,
            MideLiaBetType.MOST_POINTS_THIRD_QUARTER,
            MideLiaBetType.MOST_POINTS_FOURTH_QUARTER,
            MideLiaBetType.MOST_POINTS_QUARTER_DRAW,
            -> {
                oddSelectionName = context.getString(
                    R.string.american_football_most_points_quarter_desc,
                    oddSelectionName,
                )
            }

            // The half-time counterparts share a separate wrapper around the half or draw label
            // from getSelectionName.
            MideLiaBetType.MOST_POINTS_FIRST_TIME,
            MideLiaBetType.MOST_POINTS_SECOND_TIME,
            MideLiaBetType.MOST_POINTS_DRAW,
            -> {
                oddSelectionName = context.getString(
                    R.string.american_football_most_points_time_desc,
                    oddSelectionName,
                )
            }

            // The double-chance texts are rebuilt with the same resources and arguments
            // getSelectionName uses, so the result equals the base text. HOME_OR_DRAW passes only
            // home, DRAW_OR_AWAY passes only away, and HOME_OR_AWAY passes both in that order.
            MideLiaBetType.HOME_OR_DRAW -> {
                oddSelectionName = context.getString(
                    R.string.american_football_double_chance_home_or_draw_desc,
                    event.homeCompetitor,
                )
            }

            MideLiaBetType.HOME_OR_AWAY -> {
                oddSelectionName = context.getString(
                    R.string.american_football_double_chance_home_or_away_desc,
                    event.homeCompetitor,
                    event.awayCompetitor,
                )
            }

            MideLiaBetType.DRAW_OR_AWAY -> {
                oddSelectionName = context.getString(
                    R.string.american_football_double_chance_draw_or_away_desc,
                    event.awayCompetitor,
                )
            }

            // The yes and no results take no arguments, and the period label still comes from
            // quotationGroup in the final template.
            MideLiaBetType.GAME_DECIDED_IN_EXTRA_TIME_YES -> {
                oddSelectionName = context.getString(R.string.american_football_game_decided_in_extra_time_yes_desc)
            }

            MideLiaBetType.GAME_DECIDED_IN_EXTRA_TIME_NO -> {
                oddSelectionName = context.getString(R.string.american_football_game_decided_in_extra_time_no_desc)
            }

            else -> Unit
        }

        // Float.MIN_VALUE is the smallest positive float, not the most negative one, so this
        // branch runs only when minValue is above zero. A zero or negative minValue falls through
        // to the texts that show just the current odds.
        val description = if (odd.minValue > Float.MIN_VALUE) {
            // Live events with liveInfo get the template with quarter and minute. A live event
            // whose liveInfo is null falls through ?: to the live template without them. Non-live
            // events use the basic template.
            if (selectedEvent.isLive) {
                // An empty quarter string is replaced by BetTextFormatter.partLabel for
                // currentPart; a non-empty quarter is used as given. For example, with minValue
                // 1.85 and value 2.10, the arguments run: quarter text, minute, period, selection,
                // formatted 1.85, then formatted 2.10.
                selectedEvent.liveInfo?.let { liveInfo ->
                    context.getString(
                        R.string.american_football_live_time_odd_with_old_value_desc,
                        liveInfo.quarter.ifEmpty { BetTextFormatter.partLabel(context, liveInfo.currentPart) },
                        liveInfo.minute,
                        period,
                        oddSelectionName,
                        FormatUtils.formatOdds(odd.minValue),
                        oddValue,
                    )
                } ?: context.getString(
                    R.string.american_football_live_odd_with_old_value_desc,
                    period,
                    oddSelectionName,
                    FormatUtils.formatOdds(odd.minValue),
                    oddValue,
                )
            } else {
                // Pre-match with a previous value: only the period, the selection and both odds,
                // old value before current value.
                context.getString(
                    R.string.american_football_basic_odd_with_old_value_desc,
                    period,
                    oddSelectionName,
                    FormatUtils.formatOdds(odd.minValue),
                    oddValue,
                )
            }
        } else {
            // For example, minValue 0f with value 2.10 on a pre-match event lands here and yields
            // the basic template with the period, the selection and formatted 2.10 only.
            if (selectedEvent.isLive) {
                selectedEvent.liveInfo?.let { liveInfo ->
                    context.getString(
                        R.string.american_football_live_time_odd_desc,
                        liveInfo.quarter.ifEmpty { BetTextFormatter.partLabel(context, liveInfo.currentPart) },
                        liveInfo.minute,
                        period,
                        oddSelectionName,
                        oddValue,
                    )
                } ?: context.getString(
                    R.string.american_football_live_odd_desc,
                    period,
                    oddSelectionName,
                    oddValue,
                )
            } else {
                // Pre-match with no previous value. This is the shortest of the six templates.
                context.getString(
                    R.string.american_football_basic_odd_desc,
                    period,
                    oddSelectionName,
                    oddValue,
                )
            }
        }

        // The result is always a resolved string for a MideLia event. Only the early return gives
        // an empty string.
        return description
    }

    /**
     * Returns the competitor for team-specific bet types: five home types and five away types.
     * Every other type, DRAW included, yields the short draw label. describeSelectedEvent calls it
     * only from the 1X2, draw-no-bet and team odd/even branches.
     */
    @JvmStatic
    fun getTeamName(
        context: Context,
        odd: MideLiaOdd,
        football: MideLia,
    ) = when (odd.betType) {
        MideLiaBetType.HOME,
        MideLiaBetType.HOME_DRAW_NO_BET,
        MideLiaBetType.HOME_DRAW_NO_BET_OVERTIME,
        MideLiaBetType.HOME_ODD,
        MideLiaBetType.HOME_EVEN,
        -> football.homeCompetitor

        MideLiaBetType.AWAY,
        MideLiaBetType.AWAY_DRAW_NO_BET,
        MideLiaBetType.AWAY_DRAW_NO_BET_OVERTIME,
        MideLiaBetType.AWAY_EVEN,
        MideLiaBetType.AWAY_ODD,
        -> football.awayCompetitor

        else -> context.getString(R.string.american_football_draw_odd_short)
    }

    /**
     * Builds the base selection label from betType, after casting it to MideLiaBetType. onlyName
     * true picks the compact _odd resources for the paired-result types. False picks their _desc
     * resources, which carry the include-overtime slot. Every other type ignores onlyName, and
     * unlisted types return an empty string.
     */
    @JvmStatic
    fun getSelectionName(
        context: Context,
        quotation: MideLiaOdd,
        mideLia: MideLia,
        onlyName: Boolean,
    ) = when (quotation.betType as MideLiaBetType) {
        MideLiaBetType.HOME -> mideLia.homeCompetitor

        // The draw label is upper-cased with the device's default locale, unlike the odd/even
        // words in describeSelectedEvent.
        MideLiaBetType.DRAW -> context.getString(R.string.american_football_draw_odd_short).uppercase(
            Locale.getDefault(),
        )

        MideLiaBetType.AWAY -> mideLia.awayCompetitor

        // Home and away draw-no-bet each use their own resource with one competitor.
        // describeSelectedEvent replaces both with the team description.
        MideLiaBetType.HOME_DRAW_NO_BET -> context.getString(
            R.string.american_football_draw_null_bet_home_odd,
            mideLia.homeCompetitor,
        )

        MideLiaBetType.AWAY_DRAW_NO_BET -> context.getString(
            R.string.american_football_draw_null_bet_away_odd,
            mideLia.awayCompetitor,
        )

        // Game-level odd/even text. describeSelectedEvent keeps this for non-FULL_MATCH periods
        // and swaps it for the match wording at FULL_MATCH.
        MideLiaBetType.ODD -> context.getString(R.string.american_football_game_odd_desc)

        MideLiaBetType.EVEN -> context.getString(R.string.american_football_game_even_desc)

        // Team odd/even labels per side. describeSelectedEvent always overwrites these with the
        // three-slot team description.
        MideLiaBetType.HOME_ODD -> context.getString(R.string.american_football_home_odd_desc, mideLia.homeCompetitor)

        MideLiaBetType.HOME_EVEN -> context.getString(R.string.american_football_home_even_desc, mideLia.homeCompetitor)

        MideLiaBetType.AWAY_ODD -> context.getString(R.string.american_football_away_odd_desc, mideLia.awayCompetitor)

        MideLiaBetType.AWAY_EVEN -> context.getString(R.string.american_football_away_even_desc, mideLia.awayCompetitor)

        // Paired results: onlyName passes home twice to the compact resource. Otherwise the
        // description gets the overtime slot (FULL_MATCH only) and then home once.
        MideLiaBetType.HOME_HOME -> {
            if (onlyName) {
                context.getString(
                    R.string.american_football_home_home_odd,
                    mideLia.homeCompetitor,
                    mideLia.homeCompetitor,
                )
            } else {
                context.getString(
                    R.string.american_football_home_home_desc,
                    if (quotation.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    mideLia.homeCompetitor,
                )
            }
        }

        // HOME_AWAY passes home then away in both forms, after the overtime slot in the
        // description form.
        MideLiaBetType.HOME_AWAY -> {
            if (onlyName) {
                context.getString(
                    R.string.american_football_home_away_odd,
                    mideLia.homeCompetitor,
                    mideLia.awayCompetitor,
                )
            } else {
                context.getString(
                    R.string.american_football_home_away_desc,
                    if (quotation.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    mideLia.homeCompetitor,
                    mideLia.awayCompetitor,
                )
            }
        }

        // AWAY_AWAY mirrors HOME_HOME: away is passed twice in the compact form and once after the
        // overtime slot in the description.
        MideLiaBetType.AWAY_AWAY -> {
            if (onlyName) {
                context.getString(
                    R.string.american_football_away_away_odd,
                    mideLia.awayCompetitor,
                    mideLia.awayCompetitor,
                )
            } else {
                context.getString(
                    R.string.american_football_away_away_desc,
                    if (quotation.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    mideLia.awayCompetitor,
                )
            }
        }

        // AWAY_HOME reverses HOME_AWAY's argument order, with away first and home second, in both
        // forms.
        MideLiaBetType.AWAY_HOME -> {
            if (onlyName) {
                context.getString(
                    R.string.american_football_away_home_odd,
                    mideLia.awayCompetitor,
                    mideLia.homeCompetitor,
                )
            } else {
                context.getString(
                    R.string.american_football_away_home_desc,
                    if (quotation.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    mideLia.awayCompetitor,
                    mideLia.homeCompetitor,
                )
            }
        }

        // Draw-first and draw-second pairs pass only the one competitor involved; no draw text is
        // passed as an argument.
        MideLiaBetType.DRAW_AWAY -> {
            if (onlyName) {
                context.getString(R.string.american_football_draw_away_odd, mideLia.awayCompetitor)
            } else {
                context.getString(
                    R.string.american_football_draw_away_desc,
                    if (quotation.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    mideLia.awayCompetitor,
                )
            }
        }

        MideLiaBetType.DRAW_HOME -> {
            if (onlyName) {
                context.getString(R.string.american_football_draw_home_odd, mideLia.homeCompetitor)
            } else {
                context.getString(
                    R.string.american_football_draw_home_desc,
                    if (quotation.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    mideLia.homeCompetitor,
                )
            }
        }

        MideLiaBetType.AWAY_DRAW -> {
            if (onlyName) {
                context.getString(R.string.american_football_away_draw_odd, mideLia.awayCompetitor)
            } else {
                context.getString(
                    R.string.american_football_away_draw_desc,
                    if (quotation.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    mideLia.awayCompetitor,
                )
            }
        }

        MideLiaBetType.HOME_DRAW -> {
            if (onlyName) {
                context.getString(R.string.american_football_home_draw_odd, mideLia.homeCompetitor)
            } else {
                context.getString(
                    R.string.american_football_home_draw_desc,
                    if (quotation.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                    mideLia.homeCompetitor,
                )
            }
        }

        // DRAW_DRAW passes no competitor. Its compact form takes no arguments, and its description
        // takes only the overtime slot.
        MideLiaBetType.DRAW_DRAW -> {
            if (onlyName) {
                context.getString(R.string.american_football_draw_draw_odd)
            } else {
                context.getString(
                    R.string.american_football_draw_draw_desc,
                    if (quotation.quotationGroup == QuotationTime.FULL_MATCH) {
                        ResourceText.buildText(
                            context,
                            R.string.american_football_include_overtime,
                            StringBuilder(" "),
                        )
                    } else {
                        ""
                    },
                )
            }
        }

        // Over or under depends only on header: OVER picks the over resource, and every other
        // header value picks under. quotation.name supplies the line, so name 45.5 with header
        // OVER gives the over label for 45.5.
        MideLiaBetType.POINTS_OVER_UNDER,
        MideLiaBetType.POINTS_OVER_UNDER_OVERTIME,
        MideLiaBetType.TEAM_POINTS_OVER_UNDER,
        MideLiaBetType.TOUCHDOWNS_OVER_UNDER,
        MideLiaBetType.FIELD_GOALS_MADE_OVER_UNDER,
        MideLiaBetType.TURNOVERS_OVER_UNDER,
        MideLiaBetType.SACKS_OVER_UNDER,
        -> {
            if (quotation.header == QuotationHeader.OVER) {
                context.getString(R.string.over_odd_desc, quotation.name)
            } else {
                context.getString(R.string.under_odd_desc, quotation.name)
            }
        }

        // The handicap label is quotation.name passed through BetTextFormatter.ensurePlusSign.
        // describeSelectedEvent then places it after the chosen competitor.
        MideLiaBetType.POINTS_HANDICAP, MideLiaBetType.POINTS_HANDICAP_OVERTIME -> {
            BetTextFormatter.ensurePlusSign(quotation.name)
        }

        // The double-chance texts match those describeSelectedEvent builds, so the base text and
        // the final selection text agree for these three types.
        MideLiaBetType.HOME_OR_DRAW -> {
            context.getString(
                R.string.american_football_double_chance_home_or_draw_desc,
                mideLia.homeCompetitor,
            )
        }

        MideLiaBetType.HOME_OR_AWAY -> {
            context.getString(
                R.string.american_football_double_chance_home_or_away_desc,
                mideLia.homeCompetitor,
                mideLia.awayCompetitor,
            )
        }

        MideLiaBetType.DRAW_OR_AWAY -> {
            context.getString(
                R.string.american_football_double_chance_draw_or_away_desc,
                mideLia.awayCompetitor,
            )
        }

        // The yes and no texts come from fixed resources with no competitor or period argument.
        MideLiaBetType.GAME_DECIDED_IN_EXTRA_TIME_YES -> {
            context.getString(R.string.american_football_game_decided_in_extra_time_yes_desc)
        }

        MideLiaBetType.GAME_DECIDED_IN_EXTRA_TIME_NO -> {
            context.getString(R.string.american_football_game_decided_in_extra_time_no_desc)
        }

        // Most-points types return only the bare period label. describeSelectedEvent wraps it in
        // the half or quarter resource.
        MideLiaBetType.MOST_POINTS_FIRST_TIME -> {
            context.getString(R.string.american_football_first_time)
        }

        MideLiaBetType.MOST_POINTS_SECOND_TIME -> {
            context.getString(R.string.american_football_second_time)
        }

        MideLiaBetType.MOST_POINTS_DRAW -> {
            context.getString(R.string.american_football_draw_odd_short)
        }

        MideLiaBetType.MOST_POINTS_FIRST_QUARTER -> {
            context.getString(R.string.american_football_first_quarter)
        }

        MideLiaBetType.MOST_POINTS_SECOND_QUARTER -> {
            context.getString(R.string.american_football_second_quarter)
        }

        MideLiaBetType.MOST_POINTS_THIRD_QUARTER -> {
            context.getString(R.string.american_football_third_quarter)
        }

        MideLiaBetType.MOST_POINTS_FOURTH_QUARTER -> {
            context.getString(R.string.american_football_fourth_quarter)
        }

        // Both draw variants return the same short draw label. Any type not listed then reaches
        // else and yields an empty string, which describeSelectedEvent keeps unless its own when
        // overwrites it.
        MideLiaBetType.MOST_POINTS_QUARTER_DRAW -> {
            context.getString(R.string.american_football_draw_odd_short)
        }

        else -> ""
    }
}
