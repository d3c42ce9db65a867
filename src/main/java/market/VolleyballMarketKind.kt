package market

/**
 * Lists the volleyball market kinds as MarketKind values, so code that takes any MarketKind
 * accepts them, including separate odd/even point markets for each of sets one to five.
 */
enum class VolleyballMarketKind: MarketKind {
    POINTS_ODD_EVEN,
    TOTAL_SETS,
    SETS_OVER_UNDER,
    POINTS_OVER_UNDER,
    TEAM_POINTS_OVER_UNDER,
    CORRECT_SCORE,
    TO_WIN_THE_SET,
    POINTS_HANDICAP,
    SETS_HANDICAP,
    SETS_DECIDED_BY_EXTRA_POINTS,
    SET_1ST_POINTS_ODD_EVEN,
    SET_2ND_POINTS_ODD_EVEN,
    SET_3RD_POINTS_ODD_EVEN,
    SET_4TH_POINTS_ODD_EVEN,
    SET_5TH_POINTS_ODD_EVEN,
    HOME_TO_WIN_A_SET,
    AWAY_TO_WIN_A_SET,
    WILL_THERE_4TH_SET,
    WILL_THERE_5TH_SET,
    WIN_EXACTLY_ONE_SET,
    WIN_EXACTLY_TWO_SETS,
    DOUBLE_RESULT


}
