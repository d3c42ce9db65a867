/*
 * Models an ice hockey game parsed with Gson, with team names in three language variants and a
 * MarketSet that holds seven QuotationBooks. The lookups map a QuotationTime onto markets1 to
 * markets7 and return the book, one quotation for an IceHockeyBetType, or that type's selections.
 * getOddsChange does the same over oddsChange but with its own, smaller mapping. Cloning copies
 * the data class, copies the Event fields and then swaps in odds scaled by the margin, while
 * equality and hashing are left to Event.
 */
package albezo.com.albezo.data.event.ice_hockey

import androidx.annotation.Keep
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import icehockey.IceHockeyBetType
import icehockey.IceHockeyQuotation
import odds3.MarketSet
import odds3.QuotationBook
import app.model.quotation.Quotation
import app.sport2.EventTeams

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

    /**
     * Declared outside the constructor, so copy() and clone leave it null and it plays no part in
     * data-class equality.
     */
    var oddsChange : MarketSet? = null

    /**
     * FULL_TIME reads markets2 and FULL_MATCH reads markets1. OVERTIME, PENALTIES and the three
     * periods take markets3 to markets7 in that order. FIRST_TIME and SECOND_TIME fall to else and
     * return null.
     */
    fun getOdds(quotationTime: QuotationTime): QuotationBook? {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.markets2
            QuotationTime.FULL_MATCH -> odds.markets1
            QuotationTime.OVERTIME -> odds.markets3
            QuotationTime.PENALTIES -> odds.markets4
            QuotationTime.PERIOD_1ST -> odds.markets5
            QuotationTime.PERIOD_2ND -> odds.markets6
            QuotationTime.PERIOD_3RD -> odds.markets7
            else -> null
        }
    }

    /**
     * Follows the same mapping as the book lookup, so FULL_TIME with HOME reads
     * markets2.odds[HOME].
     */
    fun getOdd(quotationTime: QuotationTime, type: IceHockeyBetType): Quotation? {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.markets2.odds[type]
            QuotationTime.FULL_MATCH -> odds.markets1.odds[type]
            QuotationTime.OVERTIME -> odds.markets3.odds[type]
            QuotationTime.PENALTIES -> odds.markets4.odds[type]
            QuotationTime.PERIOD_1ST -> odds.markets5.odds[type]
            QuotationTime.PERIOD_2ND -> odds.markets6.odds[type]
            QuotationTime.PERIOD_3RD -> odds.markets7.odds[type]
            else -> null
        }
    }

    /**
     * Maps FIRST_TIME and SECOND_TIME to markets5 and markets6, which are the books getOdds
     * reaches through PERIOD_1ST and PERIOD_2ND. It returns null when oddsChange is unset or the
     * time has no mapping.
     */
    fun getOddsChange(quotationTime: QuotationTime): QuotationBook? {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> oddsChange?.markets2
            QuotationTime.FIRST_TIME -> oddsChange?.markets5
            QuotationTime.SECOND_TIME -> oddsChange?.markets6
            else -> null
        }
    }

    /**
     * A time with no mapping returns a new empty ArrayList, never null.
     */
    fun getOdds(quotationTime: QuotationTime, type: IceHockeyBetType): MutableList<IceHockeyQuotation> {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.markets2.getSelections(type)
            QuotationTime.FULL_MATCH -> odds.markets1.getSelections(type)
            QuotationTime.OVERTIME -> odds.markets3.getSelections(type)
            QuotationTime.PENALTIES -> odds.markets4.getSelections(type)
            QuotationTime.PERIOD_1ST -> odds.markets5.getSelections(type)
            QuotationTime.PERIOD_2ND -> odds.markets6.getSelections(type)
            QuotationTime.PERIOD_3RD -> odds.markets7.getSelections(type)
            else -> ArrayList()
        }
    }

    override fun clone(margin: Float): Event {
        // copy() keeps the team names, but the clone still points at the original odds until they
        // are replaced below.
        val o = copy()
        o.copyEventData(this)
        val oldOdds = odds
        val newOdds = MarketSet()
        // All seven books are scaled with the same margin. Any book left off this list would keep
        // MarketSet()'s default value in the clone.
        newOdds.markets1 = oldOdds.markets1.scale(margin)
        newOdds.markets2 = oldOdds.markets2.scale(margin)
        newOdds.markets3 = oldOdds.markets3.scale(margin)
        newOdds.markets4 = oldOdds.markets4.scale(margin)
        newOdds.markets5 = oldOdds.markets5.scale(margin)
        newOdds.markets6 = oldOdds.markets6.scale(margin)
        newOdds.markets7 = oldOdds.markets7.scale(margin)

        o.odds = newOdds

        return o
    }

    override fun toString(): String {
        return "IceHockey(id='$id', external_id='$externalId', " +
                "type='$type', status='$status', " +
                "home_team='$_home' , away_team='$_away') " +
                "HOME: ${this.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.HOME)?.value}"
    }

    /**
     * Delegates to Event and replaces the data-class equality over the constructor fields, so team
     * names and odds are compared only if Event's version compares them.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Also delegates to Event, which keeps the hash in line with equals.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
