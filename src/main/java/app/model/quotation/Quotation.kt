package app.model.quotation

import albezo.com.albezo.data.quotation.QuotationHeader
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

interface Quotation: Serializable {
    val selectionType: SelectionType
    val outcomeType: OutcomeType?
    val name: String
    val description: String? get() = ""
    val label: String? get() = null
    val header: QuotationHeader?
    var value: Float
    var minValue: Float
    var maxValue: Float
    var direction: Direction
    val available: Boolean? get() = null
    var isCustomBet: Boolean

    /**
     * A flag some quotation kinds keep from the server under their own name (a fight's conflict
     * flag, an outright's result flag, a selection's optional flag); null where the kind has none.
     */
    val customBet: Boolean? get() = null
    val limitFlag: Boolean? get() = null
    val descriptionEn: String get() = description ?: ""
    val descriptionEs: String get() = description ?: ""

    /** Whether the server marked this quotation as conflicting; null where the kind has no flag. */
    fun hasConflict(): Boolean? = null

    /**
     * Returns a copy with the given custom-bet flag and value.
     */
    fun copyWith(customBet: Boolean, value: Float): Quotation

    fun shortToString(): String

    /**
     * [copyWith] with the custom-bet flag cleared, as the callers write it: the quotation, the
     * value (price boost) to pass on, and a number the copy does not use.
     */
    object QuotationDefaults {
        @JvmStatic
        fun copyWithDefaults(quotation: Quotation, value: Float = 0f, mask: Int = 0): Quotation =
            quotation.copyWith(false, value)
    }
}

/**
 * Shortcut that always clears the custom-bet flag; value defaults to zero.
 */
fun Quotation.copyWith(value: Float = 0f) = this.copyWith(false, value)

/**
 * The price of a copy: 1 when suspended; otherwise [delta] is a percentage applied to odds above 1,
 * rounded half-up to two decimals.
 */
fun Quotation.adjustedValue(suspended: Boolean, delta: Float): Float = when {
    suspended -> 1f
    delta != 0f && value > 1f -> raisedOdds(value, delta)
    else -> value
}

/**
 * [value] raised by [percent] percent, rounded half-up to two decimals. It is worked from the decimal
 * text of both Floats, so 2.35 raised by 10 gives 2.59, not the 2.58 of the binary float.
 */
fun raisedOdds(value: Float, percent: Float): Float =
    BigDecimal(value.toString()).multiply(BigDecimal(percent.toString()).divide(BigDecimal(100)).add(BigDecimal.ONE))
        .setScale(2, RoundingMode.HALF_UP).toFloat()
