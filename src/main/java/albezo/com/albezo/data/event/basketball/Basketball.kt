/*
 * Holds one basketball event, read by Gson from its home and away team names (plain, English and
 * Spanish) and an OddsSheet, and answers odds lookups keyed by QuotationTime. clone makes a copy
 * whose odds books are each scaled by a multiplier. The getters send each QuotationTime to one
 * fixed book of the sheet: FULL_MATCH to preMatch, FULL_TIME to inPlay, FIRST_TIME to corners,
 * SECOND_TIME to goals, and the four quarters to cards, handicap, halfTime and fullTime. getOdd,
 * both getOdds and getOddsChange repeat this routing, so a change to one must be made in all four.
 */
package albezo.com.albezo.data.event.basketball

import androidx.annotation.Keep
import app.jalvedor.BetSelection
import app.jalvedor.BetType2
import app.model.quotation.Quotation
import app.sport2.EventTeams
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.quotation.soccer.PlayerInfo
import betting.market.PlayerQuotations
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import odds.OddsBook
import odds.OddsSheet

/**
 * Gson fills each constructor property from the JSON key in its SerializedName, and the team names
 * fall back to empty or null when the key is absent.
 */
@Keep
data class Basketball(
    @SerializedName("home_team") @Expose override val _home: String = "",
    @SerializedName("home_team_en") @Expose override val homeTeamEn: String? = null,
    @SerializedName("home_team_es") @Expose override val homeTeamEs: String? = null,

    @SerializedName("odds") @Expose
    var odds: OddsSheet,

    @SerializedName("away_team") @Expose override val _away: String = "",
    @SerializedName("away_team_en") @Expose override val awayTeamEn: String? = null,
    @SerializedName("away_team_es") @Expose override val awayTeamEs: String? = null
) : Event(), EventTeams {
    /**
     * Builds the clone in three steps: a data-class copy, the shared Event data from this
     * instance, then a freshly scaled odds sheet.
     */
    override fun clone(multiplier: Float): Event {
        return copy().apply {
            this@apply.copyEventData(this@Basketball)

            // copy() only copies the reference to the source's OddsSheet. A new sheet is built
            // from the ten books scaled one by one, and any other OddsSheet fields keep the
            // defaults of OddsSheet().
            val o = this@Basketball.odds.let { od ->
                OddsSheet().apply {
                    this.preMatch = od.preMatch.scale(multiplier)
                    this.inPlay = od.inPlay.scale(multiplier)
                    this.corners = od.corners.scale(multiplier)
                    this.goals = od.goals.scale(multiplier)
                    this.cards = od.cards.scale(multiplier)
                    this.handicap = od.handicap.scale(multiplier)
                    this.halfTime = od.halfTime.scale(multiplier)
                    this.fullTime = od.fullTime.scale(multiplier)
                    this.extraMarkets = od.extraMarkets.scale(multiplier)
                    this.specials = od.specials.scale(multiplier)
                }
            }
            // Without this reassignment the clone would keep pointing at the unscaled sheet it
            // shares with the source.
            this@apply.odds = o
        }
    }

    /**
     * Declared outside the constructor, so the data-class copy() in clone does not carry it over,
     * and it is null until something assigns it.
     */
    var oddsChange: OddsSheet? = null

    /**
     * Replaces the data-class equality built from the constructor properties with Event's
     * implementation; hashCode below does the same so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun hashCode(): Int = super.hashCode()

    /**
     * Looks up one Quotation of the given bet type in the book routed from quotationTime; it
     * returns null for any other time or when the book has no entry for that type.
     */
    fun getOdd(quotationTime: QuotationTime, type: BetType2): Quotation? = when (quotationTime) {
        QuotationTime.FULL_MATCH -> odds.preMatch.quotations[type]
        QuotationTime.FULL_TIME -> odds.inPlay.quotations[type]

        QuotationTime.FIRST_TIME -> odds.corners.quotations[type]
        QuotationTime.SECOND_TIME -> odds.goals.quotations[type]
        QuotationTime.FIRST_QUARTER -> odds.cards.quotations[type]
        QuotationTime.SECOND_QUARTER -> odds.handicap.quotations[type]
        QuotationTime.THIRD_QUARTER -> odds.halfTime.quotations[type]

        QuotationTime.FOURTH_QUARTER -> odds.fullTime.quotations[type]
        else -> null
    }

    /**
     * FULL_TIME reads the player map of extraMarkets, and every other QuotationTime reads
     * specials.
     */
    fun getPlayerOdds(quotationTime: QuotationTime): HashMap<PlayerInfo, PlayerQuotations> =
        when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.extraMarkets.playerDataMap
            else -> odds.specials.playerDataMap
        }

    fun getOdds(quotationTime: QuotationTime): OddsBook? = when (quotationTime) {
        QuotationTime.FULL_MATCH -> odds.preMatch
        QuotationTime.FULL_TIME -> odds.inPlay
        QuotationTime.FIRST_TIME -> odds.corners
        QuotationTime.SECOND_TIME -> odds.goals
        QuotationTime.FIRST_QUARTER -> odds.cards
        QuotationTime.SECOND_QUARTER -> odds.handicap
        QuotationTime.THIRD_QUARTER -> odds.halfTime
        QuotationTime.FOURTH_QUARTER -> odds.fullTime
        else -> null
    }

    /**
     * Same routing as getOdds, but it reads the optional oddsChange sheet, so it returns null
     * while that sheet is unset.
     */
    fun getOddsChange(quotationTime: QuotationTime): OddsBook? = when (quotationTime) {
        QuotationTime.FULL_MATCH -> oddsChange?.preMatch
        QuotationTime.FULL_TIME -> oddsChange?.inPlay
        QuotationTime.FIRST_TIME -> oddsChange?.corners
        QuotationTime.SECOND_TIME -> oddsChange?.goals
        QuotationTime.FIRST_QUARTER -> oddsChange?.cards
        QuotationTime.SECOND_QUARTER -> oddsChange?.handicap
        QuotationTime.THIRD_QUARTER -> oddsChange?.halfTime
        QuotationTime.FOURTH_QUARTER -> oddsChange?.fullTime
        else -> null
    }

    /**
     * Unlike the single-book getOdds, an unrouted QuotationTime yields an empty list instead of
     * null.
     */
    fun getOdds(quotationTime: QuotationTime, type: BetType2): List<BetSelection> =
        when (quotationTime) {
            QuotationTime.FULL_MATCH -> odds.preMatch.getOdds(type)
            QuotationTime.FULL_TIME -> odds.inPlay.getOdds(type)
            QuotationTime.FIRST_TIME -> odds.corners.getOdds(type)
            QuotationTime.SECOND_TIME -> odds.goals.getOdds(type)
            QuotationTime.FIRST_QUARTER -> odds.cards.getOdds(type)
            QuotationTime.SECOND_QUARTER -> odds.handicap.getOdds(type)
            QuotationTime.THIRD_QUARTER -> odds.halfTime.getOdds(type)
            QuotationTime.FOURTH_QUARTER -> odds.fullTime.getOdds(type)
            else -> ArrayList()
        }
}
