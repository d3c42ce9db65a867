/*
 * Holds one market's six quotation slots along with display resources, extra values and names, and
 * works out from the slots whether the market is enabled. setQuotations fills the slots, gives
 * each quotation the market's customBet flag and recomputes enabled. addQuotation and
 * containsQuotation both test against those slots, so setQuotations must run before any quotation
 * can reach the inherited quotations list. equals and hashCode extend MarketData's checks with
 * every field declared here, while copy rebuilds only from constructor values.
 */
package market

import albezo.com.albezo.br_bet.R
import app.model.quotation.Quotation
import albezo.com.albezo.data.quotation.QuotationTime
import quotation.QuotationPage
import app.flags.OddsUtils

/**
 * Represents the most basic market, composed of up to six quotations.
 */
class BasicMarketData(
        quotationTime: QuotationTime,
        quotationPageGroup: QuotationPage,
        marketType: MarketKind,
        var x: Int = 0,
        index: Int = -1,
        cashOut: Boolean = true
) : MarketData(MarketDataType.BASIC, quotationTime, quotationPageGroup, marketType, cashOut, index) {
    /**
     * The slots are set together by setQuotations; a null slot never matches the non-null
     * quotation given to addQuotation or containsQuotation.
     */
    var firstQuotation: Quotation? = null
    var secondQuotation: Quotation? = null
    var thirdQuotation: Quotation? = null
    var fourthQuotation: Quotation? = null
    var fifthQuotation: Quotation? = null
    var sixthQuotation: Quotation? = null

    /**
     * Stays R.string.default_text until setResources replaces it, and the same holds for
     * descriptionResId.
     */
    var labelResId = R.string.default_text
    var descriptionResId = R.string.default_text

    /**
     * Only non-null arguments to setResources overwrite these, so passing null keeps the earlier
     * value.
     */
    var extraValueOne: Int? = null
    var extraValueTwo: Int? = null
    var extraValueThree: Int? = null
    var extraValueFour: Int? = null

    /**
     * setNames always overwrites firstName and secondName, but changes the four variant names only
     * when it is given non-null values.
     */
    var firstName: String? = null
    var secondName: String? = null
    var firstVariantName: String? = null
    var secondVariantName: String? = null
    var thirdVariantName: String? = null
    var fourthVariantName: String? = null

    /**
     * Appends the quotation to quotations only when it equals one of the six slots and ignores
     * anything else; the list is not checked first, so the same quotation passed twice is appended
     * twice.
     */
    override fun addQuotation(quotation: Quotation) {
        if (quotation == firstQuotation
            || quotation == secondQuotation
            || quotation == thirdQuotation
            || quotation == fourthQuotation
            || quotation == fifthQuotation
            || quotation == sixthQuotation
        ) {
            quotations.add(quotation)
        }
    }

    /**
     * Replaces [MarketData.containsQuotation] for the six quotations of this market.
     *
     * @param quotation quotation to verify
     * @return true if quotation is the same as any of [firstQuotation] to [sixthQuotation]
     */
    override fun containsQuotation(quotation: Quotation): Boolean {
        // Reads the slots, not the quotations list, so it returns true for a slot value even
        // before addQuotation has appended it.
        return firstQuotation == quotation
                || secondQuotation == quotation
                || thirdQuotation == quotation
                || fourthQuotation == quotation
                || fifthQuotation == quotation
                || sixthQuotation == quotation
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // super.equals compares type, quotationTime, marketType, title, both dates, selectionCount
        // and customBet; the checks below add the fields of this class.
        if (!super.equals(other)) return false
        other as BasicMarketData
        if (x != other.x) return false
        if (firstQuotation != other.firstQuotation) return false
        if (secondQuotation != other.secondQuotation) return false
        if (thirdQuotation != other.thirdQuotation) return false
        if (fourthQuotation != other.fourthQuotation) return false
        if (fifthQuotation != other.fifthQuotation) return false
        if (sixthQuotation != other.sixthQuotation) return false
        if (labelResId != other.labelResId) return false
        if (descriptionResId != other.descriptionResId) return false
        if (extraValueOne != other.extraValueOne) return false
        if (extraValueTwo != other.extraValueTwo) return false
        if (extraValueThree != other.extraValueThree) return false
        if (extraValueFour != other.extraValueFour) return false
        if (firstName != other.firstName) return false
        if (secondName != other.secondName) return false
        if (firstVariantName != other.firstVariantName) return false
        if (secondVariantName != other.secondVariantName) return false
        if (thirdVariantName != other.thirdVariantName) return false
        if (fourthVariantName != other.fourthVariantName) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from MarketData's hash and folds in each field that equals compares, so equal
        // markets get equal hashes.
        var result = super.hashCode()
        result = 31 * result + x
        result = 31 * result + (firstQuotation?.hashCode() ?: 0)
        result = 31 * result + (secondQuotation?.hashCode() ?: 0)
        result = 31 * result + (thirdQuotation?.hashCode() ?: 0)
        result = 31 * result + (fourthQuotation?.hashCode() ?: 0)
        result = 31 * result + (fifthQuotation?.hashCode() ?: 0)
        result = 31 * result + (sixthQuotation?.hashCode() ?: 0)
        result = 31 * result + labelResId
        result = 31 * result + descriptionResId
        result = 31 * result + (extraValueOne?.hashCode() ?: 0)
        // Any?.hashCode() returns 0 for null, so these lines match the ?: 0 form used for the
        // other nullable fields.
        result = 31 * result + (extraValueTwo.hashCode())
        result = 31 * result + (extraValueThree.hashCode())
        result = 31 * result + (extraValueFour.hashCode())
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (secondName?.hashCode() ?: 0)
        result = 31 * result + (firstVariantName?.hashCode() ?: 0)
        result = 31 * result + (secondVariantName?.hashCode() ?: 0)
        result = 31 * result + (thirdVariantName?.hashCode() ?: 0)
        result = 31 * result + (fourthVariantName?.hashCode() ?: 0)
        return result
    }

    /**
     * The copy carries only constructor values: the slots, names, resources, title, dates,
     * selectionCount and enabled start at their defaults and must be set again.
     */
    override fun copy(): MarketData {
        return BasicMarketData(
                quotationTime,
                quotationPageGroup,
                marketType,
                x,
                index,
                cashOut
        )
    }

    /**
     * Set names for all quotations
     *
     * @param first Name of first quotation
     * @param second Name of second quotation
     */
    fun setNames(
        first: String,
        second: String,
        firstVariantName: String? = null,
        secondVariantName: String? = null,
        thirdVariantName: String? = null,
        fourthVariantName: String? = null
    ) {
        this.firstName = first
        this.secondName = second
        // A null variant argument leaves the current variant name in place instead of clearing it;
        // for example, setNames("A", "B") keeps any variant names set before.
        firstVariantName?.let {
            this.firstVariantName = it
        }
        secondVariantName?.let {
            this.secondVariantName = it
        }
        thirdVariantName?.let {
            this.thirdVariantName = it
        }
        fourthVariantName?.let {
            this.fourthVariantName = it
        }
    }

    fun setResources(
            labelResId : Int,
            descriptionResId: Int,
            extraValueOne : Int? = null,
            extraValueTwo : Int?= null,
            extraValueThree : Int? = null,
            extraValueFour: Int? = null
    ) {
        this.labelResId = labelResId
        this.descriptionResId = descriptionResId
        // As with the variant names in setNames, a null extra value keeps the earlier one instead
        // of clearing it.
        extraValueOne?.let {
            this.extraValueOne = it
        }
        extraValueTwo?.let {
            this.extraValueTwo = it
        }
        extraValueThree?.let {
            this.extraValueThree = it
        }
        extraValueFour?.let {
            this.extraValueFour = it
        }
    }
    /**
     * Unlike setNames and setResources, this replaces all six slots, so omitted trailing arguments
     * reset any earlier third to sixth quotations to null.
     */
    fun setQuotations(
        firstQuotation: Quotation?,
        secondQuotation: Quotation?,
        thirdQuotation: Quotation? = null,
        fourthQuotation: Quotation? = null,
        fifthQuotation: Quotation? = null,
        sixthQuotation: Quotation? = null
    ) {
        this.firstQuotation = firstQuotation
        this.secondQuotation = secondQuotation
        this.thirdQuotation = thirdQuotation
        this.fourthQuotation = fourthQuotation
        this.fifthQuotation = fifthQuotation
        this.sixthQuotation = sixthQuotation

        // Each quotation takes the market's customBet flag, which by default is true only when the
        // page group is QuotationPage.CUSTOM_BET.
        firstQuotation?.isCustomBet = customBet
        secondQuotation?.isCustomBet = customBet
        thirdQuotation?.isCustomBet = customBet
        fourthQuotation?.isCustomBet = customBet
        fifthQuotation?.isCustomBet = customBet
        sixthQuotation?.isCustomBet = customBet

        // The market is enabled if at least one slot passes OddsUtils.isOddAboveOne; for example,
        // only the fifth slot passing still gives true, while every slot failing gives false.
        enabled =
                OddsUtils.isOddAboveOne(this.firstQuotation) ||
                        OddsUtils.isOddAboveOne(this.secondQuotation) ||
                        OddsUtils.isOddAboveOne(this.thirdQuotation) ||
                        OddsUtils.isOddAboveOne(this.fourthQuotation) ||
                        OddsUtils.isOddAboveOne(this.fifthQuotation) ||
                        OddsUtils.isOddAboveOne(this.sixthQuotation)
    }
}
