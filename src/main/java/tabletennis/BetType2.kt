/*
 * Lists the table tennis selection types as a SelectionType. Each constant reports its own name as
 * its code, and isSimple splits plain selections from the eight parameterised ones.
 */
package tabletennis

import app.model.quotation.SelectionType

enum class BetType : SelectionType {
    HOME,
    AWAY,
    GAMES_ODD,
    GAMES_EVEN,
    EXACT_GAMES_3,
    EXACT_GAMES_4,
    EXACT_GAMES_5,
    EXACT_GAMES_6,
    EXACT_GAMES_7,
    POINTS_OVER_UNDER,
    GAMES_OVER_UNDER,
    CORRECT_SCORE,
    GAMES_HANDICAP,
    SETS_HANDICAP,
    POINTS_HANDICAP,
    GAMES_BY_EXTRA_POINTS_0,
    GAMES_BY_EXTRA_POINTS_1,
    GAMES_BY_EXTRA_POINTS_2,
    GAMES_BY_EXTRA_POINTS_3,
    GAMES_BY_EXTRA_POINTS_4,
    GAMES_BY_EXTRA_POINTS_5,
    GAMES_BY_EXTRA_POINTS_6,
    GAMES_BY_EXTRA_POINTS_7,
    POINTS_ODD,
    POINTS_EVEN,
    WHO_SCORE_XTH_POINT,
    RACE_TO_X_POINTS;

    /**
     * True for every constant except the over/under, correct score, handicap, xth-point and
     * race-to types. So HOME and GAMES_ODD are simple, while CORRECT_SCORE is not.
     */
    val isSimple: Boolean
        get() = this != POINTS_OVER_UNDER
                && this != GAMES_OVER_UNDER
                && this != CORRECT_SCORE
                && this != GAMES_HANDICAP
                && this != SETS_HANDICAP
                && this != POINTS_HANDICAP
                && this != WHO_SCORE_XTH_POINT
                && this != RACE_TO_X_POINTS

    /**
     * Because the code is the constant name, renaming a constant changes the string reported
     * through SelectionType.
     */
    override val code: String
        get() = name
}
