package market

import app.model.quotation.Quotation
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationTime
import quotation.QuotationPage
import java.util.Date

abstract class MarketData(
        /**
         * The type of this market.
         */
        val type: MarketDataType,
        /**
         * The [QuotationTime] this market belongs to.
         */
        val quotationTime: QuotationTime,
        /**
         * The [QuotationPage] group this market belongs to.
         */
        val quotationPageGroup: QuotationPage,
        /**
         * The [MarketKind] of this market, for example a [FootballMarketType].
         */
        val marketType: MarketKind,
        /**
         * Whether can cashout.
         */
        val cashOut: Boolean,
        /**
         * Index used to set the order.
         */
        val index: Int = -1,
        /**
         * Indicates the opened date of this market.
         */
        var openDate: Date? = null,
        /**
         * Indicates the closed date of this market.
         */
        val closeDate: Date? = null,
        /**
         * Indicates the amount of possibilities for this market.
         */
        var selectionCount: Int = 0,
        /**
         * Minimum number of bets.
         */
        val minBets: Int = 0,
        /**
         * Variant of the odd names of this market.
         */
        val oddNameVariant: String = "",
        /**
         * Whether this market belongs to the custom bet page.
         */
        val customBet: Boolean = quotationPageGroup == QuotationPage.CUSTOM_BET
) {
    /**
     * Not part of equals or hashCode, so attaching an event does not change identity.
     */
    var event: Event? = null

    /** The [marketType], under the name the view holders and odds screens read it. */
    val marketTypeRef: MarketKind get() = marketType
    /**
     * Always false; no constructor argument or setter changes it.
     */
    val bettable : Boolean = false

    /**
     * Label to identify which market it is.
     */
    var title: String = ""

    /**
     * Subtitle of this market.
     */
    var subtitle: String = ""

    /**
     * Allow to overriding of odd[First, Second, Third] name
     */
    var namesOverridden = false
    /**
     * Read together with namesOverridden; setOddNames fills the first two and clears tertiaryName.
     */
    var primaryName: String? = null
    var secondaryName: String? = null
    var tertiaryName: String? = null
    
    /**
    * The quotations of this market.
    */
    val quotations = ArrayList<Quotation>()

    /**
     * Neither visible nor enabled takes part in equals, so toggling them keeps the market equal.
     */
    var visible = true
    var enabled = false

    enum class MarketDataType {
        BASIC,
        MULTIPLE,
        TOTAL,
        CORRECT_SCORE,
        TOTAL_TEAMS,
        BASIC_WITH_VARIANTS,
        MULTIPLE_WITH_VARIANTS,
        PLAYERS,
        PLAYERS_TEAMS,
        PLAYERS_MULTIPLE,
        PLAYERS_COMBINATION
    }

    /**
     * Replacement to quotations.contains(quotation)
     *
     * @param quotation the quotation to verify
     * @return true if quotation is on quotations list
     */
    abstract fun containsQuotation(quotation: Quotation): Boolean
    abstract fun copy(): MarketData
    abstract fun addQuotation(quotation: Quotation)

    /**
     * Always clears tertiaryName and sets namesOverridden, even when both arguments are null.
     */
    fun setOddNames(
        primaryName: String?,
        secondaryName: String?
    ) {
        this.primaryName = primaryName
        this.secondaryName = secondaryName
        this.tertiaryName = null
        namesOverridden = true
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match is required, so a subclass is never equal to its base.
        if (javaClass != other?.javaClass) return false
        other as MarketData
        if (type != other.type) {
            return false
        }
        if (quotationTime != other.quotationTime) {
            return false
        }
        if (marketType != other.marketType) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (openDate != other.openDate) {
            return false
        }
        if (closeDate != other.closeDate) {
            return false
        }
        if (selectionCount != other.selectionCount) {
            return false
        }
        if (customBet != other.customBet) {
            return false
        }
        return true

    }

    /**
     * Hashes only a subset of the fields equals checks; equal objects still hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + quotationTime.hashCode()
        result = 31 * result + marketType.hashCode()
        // Uses the same constants as Boolean.hashCode in Java, 1231 for true and 1237 for false.
        result = 31 * result + if (customBet) 1231 else 1237
        return result
    }

    /** The [marketType], under the name the per-sport odds view models read it. */
    val marketGroup: MarketKind get() = marketType
}
