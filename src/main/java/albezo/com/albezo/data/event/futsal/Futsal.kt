/*
 * Models a futsal match parsed with Gson, with team names in three language variants and a
 * TimedOdds that holds one OddsCollection per period. The three lookups turn a QuotationTime into
 * one of those collections and return the whole collection, one quotation for a MarketType, or
 * that type's list of FutsalOdd. A time with no mapping gives null or an empty list. Equality and
 * hashing are written by hand and cover only the team names and the odds.
 */
package albezo.com.albezo.data.event.futsal

import androidx.annotation.Keep
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.sport.goal.FutsalOdd
import app.sport.goal.MarketType
import odds2.OddsCollection
import odds2.TimedOdds
import app.model.quotation.Quotation
import app.sport2.EventTeams

@Keep
data class Futsal(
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
        var odds: TimedOdds
) : Event(), EventTeams {

    /**
     * Declared outside the constructor, so it takes no part in equals, hashCode or the data-class
     * copy.
     */
    var oddsChange : TimedOdds? = null

    /**
     * The period names do not match one to one. FIRST_TIME reads fullTime, PENALTIES reads
     * secondTime and OVERTIME reads firstTime, while both FULL_TIME and PLAYERS read fullMatch.
     */
    fun getOdds(quotationTime: QuotationTime): OddsCollection? {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.fullMatch
            QuotationTime.FIRST_TIME -> odds.fullTime
            QuotationTime.PENALTIES -> odds.secondTime
            QuotationTime.OVERTIME -> odds.firstTime
            QuotationTime.PLAYERS -> odds.fullMatch
            else -> null
        }
    }
    /**
     * Uses the same mapping as getOdds but has no PLAYERS case, so PLAYERS returns null here. For
     * example, FULL_TIME with HOME looks up fullMatch.oddsByType[HOME].
     */
    fun getOdd(quotationTime: QuotationTime, type: MarketType): Quotation? {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.fullMatch.oddsByType[type]
            QuotationTime.FIRST_TIME -> odds.fullTime.oddsByType[type]
            QuotationTime.PENALTIES -> odds.secondTime.oddsByType[type]
            QuotationTime.OVERTIME -> odds.firstTime.oddsByType[type]
            else -> null
        }
    }

    /**
     * A time with no mapping, PLAYERS included, returns a new empty ArrayList instead of null, so
     * callers can iterate the result without a check.
     */
    fun getOdds(quotationTime: QuotationTime, type: MarketType): List<FutsalOdd> {
        return when (quotationTime) {
            QuotationTime.FULL_TIME -> odds.fullMatch.getOddsByType(type)
            QuotationTime.FIRST_TIME -> odds.fullTime.getOddsByType(type)
            QuotationTime.PENALTIES -> odds.secondTime.getOddsByType(type)
            QuotationTime.OVERTIME -> odds.firstTime.getOddsByType(type)
            else -> ArrayList()
        }
    }

    /**
     * The HOME figure is the value of the full-time home quotation, and it prints as null when
     * that quotation is missing.
     */
    override fun toString(): String {
        return "Futsal(id='$id', external_id='$externalId', " +
                "type='$type', status='$status', " +
                "home_team='$_home' , away_team='$_away') " +
                "HOME: ${this.getOdd(QuotationTime.FULL_TIME, MarketType.HOME)?.value}"
    }

    /**
     * The id, status and other Event fields are not compared, so two matches with the same teams
     * and odds are equal even when their ids differ. oddsChange is ignored as well.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Futsal) return false

        if (_home != other._home) return false
        if (homeTeamEn != other.homeTeamEn) return false
        if (homeTeamEs != other.homeTeamEs) return false
        if (_away != other._away) return false
        if (awayTeamEn != other.awayTeamEn) return false
        if (awayTeamEs != other.awayTeamEs) return false
        if (odds != other.odds) return false

        return true
    }


    /**
     * Combines the same seven fields as equals using the usual multiplier of 31, with a null name
     * variant counting as 0, so objects that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = _home.hashCode()
        result = 31 * result + (homeTeamEn?.hashCode() ?: 0)
        result = 31 * result + (homeTeamEs?.hashCode() ?: 0)
        result = 31 * result + _away.hashCode()
        result = 31 * result + (awayTeamEn?.hashCode() ?: 0)
        result = 31 * result + (awayTeamEs?.hashCode() ?: 0)
        result = 31 * result + odds.hashCode()
        return result
    }
}
