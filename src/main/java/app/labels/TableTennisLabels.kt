/*
 * Builds a localized, readable line for a selected table tennis bet from Android string resources.
 * describeTableTennisQuotation makes the core wording from the bet type's ordinal.
 * describeSelectedEvent then wraps that core in a type-specific phrase and fills one of six final
 * templates, chosen by whether an earlier odds value exists and whether the event is live with a
 * known current part. getQuotationTimeLabel supplies the period label for every final template.
 * The object holds no state, so calls can come in any order.
 */
package app.labels

import android.content.Context
import app.base.Formats
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import tabletennis.TableTennisQuotation
import tabletennis.BetType as TableTennisQuotationType

@Suppress("SpellCheckingInspection")
object TableTennisLabels {

    /**
     * Full time and games one to seven have their own strings; any other QuotationTime gets the
     * unknown string, so a new period value needs its own branch here.
     */
    fun getQuotationTimeLabel(context: Context, quotationTime: QuotationTime): String {
        return when(quotationTime){
            QuotationTime.FULL_TIME -> context.getString(R.string.table_tennis_full_time)
            QuotationTime.GAME_1ST -> context.getString(R.string.first_game)
            QuotationTime.GAME_2ND -> context.getString(R.string.second_game)
            QuotationTime.GAME_3RD -> context.getString(R.string.third_game)
            QuotationTime.GAME_4TH -> context.getString(R.string.fourth_game)
            QuotationTime.GAME_5TH -> context.getString(R.string.fifth_game)
            QuotationTime.GAME_6TH -> context.getString(R.string.sixth_game)
            QuotationTime.GAME_7TH -> context.getString(R.string.seventh_game)
            else -> context.getString(R.string.unknown)
        }
    }

    // Branches are keyed by the ordinal of the table tennis bet type.
    fun describeTableTennisQuotation(context: Context, quotation: TableTennisQuotation, tableTennis: TableTennis): String {
        // The cast throws ClassCastException when selectionType is not the table tennis BetType.
        // Every branch depends on that enum's declaration order, so inserting or reordering
        // constants shifts all mappings below. Ordinals with no branch get the unknown label.
        return when((quotation.selectionType as TableTennisQuotationType).ordinal){
            0 -> tableTennis.homeCompetitor
            1 -> tableTennis.awayCompetitor
            2 -> context.getString(R.string.table_tennis_total_games_odd_even_desc, context.getString(R.string.table_tennis_games_odd_odd))
            3 -> context.getString(R.string.table_tennis_total_games_odd_even_desc, context.getString(R.string.table_tennis_games_even_odd))
            4 -> context.getString(R.string.table_tennis_exact_3_games_odd_desc)
            5 -> context.getString(R.string.table_tennis_exact_4_games_odd_desc)
            6 -> context.getString(R.string.table_tennis_exact_5_games_odd_desc)
            7 -> context.getString(R.string.table_tennis_exact_6_games_odd_desc)
            8 -> context.getString(R.string.table_tennis_exact_7_games_odd_desc)
            // An OVER header selects the over template and any other header, including null,
            // selects the under template; in both cases the quotation name is the format argument.
            9,
            10 ->
                try {
                    if(quotation.header == QuotationHeader.OVER)
                        context.getString(R.string.over_odd_desc, quotation.name)
                    else context.getString(R.string.under_odd_desc, quotation.name)
                }
                catch (e: Exception){
                    quotation.name
                }
            // These ordinals show only the name, passed through BetTextFormatter.ensurePlusSign,
            // with no template around it.
            12, 13,
            14
            -> BetTextFormatter.ensurePlusSign(quotation.name)
            // Ordinals 15 to 22 map in order to one fixed resource each, for counts zero through
            // seven.
            15 -> context.getString(R.string.table_tennis_0_games_odd)
            16 -> context.getString(R.string.table_tennis_1_games_odd)
            17 -> context.getString(R.string.table_tennis_2_games_odd)
            18 -> context.getString(R.string.table_tennis_3_games_odd)
            19 -> context.getString(R.string.table_tennis_4_games_odd)
            20 -> context.getString(R.string.table_tennis_5_games_odd)
            21 -> context.getString(R.string.table_tennis_6_games_odd)
            22 -> context.getString(R.string.table_tennis_7_games_odd)
            // A team other than HOME, including null, yields the away competitor.
            25,
            26
            -> if(quotation.team == QuotationTeam.HOME) tableTennis.homeCompetitor else tableTennis.awayCompetitor
            else -> context.getString(R.string.unknown)
        }
    }

    /**
     * Returns an empty string for any event that is not TableTennis. The quotation cast throws if
     * a table tennis event carries a different quotation class.
     */
    fun describeSelectedEvent(context: Context, selectedEvent: SelectedEvent): String {
        if(selectedEvent.event is TableTennis){
            var description: String
            val type = selectedEvent.quotation.selectionType
            val quotation = selectedEvent.quotation as TableTennisQuotation
            val time =  quotation.quotationGroup
            val tableTennis: TableTennis = selectedEvent.event
            // The base description is computed for every type. The when below replaces it for the
            // types it lists, sometimes embedding it, and any type it does not list keeps the base
            // text.
            description = describeTableTennisQuotation(context, quotation, tableTennis)
            val quotationValue = Formats.FormatUtils.formatOdds(quotation.value)
            when(type){
                TableTennisQuotationType.HOME -> description = context.getString(R.string.table_tennis_result_desc, tableTennis.homeCompetitor)
                TableTennisQuotationType.AWAY -> description = context.getString(R.string.table_tennis_result_desc, tableTennis.awayCompetitor)
                TableTennisQuotationType.GAMES_OVER_UNDER -> description = context.getString(R.string.table_tennis_games_under_over_desc, description)
                TableTennisQuotationType.POINTS_OVER_UNDER -> description = context.getString(R.string.table_tennis_points_under_over_desc, description)
                // The handicap types pass the competitor chosen by team and the base description
                // as two format arguments; a non-HOME team gets the away competitor.
                TableTennisQuotationType.GAMES_HANDICAP ->
                    description = if(quotation.team == QuotationTeam.HOME)
                        context.getString(R.string.table_tennis_games_handicap_desc, tableTennis.homeCompetitor, description)
                    else context.getString(R.string.table_tennis_games_handicap_desc, tableTennis.awayCompetitor, description)
                TableTennisQuotationType.SETS_HANDICAP ->
                    description = if(quotation.team == QuotationTeam.HOME)
                        context.getString(R.string.table_tennis_sets_handicap_desc, tableTennis.homeCompetitor, description)
                    else context.getString(R.string.table_tennis_sets_handicap_desc, tableTennis.awayCompetitor, description)
                TableTennisQuotationType.POINTS_HANDICAP ->
                    description = if(quotation.team == QuotationTeam.HOME)
                        context.getString(R.string.table_tennis_points_handicap_desc, tableTennis.homeCompetitor, description)
                    else context.getString(R.string.table_tennis_points_handicap_desc, tableTennis.awayCompetitor, description)
                // Correct score ignores the base text and uses the two scores; the FULL_TIME group
                // picks the match template and any other group the sets template.
                TableTennisQuotationType.CORRECT_SCORE ->
                    description =
                            if (QuotationTime.FULL_TIME == time)
                                context.getString(R.string.table_tennis_correct_score_desc, quotation.homeScore, quotation.awayScore)
                            else
                                context.getString(R.string.table_tennis_sets_correct_score_desc, quotation.homeScore, quotation.awayScore)
                // Each extra-points type passes its own fixed count, 0 to 7, as the format
                // argument; count 0 uses a separate resource from the others.
                TableTennisQuotationType.GAMES_BY_EXTRA_POINTS_0 ->
                    description = context.getString(R.string.table_tennis_game_decided_by_extra_points_desc, 0)
                TableTennisQuotationType.GAMES_BY_EXTRA_POINTS_1 ->
                    description = context.getString(R.string.table_tennis_games_decided_by_extra_points_desc, 1)
                TableTennisQuotationType.GAMES_BY_EXTRA_POINTS_2 ->
                    description = context.getString(R.string.table_tennis_games_decided_by_extra_points_desc, 2)
                TableTennisQuotationType.GAMES_BY_EXTRA_POINTS_3 ->
                    description = context.getString(R.string.table_tennis_games_decided_by_extra_points_desc, 3)
                TableTennisQuotationType.GAMES_BY_EXTRA_POINTS_4 ->
                    description = context.getString(R.string.table_tennis_games_decided_by_extra_points_desc, 4)
                TableTennisQuotationType.GAMES_BY_EXTRA_POINTS_5 ->
                    description = context.getString(R.string.table_tennis_games_decided_by_extra_points_desc, 5)
                TableTennisQuotationType.GAMES_BY_EXTRA_POINTS_6 ->
                    description = context.getString(R.string.table_tennis_games_decided_by_extra_points_desc, 6)
                TableTennisQuotationType.GAMES_BY_EXTRA_POINTS_7 ->
                    description = context.getString(R.string.table_tennis_games_decided_by_extra_points_desc, 7)
                // Both point-based types turn quotation.order into an ordinal word through
                // BetTextFormatter.getOrdinalLabel and pair it with the competitor chosen by team.
                TableTennisQuotationType.WHO_SCORE_XTH_POINT ->
                    description =
                        if(quotation.team == QuotationTeam.HOME)
                            context.getString(R.string.table_tennis_who_score_xth_point_desc, BetTextFormatter.getOrdinalLabel(context, quotation.order), tableTennis.homeCompetitor)
                        else context.getString(R.string.table_tennis_who_score_xth_point_desc, BetTextFormatter.getOrdinalLabel(context, quotation.order), tableTennis.awayCompetitor)
                TableTennisQuotationType.RACE_TO_X_POINTS ->
                    description =
                        if(quotation.team == QuotationTeam.HOME)
                            context.getString(R.string.table_tennis_race_to_x_points_desc, BetTextFormatter.getOrdinalLabel(context, quotation.order), tableTennis.homeCompetitor)
                        else context.getString(R.string.table_tennis_race_to_x_points_desc, BetTextFormatter.getOrdinalLabel(context, quotation.order), tableTennis.awayCompetitor)
            }
            // Float.MIN_VALUE is the smallest positive float, so the old-value templates apply
            // only when minValue is positive, and zero or a negative value uses the templates
            // without an earlier price. Each group prefers live with a current part, then plain
            // live, then pre-match.
            return if(quotation.minValue > Float.MIN_VALUE){
                // The part label appears only when the event is live and liveInfo has a non-null
                // currentPart; a live event without one uses the template that has no part.
                if(selectedEvent.isLive &&  selectedEvent.liveInfo?.currentPart != null)
                    context.getString(R.string.table_tennis_live_time_odd_with_old_value_desc,
                        BetTextFormatter.partLabel(context, selectedEvent.liveInfo?.currentPart), getQuotationTimeLabel( context, time), description,
                        Formats.FormatUtils.formatOdds(quotation.minValue), quotationValue)
                else if(selectedEvent.isLive)
                    context.getString(R.string.table_tennis_live_odd_with_old_value_desc, getQuotationTimeLabel( context, time), description,
                        Formats.FormatUtils.formatOdds(quotation.minValue), quotationValue)
                else context.getString(R.string.table_tennis_basic_odd_with_old_value_desc, getQuotationTimeLabel( context, time), description,
                    Formats.FormatUtils.formatOdds(quotation.minValue), quotationValue)
            }
            else if(selectedEvent.isLive &&  selectedEvent.liveInfo?.currentPart != null)
                context.getString(R.string.table_tennis_live_time_odd_desc,
                    BetTextFormatter.partLabel(context, selectedEvent.liveInfo?.currentPart), getQuotationTimeLabel( context, time), description, quotationValue)
            else if(selectedEvent.isLive)
                context.getString(R.string.table_tennis_live_odd_desc, getQuotationTimeLabel( context, time), description, quotationValue)
            else
                context.getString(R.string.table_tennis_basic_odd_desc, getQuotationTimeLabel( context, time), description, quotationValue)
        }
        else return ""
    }
}
