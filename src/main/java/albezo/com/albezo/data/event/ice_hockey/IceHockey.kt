package albezo.com.albezo.data.event.ice_hockey

import androidx.annotation.Keep
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import hockeymarket.BetType2
import betting.market.SoccerQuotation
import odds3.MarketSet
import odds3.QuotationBook
import app.model.quotation.Quotation
import app.sport2.EventTeams

/**
 * Ice hockey event whose odds are grouped per match segment in a MarketSet.
 */
@Keep
data class IceHockey(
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
        var odds: MarketSet
) : Event(), EventTeams {

    var oddsChange : MarketSet? = null

    fun getOdds(quotationTime: QuotationTime): QuotationBook? {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.fullTime
            QuotationTime.FULL_MATCH -> odds.fullMatch
            QuotationTime.OVERTIME -> odds.overtime
            QuotationTime.PENALTIES -> odds.penalties
            QuotationTime.PERIOD_1ST -> odds.period1st
            QuotationTime.PERIOD_2ND -> odds.period2nd
            QuotationTime.PERIOD_3RD -> odds.period3rd
            else -> null
        }
    }

    fun getOdd(quotationTime: QuotationTime, type: BetType2): Quotation? {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.fullTime.odds[type]
            QuotationTime.FULL_MATCH -> odds.fullMatch.odds[type]
            QuotationTime.OVERTIME -> odds.overtime.odds[type]
            QuotationTime.PENALTIES -> odds.penalties.odds[type]
            QuotationTime.PERIOD_1ST -> odds.period1st.odds[type]
            QuotationTime.PERIOD_2ND -> odds.period2nd.odds[type]
            QuotationTime.PERIOD_3RD -> odds.period3rd.odds[type]
            else -> null
        }
    }

    /**
     * Reads from oddsChange, not odds. FIRST_TIME and SECOND_TIME map to periods 1 and 2, and null
     * is returned when oddsChange is unset or the time is unmapped.
     */
    fun getOddsChange(quotationTime: QuotationTime): QuotationBook? {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> oddsChange?.fullTime
            QuotationTime.FIRST_TIME -> oddsChange?.period1st
            QuotationTime.SECOND_TIME -> oddsChange?.period2nd
            else -> null
        }
    }

    /**
     * Unmapped times give a fresh empty list instead of null.
     */
    fun getOdds(quotationTime: QuotationTime, type: BetType2): MutableList<SoccerQuotation> {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.fullTime.getSelections(type)
            QuotationTime.FULL_MATCH -> odds.fullMatch.getSelections(type)
            QuotationTime.OVERTIME -> odds.overtime.getSelections(type)
            QuotationTime.PENALTIES -> odds.penalties.getSelections(type)
            QuotationTime.PERIOD_1ST -> odds.period1st.getSelections(type)
            QuotationTime.PERIOD_2ND -> odds.period2nd.getSelections(type)
            QuotationTime.PERIOD_3RD -> odds.period3rd.getSelections(type)
            else -> ArrayList()
        }
    }

    /**
     * copy() keeps the constructor fields, and copyEventData fills the inherited fields. The odds
     * are then replaced by a new MarketSet with every segment scaled by margin, so the clone never
     * shares its odds object with the source. oddsChange is not carried over.
     */
    override fun clone(margin: Float): Event {
        val o = copy()
        o.copyEventData(this)
        val oldOdds = odds
        val newOdds = MarketSet()
        newOdds.fullMatch = oldOdds.fullMatch.scale(margin)
        newOdds.fullTime = oldOdds.fullTime.scale(margin)
        newOdds.overtime = oldOdds.overtime.scale(margin)
        newOdds.penalties = oldOdds.penalties.scale(margin)
        newOdds.period1st = oldOdds.period1st.scale(margin)
        newOdds.period2nd = oldOdds.period2nd.scale(margin)
        newOdds.period3rd = oldOdds.period3rd.scale(margin)

        o.odds = newOdds

        return o
    }

    override fun toString(): String {
        return "IceHockey(id='$id', external_id='$externalId', " +
                "type='$type', status='$status', " +
                "home_team='$_home' , away_team='$_away') " +
                "HOME: ${this.getOdd(QuotationTime.FULL_TIME, BetType2.HOME)?.value}"
    }

    /**
     * Delegates to Event, so equality does not depend on the data-class fields or the odds.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
