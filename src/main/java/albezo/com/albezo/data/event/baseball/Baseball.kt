package albezo.com.albezo.data.event.baseball

import androidx.annotation.Keep

import baseballbets.BaseballBetType
import baseballbets.BaseballQuotation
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
     * Not part of the constructor, so copy() does not carry it and it stays null until set after
     * parsing.
     */
    var oddsChange: OddsStore? = null

    // Copies the event with the odds of every period scaled by ratio.
    override fun clone(ratio: Float): Event {
        // copy() shares the same OddsStore with this event, so odds is replaced below to keep
        // scaling from touching the source.
        val clone = this.copy()
        // Event state lives outside the constructor fields and copy() does not bring it over, so
        // it is copied by hand here.
        clone.copyEventData(this)
        clone.odds = this.odds.let {
            // A fresh store is built, so a period added to OddsStore but not listed here keeps its
            // default instead of the scaled source value.
            OddsStore().apply {
                this.fullMatch = it.fullMatch.scaleBy(ratio)
                this.fullTime = it.fullTime.scaleBy(ratio)
                this.firstInning = it.firstInning.scaleBy(ratio)
                this.secondInning = it.secondInning.scaleBy(ratio)
                this.thirdInning = it.thirdInning.scaleBy(ratio)
                this.fourthInning = it.fourthInning.scaleBy(ratio)
                this.fifthInning = it.fifthInning.scaleBy(ratio)
                this.sixthInning = it.sixthInning.scaleBy(ratio)
                this.seventhInning = it.seventhInning.scaleBy(ratio)
                this.eighthInning = it.eighthInning.scaleBy(ratio)
                this.ninthInning = it.ninthInning.scaleBy(ratio)
                // The combined innings one to five set is scaled on its own, just like the single
                // innings.
                this.firstFiveInnings = it.firstFiveInnings.scaleBy(ratio)
            }
        }

        return clone
    }

    // Equality comes from Event, not from the data class fields.
    override fun equals(other: Any?): Boolean {
        // Both methods defer to Event so that equals and hashCode stay consistent with each other;
        // overriding only one would break hash-based collections.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Returns the single quotation of the bet type for that period, or null if the period is not
     * mapped here or the type has no entry.
     */
    fun getOdd(quotationTime: QuotationTime, type: BaseballBetType): Quotation? {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> odds.fullMatch.singleOdds[type]
            QuotationTime.FULL_TIME -> odds.fullTime.singleOdds[type]
            QuotationTime.INNING_1ST -> odds.firstInning.singleOdds[type]
            QuotationTime.INNING_2ND -> odds.secondInning.singleOdds[type]
            QuotationTime.INNING_3RD -> odds.thirdInning.singleOdds[type]
            QuotationTime.INNING_4TH -> odds.fourthInning.singleOdds[type]
            QuotationTime.INNING_5TH -> odds.fifthInning.singleOdds[type]
            QuotationTime.INNING_6TH -> odds.sixthInning.singleOdds[type]
            QuotationTime.INNING_7TH -> odds.seventhInning.singleOdds[type]
            QuotationTime.INNING_8TH -> odds.eighthInning.singleOdds[type]
            QuotationTime.INNING_9TH -> odds.ninthInning.singleOdds[type]
            // INNINGS_1_TO_5 reads its own set instead of combining the first five innings.
            QuotationTime.INNINGS_1_TO_5 -> odds.firstFiveInnings.singleOdds[type]
            else -> null
        }
    }

    /**
     * Any QuotationTime not mapped here, including periods of other sports, gives null.
     */
    fun getOdds(quotationTime: QuotationTime): OddsSet? {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> odds.fullMatch
            QuotationTime.FULL_TIME -> odds.fullTime
            QuotationTime.INNING_1ST -> odds.firstInning
            QuotationTime.INNING_2ND -> odds.secondInning
            QuotationTime.INNING_3RD -> odds.thirdInning
            QuotationTime.INNING_4TH -> odds.fourthInning
            QuotationTime.INNING_5TH -> odds.fifthInning
            QuotationTime.INNING_6TH -> odds.sixthInning
            QuotationTime.INNING_7TH -> odds.seventhInning
            QuotationTime.INNING_8TH -> odds.eighthInning
            QuotationTime.INNING_9TH -> odds.ninthInning
            QuotationTime.INNINGS_1_TO_5 -> odds.firstFiveInnings
            else -> null
        }
    }

    /**
     * Same period mapping as getOdds, but null both when no change set has been stored and when
     * the period is not one of these.
     */
    fun getOddsChange(quotationTime: QuotationTime): OddsSet? {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> oddsChange?.fullMatch
            QuotationTime.FULL_TIME -> oddsChange?.fullTime
            QuotationTime.INNING_1ST -> oddsChange?.firstInning
            QuotationTime.INNING_2ND -> oddsChange?.secondInning
            QuotationTime.INNING_3RD -> oddsChange?.thirdInning
            QuotationTime.INNING_4TH -> oddsChange?.fourthInning
            QuotationTime.INNING_5TH -> oddsChange?.fifthInning
            QuotationTime.INNING_6TH -> oddsChange?.sixthInning
            QuotationTime.INNING_7TH -> oddsChange?.seventhInning
            QuotationTime.INNING_8TH -> oddsChange?.eighthInning
            QuotationTime.INNING_9TH -> oddsChange?.ninthInning
            QuotationTime.INNINGS_1_TO_5 -> oddsChange?.firstFiveInnings
            else -> null
        }
    }

    /**
     * Periods not listed give an empty list rather than null, so callers can iterate without a
     * check.
     */
    fun getOdds(quotationTime: QuotationTime, type: BaseballBetType):  List<BaseballQuotation> {
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> odds.fullMatch.oddsOf(type)
            QuotationTime.FULL_TIME -> odds.fullTime.oddsOf(type)
            QuotationTime.INNING_1ST -> odds.firstInning.oddsOf(type)
            QuotationTime.INNING_2ND -> odds.secondInning.oddsOf(type)
            QuotationTime.INNING_3RD -> odds.thirdInning.oddsOf(type)
            QuotationTime.INNING_4TH -> odds.fourthInning.oddsOf(type)
            QuotationTime.INNING_5TH -> odds.fifthInning.oddsOf(type)
            QuotationTime.INNING_6TH -> odds.sixthInning.oddsOf(type)
            QuotationTime.INNING_7TH -> odds.seventhInning.oddsOf(type)
            QuotationTime.INNING_8TH -> odds.eighthInning.oddsOf(type)
            QuotationTime.INNING_9TH -> odds.ninthInning.oddsOf(type)
            QuotationTime.INNINGS_1_TO_5 -> odds.firstFiveInnings.oddsOf(type)
            else -> arrayListOf()
        }
    }
}
