/*
 * Holds one baseball event as mapped from JSON by Gson: home and away team names with _en and _es
 * variants, plus an OddsStore with twelve periods (full match, full time, each of nine innings,
 * and innings 1 to 5). A separate oddsChange store can also be attached. clone makes a copy whose
 * twelve periods are rebuilt through scaleBy with a ratio. Every lookup first maps a QuotationTime
 * to one of those periods. Times that do not belong to baseball, such as FIRST_QUARTER, give null
 * or an empty list, and equality and hashing are left to Event.
 */
package albezo.com.albezo.data.event.baseball

import androidx.annotation.Keep

import app.quotation.baseball.BaseballBetType
import app.quotation.baseball.BaseballQuotation
import app.odds.store.OddsSet
import app.odds.store.OddsStore
import app.model.quotation.Quotation
import app.sport2.EventTeams
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Baseball(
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
    @SerializedName("away_team")
    override val _away: String = "",

    @Expose
    @SerializedName("away_team_en")
    override val awayTeamEn: String? = null,

    @Expose
    @SerializedName("away_team_es")
    override val awayTeamEs: String? = null,

    @Expose
    @SerializedName("odds")
    var odds: OddsStore
) : Event(), EventTeams {

    /**
     * This property lives outside the constructor. copy() therefore drops it, equality ignores it,
     * and Gson fills it from no key. Until it is set, getOddsChange returns null for every time.
     */
    var oddsChange: OddsStore? = null

    // Copies the event with the odds of every period scaled by ratio.
    override fun clone(ratio: Float): Event {
        // copy() is shallow and uses only constructor properties. The clone gets oddsChange null
        // and the same odds object as the source, and the code below then replaces that odds
        // object.
        val clone = this.copy()
        // copy() went through Event() and brought no base-class state, so Event's data is copied
        // over from the source here.
        clone.copyEventData(this)
        // Assigning a new store stops the clone and the source from sharing one mutable OddsStore.
        clone.odds = this.odds.let {
            // A new OddsStore is filled field by field. Any period added to OddsStore but not
            // assigned here would keep the new store's default instead of a scaled copy of the
            // source.
            OddsStore().apply {
                this.fullMatch = it.fullMatch.scaleBy(ratio)
                this.fullTime = it.fullTime.scaleBy(ratio)
                this.inning1st = it.inning1st.scaleBy(ratio)
                this.inning2nd = it.inning2nd.scaleBy(ratio)
                this.inning3rd = it.inning3rd.scaleBy(ratio)
                this.inning4th = it.inning4th.scaleBy(ratio)
                this.inning5th = it.inning5th.scaleBy(ratio)
                this.inning6th = it.inning6th.scaleBy(ratio)
                this.inning7th = it.inning7th.scaleBy(ratio)
                this.inning8th = it.inning8th.scaleBy(ratio)
                this.inning9th = it.inning9th.scaleBy(ratio)
                this.innings1To5 = it.innings1To5.scaleBy(ratio)
            }
        }

        // The returned value is typed as Event, so a caller that needs the Baseball getters has to
        // cast it.
        return clone
    }

    // Equality comes from Event, not from the data class fields.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Kept consistent with the delegated equals, so sets and maps treat two events the way Event
     * compares them.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Looks up type in the chosen period's singleOdds. For example, INNING_3RD reads
     * odds.inning3rd.singleOdds[type], while FIRST_QUARTER matches no branch and returns null.
     */
    fun getOdd(quotationTime: QuotationTime, type: BaseballBetType): Quotation? {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> odds.fullMatch.singleOdds[type]
            QuotationTime.FULL_TIME -> odds.fullTime.singleOdds[type]
            QuotationTime.INNING_1ST -> odds.inning1st.singleOdds[type]
            QuotationTime.INNING_2ND -> odds.inning2nd.singleOdds[type]
            QuotationTime.INNING_3RD -> odds.inning3rd.singleOdds[type]
            QuotationTime.INNING_4TH -> odds.inning4th.singleOdds[type]
            QuotationTime.INNING_5TH -> odds.inning5th.singleOdds[type]
            QuotationTime.INNING_6TH -> odds.inning6th.singleOdds[type]
            QuotationTime.INNING_7TH -> odds.inning7th.singleOdds[type]
            QuotationTime.INNING_8TH -> odds.inning8th.singleOdds[type]
            QuotationTime.INNING_9TH -> odds.inning9th.singleOdds[type]
            QuotationTime.INNINGS_1_TO_5 -> odds.innings1To5.singleOdds[type]
            else -> null
        }
    }

    /**
     * Returns the stored period object itself, so a caller that changes it changes this event's
     * odds.
     */
    fun getOdds(quotationTime: QuotationTime): OddsSet? {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> odds.fullMatch
            QuotationTime.FULL_TIME -> odds.fullTime
            QuotationTime.INNING_1ST -> odds.inning1st
            QuotationTime.INNING_2ND -> odds.inning2nd
            QuotationTime.INNING_3RD -> odds.inning3rd
            QuotationTime.INNING_4TH -> odds.inning4th
            QuotationTime.INNING_5TH -> odds.inning5th
            QuotationTime.INNING_6TH -> odds.inning6th
            QuotationTime.INNING_7TH -> odds.inning7th
            QuotationTime.INNING_8TH -> odds.inning8th
            QuotationTime.INNING_9TH -> odds.inning9th
            QuotationTime.INNINGS_1_TO_5 -> odds.innings1To5
            else -> null
        }
    }

    /**
     * The safe calls give null when oddsChange is unset. A time outside the twelve periods also
     * gives null.
     */
    fun getOddsChange(quotationTime: QuotationTime): OddsSet? {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> oddsChange?.fullMatch
            QuotationTime.FULL_TIME -> oddsChange?.fullTime
            QuotationTime.INNING_1ST -> oddsChange?.inning1st
            QuotationTime.INNING_2ND -> oddsChange?.inning2nd
            QuotationTime.INNING_3RD -> oddsChange?.inning3rd
            QuotationTime.INNING_4TH -> oddsChange?.inning4th
            QuotationTime.INNING_5TH -> oddsChange?.inning5th
            QuotationTime.INNING_6TH -> oddsChange?.inning6th
            QuotationTime.INNING_7TH -> oddsChange?.inning7th
            QuotationTime.INNING_8TH -> oddsChange?.inning8th
            QuotationTime.INNING_9TH -> oddsChange?.inning9th
            QuotationTime.INNINGS_1_TO_5 -> oddsChange?.innings1To5
            else -> null
        }
    }

    /**
     * Delegates to the period's oddsOf. A time outside the twelve periods gets a new empty list
     * instead of null.
     */
    fun getOdds(quotationTime: QuotationTime, type: BaseballBetType):  List<BaseballQuotation> {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> odds.fullMatch.oddsOf(type)
            QuotationTime.FULL_TIME -> odds.fullTime.oddsOf(type)
            QuotationTime.INNING_1ST -> odds.inning1st.oddsOf(type)
            QuotationTime.INNING_2ND -> odds.inning2nd.oddsOf(type)
            QuotationTime.INNING_3RD -> odds.inning3rd.oddsOf(type)
            QuotationTime.INNING_4TH -> odds.inning4th.oddsOf(type)
            QuotationTime.INNING_5TH -> odds.inning5th.oddsOf(type)
            QuotationTime.INNING_6TH -> odds.inning6th.oddsOf(type)
            QuotationTime.INNING_7TH -> odds.inning7th.oddsOf(type)
            QuotationTime.INNING_8TH -> odds.inning8th.oddsOf(type)
            QuotationTime.INNING_9TH -> odds.inning9th.oddsOf(type)
            QuotationTime.INNINGS_1_TO_5 -> odds.innings1To5.oddsOf(type)
            else -> arrayListOf()
        }
    }
}
