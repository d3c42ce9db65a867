package app.model.quotation

import albezo.com.albezo.data.quotation.QuotationHeader
import java.io.Serializable

interface Quotation: Serializable {
    val selectionType: SelectionType
    val outcomeType: OutcomeType?
    val name: String
    val description: String
    val label: String?
    val header: QuotationHeader
    var value: Float
    var minValue: Float
    var maxValue: Float
    var direction: Direction
    val available: Boolean?
    var isCustomBet: Boolean

    /**
     * Returns a copy with the given custom-bet flag and value.
     */
    fun copyWith(customBet: Boolean, value: Float): Quotation

    fun shortToString(): String
}

/**
 * Shortcut that always clears the custom-bet flag; value defaults to zero.
 */
fun Quotation.copyWith(value: Float = 0f) = this.copyWith(false, value)
