/*
 * Models a tennis event that Gson fills from JSON: team names, a six-market OddsStorage and an
 * optional TennisOddsVariant. FULL_TIME maps to primary, and SET_1ST through SET_5TH map to
 * secondary through senary. The same mapping is used in every accessor, in clearOddsChange and in
 * oddsChange lookups, so each one resolves all six times and returns null, an empty list or
 * nothing for any other time. applyOddsVariant writes the variant's break-of-serve number into the
 * full-time quotations. clone rescales every market by one factor.
 */
package albezo.com.albezo.data.event.tennis

import androidx.annotation.Keep

import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime

import app.odds.MarketOdds
import app.odds.OddsStorage

import app.quotation8.QuotationType
import app.quotation8.TennisQuotation

import app.model.quotation.Quotation

import app.sport2.EventTeams

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Tennis(

        @Expose @SerializedName("home_team") override val _home: String = "",
        @Expose @SerializedName("home_team_en") override val homeTeamEn: String? = null,
        @Expose @SerializedName("home_team_es") override val homeTeamEs: String? = null,

        @Expose @SerializedName("away_team") override val _away: String = "",
        @Expose @SerializedName("away_team_en") override val awayTeamEn: String? = null,
        @Expose @SerializedName("away_team_es") override val awayTeamEs: String? = null,

        @Expose @SerializedName("odds") var odds: OddsStorage,
        @Expose @SerializedName("odds_variants") var oddsVariant: TennisOddsVariant?
): Event(), EventTeams {

        /**
         * A body property, so copy() resets it to null in clones. It stays null until assigned
         * elsewhere, and the readers below then return null or do nothing.
         */
        var oddsChange: OddsStorage? = null

        /**
         * Sets index on the HOME_BREAK_OF_SERVE and AWAY_BREAK_OF_SERVE quotations of the primary
         * market only. With nextBreakOfServeNr = 3, both indexes become 3. A null variant or a
         * missing quotation leaves things unchanged. It writes into the current odds object, so it
         * must run after odds and oddsVariant are set.
         */
        fun applyOddsVariant() {
                // The lambda parameter `odds` shadows the property and refers to the primary
                // market.
                odds.primary.let { odds ->
                        oddsVariant?.let {
                                odds.oddsByType[QuotationType.HOME_BREAK_OF_SERVE]?.let { break_of_serve ->
                                        break_of_serve.index = it.nextBreakOfServeNr
                                }

                                odds.oddsByType[QuotationType.AWAY_BREAK_OF_SERVE]?.let { break_of_serve ->
                                        break_of_serve.index = it.nextBreakOfServeNr
                                }
                        }
                }
        }

        /**
         * Clears only the market that matches the time. Other times and a null oddsChange are
         * no-ops, so changes in the other markets survive.
         */
        fun clearOddsChange(quotationTime: QuotationTime) {
                when (quotationTime) {
                        QuotationTime.FULL_TIME -> oddsChange?.primary?.clear()
                        QuotationTime.SET_1ST -> oddsChange?.secondary?.clear()
                        QuotationTime.SET_2ND -> oddsChange?.tertiary?.clear()
                        QuotationTime.SET_3RD -> oddsChange?.quaternary?.clear()
                        QuotationTime.SET_4TH -> oddsChange?.quinary?.clear()
                        QuotationTime.SET_5TH -> oddsChange?.senary?.clear()
                        else -> {}
                }
        }

        /**
         * copy() shares this.odds, so a new OddsStorage is built from scaled() markets and
         * assigned. This leaves the clone with its own storage object.
         */
        override fun clone(f: Float): Event {
                val event = copy()

                event.copyEventData(this)

                val odds = this.odds

                OddsStorage().let {
                        it.primary = odds.primary.scaled(f)
                        it.secondary = odds.secondary.scaled(f)
                        it.tertiary = odds.tertiary.scaled(f)
                        it.quaternary = odds.quaternary.scaled(f)
                        it.quinary = odds.quinary.scaled(f)
                        it.senary = odds.senary.scaled(f)

                        event.odds = it
                }

                return event
        }

        /**
         * Unlike the table tennis version, this resolves every set, because getOdds(time) covers
         * all six markets. It gives null for an unmapped time or a missing type.
         */
        fun getBasicOdd(quotationTime: QuotationTime, quotationType: QuotationType): TennisQuotation? {
                return getOdds(quotationTime)?.oddsByType?.get(quotationType)
        }

        /**
         * Looks up one quotation by type in the market for the time, or returns null for an
         * unmapped time.
         */
        fun getOdd(quotationTime: QuotationTime, type: QuotationType): Quotation? {
                return when (quotationTime) {
                        QuotationTime.FULL_TIME -> odds.primary.oddsByType[type]
                        QuotationTime.SET_1ST -> odds.secondary.oddsByType[type]
                        QuotationTime.SET_2ND -> odds.tertiary.oddsByType[type]
                        QuotationTime.SET_3RD -> odds.quaternary.oddsByType[type]
                        QuotationTime.SET_4TH -> odds.quinary.oddsByType[type]
                        QuotationTime.SET_5TH -> odds.senary.oddsByType[type]
                        else -> null
                }
        }

        fun getOdds(quotationTime: QuotationTime): MarketOdds? {
                return when (quotationTime) {
                        QuotationTime.FULL_TIME -> odds.primary
                        QuotationTime.SET_1ST -> odds.secondary
                        QuotationTime.SET_2ND -> odds.tertiary
                        QuotationTime.SET_3RD -> odds.quaternary
                        QuotationTime.SET_4TH -> odds.quinary
                        QuotationTime.SET_5TH -> odds.senary
                        else -> null
                }
        }

        /**
         * Returns null both for an unmapped time and when oddsChange has not been assigned.
         */
        fun getOddsChange(quotationTime: QuotationTime): MarketOdds? {
                return when (quotationTime) {
                        QuotationTime.FULL_TIME -> oddsChange?.primary
                        QuotationTime.SET_1ST -> oddsChange?.secondary
                        QuotationTime.SET_2ND -> oddsChange?.tertiary
                        QuotationTime.SET_3RD -> oddsChange?.quaternary
                        QuotationTime.SET_4TH -> oddsChange?.quinary
                        QuotationTime.SET_5TH -> oddsChange?.senary
                        else -> null
                }
        }

        /**
         * Returns a new empty mutable list for unmapped times, so callers never get null.
         */
        fun getOdds(quotationTime: QuotationTime, type: QuotationType): List<TennisQuotation> {
                return when (quotationTime) {
                        QuotationTime.FULL_TIME -> odds.primary.getOddsList(type)
                        QuotationTime.SET_1ST -> odds.secondary.getOddsList(type)
                        QuotationTime.SET_2ND -> odds.tertiary.getOddsList(type)
                        QuotationTime.SET_3RD -> odds.quaternary.getOddsList(type)
                        QuotationTime.SET_4TH -> odds.quinary.getOddsList(type)
                        QuotationTime.SET_5TH -> odds.senary.getOddsList(type)
                        else -> mutableListOf()
                }
        }

        /**
         * These delegate to Event instead of the data-class versions, so constructor fields affect
         * equality only if Event compares them.
         */
        override fun equals(other: Any?): Boolean {
                return super.equals(other)
        }

        override fun hashCode(): Int {
                return super.hashCode()
        }

}
