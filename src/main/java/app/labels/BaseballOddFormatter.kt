/*
 * Builds the human-readable text shown for a selected baseball odd, using Android string resources
 * from the caller's Context. getOddDescription is the entry point. It first takes a short
 * selection label from getOddLabel and then, based on the selection type, replaces it with a
 * market sentence. Some markets embed that label, and the result markets call getCompetitorName
 * for the team. Finally it wraps the sentence with the period name from getQuotationTimeName and
 * the formatted odds, choosing a pre-match, live or live-with-clock template, with or without a
 * previous odds value. The object keeps no state of its own, so calls can happen in any order.
 */
package app.labels

import android.content.Context
import app.base.Formats
import app.quotation.baseball.BaseballBetType
import app.quotation.baseball.BaseballQuotation
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import java.util.Locale

/**
 * Singleton holding only functions; every function takes a Context, so resource strings resolve
 * against that Context's resources.
 */
object BaseballOddFormatter {
    /**
     * Returns the full description for a selection, or an empty string when the selected event is
     * not a Baseball. When it is a Baseball, the quotation must be a BaseballQuotation, because
     * the unchecked cast below throws ClassCastException otherwise.
     */
    fun getOddDescription(
        context: Context,
        selectedEvent: SelectedEvent,
    ): String {
        // The empty default is returned unchanged for non-baseball events. For baseball it is
        // overwritten in stages: first the short label, then the market sentence, and last the
        // fully wrapped text.
        var description = ""

        if (selectedEvent.event is Baseball) {
            val baseball = selectedEvent.event as Baseball
            // Precondition: a Baseball event always comes with a BaseballQuotation; a different
            // quotation type makes this cast throw before any text is built.
            val quotation = selectedEvent.quotation as BaseballQuotation

            // The label seeds the description so that the over/under, winner-and-total and
            // handicap branches can embed it, for example an over label built from the name "8.5",
            // inside their own template. A selection type that matches none of the branches below
            // keeps this label as its market text.
            val oddLabel = getOddLabel(context, quotation, baseball)
            description = oddLabel

            // The current odds are formatted once here and passed as the last argument of every
            // final template.
            val odd = Formats.formatOdds(quotation.value)

            // The period name, such as full match, a single inning or innings 1 to 5, is an
            // argument in five of the six final templates. Only the live-with-clock template
            // without a previous value leaves it out.
            var quotationTimeName = getQuotationTimeName(context, quotation.quotationGroup)

            // Holds either a title prefix (result markets) or an optional extra-innings suffix
            // (over/under markets); branches that use neither never assign it.
            var base: String

            val betType = quotation.selectionType

            // Plain result picks. Here the title depends on the period and the team comes from
            // getCompetitorName, so DRAW gets the short draw label rather than a team name.
            if (betType == BaseballBetType.HOME || betType == BaseballBetType.AWAY || betType == BaseballBetType.DRAW) {
                // Example: a HOME pick in the INNING_1ST group takes baseball_result_desc as its
                // title, while the same pick in FULL_MATCH takes the full-match main title.
                var value = if (quotation.quotationGroup == QuotationTime.FULL_MATCH)
                    R.string.baseball_full_match_main_title
                else R.string.baseball_result_desc
                base = context.getString(value)

                // The shared team template takes the title first and the competitor name second;
                // the 1X2 branch below reuses it with a different title.
                description = context.getString(
                    R.string.baseball_odd_with_team_base_desc,
                    base,
                    getCompetitorName(
                        context,
                        quotation,
                        selectedEvent.event as Baseball
                    )
                )
            } else if (betType == BaseballBetType.HOME_1X2 || betType == BaseballBetType.DRAW_1X2 || betType == BaseballBetType.AWAY_1X2) {
                // The 1X2 variants use one fixed title whatever the period is, unlike the plain
                // result picks above.
                base = context.getString(R.string.baseball_result_1x2_title)

                description = context.getString(
                    R.string.baseball_odd_with_team_base_desc,
                    base,
                    getCompetitorName(
                        context,
                        quotation,
                        selectedEvent.event as Baseball
                    )
                )
            } else if (betType == BaseballBetType.WIN_MORE_INNINGS_HOME || betType == BaseballBetType.WIN_MORE_INNINGS_DRAW || betType == BaseballBetType.WIN_MORE_INNINGS_AWAY) {
                // WIN_MORE_INNINGS_DRAW is in neither the home list nor the away list of
                // getCompetitorName, so it is described with the short draw label.
                description = context.getString(
                    R.string.baseball_full_time_win_more_innings_desc,
                    getCompetitorName(
                        context,
                        quotation,
                        selectedEvent.event as Baseball
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_INNING_HOME || betType == BaseballBetType.HIGHEST_SCORING_INNING_DRAW || betType == BaseballBetType.HIGHEST_SCORING_INNING_AWAY) {
                // The team variants of the highest-scoring-inning market follow the same rule:
                // home, away, or the draw label for the DRAW variant.
                description = context.getString(
                    R.string.baseball_full_time_team_with_highest_scoring_inning_desc,
                    getCompetitorName(
                        context,
                        quotation,
                        selectedEvent.event as Baseball
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_1ST_INNING) {
                // The HIGHEST_SCORING_nTH_INNING types share one outer template, and the inner
                // string names the inning. These inner strings are the same resources getOddLabel
                // returns for these types.
                description = context.getString(
                    R.string.baseball_full_time_highest_scoring_inning_desc,
                    context.getString(
                        R.string.baseball_full_time_highest_scoring_inning_1st_odd
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_2ND_INNING) {
                description = context.getString(
                    R.string.baseball_full_time_highest_scoring_inning_desc,
                    context.getString(
                        R.string.baseball_full_time_highest_scoring_inning_2nd_odd
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_3RD_INNING) {
                description = context.getString(
                    R.string.baseball_full_time_highest_scoring_inning_desc,
                    context.getString(
                        R.string.baseball_full_time_highest_scoring_inning_3rd_odd
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_4TH_INNING) {
                description = context.getString(
                    R.string.baseball_full_time_highest_scoring_inning_desc,
                    context.getString(
                        R.string.baseball_full_time_highest_scoring_inning_4th_odd
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_5TH_INNING) {
                description = context.getString(
                    R.string.baseball_full_time_highest_scoring_inning_desc,
                    context.getString(
                        R.string.baseball_full_time_highest_scoring_inning_5th_odd
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_6TH_INNING) {
                description = context.getString(
                    R.string.baseball_full_time_highest_scoring_inning_desc,
                    context.getString(
                        R.string.baseball_full_time_highest_scoring_inning_6th_odd
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_7TH_INNING) {
                description = context.getString(
                    R.string.baseball_full_time_highest_scoring_inning_desc,
                    context.getString(
                        R.string.baseball_full_time_highest_scoring_inning_7th_odd
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_8TH_INNING) {
                description = context.getString(
                    R.string.baseball_full_time_highest_scoring_inning_desc,
                    context.getString(
                        R.string.baseball_full_time_highest_scoring_inning_8th_odd
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_9TH_INNING) {
                description = context.getString(
                    R.string.baseball_full_time_highest_scoring_inning_desc,
                    context.getString(
                        R.string.baseball_full_time_highest_scoring_inning_9th_odd
                    )
                )
            } else if (betType == BaseballBetType.HIGHEST_SCORING_EQUAL) {
                description = context.getString(
                    R.string.baseball_full_time_highest_scoring_inning_desc,
                    context.getString(
                        R.string.baseball_full_time_highest_scoring_inning_equal_odd
                    )
                )
            } else if (betType == BaseballBetType.HOME_WIN_BY_1) {
                // Winning-margin picks pass the competitor name straight into the template. Home
                // and away share the same three margin templates and differ only in which name is
                // passed.
                description = context.getString(
                    R.string.baseball_full_match_winning_margin_by_1_desc,
                    baseball.homeCompetitor
                )
            } else if (betType == BaseballBetType.HOME_WIN_BY_2) {
                description = context.getString(
                    R.string.baseball_full_match_winning_margin_by_2_desc,
                    baseball.homeCompetitor
                )
            } else if (betType == BaseballBetType.HOME_WIN_BY_3_PLUS) {
                description = context.getString(
                    R.string.baseball_full_match_winning_margin_by_3_or_more_desc,
                    baseball.homeCompetitor
                )
            } else if (betType == BaseballBetType.AWAY_WIN_BY_1) {
                // The away margins mirror the home margins above with awayCompetitor as the
                // argument.
                description = context.getString(
                    R.string.baseball_full_match_winning_margin_by_1_desc,
                    baseball.awayCompetitor
                )
            } else if (betType == BaseballBetType.AWAY_WIN_BY_2) {
                description = context.getString(
                    R.string.baseball_full_match_winning_margin_by_2_desc,
                    baseball.awayCompetitor
                )
            } else if (betType == BaseballBetType.AWAY_WIN_BY_3_PLUS) {
                description = context.getString(
                    R.string.baseball_full_match_winning_margin_by_3_or_more_desc,
                    baseball.awayCompetitor
                )
            } else if (betType == BaseballBetType.WILL_THERE_EXTRA_INNING_YES) {
                // The extra-inning market fills one template with the shared yes or no string.
                description = context.getString(
                    R.string.baseball_full_match_will_there_inning_extra_desc,
                    context.getString(R.string.baseball_yes_odd)
                )
            } else if (betType == BaseballBetType.WILL_THERE_EXTRA_INNING_NO) {
                description = context.getString(
                    R.string.baseball_full_match_will_there_inning_extra_desc,
                    context.getString(R.string.baseball_no_odd)
                )
            } else if (betType == BaseballBetType.HOME_TO_BAT_IN_9TH_INNING_YES) {
                // This template takes the home team first and yes or no second; it has no away
                // variant.
                description = context.getString(
                    R.string.baseball_full_match_home_to_bat_in_9th_inning_desc,
                    baseball.homeCompetitor,
                    context.getString(R.string.baseball_yes_odd)
                )
            } else if (betType == BaseballBetType.HOME_TO_BAT_IN_9TH_INNING_NO) {
                description = context.getString(
                    R.string.baseball_full_match_home_to_bat_in_9th_inning_desc,
                    baseball.homeCompetitor,
                    context.getString(R.string.baseball_no_odd)
                )
            } else if (betType == BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_0) {
                // The runs for 0 to 4 are passed as literal digit strings, not resources. Only the
                // 5-plus option uses a resource string, which keeps a possibly localized "or more"
                // wording.
                description = context.getString(
                    R.string.baseball_full_time_max_consecutive_runs_by_either_team_desc,
                    "0"
                )
            } else if (betType == BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_1) {
                description = context.getString(
                    R.string.baseball_full_time_max_consecutive_runs_by_either_team_desc,
                    "1"
                )
            } else if (betType == BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_2) {
                description = context.getString(
                    R.string.baseball_full_time_max_consecutive_runs_by_either_team_desc,
                    "2"
                )
            } else if (betType == BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_3) {
                description = context.getString(
                    R.string.baseball_full_time_max_consecutive_runs_by_either_team_desc,
                    "3"
                )
            } else if (betType == BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_4) {
                description = context.getString(
                    R.string.baseball_full_time_max_consecutive_runs_by_either_team_desc,
                    "4"
                )
            } else if (betType == BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_5_PLUS) {
                description = context.getString(
                    R.string.baseball_full_time_max_consecutive_runs_by_either_team_desc,
                    context.getString(
                        R.string.baseball_max_consecutive_runs_by_either_team_5_plus_odd
                    )
                )
            } else if (betType == BaseballBetType.MATCH_BE_DECIDED_TOP_OF_9TH_INNING) {
                // The three "when will the match be decided" options fill the same template with
                // different option strings.
                description = context.getString(
                    R.string.baseball_when_the_match_will_be_decided_desc,
                    context.getString(
                        R.string.baseball_when_the_match_will_be_decided_top_of_9th_inning_odd
                    )
                )
            } else if (betType == BaseballBetType.MATCH_BE_DECIDED_BOTTOM_OF_9TH_INNING) {
                description = context.getString(
                    R.string.baseball_when_the_match_will_be_decided_desc,
                    context.getString(
                        R.string.baseball_when_the_match_will_be_decided_bottom_of_9th_inning_odd
                    )
                )
            } else if (betType == BaseballBetType.MATCH_BE_DECIDED_ANY_EXTRA_INNING) {
                description = context.getString(
                    R.string.baseball_when_the_match_will_be_decided_desc,
                    context.getString(
                        R.string.baseball_when_the_match_will_be_decided_any_extra_inning_odd
                    )
                )
            } else if (betType == BaseballBetType.RUN_RANGE_0_4) {
                // Run-range picks fill one template with the range string, from 0–4 up to 14 and
                // over.
                description = context.getString(
                    R.string.baseball_runs_range_desc,
                    context.getString(R.string.baseball_run_range_0_4_odd)
                )
            } else if (betType == BaseballBetType.RUN_RANGE_5_6) {
                description = context.getString(
                    R.string.baseball_runs_range_desc,
                    context.getString(R.string.baseball_run_range_5_6_odd)
                )
            } else if (betType == BaseballBetType.RUN_RANGE_7_8) {
                description = context.getString(
                    R.string.baseball_runs_range_desc,
                    context.getString(R.string.baseball_run_range_7_8_odd)
                )
            } else if (betType == BaseballBetType.RUN_RANGE_9_10) {
                description = context.getString(
                    R.string.baseball_runs_range_desc,
                    context.getString(R.string.baseball_run_range_9_10_odd)
                )
            } else if (betType == BaseballBetType.RUN_RANGE_11_13) {
                description = context.getString(
                    R.string.baseball_runs_range_desc,
                    context.getString(R.string.baseball_run_range_11_13_odd)
                )
            } else if (betType == BaseballBetType.RUN_RANGE_14_PLUS) {
                description = context.getString(
                    R.string.baseball_runs_range_desc,
                    context.getString(R.string.baseball_run_range_14_plus_odd)
                )
            } else if (betType == BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_0) {
                // Exact-run picks for the highest-scoring inning use the digit resources 0 to 4
                // and a separate "5 or more" resource.
                description = context.getString(
                    R.string.baseball_exact_runs_in_highest_scoring_inning_desc,
                    context.getString(R.string.baseball_0_odd)
                )
            } else if (betType == BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_1) {
                description = context.getString(
                    R.string.baseball_exact_runs_in_highest_scoring_inning_desc,
                    context.getString(R.string.baseball_1_odd)
                )
            } else if (betType == BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_2) {
                description = context.getString(
                    R.string.baseball_exact_runs_in_highest_scoring_inning_desc,
                    context.getString(R.string.baseball_2_odd)
                )
            } else if (betType == BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_3) {
                description = context.getString(
                    R.string.baseball_exact_runs_in_highest_scoring_inning_desc,
                    context.getString(R.string.baseball_3_odd)
                )
            } else if (betType == BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_4) {
                description = context.getString(
                    R.string.baseball_exact_runs_in_highest_scoring_inning_desc,
                    context.getString(R.string.baseball_4_odd)
                )
            } else if (betType == BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_5_PLUS) {
                description = context.getString(
                    R.string.baseball_exact_runs_in_highest_scoring_inning_desc,
                    context.getString(R.string.baseball_5_or_more_odd)
                )
            } else if (betType == BaseballBetType.RACE_TO_X_RUNS) {
                // The ordinal label comes from BetTextFormatter.getOrdinalLabel applied to
                // quotation.variant. Any team value other than HOME, not only AWAY, gives the away
                // competitor.
                description = if (quotation.team == QuotationTeam.HOME) context.getString(
                    R.string.baseball_race_to_x_runs_desc,
                    BetTextFormatter.getOrdinalLabel(context, quotation.variant),
                    baseball.homeCompetitor
                ) else context.getString(
                    R.string.baseball_race_to_x_runs_desc,
                    BetTextFormatter.getOrdinalLabel(context, quotation.variant),
                    baseball.awayCompetitor
                )
            } else if (betType == BaseballBetType.TO_WIN_THE_REST_OF_MATCH_HOME) {
                // The quotation's homeScore and awayScore are passed in that order ahead of the
                // pick, so the text shows the score from which the rest of the match is counted.
                description = context.getString(
                    R.string.baseball_to_win_the_rest_of_match_desc,
                    quotation.homeScore,
                    quotation.awayScore,
                    baseball.homeCompetitor
                )
            } else if (betType == BaseballBetType.TO_WIN_THE_REST_OF_MATCH_DRAW) {
                // The draw variant passes the plain draw string, not the short draw label used by
                // the result markets.
                description = context.getString(
                    R.string.baseball_to_win_the_rest_of_match_desc,
                    quotation.homeScore,
                    quotation.awayScore,
                    context.getString(R.string.baseball_draw)
                )
            } else if (betType == BaseballBetType.TO_WIN_THE_REST_OF_MATCH_AWAY) {
                description = context.getString(
                    R.string.baseball_to_win_the_rest_of_match_desc,
                    quotation.homeScore,
                    quotation.awayScore,
                    baseball.awayCompetitor
                )
            } else if (betType == BaseballBetType.XTH_RUN) {
                // Three outcomes here: HOME gives the home name, AWAY gives the away name, and any
                // other team value gives the string for the run not being scored. In all three,
                // variant gives the ordinal of the run.
                description =
                    if (quotation.team == QuotationTeam.HOME) context.getString(
                        R.string.baseball_xth_run_desc,
                        BetTextFormatter.getOrdinalLabel(context, quotation.variant),
                        baseball.homeCompetitor
                    ) else if (quotation.team == QuotationTeam.AWAY) context.getString(
                        R.string.baseball_xth_run_desc,
                        BetTextFormatter.getOrdinalLabel(context, quotation.variant),
                        baseball.awayCompetitor
                    ) else context.getString(
                        R.string.baseball_xth_run_desc,
                        BetTextFormatter.getOrdinalLabel(context, quotation.variant),
                        context.getString(R.string.baseball_run_will_not_be_scored_odd)
                    )
            } else if (betType == BaseballBetType.WHEN_WILL_THE_XTH_RUN_BE_SCORED) {
                // The NO_RUN_OR_OTHER_INNING header stands for the catch-all option. Every other
                // header is described by the ordinal of quotation.variant2.
                description =
                    if (quotation.header == QuotationHeader.NO_RUN_OR_OTHER_INNING)
                        // In both branches the outer ordinal comes from variant (which run), and
                        // only the inning string uses variant2.
                        context.getString(
                            R.string.baseball_when_will_the_xth_run_be_scored_desc,
                            BetTextFormatter.getOrdinalLabel(context, quotation.variant),
                            context.getString(
                                R.string.baseball_run_not_scored_or_other_inning_odd
                            )
                        )
                    else context.getString(
                        R.string.baseball_when_will_the_xth_run_be_scored_desc,
                        BetTextFormatter.getOrdinalLabel(context, quotation.variant),
                        context.getString(
                            R.string.baseball_xth_inning_odd,
                            BetTextFormatter.getOrdinalLabel(context, quotation.variant2)
                        )
                    )
            } else if (betType == BaseballBetType.RUNS_ODD) {
                // Odd and even total runs take no arguments; the pick is carried entirely by the
                // resource chosen.
                description =
                    context.getString(R.string.baseball_full_match_runs_odd_desc)
            } else if (betType == BaseballBetType.RUNS_EVEN) {
                description =
                    context.getString(R.string.baseball_full_match_runs_even_desc)
            } else if (betType == BaseballBetType.RUNS_OVER_UNDER || betType == BaseballBetType.RUNS_OVER_UNDER_EXACTLY) {
                // The extra-innings note is added only for the FULL_MATCH group. The leading space
                // belongs to the note, so other periods pass "" and get no stray space. Example:
                // FULL_MATCH with header OVER and name "8.5" fills runs_over_under_desc with the
                // spaced note and the over label from getOddLabel.
                base = if (quotation.quotationGroup == QuotationTime.FULL_MATCH)
                    " " + context.getString(R.string.baseball_include_innings_extra)
                else ""
                // The description passed here is still the label from getOddLabel, because no
                // earlier branch overwrote it for these types.
                description = context.getString(
                    R.string.baseball_runs_over_under_desc,
                    base,
                    description
                )
            } else if (betType == BaseballBetType.TEAM_RUNS_OVER_UNDER) {
                // Only HOME picks the home team; every other team value picks the away team.
                val targetName: String = if (quotation.team == QuotationTeam.HOME) baseball.homeCompetitor else baseball.awayCompetitor

                base = if (quotation.quotationGroup == QuotationTime.FULL_MATCH)
                    " " + context.getString(R.string.baseball_include_innings_extra)
                else ""
                // The team template takes the team name first, then the optional note, then the
                // over/under label.
                description = context.getString(
                    R.string.baseball_team_runs_over_under_desc,
                    targetName,
                    base,
                    description
                )
            } else if (betType == BaseballBetType.HITS_OVER_UNDER) {
                // Hits over/under uses the same FULL_MATCH-only extra-innings note as runs
                // over/under.
                base = if (quotation.quotationGroup == QuotationTime.FULL_MATCH)
                    " " + context.getString(R.string.baseball_include_innings_extra)
                else ""
                description = context.getString(
                    R.string.baseball_hits_over_under_desc,
                    base,
                    description
                )
            } else if (betType == BaseballBetType.TEAM_HITS_OVER_UNDER) {
                val targetName: String = if (quotation.team == QuotationTeam.HOME) baseball.homeCompetitor else baseball.awayCompetitor

                base = if (quotation.quotationGroup == QuotationTime.FULL_MATCH)
                    " " + context.getString(R.string.baseball_include_innings_extra)
                else ""
                description = context.getString(
                    R.string.baseball_team_hits_over_under_desc,
                    targetName,
                    base,
                    description
                )
            } else if (betType == BaseballBetType.WINNER_AND_TOTAL) {
                // The team name is chosen the same way as in the team over/under markets above, so
                // any team value other than HOME picks the away team.
                val targetName: String = if (quotation.team == QuotationTeam.HOME) baseball.homeCompetitor else baseball.awayCompetitor

                base = if (quotation.quotationGroup == QuotationTime.FULL_MATCH)
                    " " + context.getString(R.string.baseball_include_innings_extra)
                else ""
                // The argument order differs from the team over/under templates: the optional note
                // comes first, then the team, then the over/under label.
                description = context.getString(
                    R.string.baseball_winner_and_total_desc,
                    base,
                    targetName,
                    description
                )
            } else if (betType == BaseballBetType.SCORELESS_INNINGS_OVER_UNDER) {
                // Scoreless-innings over/under follows the same suffix rule and embeds the
                // getOddLabel text.
                base = if (quotation.quotationGroup == QuotationTime.FULL_MATCH)
                    " " + context.getString(R.string.baseball_include_innings_extra)
                else ""
                description = context.getString(
                    R.string.baseball_scoreless_innings_over_under_desc,
                    base,
                    description
                )
            } else if (betType == BaseballBetType.BOTH_TEAMS_OVER_X) {
                // This branch does not use the seeded label. getOddLabel does not list
                // BOTH_TEAMS_OVER_X, so the line comes straight from quotation.name. Header YES
                // gives the yes string, and any other header gives no.
                description = context.getString(
                    R.string.baseball_both_teams_over_x_desc,
                    quotation.name,
                    if (quotation.header == QuotationHeader.YES) context.getString(
                        R.string.baseball_yes_odd
                    ) else context.getString(R.string.baseball_no_odd)
                )
            } else if (betType == BaseballBetType.HOME_RUNS_OVER_UNDER) {
                // Home-runs over/under follows the same FULL_MATCH-only note rule as the other
                // over/under markets.
                base = if (quotation.quotationGroup == QuotationTime.FULL_MATCH)
                    " " + context.getString(R.string.baseball_include_innings_extra)
                else ""
                description = context.getString(
                    R.string.baseball_home_runs_over_under_desc,
                    base,
                    description
                )
            } else if (betType == BaseballBetType.TEAM_HOME_RUNS_OVER_UNDER) {
                // The away name is read from selectedEvent.event here. That is the same object as
                // baseball, so the result matches the other team branches.
                val targetName: String = if (quotation.team == QuotationTeam.HOME) baseball.homeCompetitor else selectedEvent.event.awayCompetitor

                base = if (quotation.quotationGroup == QuotationTime.FULL_MATCH)
                    " " + context.getString(R.string.baseball_include_innings_extra)
                else ""
                description = context.getString(
                    R.string.baseball_team_home_runs_over_under_desc,
                    targetName,
                    base,
                    description
                )
            } else if (betType == BaseballBetType.RUNS_HANDICAP) {
                // The description embedded here is quotation.name passed through
                // BetTextFormatter.ensurePlusSign by getOddLabel. Any team value other than HOME
                // names the away team.
                description =
                    if (quotation.team == QuotationTeam.HOME) context.getString(
                        R.string.baseball_full_match_runs_handicap_desc,
                        baseball.homeCompetitor,
                        description
                    ) else context.getString(
                        R.string.baseball_full_match_runs_handicap_desc,
                        baseball.awayCompetitor,
                        description
                    )
            } else if (betType == BaseballBetType.HOME_TO_SCORE_YES) {
                // Team-to-score picks share one template that takes the team name and the yes or
                // no string.
                description = context.getString(
                    R.string.baseball_teams_to_score_desc,
                    baseball.homeCompetitor,
                    context.getString(R.string.baseball_yes_odd)
                )
            } else if (betType == BaseballBetType.HOME_TO_SCORE_NO) {
                description = context.getString(
                    R.string.baseball_teams_to_score_desc,
                    baseball.homeCompetitor,
                    context.getString(R.string.baseball_no_odd)
                )
            } else if (betType == BaseballBetType.AWAY_TO_SCORE_YES) {
                description = context.getString(
                    R.string.baseball_teams_to_score_desc,
                    baseball.awayCompetitor,
                    context.getString(R.string.baseball_yes_odd)
                )
            } else if (betType == BaseballBetType.AWAY_TO_SCORE_NO) {
                description = context.getString(
                    R.string.baseball_teams_to_score_desc,
                    baseball.awayCompetitor,
                    context.getString(R.string.baseball_no_odd)
                )
            } else if (betType == BaseballBetType.BOTH_TEAMS_TO_SCORE_YES) {
                // Both-teams-to-score takes only the yes or no string.
                description = context.getString(
                    R.string.baseball_both_teams_to_score_desc,
                    context.getString(R.string.baseball_yes_odd)
                )
            } else if (betType == BaseballBetType.BOTH_TEAMS_TO_SCORE_NO) {
                description = context.getString(
                    R.string.baseball_both_teams_to_score_desc,
                    context.getString(R.string.baseball_no_odd)
                )
            }

            // The final text uses one of six templates. Float.MIN_VALUE is the smallest positive
            // Float, so any positive minValue (for example 1.85) selects the templates with a
            // previous value, while 0f or a negative value selects the single-odds templates.
            var text = ""

            // A previous odds value is present, so both the old and the new odds are shown
            if (quotation.minValue > Float.MIN_VALUE) {
                // A live event picks a live template; liveInfo then decides whether clock details
                // can be included.
                if (selectedEvent.isLive) {
                    // The run block executes only when liveInfo is null. The let lambda ends in an
                    // assignment, so it yields Unit, which is never null.
                    selectedEvent.liveInfo?.let { liveInfo ->
                        var minutes: String = liveInfo.quarter
                        // The quarter text is preferred. When it is empty, the label that
                        // BetTextFormatter.partLabel builds from currentPart is used instead.
                        if (minutes.isEmpty()) {
                            minutes = BetTextFormatter.partLabel(context, liveInfo.currentPart)
                        }

                        // Arguments in order: the part label, the live minute, the period name,
                        // the market sentence, the previous odds and the current odds.
                        text = context.getString(
                            R.string.baseball_live_time_odd_with_old_value_desc,
                            minutes,
                            liveInfo.minute,
                            quotationTimeName,
                            description,
                            Formats.formatOdds(quotation.minValue),
                            odd
                        )
                    } ?: run {
                        // A live event with no liveInfo gets the live old-value template without
                        // clock details.
                        text = context.getString(
                            R.string.baseball_live_odd_with_old_value_desc,
                            quotationTimeName,
                            description,
                            Formats.formatOdds(quotation.minValue),
                            odd
                        )
                    }
                } else {
                    // A pre-match selection with a previous value shows the period, the sentence,
                    // the old odds and the new odds.
                    text = context.getString(
                        R.string.baseball_basic_odd_with_old_value_desc,
                        quotationTimeName,
                        description,
                        Formats.formatOdds(quotation.minValue),
                        odd
                    )
                }
            } else {
                if (selectedEvent.isLive) {
                    // Without a previous value the live clock shows only the part label from
                    // currentPart. The quarter, the minute and the period name are not passed to
                    // this template.
                    selectedEvent.liveInfo?.let { liveInfo ->
                        text = context.getString(
                            R.string.baseball_live_time_odd_desc,
                            BetTextFormatter.partLabel(context, liveInfo.currentPart),
                            description,
                            odd
                        )
                    } ?: run {
                        // A live event with no liveInfo falls back to the period name in the
                        // simple live template.
                        text = context.getString(
                            R.string.baseball_live_odd_desc,
                            quotationTimeName,
                            description,
                            odd
                        )
                    }
                } else {
                    // A pre-match selection without a previous value uses the basic template:
                    // period, sentence, current odds.
                    text = context.getString(
                        R.string.baseball_basic_odd_desc,
                        quotationTimeName,
                        description,
                        odd
                    )
                }
            }

            // The wrapped text replaces the market sentence, so the caller gets one complete
            // string.
            description = text
        }

        // Either the empty default (non-baseball event) or the wrapped text.
        return description
    }

    /**
     * Maps a quotation period to its display name. Any QuotationTime not listed, for example a
     * value used by other sports, resolves to the shared unknown string instead of failing.
     */
    fun getQuotationTimeName(
        context: Context,
        quotationTime: QuotationTime,
    ): String {
        // FULL_MATCH and FULL_TIME map to different resources, and the result markets rely on
        // FULL_MATCH alone to choose their title.
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> context.getString(R.string.baseball_full_match)
            QuotationTime.FULL_TIME -> context.getString(R.string.baseball_full_time)
            QuotationTime.INNING_1ST -> context.getString(R.string.baseball_inning_1)
            QuotationTime.INNING_2ND -> context.getString(R.string.baseball_inning_2)
            QuotationTime.INNING_3RD -> context.getString(R.string.baseball_inning_3)
            QuotationTime.INNING_4TH -> context.getString(R.string.baseball_inning_4)
            QuotationTime.INNING_5TH -> context.getString(R.string.baseball_inning_5)
            QuotationTime.INNING_6TH -> context.getString(R.string.baseball_inning_6)
            QuotationTime.INNING_7TH -> context.getString(R.string.baseball_inning_7)
            QuotationTime.INNING_8TH -> context.getString(R.string.baseball_inning_8)
            QuotationTime.INNING_9TH -> context.getString(R.string.baseball_inning_9)
            // This is the only grouped period listed here; it gets one string, for example for an
            // innings 1 to 5 market.
            QuotationTime.INNINGS_1_TO_5 -> context.getString(R.string.baseball_inning_1_to_5)
            else -> context.getString(R.string.unknown)
        } as String
    }

    /**
     * Resolves the side a result-style pick refers to. Within this object it is called only from
     * the result, 1X2, more-innings and highest-scoring-inning-team branches of getOddDescription.
     */
    fun getCompetitorName(
        context: Context,
        quotation: BaseballQuotation,
        baseball: Baseball,
    ): String {
        // The selection type alone decides the side; the quotation's team field is not consulted
        // here.
        val betType = quotation.selectionType
        // Example: HOME_1X2 returns the home name and AWAY_1X2 the away name. Any type outside
        // both lists, such as DRAW_1X2 or WIN_MORE_INNINGS_DRAW, returns the short draw label, not
        // uppercased.
        return if (betType == BaseballBetType.HOME || betType == BaseballBetType.HOME_1X2 || betType == BaseballBetType.WIN_MORE_INNINGS_HOME || betType == BaseballBetType.HIGHEST_SCORING_INNING_HOME)
            baseball.homeCompetitor else if (betType == BaseballBetType.AWAY || betType == BaseballBetType.AWAY_1X2 || betType == BaseballBetType.WIN_MORE_INNINGS_AWAY || betType == BaseballBetType.HIGHEST_SCORING_INNING_AWAY)
            baseball.awayCompetitor else context.getString(R.string.baseball_draw_odd_short)
    }

    /**
     * Returns the short label for a pick: the team or draw for result picks, an over or under line
     * for the over/under families, the signed handicap, or the inning for highest-scoring picks.
     * Every other type gets the unknown string, which getOddDescription replaces for every type it
     * has a branch for.
     */
    fun getOddLabel(
        context: Context,
        quotation: BaseballQuotation,
        baseball: Baseball,
    ): String {
        // The else branch means a new bet type compiles without a case here and silently gets the
        // unknown string.
        when (quotation.selectionType as BaseballBetType) {
            // Plain HOME and AWAY picks show just the team name; the 1X2 and other team variants
            // fall through to else.
            BaseballBetType.HOME -> return baseball.homeCompetitor
            BaseballBetType.AWAY -> return baseball.awayCompetitor
            // The draw label is uppercased with the default locale here, unlike the same resource
            // returned by getCompetitorName.
            BaseballBetType.DRAW -> return context.getString(
                R.string.baseball_draw_odd_short
            ).uppercase(Locale.getDefault())

            // These nine types are exactly those whose getOddDescription branches embed this label
            // in their templates.
            BaseballBetType.RUNS_OVER_UNDER, BaseballBetType.RUNS_OVER_UNDER_EXACTLY, BaseballBetType.TEAM_RUNS_OVER_UNDER, BaseballBetType.HITS_OVER_UNDER, BaseballBetType.TEAM_HITS_OVER_UNDER, BaseballBetType.WINNER_AND_TOTAL, BaseballBetType.SCORELESS_INNINGS_OVER_UNDER, BaseballBetType.HOME_RUNS_OVER_UNDER, BaseballBetType.TEAM_HOME_RUNS_OVER_UNDER -> {
                // Header OVER picks the over string; any other header picks the under string.
                // Example: header OVER and name "8.5" format over_odd_desc with "8.5".
                val value =
                    if (quotation.header == QuotationHeader.OVER) R.string.over_odd_desc else R.string.under_odd_desc
                // The line value is passed as the raw quotation name, with no number formatting.
                return context.getString(value, quotation.name)
            }

            // The handicap label is the quotation name after BetTextFormatter.ensurePlusSign;
            // getOddDescription then puts it beside the chosen team.
            BaseballBetType.RUNS_HANDICAP -> return BetTextFormatter.ensurePlusSign(
                quotation.name
            )

            // Each highest-scoring-inning label is the same resource as the inner string of its
            // getOddDescription branch, so the short label and the sentence name the same inning.
            BaseballBetType.HIGHEST_SCORING_1ST_INNING -> return context.getString(
                R.string.baseball_full_time_highest_scoring_inning_1st_odd
            )

            BaseballBetType.HIGHEST_SCORING_2ND_INNING -> return context.getString(
                R.string.baseball_full_time_highest_scoring_inning_2nd_odd
            )

            BaseballBetType.HIGHEST_SCORING_3RD_INNING -> return context.getString(
                R.string.baseball_full_time_highest_scoring_inning_3rd_odd
            )

            BaseballBetType.HIGHEST_SCORING_4TH_INNING -> return context.getString(
                R.string.baseball_full_time_highest_scoring_inning_4th_odd
            )

            BaseballBetType.HIGHEST_SCORING_5TH_INNING -> return context.getString(
                R.string.baseball_full_time_highest_scoring_inning_5th_odd
            )

            BaseballBetType.HIGHEST_SCORING_6TH_INNING -> return context.getString(
                R.string.baseball_full_time_highest_scoring_inning_6th_odd
            )

            BaseballBetType.HIGHEST_SCORING_7TH_INNING -> return context.getString(
                R.string.baseball_full_time_highest_scoring_inning_7th_odd
            )

            BaseballBetType.HIGHEST_SCORING_8TH_INNING -> return context.getString(
                R.string.baseball_full_time_highest_scoring_inning_8th_odd
            )

            BaseballBetType.HIGHEST_SCORING_9TH_INNING -> return context.getString(
                R.string.baseball_full_time_highest_scoring_inning_9th_odd
            )

            // The equal option covers the case where no single inning is named and uses its own
            // resource, like the nine inning options above.
            BaseballBetType.HIGHEST_SCORING_EQUAL -> return context.getString(
                R.string.baseball_full_time_highest_scoring_inning_equal_odd
            )

            else -> return context.getString(R.string.unknown)
        }
    }
}
