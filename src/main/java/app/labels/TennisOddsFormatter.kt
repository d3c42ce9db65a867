/*
 * Builds the user-facing bet texts for tennis from Android string resources. getTimeLabel turns a
 * QuotationTime into a period label. getOddDescription turns a TennisQuotation and the Tennis
 * event's competitor names into a selection text. formatSelectedEvent starts from that description
 * and rewrites it for many quotation types. It then places the result in one of six templates,
 * chosen by whether lineA is positive and by the live state. Nothing is cached between calls, so
 * every text follows the resources and locale of the given context.
 */
package app.labels

import android.content.Context
import app.base.Formats
import app.quotation8.QuotationType
import app.quotation8.TennisQuotation
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime

/**
 * Formatação utilitária para odds de tênis
 */
object TennisOddsFormatter {

    /**
     * Maps full time and the first five sets to their labels. Any other QuotationTime falls to the
     * generic unknown string, so a new period value shows as unknown until a branch is added here.
     */
    fun getTimeLabel(context: Context, quotationTime: QuotationTime) = when (quotationTime) {
        QuotationTime.FULL_TIME -> context.getString(R.string.tennis_full_time)
        QuotationTime.SET_1ST -> context.getString(R.string.tennis_1st_set)
        QuotationTime.SET_2ND -> context.getString(R.string.tennis_2nd_set)
        QuotationTime.SET_3RD -> context.getString(R.string.tennis_3rd_set)
        QuotationTime.SET_4TH -> context.getString(R.string.tennis_4th_set)
        QuotationTime.SET_5TH -> context.getString(R.string.tennis_5th_set)
        else -> context.getString(R.string.unknown)
    }

    /**
     * Picks the text by quotation type and fills templates with the home or away competitor name.
     * Types with no branch, including CORRECT_SCORE, give the unknown string; formatSelectedEvent
     * builds CORRECT_SCORE itself.
     */
    fun getOddDescription(context: Context, quotation: TennisQuotation, tennis: Tennis) =
        when (quotation.type) {
            // HOME and AWAY return the competitor name as is, without any resource template.
            QuotationType.HOME -> tennis.homeCompetitor
            QuotationType.AWAY -> tennis.awayCompetitor
            // GAMES_ODD and GAMES_EVEN share one template and differ only in the resource word
            // passed as its argument.
            QuotationType.GAMES_ODD -> context.getString(
                R.string.tennis_total_games_odd_even_desc,
                context.getString(R.string.tennis_games_odd_odd)
            )
            QuotationType.GAMES_EVEN -> context.getString(
                R.string.tennis_total_games_odd_even_desc,
                context.getString(R.string.tennis_games_even_odd)
            )
            // Tie-break yes and no each have their own complete resource, so no arguments are
            // needed.
            QuotationType.TIE_BREAK_YES -> context.getString(R.string.tennis_has_tie_break_yes_desc)
            QuotationType.TIE_BREAK_NO -> context.getString(R.string.tennis_has_tie_break_no_desc)
            // quotation.index fills the template's first argument and the competitor name the
            // second. For example, index 3 with the home player yields the template filled with 3
            // and that player's name.
            QuotationType.HOME_BREAK_OF_SERVE -> context.getString(
                R.string.tennis_next_break_of_serve_desc,
                quotation.index,
                tennis.homeCompetitor
            )
            QuotationType.AWAY_BREAK_OF_SERVE -> context.getString(
                R.string.tennis_next_break_of_serve_desc,
                quotation.index,
                tennis.awayCompetitor
            )
            // Each set-count type maps to its own fixed resource, with no arguments.
            QuotationType.TOTAL_SETS_2 -> context.getString(R.string.tennis_total_2_sets_odd_desc)
            QuotationType.TOTAL_SETS_3 -> context.getString(R.string.tennis_total_3_sets_odd_desc)
            QuotationType.TOTAL_SETS_4 -> context.getString(R.string.tennis_total_4_sets_odd_desc)
            QuotationType.TOTAL_SETS_5 -> context.getString(R.string.tennis_total_5_sets_odd_desc)
            // The four break-of-serve yes/no types share one template: first the competitor, then
            // the localized yes or no word.
            QuotationType.HOME_TO_BREAK_SERVE_YES -> context.getString(
                R.string.tennis_player_will_break_of_serve_desc,
                tennis.homeCompetitor,
                context.getString(R.string.tennis_yes_odd)
            )
            QuotationType.HOME_TO_BREAK_SERVE_NO -> context.getString(
                R.string.tennis_player_will_break_of_serve_desc,
                tennis.homeCompetitor,
                context.getString(R.string.tennis_no_odd)
            )
            QuotationType.AWAY_TO_BREAK_SERVE_YES -> context.getString(
                R.string.tennis_player_will_break_of_serve_desc,
                tennis.awayCompetitor,
                context.getString(R.string.tennis_yes_odd)
            )
            QuotationType.AWAY_TO_BREAK_SERVE_NO -> context.getString(
                R.string.tennis_player_will_break_of_serve_desc,
                tennis.awayCompetitor,
                context.getString(R.string.tennis_no_odd)
            )
            // These follow the same competitor-then-yes/no pattern as the break-of-serve types,
            // using the at-least-one-set template.
            QuotationType.HOME_TO_WIN_AT_LEAST_ONE_SET_YES -> context.getString(
                R.string.tennis_to_win_at_least_one_set_desc,
                tennis.homeCompetitor,
                context.getString(R.string.tennis_yes_odd)
            )
            QuotationType.HOME_TO_WIN_AT_LEAST_ONE_SET_NO -> context.getString(
                R.string.tennis_to_win_at_least_one_set_desc,
                tennis.homeCompetitor,
                context.getString(R.string.tennis_no_odd)
            )
            QuotationType.AWAY_TO_WIN_AT_LEAST_ONE_SET_YES -> context.getString(
                R.string.tennis_to_win_at_least_one_set_desc,
                tennis.awayCompetitor,
                context.getString(R.string.tennis_yes_odd)
            )
            QuotationType.AWAY_TO_WIN_AT_LEAST_ONE_SET_NO -> context.getString(
                R.string.tennis_to_win_at_least_one_set_desc,
                tennis.awayCompetitor,
                context.getString(R.string.tennis_no_odd)
            )
            // The "win 1st and win match" template is used for HOME_HOME (home name) and AWAY_AWAY
            // (away name). The "win 1st and lose match" template is used for HOME_AWAY (home name)
            // and AWAY_HOME (away name).
            QuotationType.HOME_HOME -> context.getString(
                R.string.tennis_player_win_1st_and_match_desc,
                tennis.homeCompetitor
            )
            QuotationType.HOME_AWAY -> context.getString(
                R.string.tennis_player_win_1st_and_lose_match_desc,
                tennis.homeCompetitor
            )
            QuotationType.AWAY_AWAY -> context.getString(
                R.string.tennis_player_win_1st_and_match_desc,
                tennis.awayCompetitor
            )
            QuotationType.AWAY_HOME -> context.getString(
                R.string.tennis_player_win_1st_and_lose_match_desc,
                tennis.awayCompetitor
            )
            // Each side gets the same lose-first-set-and-win template, filled with that side's
            // name.
            QuotationType.HOME_LOSE_1ST_SET_AND_WIN_MATCH -> context.getString(
                R.string.tennis_lose_first_set_and_win_match_desc,
                tennis.homeCompetitor
            )
            QuotationType.AWAY_LOSE_1ST_SET_AND_WIN_MATCH -> context.getString(
                R.string.tennis_lose_first_set_and_win_match_desc,
                tennis.awayCompetitor
            )
            // Seven over/under types share this branch. A header of OVER picks the over template,
            // and any other header value picks the under template. quotation.name is the argument
            // in both cases.
            QuotationType.RESULT_TOTAL_GAMES,
            QuotationType.PLAYER_GAMES_WON_OVER_UNDER,
            QuotationType.GAMES_OVER_UNDER,
            QuotationType.PLAYER_ACES_OVER_UNDER,
            QuotationType.PLAYER_BREAKS_OVER_UNDER,
            QuotationType.BREAKS_OVER_UNDER,
            QuotationType.TIE_BREAKS_OVER_UNDER -> {
                // If building the string throws, the raw quotation.name is returned instead, so a
                // failed format still gives some text.
                try {
                    when (quotation.header) {
                        QuotationHeader.OVER -> context.getString(
                            R.string.over_odd_desc,
                            quotation.name
                        )
                        else -> context.getString(
                            R.string.under_odd_desc,
                            quotation.name
                        )
                    }
                } catch (e: Exception) {
                    // Fallback: the unformatted line name.
                    quotation.name
                }
            }
            // SETS_OVER_UNDER uses exactly the same over/under logic and fallback as the branch
            // above.
            QuotationType.SETS_OVER_UNDER -> {
                try {
                    when (quotation.header) {
                        QuotationHeader.OVER -> context.getString(
                            R.string.over_odd_desc,
                            quotation.name
                        )
                        else -> context.getString(
                            R.string.under_odd_desc,
                            quotation.name
                        )
                    }
                } catch (e: Exception) {
                    quotation.name
                }
            }
            // Both handicap types pass quotation.name through BetTextFormatter.ensurePlusSign
            // rather than using a resource. Any other type falls to the unknown string.
            QuotationType.GAMES_HANDICAP,
            QuotationType.SETS_HANDICAP -> BetTextFormatter.ensurePlusSign(quotation.name)
            else -> context.getString(R.string.unknown)
        }

    /**
     * Formata a descrição completa da aposta baseada no SelectedEvent
     */
    fun formatSelectedEvent(context: Context, selectedEvent: SelectedEvent): String {
        // Only Tennis events are formatted; any other event type reaches the empty-string return
        // at the end.
        if (selectedEvent.event is Tennis) {
            val event = selectedEvent.event
            // The quotation must be a TennisQuotation when the event is Tennis, or this cast
            // throws.
            val quotation = selectedEvent.quotation as TennisQuotation
            // This first description is the fallback for types not rewritten below. Several
            // branches below also embed it, such as the over/under, handicap and player-stat ones.
            var selection = getOddDescription(context, quotation, event as Tennis)

            // The current odds, formatted once and passed as the last argument of every final
            // template.
            val value = Formats.FormatUtils.formatOdds(quotation.value)
            val selectionType = quotation.type
            // quotationGroup is treated as the period, for both the time label and the
            // correct-score template choice.
            val quotationTime = quotation.quotationGroup

            // Substitui a descrição conforme o tipo da cotação
            selection = when {
                // For HOME and AWAY the bare competitor name from getOddDescription is wrapped in
                // the result template.
                selectionType == QuotationType.HOME -> 
                    context.getString(R.string.tennis_result_desc, event.homeCompetitor)
                selectionType == QuotationType.AWAY -> 
                    context.getString(R.string.tennis_result_desc, event.awayCompetitor)
                // These eight branches (through AWAY_TO_WIN_AT_LEAST_ONE_SET_NO) rebuild exactly
                // the string getOddDescription already gave for the same type, so they leave
                // selection unchanged.
                selectionType == QuotationType.HOME_HOME -> 
                    context.getString(R.string.tennis_player_win_1st_and_match_desc, event.homeCompetitor)
                selectionType == QuotationType.HOME_AWAY -> 
                    context.getString(R.string.tennis_player_win_1st_and_lose_match_desc, event.homeCompetitor)
                selectionType == QuotationType.AWAY_AWAY -> 
                    context.getString(R.string.tennis_player_win_1st_and_match_desc, event.awayCompetitor)
                selectionType == QuotationType.AWAY_HOME -> 
                    context.getString(R.string.tennis_player_win_1st_and_lose_match_desc, event.awayCompetitor)
                selectionType == QuotationType.HOME_LOSE_1ST_SET_AND_WIN_MATCH -> 
                    context.getString(R.string.tennis_lose_first_set_and_win_match_desc, event.homeCompetitor)
                selectionType == QuotationType.AWAY_LOSE_1ST_SET_AND_WIN_MATCH -> 
                    context.getString(R.string.tennis_lose_first_set_and_win_match_desc, event.awayCompetitor)
                selectionType == QuotationType.HOME_TO_WIN_AT_LEAST_ONE_SET_YES -> 
                    context.getString(
                        R.string.tennis_to_win_at_least_one_set_desc,
                        event.homeCompetitor,
                        context.getString(R.string.tennis_yes_odd)
                    )
                selectionType == QuotationType.HOME_TO_WIN_AT_LEAST_ONE_SET_NO -> 
                    context.getString(
                        R.string.tennis_to_win_at_least_one_set_desc,
                        event.homeCompetitor,
                        context.getString(R.string.tennis_no_odd)
                    )
                selectionType == QuotationType.AWAY_TO_WIN_AT_LEAST_ONE_SET_YES -> 
                    context.getString(
                        R.string.tennis_to_win_at_least_one_set_desc,
                        event.awayCompetitor,
                        context.getString(R.string.tennis_yes_odd)
                    )
                selectionType == QuotationType.AWAY_TO_WIN_AT_LEAST_ONE_SET_NO -> 
                    context.getString(
                        R.string.tennis_to_win_at_least_one_set_desc,
                        event.awayCompetitor,
                        context.getString(R.string.tennis_no_odd)
                    )
                // Wraps the over/under text in a games template. For example, header OVER and name
                // "21.5" give selection = over template("21.5"), which then becomes games
                // template(that text).
                selectionType == QuotationType.GAMES_OVER_UNDER -> 
                    context.getString(R.string.tennis_games_under_over_desc, selection)
                selectionType == QuotationType.SETS_OVER_UNDER -> 
                    context.getString(R.string.tennis_sets_under_over_desc, selection)
                // Team HOME uses the home name. Any other team value, including null, uses the
                // away name.
                selectionType == QuotationType.GAMES_HANDICAP -> 
                    if (quotation.team == QuotationTeam.HOME) {
                        context.getString(R.string.tennis_games_handicap_desc, event.homeCompetitor, selection)
                    } else {
                        context.getString(R.string.tennis_games_handicap_desc, event.awayCompetitor, selection)
                    }
                selectionType == QuotationType.SETS_HANDICAP -> 
                    if (quotation.team == QuotationTeam.HOME) {
                        context.getString(R.string.tennis_sets_handicap_desc, event.homeCompetitor, selection)
                    } else {
                        context.getString(R.string.tennis_sets_handicap_desc, event.awayCompetitor, selection)
                    }
                // Unlike the handicap branches, a team that is neither HOME nor AWAY here gives
                // the unknown string and drops the selection.
                selectionType == QuotationType.RESULT_TOTAL_GAMES -> 
                    when (quotation.team) {
                        QuotationTeam.HOME -> context.getString(R.string.tennis_result_total_games_desc, event.homeCompetitor, selection)
                        QuotationTeam.AWAY -> context.getString(R.string.tennis_result_total_games_desc, event.awayCompetitor, selection)
                        else -> context.getString(R.string.unknown)
                    }
                // Player games-won, aces and breaks follow the same HOME/AWAY/unknown rule. The
                // competitor name comes first and the over/under text second.
                selectionType == QuotationType.PLAYER_GAMES_WON_OVER_UNDER -> 
                    when (quotation.team) {
                        QuotationTeam.HOME -> context.getString(R.string.tennis_player_games_won_desc, event.homeCompetitor, selection)
                        QuotationTeam.AWAY -> context.getString(R.string.tennis_player_games_won_desc, event.awayCompetitor, selection)
                        else -> context.getString(R.string.unknown)
                    }
                selectionType == QuotationType.PLAYER_ACES_OVER_UNDER -> 
                    when (quotation.team) {
                        QuotationTeam.HOME -> context.getString(R.string.tennis_player_aces_desc, event.homeCompetitor, selection)
                        QuotationTeam.AWAY -> context.getString(R.string.tennis_player_aces_desc, event.awayCompetitor, selection)
                        else -> context.getString(R.string.unknown)
                    }
                selectionType == QuotationType.PLAYER_BREAKS_OVER_UNDER -> 
                    when (quotation.team) {
                        QuotationTeam.HOME -> context.getString(R.string.tennis_player_breaks_desc, event.homeCompetitor, selection)
                        QuotationTeam.AWAY -> context.getString(R.string.tennis_player_breaks_desc, event.awayCompetitor, selection)
                        else -> context.getString(R.string.unknown)
                    }
                // Match-wide breaks and tie-breaks take no competitor; only the over/under text is
                // wrapped.
                selectionType == QuotationType.BREAKS_OVER_UNDER -> 
                    context.getString(R.string.tennis_breaks_under_over_desc, selection)
                selectionType == QuotationType.TIE_BREAKS_OVER_UNDER -> 
                    context.getString(R.string.tennis_tie_breaks_under_over_desc, selection)
                // The four next-break and four break-serve yes/no branches (through
                // AWAY_TO_BREAK_SERVE_NO) also repeat getOddDescription's output unchanged.
                selectionType == QuotationType.HOME_BREAK_OF_SERVE -> 
                    context.getString(R.string.tennis_next_break_of_serve_desc, quotation.index, event.homeCompetitor)
                selectionType == QuotationType.AWAY_BREAK_OF_SERVE -> 
                    context.getString(R.string.tennis_next_break_of_serve_desc, quotation.index, event.awayCompetitor)
                selectionType == QuotationType.HOME_TO_BREAK_SERVE_YES -> 
                    context.getString(
                        R.string.tennis_player_will_break_of_serve_desc,
                        event.homeCompetitor,
                        context.getString(R.string.tennis_yes_odd)
                    )
                selectionType == QuotationType.HOME_TO_BREAK_SERVE_NO -> 
                    context.getString(
                        R.string.tennis_player_will_break_of_serve_desc,
                        event.homeCompetitor,
                        context.getString(R.string.tennis_no_odd)
                    )
                selectionType == QuotationType.AWAY_TO_BREAK_SERVE_YES -> 
                    context.getString(
                        R.string.tennis_player_will_break_of_serve_desc,
                        event.awayCompetitor,
                        context.getString(R.string.tennis_yes_odd)
                    )
                selectionType == QuotationType.AWAY_TO_BREAK_SERVE_NO -> 
                    context.getString(
                        R.string.tennis_player_will_break_of_serve_desc,
                        event.awayCompetitor,
                        context.getString(R.string.tennis_no_odd)
                    )
                // getOddDescription returns unknown for CORRECT_SCORE, so this branch builds the
                // text from homeScore and awayScore.
                selectionType == QuotationType.CORRECT_SCORE -> 
                    context.getString(
                        when (QuotationTime.FULL_TIME) {
                            // An equality match against FULL_TIME picks the match-level sets-score
                            // template. Any set period, or any other period, picks the single-set
                            // template.
                            quotationTime -> R.string.tennis_sets_correct_score_desc
                            else -> R.string.tennis_set_correct_score_desc
                        }, quotation.homeScore, quotation.awayScore
                    )
                else -> selection
            }

            // Determina o texto de tempo e quotação baseado no estado do evento
            if (quotation.lineA > Float.MIN_VALUE) {
                // Float.MIN_VALUE is the smallest positive Float, so the old-value templates apply
                // only when lineA is positive. lineA 0 or a negative value goes to the plain
                // templates. A live event with a current part also shows the part label, which
                // comes before the time label.
                return if (selectedEvent.isLive && selectedEvent.liveInfo?.currentPart != null) {
                    // Argument order: part label, period label, selection, formatted lineA as the
                    // old odds, then the current odds.
                    context.getString(
                        R.string.tennis_live_time_odd_with_old_value_desc,
                        BetTextFormatter.partLabel(context, selectedEvent.liveInfo?.currentPart),
                        getTimeLabel(context, quotationTime),
                        selection,
                        Formats.FormatUtils.formatOdds(quotation.lineA),
                        value
                    )
                } else if (selectedEvent.isLive) {
                    // Live but with no part known, because liveInfo or currentPart is null: the
                    // same texts without the part label.
                    context.getString(
                        R.string.tennis_live_odd_with_old_value_desc,
                        getTimeLabel(context, quotationTime),
                        selection,
                        Formats.FormatUtils.formatOdds(quotation.lineA),
                        value
                    )
                } else {
                    // Not live: only the period label, selection, old odds and current odds.
                    context.getString(
                        R.string.tennis_basic_odd_with_old_value_desc,
                        getTimeLabel(context, quotationTime),
                        selection,
                        Formats.FormatUtils.formatOdds(quotation.lineA),
                        value
                    )
                }
            } else if (selectedEvent.isLive && selectedEvent.liveInfo?.currentPart != null) {
                // Same three-way choice without the old-odds argument, used when lineA is not
                // positive.
                return context.getString(
                    R.string.tennis_live_time_odd_desc,
                    BetTextFormatter.partLabel(context, selectedEvent.liveInfo?.currentPart),
                    getTimeLabel(context, quotationTime),
                    selection,
                    value
                )
            } else if (selectedEvent.isLive) {
                // Live, but no current part is available.
                return context.getString(
                    R.string.tennis_live_odd_desc,
                    getTimeLabel(context, quotationTime),
                    selection,
                    value
                )
            } else {
                // Pre-match text: period label, selection and current odds.
                return context.getString(
                    R.string.tennis_basic_odd_desc,
                    getTimeLabel(context, quotationTime),
                    selection,
                    value
                )
            }
        }
        // Result for any event that is not Tennis.
        return ""
    }
}
