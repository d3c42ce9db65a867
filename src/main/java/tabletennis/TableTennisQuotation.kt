/*
 * Models one priced table tennis selection as a Quotation, carrying its bet type, odds value and
 * group plus market, header and score details. The secondary constructors cover a named selection
 * under a header and a correct-score selection keyed by home and away score. copyWith derives a
 * locked or repriced copy. equals and hashCode judge identity without value or lock state, so a
 * repriced copy still compares equal to its source.
 */
package tabletennis

import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.model.quotation.SelectionType
import app.model.quotation.raisedOdds
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime

/**
 * minValue and maxValue default to Float.MIN_VALUE, the smallest positive float, not a negative
 * bound.
 */
class TableTennisQuotation(
    val type: SelectionType,
    override var value: Float,
    val quotationGroup: QuotationTime,
    override var minValue: Float = Float.MIN_VALUE,
    override var maxValue: Float = Float.MIN_VALUE,
    var variation: Direction = Direction.NONE,
    override var isCustomBet: Boolean = false,
    var customValue: Boolean? = null,
    override var description: String = "",
    override var label: String = "",
) : Quotation {
    override var name = ""
    /**
     * The scores are set only by the correct-score constructor and stay 0 otherwise.
     */
    var homeScore = 0
    var awayScore = 0
    override var header: QuotationHeader? = null
    override val outcomeType: OutcomeType? = null
    override val selectionType: SelectionType get() = type
    override val customBet: Boolean? get() = customValue
    /**
     * Backed by variation, so writing either property changes both.
     */
    override var direction: Direction
        get() = variation
        set(value) {
            variation = value
        }
    var marketId: String? = null
    var team: QuotationTeam? = null
    var sortIndex: Int = 0
    var locked: Boolean = false
    var order: Int = 0

    /**
     * Leaves minValue, maxValue, description and label at their defaults; only marketId, header
     * and name are set after delegation.
     */
    constructor(
        marketId: String,
        header: QuotationHeader?,
        name: String,
        betType: BetType,
        value: Float,
        quotationGroup: QuotationTime,
        customValue: Boolean?
    ) : this(
        type = betType,
        value = value,
        quotationGroup = quotationGroup,
        customValue = customValue
    ) {
        this.marketId = marketId
        this.header = header
        this.name = name
    }

    /**
     * Fixes the type to CORRECT_SCORE; name stays empty and header stays null.
     */
    constructor(
        marketId: String,
        homeScore: Int,
        awayScore: Int,
        value: Float,
        quotationGroup: QuotationTime,
        customValue: Boolean?
    ) : this(
        BetType.CORRECT_SCORE,
        value,
        quotationGroup,
        customValue = customValue
    ) {
        this.marketId = marketId
        this.homeScore = homeScore
        this.awayScore = awayScore
    }

    /**
     * The Float parameter shadows the direction property and only feeds raisedOdds. When locked,
     * the value becomes 1f. Otherwise raisedOdds(value, variation) applies only if variation is
     * nonzero and value exceeds 1. For example, value 1.0 with variation 0.1 stays 1.0.
     */
    override fun copyWith(locked: Boolean, variation: Float): Quotation {
        return TableTennisQuotation(
            type = type,
            value = if (locked) 1f else if (variation != 0f && value > 1f) {
                raisedOdds(value, variation)
            } else
                value,
            quotationGroup = quotationGroup,
            minValue = minValue,
            maxValue = maxValue,
            variation = this.variation
        ).apply {
            // Copies every field that equals compares, so the result equals this quotation.
            marketId = this@TableTennisQuotation.marketId
            header = this@TableTennisQuotation.header
            name = this@TableTennisQuotation.name
            team = this@TableTennisQuotation.team
            sortIndex = this@TableTennisQuotation.sortIndex
            homeScore = this@TableTennisQuotation.homeScore
            awayScore = this@TableTennisQuotation.awayScore
            description = this@TableTennisQuotation.description
            label = this@TableTennisQuotation.label
            order = this@TableTennisQuotation.order
            customValue = this@TableTennisQuotation.customValue
        }
    }

    /**
     * Value, min/max, direction, custom flags, description, label, order and locked are left out
     * of the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so an instance of any subclass never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as TableTennisQuotation

        if (type != other.type) return false
        if (quotationGroup != other.quotationGroup) return false
        if (marketId != other.marketId) return false
        if (header != other.header) return false
        if (name != other.name) return false
        if (team != other.team) return false
        if (homeScore != other.homeScore) return false
        if (awayScore != other.awayScore) return false
        return sortIndex == other.sortIndex
    }

    /**
     * Mixes the same fields as equals with the 31 multiplier; each null field contributes 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + quotationGroup.hashCode()
        result = 31 * result + (marketId?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (team?.hashCode() ?: 0)
        result = 31 * result + homeScore
        result = 31 * result + awayScore
        result = 31 * result + sortIndex
        return result
    }

    /**
     * Reports only type, value and group.
     */
    override fun shortToString(): String {
        return "TennisQuotation(type=$type, value=$value, quotationGroup=$quotationGroup)"
    }
}
