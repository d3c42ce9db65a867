/*
 * Parses JSON key/value objects, supplies fixed default and config values, and turns fight betting
 * quotations into display text drawn from string resources. readKeyValue reads one JSON object
 * from a reader and returns a KeyValuePair only when both fields were found.
 * getQuotationDescription switches on the quotation's bet type. For each case it picks between a
 * short selection label and a longer market description, filling in a round number or a competitor
 * taken from the fight. The class holds no fields, so its shared instances carry no state between
 * calls.
 */
package androidx.lifecycle

import android.content.Context
import android.util.JsonReader
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.quotation.QuotationHeader
import app.betting.BetType2 as BetType
import app.betting.FightQuotation
import com.google.android.gms.internal.measurement.FlagRegistry
import com.google.android.gms.internal.measurement.Flags
import json.JsonReaders
import app.measurement.work.ConfigProvider
import app.measurement.work.Constants
import model.KeyValuePair
import provider.ValueProvider

/**
 * Has no fields, so each instance behaves the same as any other.
 */
class QuotationDescriber : JsonReaders.Parser, ValueProvider, ConfigProvider {
    /**
     * Reads whatever FlagRegistry.flags currently holds, casts it to Flags and returns its
     * value(); the cast throws ClassCastException if the held object is not a Flags.
     */
    override fun defaultValue(): Any? {
        val items = Constants.items
        return (FlagRegistry.flags.get() as Flags).value()
    }

    /**
     * Expects the reader to be positioned at the start of an object; the names may come in either
     * order, and on a duplicate name the later string wins.
     */
    override fun readKeyValue(reader: JsonReader): Any {
        val encoder = Constants.items
        reader.beginObject()
        var str: String? = null
        var str2: String? = null
        // Walks every name in the object; values under unknown names are skipped so the reader
        // stays aligned on the next name.
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "key" -> {
                    str = reader.nextString()
                    if (str == null) {
                        throw NullPointerException("Null key")
                    }
                }

                "value" -> {
                    str2 = reader.nextString()
                    if (str2 == null) {
                        throw NullPointerException("Null value")
                    }
                }

                else -> reader.skipValue()
            }
        }
        // Consumes the closing brace; without it the caller's reader would still be inside this
        // object.
        reader.endObject()
        // Collects the names of absent fields, each with a leading space; with neither field
        // present it becomes " key value", giving the message "Missing required properties: key
        // value".
        var missing = ""
        if (str == null) {
            missing = "" + " key"
        }
        if (str2 == null) {
            missing += " value"
        }
        // An empty list means both strings were read, so neither constructor argument is null
        // here.
        if (missing.isEmpty()) {
            return KeyValuePair(str, str2)
        }
        throw IllegalStateException("Missing required properties:$missing")
    }

    /**
     * Returns the constant 4 on every call.
     */
    override fun get(): Any {
        val options = Constants.items
        return 4
    }

    /**
     * Four separate instances and two attribute arrays, exposed as static fields for Java callers.
     */
    companion object {
        /**
         * JvmField makes each of these a plain static field on QuotationDescriber instead of a
         * getter on the companion.
         */
        @JvmField
        val INSTANCE_COMMUNICATION = QuotationDescriber()

        @JvmField
        val INSTANCE_INSTALLATIONS = QuotationDescriber()

        @JvmField
        val INSTANCE_MESSAGING = QuotationDescriber()

        @JvmField
        val INSTANCE_MATCHES = QuotationDescriber()

        /**
         * Framework attribute ids in the order name, id, tag; code that indexes by position
         * depends on this order.
         */
        @JvmField
        val NAME_ID_TAG_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

        /**
         * The same attributes without id, so tag sits at index 1 here instead of 2.
         */
        @JvmField
        val NAME_TAG_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.tag)

        // Describes a fight quotation; with onlyName set, only the label of the selection is returned.
        @JvmStatic
        fun getQuotationDescription(context: Context, quotation: FightQuotation, fight: Fight, onlyName: Boolean): String {
            // Every fight BetType with a label of its own is listed; the rest fall to else.
            return when (quotation.type as BetType) {
                // A non-zero round names one specific round; 0 falls back to the whole-fight
                // description.
                BetType.FIGHTER_1, BetType.FIGHTER_2, BetType.ROUND_BETTING -> {
                    // englishExponential holds the round number. For round 3 with onlyName set,
                    // the result is fight_round_n filled with 3; otherwise it is
                    // fight_round_winner_desc filled with 3 and the literal text %s, so that
                    // placeholder text stays in the output.
                    val englishExponential = quotation.round
                    if (englishExponential != 0) {
                        if (onlyName) context.getString(R.string.fight_round_n, englishExponential) else context.getString(R.string.fight_round_winner_desc, englishExponential, "%s")
                    } else context.getString(R.string.fight_to_win_the_fight_desc)
                }

                // The three result types share one description and ignore onlyName.
                BetType.HOME, BetType.DRAW, BetType.AWAY -> context.getString(R.string.fight_result_desc)
                BetType.DECISION_FIGHTER_1, BetType.DECISION_FIGHTER_2 -> context.getString(R.string.fight_winner_by_decision_desc)
                BetType.ROUNDS_OVER_UNDER -> {
                    // Any header other than OVER, including null, selects the under text; for
                    // example, a name of 2.5 with OVER yields over_odd_desc filled with 2.5.
                    val string = if (quotation.header == QuotationHeader.OVER) context.getString(R.string.over_odd_desc, quotation.name) else context.getString(R.string.under_odd_desc, quotation.name)
                    // With onlyName the over/under label is returned alone; otherwise it becomes
                    // the argument of the total-rounds description.
                    if (onlyName) string else context.getString(R.string.fight_total_rounds_odd_desc, string)
                }

                // Win-method cases: with onlyName set, the label names fight.homeCompetitor or
                // fight.awayCompetitor; otherwise all of these cases share one method description.
                BetType.WIN_METHOD_HOME_BY_KO -> if (onlyName) context.getString(R.string.fight_win_method_home_by_ko_odd, fight.homeCompetitor) else context.getString(R.string.fight_winner_method_desc)
                BetType.WIN_METHOD_HOME_BY_DECISION -> if (onlyName) context.getString(R.string.fight_win_method_home_by_decision_odd, fight.homeCompetitor) else context.getString(R.string.fight_winner_method_desc)
                BetType.WIN_METHOD_HOME_BY_SUBMISSION -> if (onlyName) context.getString(R.string.fight_win_method_home_by_submission_odd, fight.homeCompetitor) else context.getString(R.string.fight_winner_method_desc)
                // The draw label takes no competitor argument.
                BetType.WIN_METHOD_DRAW -> if (onlyName) context.getString(R.string.fight_draw_odd) else context.getString(R.string.fight_winner_method_desc)
                BetType.WIN_METHOD_AWAY_BY_SUBMISSION -> if (onlyName) context.getString(R.string.fight_win_method_away_by_submission_odd, fight.awayCompetitor) else context.getString(R.string.fight_winner_method_desc)
                BetType.WIN_METHOD_AWAY_BY_DECISION -> if (onlyName) context.getString(R.string.fight_win_method_away_by_decision_odd, fight.awayCompetitor) else context.getString(R.string.fight_winner_method_desc)
                BetType.WIN_METHOD_AWAY_BY_KO -> if (onlyName) context.getString(R.string.fight_win_method_away_by_ko_odd, fight.awayCompetitor) else context.getString(R.string.fight_winner_method_desc)
                // Double-chance cases follow the same pattern but share their own long
                // description.
                BetType.WIN_METHOD_DOUBLE_CHANCE_HOME_BY_KO_OR_SUBMISSION -> if (onlyName) context.getString(R.string.fight_win_method_double_chance_home_by_ko_or_submission_odd, fight.homeCompetitor) else context.getString(R.string.fight_winner_method_double_chance_desc)
                BetType.WIN_METHOD_DOUBLE_CHANCE_HOME_BY_KO_OR_POINTS -> if (onlyName) context.getString(R.string.fight_win_method_double_chance_home_by_ko_or_points_odd, fight.homeCompetitor) else context.getString(R.string.fight_winner_method_double_chance_desc)
                BetType.WIN_METHOD_DOUBLE_CHANCE_HOME_BY_SUBMISSION_OR_POINTS -> if (onlyName) context.getString(R.string.fight_win_method_double_chance_home_by_submission_or_points_odd, fight.homeCompetitor) else context.getString(R.string.fight_winner_method_double_chance_desc)
                BetType.WIN_METHOD_DOUBLE_CHANCE_DRAW -> if (onlyName) context.getString(R.string.fight_draw_odd) else context.getString(R.string.fight_winner_method_double_chance_desc)
                BetType.WIN_METHOD_DOUBLE_CHANCE_AWAY_BY_KO_OR_SUBMISSION -> if (onlyName) context.getString(R.string.fight_win_method_double_chance_away_by_ko_or_submission_odd, fight.awayCompetitor) else context.getString(R.string.fight_winner_method_double_chance_desc)
                BetType.WIN_METHOD_DOUBLE_CHANCE_AWAY_BY_KO_OR_POINTS -> if (onlyName) context.getString(R.string.fight_win_method_double_chance_away_by_ko_or_points_odd, fight.awayCompetitor) else context.getString(R.string.fight_winner_method_double_chance_desc)
                BetType.WIN_METHOD_DOUBLE_CHANCE_AWAY_BY_SUBMISSION_OR_POINTS -> if (onlyName) context.getString(R.string.fight_win_method_double_chance_away_by_submission_or_points_odd, fight.awayCompetitor) else context.getString(R.string.fight_winner_method_double_chance_desc)
                // The round in the long form is a literal that matches the enum suffix;
                // quotation.round is not read for these types.
                BetType.HOME_WIN_AND_ROUND_1 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_1_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 1, "%s")
                BetType.HOME_WIN_AND_ROUND_2 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_2_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 2, "%s")
                BetType.HOME_WIN_AND_ROUND_3 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_3_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 3, "%s")
                BetType.HOME_WIN_AND_ROUND_4 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_4_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 4, "%s")
                BetType.HOME_WIN_AND_ROUND_5 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_5_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 5, "%s")
                BetType.HOME_WIN_AND_ROUND_6 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_6_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 6, "%s")
                BetType.HOME_WIN_AND_ROUND_7 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_7_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 7, "%s")
                BetType.HOME_WIN_AND_ROUND_8 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_8_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 8, "%s")
                BetType.HOME_WIN_AND_ROUND_9 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_9_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 9, "%s")
                BetType.HOME_WIN_AND_ROUND_10 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_10_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 10, "%s")
                BetType.HOME_WIN_AND_ROUND_11 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_11_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 11, "%s")
                BetType.HOME_WIN_AND_ROUND_12 -> if (onlyName) context.getString(R.string.fight_home_win_and_round_12_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_desc, 12, "%s")
                // The away cases mirror the home ones but name fight.awayCompetitor.
                BetType.AWAY_WIN_AND_ROUND_1 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_1_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 1, "%s")
                BetType.AWAY_WIN_AND_ROUND_2 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_2_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 2, "%s")
                BetType.AWAY_WIN_AND_ROUND_3 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_3_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 3, "%s")
                BetType.AWAY_WIN_AND_ROUND_4 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_4_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 4, "%s")
                BetType.AWAY_WIN_AND_ROUND_5 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_5_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 5, "%s")
                BetType.AWAY_WIN_AND_ROUND_6 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_6_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 6, "%s")
                BetType.AWAY_WIN_AND_ROUND_7 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_7_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 7, "%s")
                BetType.AWAY_WIN_AND_ROUND_8 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_8_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 8, "%s")
                BetType.AWAY_WIN_AND_ROUND_9 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_9_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 9, "%s")
                BetType.AWAY_WIN_AND_ROUND_10 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_10_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 10, "%s")
                BetType.AWAY_WIN_AND_ROUND_11 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_11_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 11, "%s")
                BetType.AWAY_WIN_AND_ROUND_12 -> if (onlyName) context.getString(R.string.fight_away_win_and_round_12_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_desc, 12, "%s")
                // Picks the resource id first and then formats once; neither resource gets any
                // arguments.
                BetType.WIN_EXACT_ROUND_DRAW -> context.getString(if (onlyName) R.string.fight_draw_odd else R.string.fight_round_winner_draw_desc)
                // Decision wins name the competitor only in the short label and share one long
                // description.
                BetType.HOME_WIN_AND_DECISION -> if (onlyName) context.getString(R.string.fight_home_win_and_decision_odd, fight.homeCompetitor) else context.getString(R.string.fight_round_winner_by_decision_desc)
                BetType.AWAY_WIN_AND_DECISION -> if (onlyName) context.getString(R.string.fight_away_win_and_decision_odd, fight.awayCompetitor) else context.getString(R.string.fight_round_winner_by_decision_desc)
                // Both answers share one description, whatever onlyName is.
                BetType.GO_TO_THE_DISTANCE_YES, BetType.GO_TO_THE_DISTANCE_NO -> context.getString(R.string.fight_maximum_number_of_rounds_desc)
                // CORNERS and LIVE_BASIC_SIMPLIFIED have no fight description of their own.
                else -> quotation.name
            }
        }
    }
}
