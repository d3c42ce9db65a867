/*
 * Represents one challenge odd as a Quotation, so it can pass through code that handles quotations
 * in general. The interface's direction, maxValue and minValue read and write variation, limit and
 * handicap, while description and label read identifier and subtitle. copyWith derives the odd
 * used for suspension or a free bet, and equality rests on type, variation and answer rather than
 * on the odd.
 */
package challenge

import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.model.quotation.SelectionType
import app.model.quotation.raisedOdds
import albezo.com.albezo.data.quotation.QuotationHeader

data class ChallengeQuotation(
    val type: SelectionType,
    override var value: Float,
    var handicap: Float = Float.MIN_VALUE,
    var limit: Float = Float.MIN_VALUE,
    var variation: Direction = Direction.NONE,
    override var isCustomBet: Boolean = false,
    var conflict: Boolean?,
    val identifier: String = "",
    val subtitle: String = "",
    override val name: String = ""
) : Quotation {

    override val description: String
        get() = identifier

    override val label: String
        get() = subtitle

    var answer: String = ""

    var answers: List<String>? = null

    /** The previous odd the server sent under "old_value"; Float.MIN_VALUE when none. */
    var extraValue: Float = Float.MIN_VALUE

    override val outcomeType: OutcomeType?
        get() = null

    override val selectionType: SelectionType
        get() = type

    override val header: QuotationHeader?
        get() = null

    override var direction: Direction
        get() = variation
        set(value) {
            variation = value
        }

    override var maxValue: Float
        get() = limit
        set(value) {
            limit = value
        }

    override var minValue: Float
        get() = handicap
        set(value) {
            handicap = value
        }

    override fun hasConflict(): Boolean? {
        return conflict
    }

    /**
     * Suspension wins over a free bet: checkSuspend forces the odd to 1.0. A non-zero freeBet
     * passes only odds above 1 to raisedOdds, so an odd of 1.0 stays 1.0. The copy keeps type,
     * handicap, limit, variation, isCustomBet, conflict and answer, while identifier, subtitle,
     * name, answers and extraValue take their defaults.
     */
    override fun copyWith(checkSuspend: Boolean, freeBet: Float): Quotation {

        val modifiedValue = when {
            checkSuspend -> 1.0f
            freeBet != 0f -> when {
                value > 1 -> raisedOdds(value, freeBet)
                else -> value
            }
            else -> value
        }

        return ChallengeQuotation(
            type,
            modifiedValue,
            handicap,
            limit,
            variation,
            isCustomBet,
            conflict
        ).also {
            it.answer = answer
            it.conflict = conflict
        }
    }

    override fun shortToString(): String {
        return "ChallengeQuotation(type=$type, value=$value)"
    }

    /**
     * The odd value is not compared, so two quotations with the same type, direction and answer
     * are equal even when their odds differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChallengeQuotation

        if (type != other.type) return false
        if (variation != other.variation) return false
        if (answer != other.answer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + variation.hashCode()
        result = 31 * result + answer.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    /**
     * Builds an ANSWERS quotation for one answer; all other primary-constructor fields keep their
     * defaults.
     */
    constructor(
        answer: String, value: Float, conflict: Boolean?, answers: List<String>
    ) : this(
        type = ChallengeType.ANSWERS,
        value = value,
        conflict = conflict
    ) {
        this.answer = answer
        this.answers = answers
    }

}
