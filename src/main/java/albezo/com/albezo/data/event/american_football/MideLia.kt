/*
 * Holds one event as mapped from JSON by Gson: home and away team names with _en and _es variants,
 * a MideLiaOdds container split into eight periods, and an optional second container, oddsChange,
 * that is not part of the JSON mapping. clone builds a copy whose odds are scaled by a ratio. The
 * lookup methods map a QuotationTime to the matching period, then return a single Quotation, the
 * whole period, or the odds list for a bet type. Any time outside the eight periods gives null or
 * an empty list.
 */
package albezo.com.albezo.data.event.american_football

import androidx.annotation.Keep

import app.model.quotation.Quotation
import midelia.MideLiaBetType
import midelia.MideLiaOdd
import odds.model.MideLiaOdds
import odds.model.MideLiaTimeOdds
import app.sport2.EventTeams
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MideLia (
    @Expose
    @SerializedName("home_team")
    override val _home: String = "",

    @Expose
    @SerializedName("home_team_en")
    override val homeTeamEn: String? = null,

    @Expose
    @SerializedName("home_team_es")
    override val homeTeamEs: String? = null,

    @Expose
    @SerializedName("odds")
    var odds: MideLiaOdds,

    @Expose
    @SerializedName("away_team")
    override val _away: String = "",

    @Expose
    @SerializedName("away_team_en")
    override val awayTeamEn: String? = null,

    @Expose
    @SerializedName("away_team_es")
    override val awayTeamEs: String? = null
) : Event(), EventTeams {

    /**
     * Declared in the body, not the constructor, so the data class copy() does not carry it, and
     * no JSON key is mapped to it. getOddsChange returns null for every period until something
     * assigns it.
     */
    var oddsChange: MideLiaOdds? = null

    // Copies the event with the odds of every period scaled by ratio.
    override fun clone(ratio: Float): Event {
        // copy() only passes constructor properties. The clone therefore starts with oddsChange
        // null, with base Event state at its defaults, and with odds pointing to the same
        // container as the source until the assignment below.
        val clone = this.copy()
        // Has to run after copy(), because copy() builds the clone through Event() and so brings
        // none of the source's Event state.
        clone.copyEventData(this)
        // Replacing odds here keeps the clone from sharing a mutable container with the source.
        clone.odds = this.odds.let {
            // A fresh container is built, so any period left out here keeps the default of
            // MideLiaOdds() rather than the source's odds.
            MideLiaOdds().apply {
                this.fullMatch = it.fullMatch.applyQuotation(ratio)
                this.fullTime = it.fullTime.applyQuotation(ratio)
                this.firstTime = it.firstTime.applyQuotation(ratio)
                this.secondTime = it.secondTime.applyQuotation(ratio)
                this.firstQuarter = it.firstQuarter.applyQuotation(ratio)
                this.secondQuarter = it.secondQuarter.applyQuotation(ratio)
                this.thirdQuarter = it.thirdQuarter.applyQuotation(ratio)
                this.fourthQuarter = it.fourthQuarter.applyQuotation(ratio)
            }
        }

        return clone
    }

    // Equality comes from Event, not from the data class fields.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Delegated as well, so that hashing matches the delegated equals and hash-based collections
     * stay consistent.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Picks the period and reads its singleOdds entry for type. Any time this class has no period
     * for, such as INNING_1ST, gives null, the same result as a missing entry, so callers cannot
     * tell the two cases apart.
     */
    fun getOdd(quotationTime: QuotationTime, type: MideLiaBetType): Quotation? {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> odds.fullMatch.singleOdds[type]
            QuotationTime.FULL_TIME -> odds.fullTime.singleOdds[type]
            QuotationTime.FIRST_TIME -> odds.firstTime.singleOdds[type]
            QuotationTime.SECOND_TIME -> odds.secondTime.singleOdds[type]
            QuotationTime.FIRST_QUARTER -> odds.firstQuarter.singleOdds[type]
            QuotationTime.SECOND_QUARTER -> odds.secondQuarter.singleOdds[type]
            QuotationTime.THIRD_QUARTER -> odds.thirdQuarter.singleOdds[type]
            QuotationTime.FOURTH_QUARTER -> odds.fourthQuarter.singleOdds[type]
            else -> null
        }
    }

    /**
     * Returns the live period object from odds, not a copy, so changes made through it show up in
     * this event.
     */
    fun getOdds(quotationTime: QuotationTime): MideLiaTimeOdds? {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> odds.fullMatch
            QuotationTime.FULL_TIME -> odds.fullTime
            QuotationTime.FIRST_TIME -> odds.firstTime
            QuotationTime.SECOND_TIME -> odds.secondTime
            QuotationTime.FIRST_QUARTER -> odds.firstQuarter
            QuotationTime.SECOND_QUARTER -> odds.secondQuarter
            QuotationTime.THIRD_QUARTER -> odds.thirdQuarter
            QuotationTime.FOURTH_QUARTER -> odds.fourthQuarter
            else -> null
        }
    }

    /**
     * Null has two meanings here: oddsChange was never set, or the time is not one of the eight
     * periods.
     */
    fun getOddsChange(quotationTime: QuotationTime): MideLiaTimeOdds? {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> oddsChange?.fullMatch
            QuotationTime.FULL_TIME -> oddsChange?.fullTime
            QuotationTime.FIRST_TIME -> oddsChange?.firstTime
            QuotationTime.SECOND_TIME -> oddsChange?.secondTime
            QuotationTime.FIRST_QUARTER -> oddsChange?.firstQuarter
            QuotationTime.SECOND_QUARTER -> oddsChange?.secondQuarter
            QuotationTime.THIRD_QUARTER -> oddsChange?.thirdQuarter
            QuotationTime.FOURTH_QUARTER -> oddsChange?.fourthQuarter
            else -> null
        }
    }

    /**
     * Never returns null. An unsupported time gives a new empty list on each call.
     */
    fun getOdds(quotationTime: QuotationTime, type: MideLiaBetType):  List<MideLiaOdd> {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> odds.fullMatch.getOdds(type)
            QuotationTime.FULL_TIME -> odds.fullTime.getOdds(type)
            QuotationTime.FIRST_TIME -> odds.firstTime.getOdds(type)
            QuotationTime.SECOND_TIME -> odds.secondTime.getOdds(type)
            QuotationTime.FIRST_QUARTER -> odds.firstQuarter.getOdds(type)
            QuotationTime.SECOND_QUARTER -> odds.secondQuarter.getOdds(type)
            QuotationTime.THIRD_QUARTER -> odds.thirdQuarter.getOdds(type)
            QuotationTime.FOURTH_QUARTER -> odds.fourthQuarter.getOdds(type)
            else -> arrayListOf()
        }
    }
}
