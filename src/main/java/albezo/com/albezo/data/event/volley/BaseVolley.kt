package albezo.com.albezo.data.event.volley

import androidx.annotation.Keep
import app.sport2.EventTeams
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.quotation.QuotationTime.*
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import data.odds.OddsGroups
import data.odds.OddsMarketMap
import app.model.quotation.Quotation
import quotation.volley.BetType2
import quotation.volley.VolleyQuotation
import java.util.ArrayList

@Keep
open class BaseVolley : Event(), EventTeams {
    /**
     * Holds odds changes apart from odds; it is not serialized and stays null until assigned, so
     * every read goes through a safe call.
     */
    var oddsChange: OddsGroups? = null

    /**
     * Each set maps to the group one place after it, with FULL_MATCH on primaryOdds; any other
     * QuotationTime does nothing.
     */
    fun clearOddsChange(quotationTime: QuotationTime) {
        when(quotationTime) {
            FULL_MATCH -> oddsChange?.primaryOdds?.clearOdds()
            SET_1ST -> oddsChange?.secondaryOdds?.clearOdds()
            SET_2ND -> oddsChange?.thirdOdds?.clearOdds()
            SET_3RD -> oddsChange?.fourthOdds?.clearOdds()
            SET_4TH -> oddsChange?.fifthOdds?.clearOdds()
            SET_5TH -> oddsChange?.sixthOdds?.clearOdds()
            else -> {}
        }
    }

    @Expose
    @SerializedName("home_team")
    override val _home: String = ""

    @Expose
    @SerializedName("away_team")
    override val _away: String = ""

    @Expose
    @SerializedName("home_team_en")
    private var homeTeamEn: String? = null
    override fun getHomeTeamEn(): String? = homeTeamEn

    @Expose
    @SerializedName("away_team_en")
    private var awayTeamEn: String? = null
    override fun getAwayTeamEn(): String? = awayTeamEn

    @Expose
    @SerializedName("home_team_es")
    private var homeTeamEs: String? = null
    override fun getHomeTeamEs(): String? = homeTeamEs

    @Expose
    @SerializedName("away_team_es")
    private var awayTeamEs: String? = null
    override fun getAwayTeamEs(): String? = awayTeamEs

    @Expose
    @SerializedName("odds")
    open var odds = OddsGroups()

    /**
     * Equality and hash deliberately use Event's rules, so odds and team names never affect them.
     */
    override fun equals(other: Any?) = super.equals(other)
    override fun hashCode() = super.hashCode()

    /**
     * Same slot mapping as clearOddsChange; a QuotationTime outside full match and sets 1 to 5
     * gives null.
     */
    fun getOdds(quotationTime: QuotationTime): OddsMarketMap? {
        return when(quotationTime) {
            FULL_MATCH -> odds.primaryOdds
            SET_1ST -> odds.secondaryOdds
            SET_2ND -> odds.thirdOdds
            SET_3RD -> odds.fourthOdds
            SET_4TH -> odds.fifthOdds
            SET_5TH -> odds.sixthOdds
            else -> null
        }
    }

    fun getOddsChange(quotationTime: QuotationTime): OddsMarketMap? {
        return when(quotationTime) {
            FULL_MATCH -> oddsChange?.primaryOdds
            SET_1ST -> oddsChange?.secondaryOdds
            SET_2ND -> oddsChange?.thirdOdds
            SET_3RD -> oddsChange?.fourthOdds
            SET_4TH -> oddsChange?.fifthOdds
            SET_5TH -> oddsChange?.sixthOdds
            else -> null
        }
    }

    /**
     * Unlike getOdds, an unmapped QuotationTime and a missing BetType2 both yield null, so callers
     * cannot tell them apart.
     */
    fun getOdd(quotationTime: QuotationTime, type: BetType2): Quotation? {
        return when(quotationTime) {
            FULL_MATCH -> {
                odds.primaryOdds.odds.get(type)
            }
            SET_1ST -> {
                odds.secondaryOdds.odds.get(type)
            }
            SET_2ND -> {
                odds.thirdOdds.odds.get(type)
            }
            SET_3RD -> {
                odds.fourthOdds.odds.get(type)
            }
            SET_4TH -> {
                odds.fifthOdds.odds.get(type)
            }
            SET_5TH -> {
                odds.sixthOdds.odds.get(type)
            }
            else -> null
        }
    }

    /**
     * An unmapped QuotationTime returns a new empty list rather than null.
     */
    fun getOdds(quotationTime: QuotationTime, type: BetType2): List<VolleyQuotation> {
        return when(quotationTime) {
            FULL_MATCH -> {
                odds.primaryOdds.getMarkets(type)
            }
            SET_1ST -> {
                odds.secondaryOdds.getMarkets(type)
            }
            SET_2ND -> {
                odds.thirdOdds.getMarkets(type)
            }
            SET_3RD -> {
                odds.fourthOdds.getMarkets(type)
            }
            SET_4TH -> {
                odds.fifthOdds.getMarkets(type)
            }
            SET_5TH -> {
                odds.sixthOdds.getMarkets(type)
            }
            else -> ArrayList()
        }
    }

    /**
     * Reuses the group lookup, so an unmapped QuotationTime or an absent type gives null.
     */
    fun getBasicOdd(quotationTime: QuotationTime, quotationType: BetType2): VolleyQuotation? {
        val odds = getOdds(quotationTime)

        return odds?.odds?.get(quotationType)
    }
}
