/*
 * Turns futsal betting data into display text by looking up Android string resources through the
 * given Context. timeLabel names a match period, and describeQuotation names the selection a
 * quotation stands for. For team markets it uses the competitor names of the Futsal event, and for
 * over/under it uses the quotation's own line. Both methods keep no state and return the unknown
 * string for any value they do not map.
 */
package app.labels

import android.content.Context
import app.sport.goal.FutsalOdd
import app.sport.goal.MarketType
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTime
import java.util.Locale

object FutsalQuotationText {
    /**
     * The else branch gives any QuotationTime not listed here the unknown label instead of
     * failing.
     */
    fun timeLabel(context: Context, time: QuotationTime): String {
        return when(time) {
            QuotationTime.FULL_TIME -> context.getString(R.string.futsal_full_time)
            QuotationTime.FIRST_TIME -> context.getString(R.string.futsal_first_time)
            QuotationTime.SECOND_TIME -> context.getString(R.string.futsal_second_time)
            QuotationTime.FULL_MATCH -> context.getString(R.string.futsal_full_match)
            QuotationTime.OVERTIME -> context.getString(R.string.futsal_overtime)
            QuotationTime.OVERTIME_FIRST_TIME -> context.getString(R.string.futsal_overtime_first_time)
            QuotationTime.PENALTIES -> context.getString(R.string.futsal_penalties)
            else -> context.getString(R.string.unknown)
        }
    }

    fun describeQuotation(context: Context, quotation: FutsalOdd, futsal: Futsal): String {
        // HOME and AWAY return the competitor names as they are, with no resource lookup. DRAW is
        // upper-cased using the device's default locale.
        return when (quotation.type) {
            MarketType.HOME -> futsal.homeCompetitor
            MarketType.AWAY -> futsal.awayCompetitor
            MarketType.DRAW -> context.getString(R.string.futsal_draw_odd).uppercase(Locale.getDefault())
            MarketType.BOTH_TEAMS_TO_SCORE_YES -> context.getString(R.string.both_teams_to_score_yes_desc)
            MarketType.BOTH_TEAMS_TO_SCORE_NO -> context.getString(R.string.both_teams_to_score_no_desc)
            MarketType.GOALS_OVER_UNDER ->
                try {
                    // Any header other than OVER produces the under text.
                    if (quotation.header == QuotationHeader.OVER)
                        context.getString(R.string.over_odd_desc, quotation.name)
                    else
                        context.getString(R.string.under_odd_desc, quotation.name)
                } catch (ex: Exception) {
                    quotation.name
                }
            // Each double-chance format gets only the competitors its outcome names. HOME_OR_AWAY
            // gets two arguments, home first and then away.
            MarketType.HOME_OR_DRAW_DC -> context.getString(R.string.home_or_draw_desc, futsal.homeCompetitor)
            MarketType.HOME_OR_AWAY_DC -> context.getString(R.string.home_or_away_desc, futsal.homeCompetitor, futsal.awayCompetitor)
            MarketType.DRAW_OR_AWAY_DC -> context.getString(R.string.draw_or_away_desc, futsal.awayCompetitor)
            MarketType.HOME_DRAW_NO_BET_DNB ->  context.getString(R.string.home_draw_no_bet_desc, futsal.homeCompetitor)
            MarketType.AWAY_DRAW_NO_BET_DNB -> context.getString(R.string.away_draw_no_bet_desc, futsal.awayCompetitor)
            MarketType.ODD -> context.getString(R.string.goals_odd_desc)
            MarketType.EVEN -> context.getString(R.string.goals_even_desc)
            // The ODD_EVEN market shows its line (the name) directly, passed through ensurePlusSign, instead
            // of a localized description.
            MarketType.ODD_EVEN -> BetTextFormatter.ensurePlusSign(quotation.name)
            MarketType.FUTSAL_0_1_RNG -> context.getString(R.string.futsal_goals_rng_0_1_desc)
            MarketType.FUTSAL_2_3_RNG -> context.getString(R.string.futsal_goals_rng_2_3_desc)
            MarketType.FUTSAL_4_5_RNG -> context.getString(R.string.futsal_goals_rng_4_5_desc)
            MarketType.FUTSAL_MORE_THAN_6_RNG -> context.getString(R.string.futsal_goals_rng_6_plus_desc)
            // First-half ranges reuse the full-match strings, so FUTSAL_FIRST_TIME_0_1_RNG and
            // FUTSAL_0_1_RNG produce identical text.
            MarketType.FUTSAL_FIRST_TIME_0_1_RNG -> context.getString(R.string.futsal_goals_rng_0_1_desc)
            MarketType.FUTSAL_FIRST_TIME_2_3_RNG -> context.getString(R.string.futsal_goals_rng_2_3_desc)
            MarketType.FUTSAL_FIRST_TIME_4_5_RNG -> context.getString(R.string.futsal_goals_rng_4_5_desc)
            MarketType.FUTSAL_FIRST_TIME_MORE_THAN_6_RNG -> context.getString(R.string.futsal_goals_rng_6_plus_desc)
            else -> context.getString(R.string.unknown)
        }
    }
}
