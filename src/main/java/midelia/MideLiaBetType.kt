package midelia

import app.model.quotation.SelectionType

/**
 * American football selection codes; the code is the constant's name. The point, handicap and
 * statistic lines hold a list of odds per period, every other type a single odd. The odds parser
 * (app.quotation.QuotationDeserializer) reads a list by ordinal: 20, 21, 35 and 38-43 are those
 * nine line markets, so they must keep their places.
 */
enum class MideLiaBetType : SelectionType {
    HOME, DRAW, AWAY,
    HOME_OR_DRAW, HOME_OR_AWAY, DRAW_OR_AWAY,
    HOME_DRAW_NO_BET, AWAY_DRAW_NO_BET,
    HOME_DRAW_NO_BET_OVERTIME, AWAY_DRAW_NO_BET_OVERTIME,
    ODD, EVEN, HOME_ODD, HOME_EVEN, AWAY_ODD, AWAY_EVEN,
    HOME_HOME, HOME_DRAW, HOME_AWAY, DRAW_HOME, POINTS_OVER_UNDER_OVERTIME, TEAM_POINTS_OVER_UNDER, AWAY_HOME, AWAY_DRAW, AWAY_AWAY,
    GAME_DECIDED_IN_EXTRA_TIME_YES, GAME_DECIDED_IN_EXTRA_TIME_NO,
    MOST_POINTS_FIRST_TIME, MOST_POINTS_SECOND_TIME, MOST_POINTS_DRAW,
    MOST_POINTS_FIRST_QUARTER, MOST_POINTS_SECOND_QUARTER, MOST_POINTS_THIRD_QUARTER,
    MOST_POINTS_FOURTH_QUARTER, MOST_POINTS_QUARTER_DRAW,
    POINTS_OVER_UNDER, DRAW_DRAW, DRAW_AWAY,
    POINTS_HANDICAP, POINTS_HANDICAP_OVERTIME,
    TOUCHDOWNS_OVER_UNDER, FIELD_GOALS_MADE_OVER_UNDER, SACKS_OVER_UNDER, TURNOVERS_OVER_UNDER;

    override val code: String
        get() = name

    /** False for the line markets, which keep a list of odds. */
    fun isSingleOdd(): Boolean = this != POINTS_OVER_UNDER && this != POINTS_OVER_UNDER_OVERTIME &&
            this != TEAM_POINTS_OVER_UNDER && this != POINTS_HANDICAP && this != POINTS_HANDICAP_OVERTIME &&
            this != TOUCHDOWNS_OVER_UNDER && this != FIELD_GOALS_MADE_OVER_UNDER &&
            this != SACKS_OVER_UNDER && this != TURNOVERS_OVER_UNDER
}
