/*
 * Lists the tennis selection types a quotation can carry, each exposed to SelectionType by its own
 * name. isSimpleMarket splits the 37 constants into 26 simple markets and 11 that are not.
 */
package app.quotation8

import app.model.quotation.SelectionType

enum class QuotationType : SelectionType {
    HOME,
    AWAY,
    GAMES_ODD,
    GAMES_EVEN,
    TIE_BREAK_YES,
    TIE_BREAK_NO,
    HOME_BREAK_OF_SERVE,
    AWAY_BREAK_OF_SERVE,
    TOTAL_SETS_2,
    TOTAL_SETS_3,
    TOTAL_SETS_4,
    TOTAL_SETS_5,
    HOME_TO_BREAK_SERVE_YES,
    HOME_TO_BREAK_SERVE_NO,
    AWAY_TO_BREAK_SERVE_YES,
    AWAY_TO_BREAK_SERVE_NO,
    HOME_TO_WIN_AT_LEAST_ONE_SET_YES,
    HOME_TO_WIN_AT_LEAST_ONE_SET_NO,
    AWAY_TO_WIN_AT_LEAST_ONE_SET_YES,
    AWAY_TO_WIN_AT_LEAST_ONE_SET_NO,
    HOME_HOME,
    HOME_AWAY,
    AWAY_AWAY,
    AWAY_HOME,
    HOME_LOSE_1ST_SET_AND_WIN_MATCH,
    AWAY_LOSE_1ST_SET_AND_WIN_MATCH,
    BREAKS_OVER_UNDER,
    SETS_OVER_UNDER,
    PLAYER_BREAKS_OVER_UNDER,
    TIE_BREAKS_OVER_UNDER,
    RESULT_TOTAL_GAMES,
    GAMES_OVER_UNDER,
    PLAYER_GAMES_WON_OVER_UNDER,
    PLAYER_ACES_OVER_UNDER,
    CORRECT_SCORE,
    GAMES_HANDICAP,
    SETS_HANDICAP;

    /**
     * The code is the constant's name, so TOTAL_SETS_3 has the code "TOTAL_SETS_3" and renaming a
     * constant changes its code.
     */
    override val code: String
        get() = name

    /**
     * This is false only for the eleven constants from BREAKS_OVER_UNDER to SETS_HANDICAP and true
     * for all others. For example, HOME is simple and GAMES_OVER_UNDER is not. A new constant is
     * simple unless it is added to this list.
     */
    val isSimpleMarket: Boolean
        get() =
            !(
                this == BREAKS_OVER_UNDER ||
                    this == SETS_OVER_UNDER ||
                    this == PLAYER_BREAKS_OVER_UNDER ||
                    this == TIE_BREAKS_OVER_UNDER ||
                    this == RESULT_TOTAL_GAMES ||
                    this == GAMES_OVER_UNDER ||
                    this == PLAYER_GAMES_WON_OVER_UNDER ||
                    this == PLAYER_ACES_OVER_UNDER ||
                    this == CORRECT_SCORE ||
                    this == GAMES_HANDICAP ||
                    this == SETS_HANDICAP
            )
}
