/*
 * Builds the selection text of a volleyball odd from its bet type and, depending on the type, its
 * scores, header or name, together with the event's home and away competitor names. Most types
 * pick a string resource and fill it with the numbers or names the type stands for; match winners
 * return a competitor name as it is, and handicaps return the odd's name through BetTextFormatter.
 */
package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.quotation.QuotationHeader
import quotation.volley.BetType2
import quotation.volley.VolleyQuotation

/** Selection labels of volleyball odds, as the bet slip and the over/under rows show them. */
object VolleyOdds {

    /**
     * quotation.type must be a BetType2, or the cast in the when throws ClassCastException. yes
     * and no are read on every call because sixteen branches pass one of them as the last format
     * argument.
     */
    fun selectionLabel(context: Context, quotation: VolleyQuotation, volley: BaseVolley): String {
        val home = volley.homeCompetitor
        val away = volley.awayCompetitor
        val yes = context.getString(R.string.volley_yes)
        val no = context.getString(R.string.volley_no)
        // The when is the return value and has no else, so it must name every BetType2 constant; a
        // new constant stops compilation here until it gets a label.
        return when (quotation.type as BetType2) {
            // Match-winner selections show the competitor name itself, with no resource text.
            BetType2.HOME -> home
            BetType2.AWAY -> away
            // The set count goes to the format as an Int; EXACT_SETS_3, for example, fills
            // volley_exact_sets_desc with 3.
            BetType2.EXACT_SETS_2 -> context.getString(R.string.volley_exact_sets_desc, 2)
            BetType2.EXACT_SETS_3 -> context.getString(R.string.volley_exact_sets_desc, 3)
            BetType2.EXACT_SETS_4 -> context.getString(R.string.volley_exact_sets_desc, 4)
            BetType2.EXACT_SETS_5 -> context.getString(R.string.volley_exact_sets_desc, 5)
            BetType2.EXACT_SETS_6 -> context.getString(R.string.volley_exact_sets_desc, 6)
            BetType2.EXACT_SETS_7 -> context.getString(R.string.volley_exact_sets_desc, 7)
            // Scores are converted to strings first, so homeScore 3 and awayScore 1 are passed as
            // "3" and "1".
            BetType2.CORRECT_SCORE -> context.getString(
                R.string.correct_score_desc, quotation.homeScore.toString(), quotation.awayScore.toString()
            )
            // The line is the odd's name; any header other than OVER reads as under.
            BetType2.POINTS_OVER_UNDER, BetType2.SETS_OVER_UNDER, BetType2.TEAM_POINTS_OVER_UNDER ->
                if (quotation.header == QuotationHeader.OVER) context.getString(R.string.over_odd_desc, quotation.name)
                else context.getString(R.string.under_odd_desc, quotation.name)
            // Handicaps show the odd's name as ensurePlusSign returns it, with no resource text.
            BetType2.POINTS_HANDICAP, BetType2.SETS_HANDICAP -> BetTextFormatter.ensurePlusSign(quotation.name)
            // The number of sets decided by extra points, from 0 to 7, goes in as an Int.
            BetType2.SETS_DECIDED_BY_EXTRA_POINTS_0 -> context.getString(R.string.volley_sets_by_extra_points_desc, 0)
            BetType2.SETS_DECIDED_BY_EXTRA_POINTS_1 -> context.getString(R.string.volley_sets_by_extra_points_desc, 1)
            BetType2.SETS_DECIDED_BY_EXTRA_POINTS_2 -> context.getString(R.string.volley_sets_by_extra_points_desc, 2)
            BetType2.SETS_DECIDED_BY_EXTRA_POINTS_3 -> context.getString(R.string.volley_sets_by_extra_points_desc, 3)
            BetType2.SETS_DECIDED_BY_EXTRA_POINTS_4 -> context.getString(R.string.volley_sets_by_extra_points_desc, 4)
            BetType2.SETS_DECIDED_BY_EXTRA_POINTS_5 -> context.getString(R.string.volley_sets_by_extra_points_desc, 5)
            BetType2.SETS_DECIDED_BY_EXTRA_POINTS_6 -> context.getString(R.string.volley_sets_by_extra_points_desc, 6)
            BetType2.SETS_DECIDED_BY_EXTRA_POINTS_7 -> context.getString(R.string.volley_sets_by_extra_points_desc, 7)
            // Odd and even totals use fixed strings with no format arguments.
            BetType2.POINTS_ODD -> context.getString(R.string.volley_points_odd_desc)
            BetType2.POINTS_EVEN -> context.getString(R.string.volley_points_even_desc)
            // Arguments are the competitor name, then the localized yes or no.
            BetType2.HOME_TO_WIN_A_SET_YES -> context.getString(R.string.volley_to_win_a_set_desc, home, yes)
            BetType2.HOME_TO_WIN_A_SET_NO -> context.getString(R.string.volley_to_win_a_set_desc, home, no)
            BetType2.AWAY_TO_WIN_A_SET_YES -> context.getString(R.string.volley_to_win_a_set_desc, away, yes)
            BetType2.AWAY_TO_WIN_A_SET_NO -> context.getString(R.string.volley_to_win_a_set_desc, away, no)
            // The set number, 4 or 5, comes before the yes or no.
            BetType2.WILL_THERE_4TH_SET_YES -> context.getString(R.string.volley_will_there_be_set_desc, 4, yes)
            BetType2.WILL_THERE_4TH_SET_NO -> context.getString(R.string.volley_will_there_be_set_desc, 4, no)
            BetType2.WILL_THERE_5TH_SET_YES -> context.getString(R.string.volley_will_there_be_set_desc, 5, yes)
            BetType2.WILL_THERE_5TH_SET_NO -> context.getString(R.string.volley_will_there_be_set_desc, 5, no)
            // Arguments run competitor, set count, then yes or no; AWAY_TO_WIN_EXACTLY_2_SETS_NO,
            // for example, passes away, 2 and no.
            BetType2.HOME_TO_WIN_EXACTLY_1_SET_YES -> context.getString(R.string.volley_to_win_exactly_sets_desc, home, 1, yes)
            BetType2.HOME_TO_WIN_EXACTLY_1_SET_NO -> context.getString(R.string.volley_to_win_exactly_sets_desc, home, 1, no)
            BetType2.AWAY_TO_WIN_EXACTLY_1_SET_YES -> context.getString(R.string.volley_to_win_exactly_sets_desc, away, 1, yes)
            BetType2.AWAY_TO_WIN_EXACTLY_1_SET_NO -> context.getString(R.string.volley_to_win_exactly_sets_desc, away, 1, no)
            BetType2.HOME_TO_WIN_EXACTLY_2_SETS_YES -> context.getString(R.string.volley_to_win_exactly_sets_desc, home, 2, yes)
            BetType2.HOME_TO_WIN_EXACTLY_2_SETS_NO -> context.getString(R.string.volley_to_win_exactly_sets_desc, home, 2, no)
            BetType2.AWAY_TO_WIN_EXACTLY_2_SETS_YES -> context.getString(R.string.volley_to_win_exactly_sets_desc, away, 2, yes)
            BetType2.AWAY_TO_WIN_EXACTLY_2_SETS_NO -> context.getString(R.string.volley_to_win_exactly_sets_desc, away, 2, no)
            // First set and match winners, in that order.
            BetType2.HOME_HOME -> context.getString(R.string.volley_set_and_match_desc, home, home)
            // HOME_AWAY passes home as the first-set winner and away as the match winner.
            BetType2.HOME_AWAY -> context.getString(R.string.volley_set_and_match_desc, home, away)
            BetType2.AWAY_HOME -> context.getString(R.string.volley_set_and_match_desc, away, home)
            BetType2.AWAY_AWAY -> context.getString(R.string.volley_set_and_match_desc, away, away)
        }
    }
}
