/*
 * Represents one priced selection of an outright market as a Quotation. The stake limits,
 * direction and custom flag live in private constructor fields that the interface properties read
 * and write. The secondary constructor fills in the descriptive fields after delegating, and
 * copyWith builds a new instance with an optionally adjusted value. Equality rests on identifying
 * fields, not on the price.
 */
package app.quotation7

import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.model.quotation.SelectionType
import app.model.quotation.raisedOdds
import albezo.com.albezo.data.quotation.QuotationHeader
import java.util.Date

/**
 * Stake limits default to Float.MIN_VALUE, which is the smallest positive float, not a negative
 * number.
 */
class OutrightQuotation(
    val type: SelectionType,
    override var value: Float,
    private var minStake: Float = Float.MIN_VALUE,
    private var maxStake: Float = Float.MIN_VALUE,
    private var variation: Direction = Direction.NONE,
    private var customFlag: Boolean = false,
    private var resultFlag: Boolean? = null,
) : Quotation {
    /**
     * Delegates with default stakes, no direction and customFlag false, then sets the descriptive
     * fields.
     */
    constructor(
        type: SelectionType,
        status: Int,
        question: String,
        label: String?,
        value: Float,
        marketId: String,
        tag: String?,
        variant: String,
        active: Boolean,
        date: Date?,
        resultFlag: Boolean?
    ) : this(type, value, resultFlag = resultFlag) {
        this.question = question
        this.label = label
        this.marketId = marketId
        this.tag = tag
        this.variant = variant
        this.status = status
        this.active = active
        this.date = date
    }
    
    /**
     * name, shortName, header and outcomeType are fixed vals, so every instance reports empty
     * names and a null header and outcome type.
     */
    override val name: String = ""
    val shortName: String = ""

    override var label: String? = ""
        private set
    private var tag: String? = ""
    var question = ""
        private set
    var marketId = ""
        private set
    var variant = ""
        private set
    var date: Date? = null
    var status = 3
    var active = false

    override val header: QuotationHeader? = null
    override val outcomeType: OutcomeType? = null
    
    override var minValue: Float
        get() = minStake
        set(newValue) {
            minStake = newValue
        }

    override var maxValue: Float
        get() = maxStake
        set(newValue) {
            maxStake = newValue
        }
    
    override val description: String? get() = tag
    /**
     * customBet reads resultFlag, while isCustomBet below reads customFlag; these are two separate
     * values.
     */
    override val customBet: Boolean? get() = resultFlag
    override val selectionType: SelectionType get() = type

    override var isCustomBet: Boolean
        get() = customFlag
        set(customBet) {
            this.customFlag = customBet
        }
    override var direction: Direction
        get() = variation
        set(d) {
            variation = d
        }
    /**
     * Example: resetValue gives 1.0 whatever the margin; a margin of 0 keeps 2.5 unchanged; a
     * value of 1.0 stays 1.0 under any margin, because only odds above 1 are raised.
     */
    override fun copyWith(resetValue: Boolean, marginPercent: Float): Quotation {
        // Odds above 1 are raised by the given percentage and rounded to two decimals.
        val newValue = if (resetValue) 1f else if (marginPercent == 0f) value else {
            if (value > 1) raisedOdds(value, marginPercent) else value
        }

        val copy =
            OutrightQuotation(type, newValue, minStake, maxStake, variation, customFlag, resultFlag)
        copy.question = question
        copy.label = label
        copy.date = date
        copy.marketId = marketId
        copy.tag = tag
        copy.variant = variant
        copy.status = status
        copy.active = active
        copy.resultFlag = resultFlag

        return copy
    }

    override fun shortToString(): String {
        return "OutrightQuotation(type=$type, value=$value)"
    }
    
    /**
     * Odds, stakes, status, date, tag and variant are left out, so two quotations for the same
     * selection with different prices are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OutrightQuotation
        if (type != other.type) return false
        if (variation != other.variation) return false
        if (question != other.question) return false
        if (label != other.label) return false
        if (marketId != other.marketId) return false
        return true
    }

    /**
     * Uses a subset of the fields in equals plus a constant, so equal objects keep equal hashes,
     * and a null label hashes to 0; because direction is mutable and hashed, changing it changes
     * the hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + variation.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }
}
