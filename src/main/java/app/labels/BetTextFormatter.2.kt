package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.EventPart

/**
 * Maps an EventPart to its localized display string from the app's resources; it holds no state,
 * so any Context able to resolve R.string works.
 */
object BetTextFormatter {

    /**
     * Keys the match on the 1-based position of part in EventPart.values(); every branch adds the
     * same 1, so the offset cancels and each branch matches exactly one enum constant. A null part
     * is not in the array, so indexOf returns -1 and the subject becomes 0, which no branch equals
     * because every branch is at least 1; null therefore falls through to else.
     */
    fun partLabel(context: Context, part: EventPart?): String = when (EventPart.values().indexOf(part) + 1) {
        // The table-tennis branches list the full match, then sets 1 to 5, then tie breaks from
        // the 5th set down to the 1st, then games from the 13th of the 5th set down to the 1st of
        // the 1st set. Because matching is by ordinal equality, this order is for reading only and
        // does not affect which label is returned.
        EventPart.TABLE_TENNIS_FULL_MATCH.ordinal + 1 -> context.getString(R.string.part_tennis_full_match)
        EventPart.TABLE_TENNIS_SET_1ST.ordinal + 1 -> context.getString(R.string.part_set_1st)
        EventPart.TABLE_TENNIS_SET_2ND.ordinal + 1 -> context.getString(R.string.part_set_2nd)
        EventPart.TABLE_TENNIS_SET_3RD.ordinal + 1 -> context.getString(R.string.part_set_3rd)
        EventPart.TABLE_TENNIS_SET_4TH.ordinal + 1 -> context.getString(R.string.part_set_4th)
        EventPart.TABLE_TENNIS_SET_5TH.ordinal + 1 -> context.getString(R.string.part_set_5th)
        EventPart.TABLE_TENNIS_TIE_BREAK_5TH_SET.ordinal + 1 -> context.getString(R.string.part_tie_break_5th_set)
        EventPart.TABLE_TENNIS_TIE_BREAK_4TH_SET.ordinal + 1 -> context.getString(R.string.part_tie_break_4th_set)
        EventPart.TABLE_TENNIS_TIE_BREAK_3RD_SET.ordinal + 1 -> context.getString(R.string.part_tie_break_3rd_set)
        EventPart.TABLE_TENNIS_TIE_BREAK_2ND_SET.ordinal + 1 -> context.getString(R.string.part_tie_break_2nd_set)
        EventPart.TABLE_TENNIS_TIE_BREAK_1ST_SET.ordinal + 1 -> context.getString(R.string.part_tie_break_1st_set)
        EventPart.TABLE_TENNIS_13TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_13th_game_5th_set)
        EventPart.TABLE_TENNIS_12TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_12th_game_5th_set)
        EventPart.TABLE_TENNIS_11TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_11th_game_5th_set)
        EventPart.TABLE_TENNIS_10TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_10th_game_5th_set)
        EventPart.TABLE_TENNIS_9TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_9th_game_5th_set)
        EventPart.TABLE_TENNIS_8TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_8th_game_5th_set)
        EventPart.TABLE_TENNIS_7TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_7th_game_5th_set)
        EventPart.TABLE_TENNIS_6TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_6th_game_5th_set)
        EventPart.TABLE_TENNIS_5TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_5th_game_5th_set)
        EventPart.TABLE_TENNIS_4TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_4th_game_5th_set)
        EventPart.TABLE_TENNIS_3RD_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_3rd_game_5th_set)
        EventPart.TABLE_TENNIS_2ND_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_2nd_game_5th_set)
        EventPart.TABLE_TENNIS_1ST_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_1st_game_5th_set)
        EventPart.TABLE_TENNIS_13TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_13th_game_4th_set)
        EventPart.TABLE_TENNIS_12TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_12th_game_4th_set)
        EventPart.TABLE_TENNIS_11TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_11th_game_4th_set)
        EventPart.TABLE_TENNIS_10TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_10th_game_4th_set)
        EventPart.TABLE_TENNIS_9TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_9th_game_4th_set)
        EventPart.TABLE_TENNIS_8TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_8th_game_4th_set)
        EventPart.TABLE_TENNIS_7TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_7th_game_4th_set)
        EventPart.TABLE_TENNIS_6TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_6th_game_4th_set)
        EventPart.TABLE_TENNIS_5TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_5th_game_4th_set)
        EventPart.TABLE_TENNIS_4TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_4th_game_4th_set)
        EventPart.TABLE_TENNIS_3RD_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_3rd_game_4th_set)
        EventPart.TABLE_TENNIS_2ND_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_2nd_game_4th_set)
        EventPart.TABLE_TENNIS_1ST_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_1st_game_4th_set)
        EventPart.TABLE_TENNIS_13TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_13th_game_3rd_set)
        EventPart.TABLE_TENNIS_12TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_12th_game_3rd_set)
        EventPart.TABLE_TENNIS_11TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_11th_game_3rd_set)
        EventPart.TABLE_TENNIS_10TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_10th_game_3rd_set)
        EventPart.TABLE_TENNIS_9TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_9th_game_3rd_set)
        EventPart.TABLE_TENNIS_8TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_8th_game_3rd_set)
        EventPart.TABLE_TENNIS_7TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_7th_game_3rd_set)
        EventPart.TABLE_TENNIS_6TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_6th_game_3rd_set)
        EventPart.TABLE_TENNIS_5TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_5th_game_3rd_set)
        EventPart.TABLE_TENNIS_4TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_4th_game_3rd_set)
        EventPart.TABLE_TENNIS_3RD_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_3rd_game_3rd_set)
        EventPart.TABLE_TENNIS_2ND_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_2nd_game_3rd_set)
        EventPart.TABLE_TENNIS_1ST_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_1st_game_3rd_set)
        EventPart.TABLE_TENNIS_13TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_13th_game_2nd_set)
        EventPart.TABLE_TENNIS_12TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_12th_game_2nd_set)
        EventPart.TABLE_TENNIS_11TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_11th_game_2nd_set)
        EventPart.TABLE_TENNIS_10TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_10th_game_2nd_set)
        EventPart.TABLE_TENNIS_9TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_9th_game_2nd_set)
        EventPart.TABLE_TENNIS_8TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_8th_game_2nd_set)
        EventPart.TABLE_TENNIS_7TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_7th_game_2nd_set)
        EventPart.TABLE_TENNIS_6TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_6th_game_2nd_set)
        EventPart.TABLE_TENNIS_5TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_5th_game_2nd_set)
        EventPart.TABLE_TENNIS_4TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_4th_game_2nd_set)
        EventPart.TABLE_TENNIS_3RD_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_3rd_game_2nd_set)
        EventPart.TABLE_TENNIS_2ND_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_2nd_game_2nd_set)
        EventPart.TABLE_TENNIS_1ST_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_1st_game_2nd_set)
        EventPart.TABLE_TENNIS_13TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_13th_game_1st_set)
        EventPart.TABLE_TENNIS_12TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_12th_game_1st_set)
        EventPart.TABLE_TENNIS_11TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_11th_game_1st_set)
        EventPart.TABLE_TENNIS_10TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_10th_game_1st_set)
        EventPart.TABLE_TENNIS_9TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_9th_game_1st_set)
        EventPart.TABLE_TENNIS_8TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_8th_game_1st_set)
        EventPart.TABLE_TENNIS_7TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_7th_game_1st_set)
        EventPart.TABLE_TENNIS_6TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_6th_game_1st_set)
        EventPart.TABLE_TENNIS_5TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_5th_game_1st_set)
        EventPart.TABLE_TENNIS_4TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_4th_game_1st_set)
        EventPart.TABLE_TENNIS_3RD_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_3rd_game_1st_set)
        EventPart.TABLE_TENNIS_2ND_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_2nd_game_1st_set)
        EventPart.TABLE_TENNIS_1ST_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_1st_game_1st_set)
        // Basketball quarter and round constants map to the generic part_quarter_* and
        // part_round_* strings, which carry no sport name, so the displayed text is the same
        // wherever those resources are reused.
        EventPart.BASKETBALL_1ST_QUARTER.ordinal + 1 -> context.getString(R.string.part_quarter_1st)
        EventPart.BASKETBALL_2ND_QUARTER.ordinal + 1 -> context.getString(R.string.part_quarter_2nd)
        EventPart.BASKETBALL_3RD_QUARTER.ordinal + 1 -> context.getString(R.string.part_quarter_3rd)
        EventPart.BASKETBALL_4TH_QUARTER.ordinal + 1 -> context.getString(R.string.part_quarter_4th)
        EventPart.BASKETBALL_1ST_ROUND.ordinal + 1 -> context.getString(R.string.part_round_1st)
        EventPart.BASKETBALL_2ND_ROUND.ordinal + 1 -> context.getString(R.string.part_round_2nd)
        EventPart.BASKETBALL_3RD_ROUND.ordinal + 1 -> context.getString(R.string.part_round_3rd)
        EventPart.BASKETBALL_4TH_ROUND.ordinal + 1 -> context.getString(R.string.part_round_4th)
        EventPart.BASKETBALL_5TH_ROUND.ordinal + 1 -> context.getString(R.string.part_round_5th)
        // American football breaks use part_break_* strings with ordinal words, separate from the
        // baseball part_break_top_*_bottom_* family below.
        EventPart.AMERICAN_FOOTBALL_FIRST_BREAK.ordinal + 1 -> context.getString(R.string.part_break_1st)
        EventPart.AMERICAN_FOOTBALL_SECOND_BREAK.ordinal + 1 -> context.getString(R.string.part_break_2nd)
        EventPart.AMERICAN_FOOTBALL_THIRD_BREAK.ordinal + 1 -> context.getString(R.string.part_break_3rd)
        EventPart.AMERICAN_FOOTBALL_FOURTH_BREAK.ordinal + 1 -> context.getString(R.string.part_break_4th)
        EventPart.BASEBALL_1ST_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_inning_1st_top)
        EventPart.BASEBALL_1ST_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_1st_bottom)
        EventPart.BASEBALL_2ND_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_inning_2nd_top)
        EventPart.BASEBALL_2ND_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_2nd_bottom)
        EventPart.BASEBALL_3RD_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_inning_3rd_top)
        EventPart.BASEBALL_3RD_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_3rd_bottom)
        EventPart.BASEBALL_4TH_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_inning_4th_top)
        EventPart.BASEBALL_4TH_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_4th_bottom)
        EventPart.BASEBALL_5TH_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_inning_5th_top)
        EventPart.BASEBALL_5TH_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_5th_bottom)
        EventPart.BASEBALL_6TH_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_inning_6th_top)
        EventPart.BASEBALL_6TH_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_6th_bottom)
        EventPart.BASEBALL_7TH_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_inning_7th_top)
        EventPart.BASEBALL_7TH_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_7th_bottom)
        EventPart.BASEBALL_8TH_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_inning_8th_top)
        EventPart.BASEBALL_8TH_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_8th_bottom)
        EventPart.BASEBALL_9TH_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_inning_9th_top)
        EventPart.BASEBALL_9TH_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_9th_bottom)
        EventPart.BASEBALL_EXTRA_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_extra_inning_top)
        EventPart.BASEBALL_EXTRA_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_extra_inning_bottom)
        // In the baseball break branches the resource name does not always repeat the numbers in
        // the constant name. For example, BASEBALL_BREAK_2ND_TOP_1_BOTTOM maps to
        // part_break_top_2_bottom_1 and BASEBALL_BREAK_EI_TOP_5_BOTTOM maps to
        // part_break_top_6_bottom_5. The pairing is by position in this list, so a new break
        // constant needs its resource chosen by hand rather than derived from its name.
        EventPart.BASEBALL_BREAK_1ST_TOP_1_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_1_bottom_1)
        EventPart.BASEBALL_BREAK_2ND_TOP_1_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_2_bottom_1)
        EventPart.BASEBALL_BREAK_3RD_TOP_2_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_2_bottom_2)
        EventPart.BASEBALL_BREAK_4TH_TOP_2_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_3_bottom_2)
        EventPart.BASEBALL_BREAK_5TH_TOP_3_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_3_bottom_3)
        EventPart.BASEBALL_BREAK_6TH_TOP_3_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_4_bottom_3)
        EventPart.BASEBALL_BREAK_7TH_TOP_4_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_4_bottom_4)
        EventPart.BASEBALL_BREAK_8TH_TOP_4_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_5_bottom_4)
        EventPart.BASEBALL_BREAK_9TH_TOP_5_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_5_bottom_5)
        EventPart.BASEBALL_BREAK_EI_TOP_5_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_6_bottom_5)
        EventPart.BASEBALL_BREAK_EI_TOP_6_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_6_bottom_6)
        EventPart.BASEBALL_BREAK_EI_TOP_7_BOTTOM.ordinal + 1 -> context.getString(R.string.part_break_top_7_bottom_6)
        EventPart.BASEBALL_BREAK_EI_TOP_7_BOTTOM_7.ordinal + 1 -> context.getString(R.string.part_break_top_7_bottom_7)
        EventPart.BASEBALL_BREAK_EI_TOP_8_BOTTOM_7.ordinal + 1 -> context.getString(R.string.part_break_top_8_bottom_7)
        EventPart.BASEBALL_BREAK_EI_TOP_8_BOTTOM_8.ordinal + 1 -> context.getString(R.string.part_break_top_8_bottom_8)
        EventPart.BASEBALL_BREAK_EI_TOP_9_BOTTOM_8.ordinal + 1 -> context.getString(R.string.part_break_top_9_bottom_8)
        EventPart.BASEBALL_BREAK_EI_TOP_9_BOTTOM_9.ordinal + 1 -> context.getString(R.string.part_break_top_9_bottom_9)
        EventPart.BASEBALL_BREAK_EI_TOP_EI_BOTTOM_9.ordinal + 1 -> context.getString(R.string.part_break_top_ei_bottom_9)
        EventPart.BASEBALL_BREAK_EI_TOP_EI_BOTTOM_EI.ordinal + 1 -> context.getString(R.string.part_break_top_ei_bottom_ei)
        EventPart.BASEBALL_1ST_INNING.ordinal + 1 -> context.getString(R.string.part_inning_1st)
        EventPart.BASEBALL_2ND_INNING.ordinal + 1 -> context.getString(R.string.part_inning_2nd)
        EventPart.BASEBALL_3RD_INNING.ordinal + 1 -> context.getString(R.string.part_inning_3rd)
        EventPart.BASEBALL_4TH_INNING.ordinal + 1 -> context.getString(R.string.part_inning_4th)
        EventPart.BASEBALL_5TH_INNING.ordinal + 1 -> context.getString(R.string.part_inning_5th)
        EventPart.BASEBALL_6TH_INNING.ordinal + 1 -> context.getString(R.string.part_inning_6th)
        EventPart.BASEBALL_7TH_INNING.ordinal + 1 -> context.getString(R.string.part_inning_7th)
        EventPart.BASEBALL_8TH_INNING.ordinal + 1 -> context.getString(R.string.part_inning_8th)
        EventPart.BASEBALL_9TH_INNING.ordinal + 1 -> context.getString(R.string.part_inning_9th)
        // This branch sits after the per-inning branches rather than with the other break
        // branches, but order does not change the result here: each branch compares against a
        // distinct ordinal, so only one branch can match.
        EventPart.BASEBALL_BREAK_EI_TOP_EI_BOTTOM_7.ordinal + 1 -> context.getString(R.string.part_break_top_ei_bottom_7)
        // FOOTBALL_FULL_MATCH and FOOTBALL_FULL_TIME are distinct constants with distinct
        // resources, part_full_match and part_full_time. Any overlap in wording comes from the
        // string resources, not from this mapping.
        EventPart.FOOTBALL_FULL_MATCH.ordinal + 1 -> context.getString(R.string.part_full_match)
        EventPart.FOOTBALL_FULL_TIME.ordinal + 1 -> context.getString(R.string.part_full_time)
        EventPart.FOOTBALL_FIRST_TIME.ordinal + 1 -> context.getString(R.string.part_first_time)
        EventPart.FOOTBALL_SECOND_TIME.ordinal + 1 -> context.getString(R.string.part_second_time)
        EventPart.FOOTBALL_PENALTY_ROUND.ordinal + 1 -> context.getString(R.string.part_penalty_round)
        EventPart.FOOTBALL_OVERTIME.ordinal + 1 -> context.getString(R.string.part_overtime)
        EventPart.FOOTBALL_OVERTIME_FIRST_TIME.ordinal + 1 -> context.getString(R.string.part_overtime_first_time)
        EventPart.FOOTBALL_OVERTIME_SECOND_TIME.ordinal + 1 -> context.getString(R.string.part_overtime_second_time)
        // This branch and else return the same string, so an EventPart constant with no branch of
        // its own, including any constant added to the enum later, is shown with the unknown label
        // rather than failing.
        EventPart.UNKNOWN.ordinal + 1 -> context.getString(R.string.unknown)
        else -> context.getString(R.string.unknown)
    }

}
