/*
 * Models a table tennis event that Gson fills from JSON: team names, an eight-slot OddsBundle and
 * an optional TableTennisOddsVariant. FULL_TIME maps to oddsSlot1, and GAME_1ST through GAME_7TH
 * map to oddsSlot2 through oddsSlot8. That mapping holds only in getOdds(time, type) and getOdd.
 * getOdds(time), getBasicOdd, getOddsChange and clearOddsChange act on FULL_TIME alone and do
 * nothing or return null for every game. oddsChange is a second bundle that is kept apart from
 * odds and is not part of the JSON mapping. clone returns a copy whose slots are all rescaled by
 * one factor.
 */
package albezo.com.albezo.data.event.table_tennis

import androidx.annotation.Keep

import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime

import odds4.OddsBundle
import odds4.QuotationTimeOdds

import tabletennis.BetType
import tabletennis.TableTennisQuotation

import app.model.quotation.Quotation

import app.sport2.EventTeams

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class TableTennis (

        @Expose @SerializedName("home_team") override val _home: String = "",
        @Expose @SerializedName("home_team_en") override val homeTeamEn: String? = null,
        @Expose @SerializedName("home_team_es") override val homeTeamEs: String? = null,

        @Expose @SerializedName("away_team") override val _away: String = "",
        @Expose @SerializedName("away_team_en") override val awayTeamEn: String? = null,
        @Expose @SerializedName("away_team_es") override val awayTeamEs: String? = null,

        @Expose @SerializedName("odds") var odds: OddsBundle,
        @Expose @SerializedName("odds_variants") var oddsVariant: TableTennisOddsVariant?

): Event(), EventTeams {

        /**
         * A body property, so copy() does not carry it and every clone starts with null. Every
         * reader uses safe calls, so null gives null or no action.
         */
        var oddsChange: OddsBundle? = null

        /**
         * Acts only on FULL_TIME: it empties oddsSlot1's oddsByType map and then the per-type
         * lists of the non-simple bet types. Any other time is a no-op, and a null oddsChange or
         * slot is skipped.
         */
        fun clearOddsChange(quotationTime: QuotationTime) {
                when (quotationTime) {

                        QuotationTime.FULL_TIME -> {
                                oddsChange?.oddsSlot1?.let {
                                        it.oddsByType.clear()
                                        // Simple types have their lists left alone here and lose
                                        // only their map entries above.
                                        for (type in BetType.values()) {
                                                if (!type.isSimple) {
                                                        it.getOddsList(type).clear()
                                                }
                                        }
                                }
                        }
                        else -> {}
                }
        }

        /**
         * copy() is shallow and shares this.odds. Reassigning event.odds to a new OddsBundle makes
         * the clone refer to its own bundle. copyEventData runs before the odds are swapped.
         */
        override fun clone(f: Float): Event {
                val event = copy()

                event.copyEventData(this)

                // The bundle is taken into a local before the let block, because inside the block
                // `it` is the new bundle being filled.
                val odds = this.odds

                OddsBundle().let {
                        it.oddsSlot1 = odds.oddsSlot1.scale(f)
                        it.oddsSlot2 = odds.oddsSlot2.scale(f)
                        it.oddsSlot3 = odds.oddsSlot3.scale(f)
                        it.oddsSlot4 = odds.oddsSlot4.scale(f)
                        it.oddsSlot5 = odds.oddsSlot5.scale(f)
                        it.oddsSlot6 = odds.oddsSlot6.scale(f)
                        it.oddsSlot7 = odds.oddsSlot7.scale(f)
                        it.oddsSlot8 = odds.oddsSlot8.scale(f)

                        event.odds = it
                }

                return event
        }

        /**
         * This goes through getOdds(time), so only FULL_TIME can return a value. GAME_1ST gives
         * null here even though getOdd(GAME_1ST, type) reads oddsSlot2.
         */
        fun getBasicOdd(quotationTime: QuotationTime, quotationType: BetType): TableTennisQuotation? {
                return getOdds(quotationTime)?.oddsByType?.get(quotationType)
        }

        fun getOdds(quotationTime: QuotationTime): QuotationTimeOdds? {
                return when (quotationTime) {
                        QuotationTime.FULL_TIME -> odds.oddsSlot1
                        else -> null
                }
        }

        fun getOddsChange(quotationTime: QuotationTime): QuotationTimeOdds? {
                return when (quotationTime) {
                        QuotationTime.FULL_TIME -> oddsChange?.oddsSlot1
                        else -> null
                }
        }

        /**
         * Unmapped times return a new empty mutable list, not null, so callers can iterate without
         * a check.
         */
        fun getOdds(quotationTime: QuotationTime, type: BetType): List<TableTennisQuotation> {
                return when (quotationTime) {
                        QuotationTime.FULL_TIME -> odds.oddsSlot1.getOddsList(type)
                        QuotationTime.GAME_1ST -> odds.oddsSlot2.getOddsList(type)
                        QuotationTime.GAME_2ND -> odds.oddsSlot3.getOddsList(type)
                        QuotationTime.GAME_3RD -> odds.oddsSlot4.getOddsList(type)
                        QuotationTime.GAME_4TH -> odds.oddsSlot5.getOddsList(type)
                        QuotationTime.GAME_5TH -> odds.oddsSlot6.getOddsList(type)
                        QuotationTime.GAME_6TH -> odds.oddsSlot7.getOddsList(type)
                        QuotationTime.GAME_7TH -> odds.oddsSlot8.getOddsList(type)
                        else -> mutableListOf()
                }
        }

        /**
         * Returns null for an unmapped time or for a type that has no entry in that slot's map.
         */
        fun getOdd(quotationTime: QuotationTime, type: BetType): Quotation? {
                return when (quotationTime) {
                        QuotationTime.FULL_TIME -> odds.oddsSlot1.oddsByType[type]
                        QuotationTime.GAME_1ST -> odds.oddsSlot2.oddsByType[type]
                        QuotationTime.GAME_2ND -> odds.oddsSlot3.oddsByType[type]
                        QuotationTime.GAME_3RD -> odds.oddsSlot4.oddsByType[type]
                        QuotationTime.GAME_4TH -> odds.oddsSlot5.oddsByType[type]
                        QuotationTime.GAME_5TH -> odds.oddsSlot6.oddsByType[type]
                        QuotationTime.GAME_6TH -> odds.oddsSlot7.oddsByType[type]
                        QuotationTime.GAME_7TH -> odds.oddsSlot8.oddsByType[type]
                        else -> null
                }
        }

        /**
         * These replace the data-class equals and hashCode with Event's, so team names and odds
         * count toward equality only if Event compares them.
         */
        override fun equals(other: Any?): Boolean {
                return super.equals(other)
        }

        override fun hashCode(): Int {
                return super.hashCode()
        }

}
