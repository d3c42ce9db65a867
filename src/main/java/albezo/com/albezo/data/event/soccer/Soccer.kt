/*
 * Gson-mapped soccer event holding team names, a grouped odds set, a score and next-event variant
 * counters. Callers choose an odds group with a QuotationTime: getOdd, getOdds and getOddsChange
 * each map period constants to groups of the odds set, and unmapped constants give null or an
 * empty list. clone builds a scaled copy, and applyOddsVariant writes the variant's corner number
 * into existing next-corner markets. Equality and hashing defer to Event.
 */
package albezo.com.albezo.data.event.soccer

import androidx.annotation.Keep
import app.model.quotation.Quotation
import app.quotation2.PlayerQuotationSet
import app.sport2.EventTeams
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime
import betting.market.MarketType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import quotation.QuotationPage

@Keep
data class Soccer(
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
    var odds: PlayerQuotationSet,

    @Expose
    @SerializedName("score")
    val score: SoccerScore?,

    @Expose
    @SerializedName("odds_variants")
    var oddsVariant: DranoTixVariant?,
) : Event(), EventTeams {

    /**
     * Separate odds set read only by getOddsChange; while it is null, every getOddsChange call
     * returns null.
     */
    var oddsChange: PlayerQuotationSet? = null

    fun clearOddsChange(quotationTime: QuotationPage) {
    }

    /**
     * copy() copies only constructor properties, so copyEventData brings over Event state from
     * this before odds is reassigned to the scaled set.
     */
    override fun clone(scale: Float): Event {
        val event = copy()
        event.copyEventData(this)
        event.odds = odds.scale(scale)
        return event
    }

    /**
     * FULL_TIME reads primaryOdds, FIRST_TIME secondaryOdds, and so on; PLAYERS and other unmapped
     * values return null.
     */
    fun getOdd(quotationTime: QuotationTime, type: MarketType): Quotation? =
        when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.primaryOdds.singleOdds[type]
            QuotationTime.FIRST_TIME -> odds.secondaryOdds.singleOdds[type]
            QuotationTime.SECOND_TIME -> odds.handicapOdds.singleOdds[type]
            QuotationTime.OVERTIME -> odds.correctScoreOdds.singleOdds[type]
            QuotationTime.OVERTIME_FIRST_TIME -> odds.goalScorerOdds.singleOdds[type]
            QuotationTime.PENALTIES -> odds.cornerOdds.singleOdds[type]
            QuotationTime.FULL_MATCH -> odds.cardOdds.singleOdds[type]
            else -> null
        }

    /**
     * Uses the same mapping as getOdd, except that PLAYERS also returns primaryOdds.
     */
    fun getOdds(quotationTime: QuotationTime) =
        when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.primaryOdds
            QuotationTime.FIRST_TIME -> odds.secondaryOdds
            QuotationTime.SECOND_TIME -> odds.handicapOdds
            QuotationTime.OVERTIME -> odds.correctScoreOdds
            QuotationTime.OVERTIME_FIRST_TIME -> odds.goalScorerOdds
            QuotationTime.PENALTIES -> odds.cornerOdds
            QuotationTime.FULL_MATCH -> odds.cardOdds
            QuotationTime.PLAYERS -> odds.primaryOdds
            else -> null
        }

    /**
     * Covers only FULL_TIME, FIRST_TIME, SECOND_TIME and PLAYERS, so later periods return null
     * even when oddsChange is set.
     */
    fun getOddsChange(quotationTime: QuotationTime) =
        when (quotationTime) {
            QuotationTime.FULL_TIME -> oddsChange?.primaryOdds
            QuotationTime.FIRST_TIME -> oddsChange?.secondaryOdds
            QuotationTime.SECOND_TIME -> oddsChange?.handicapOdds
            QuotationTime.PLAYERS -> oddsChange?.primaryOdds
            else -> null
        }

    /**
     * Unmapped periods, PLAYERS included, yield an empty ArrayList instead of null.
     */
    fun getOdds(quotationTime: QuotationTime, type: MarketType) =
        when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.primaryOdds.getOddsList(type)
            QuotationTime.FIRST_TIME -> odds.secondaryOdds.getOddsList(type)
            QuotationTime.SECOND_TIME -> odds.handicapOdds.getOddsList(type)
            QuotationTime.OVERTIME -> odds.correctScoreOdds.getOddsList(type)
            QuotationTime.OVERTIME_FIRST_TIME -> odds.goalScorerOdds.getOddsList(type)
            QuotationTime.PENALTIES -> odds.cornerOdds.getOddsList(type)
            QuotationTime.FULL_MATCH -> odds.cardOdds.getOddsList(type)
            else -> ArrayList()
        }

    /**
     * Only FULL_TIME reads playerGroup; every other period falls back to playerGroupAlt.
     */
    fun getPlayerOdds(quotationTime: QuotationTime) =
        when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.playerGroup.playerDataMap
            else -> odds.playerGroupAlt.playerDataMap
        }

    // Copies the next-corner variant onto both next-corner markets
    fun applyOddsVariant() {
        // Does nothing when oddsVariant is null, and a market absent from singleOdds is skipped.
        oddsVariant?.let { variant ->
            odds.primaryOdds.singleOdds.get(MarketType.WHO_HAVE_NEXT_CORNER_HOME)?.apply {
                nextCornerNr = variant.nextCorner
            }
            odds.primaryOdds.singleOdds.get(MarketType.WHO_HAVE_NEXT_CORNER_AWAY)?.apply {
                nextCornerNr = variant.nextCorner
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Appends the full-time HOME value through getOdd, and prints null when that market is
     * missing.
     */
    override fun toString(): String {
        return "Soccer(id='$id', external_id='$externalId', type='$type', status='$status', " +
                "home_team='$_home' , away_team='$_away') HOME: ${getOdd(QuotationTime.FULL_TIME, MarketType.HOME)?.value}"
    }
}
