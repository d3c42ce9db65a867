/*
 * Lists the volleyball selection types as a SelectionType enum. Each constant's code is its name,
 * and isWithoutLine separates plain outcomes from the six types that carry a line.
 */
package quotation.volley

import app.model.quotation.SelectionType

enum class BetType2() : SelectionType {
  HOME,
  AWAY,
  EXACT_SETS_2,
  EXACT_SETS_3,
  EXACT_SETS_4,
  EXACT_SETS_5,
  EXACT_SETS_6,
  EXACT_SETS_7,
  CORRECT_SCORE,
  POINTS_OVER_UNDER,
  SETS_OVER_UNDER,
  TEAM_POINTS_OVER_UNDER,
  POINTS_HANDICAP,
  SETS_HANDICAP,
  SETS_DECIDED_BY_EXTRA_POINTS_0,
  SETS_DECIDED_BY_EXTRA_POINTS_1,
  SETS_DECIDED_BY_EXTRA_POINTS_2,
  SETS_DECIDED_BY_EXTRA_POINTS_3,
  SETS_DECIDED_BY_EXTRA_POINTS_4,
  SETS_DECIDED_BY_EXTRA_POINTS_5,
  SETS_DECIDED_BY_EXTRA_POINTS_6,
  SETS_DECIDED_BY_EXTRA_POINTS_7,
  POINTS_ODD,
  POINTS_EVEN,
  HOME_TO_WIN_A_SET_YES,
  HOME_TO_WIN_A_SET_NO,
  AWAY_TO_WIN_A_SET_YES,
  AWAY_TO_WIN_A_SET_NO,
  WILL_THERE_4TH_SET_YES,
  WILL_THERE_4TH_SET_NO,
  WILL_THERE_5TH_SET_YES,
  WILL_THERE_5TH_SET_NO,
  HOME_TO_WIN_EXACTLY_1_SET_YES,
  HOME_TO_WIN_EXACTLY_1_SET_NO,
  AWAY_TO_WIN_EXACTLY_1_SET_YES,
  AWAY_TO_WIN_EXACTLY_1_SET_NO,
  HOME_TO_WIN_EXACTLY_2_SETS_YES,
  HOME_TO_WIN_EXACTLY_2_SETS_NO,
  AWAY_TO_WIN_EXACTLY_2_SETS_YES,
  AWAY_TO_WIN_EXACTLY_2_SETS_NO,
  HOME_HOME,
  HOME_AWAY,
  AWAY_HOME,
  AWAY_AWAY,
  ;

  /**
   * Renaming a constant changes its code.
   */
  override val code: String get() = name
  /**
   * Returns false only for correct score, the two handicaps and the three over/under types. Every
   * other constant, including any added later, counts as without a line, so a new line-based type
   * must also be listed here.
   */
  fun isWithoutLine() = this != CORRECT_SCORE && this != POINTS_HANDICAP && this != SETS_HANDICAP &&
      this != POINTS_OVER_UNDER && this != SETS_OVER_UNDER && this != TEAM_POINTS_OVER_UNDER
}
