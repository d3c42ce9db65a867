package app.sport.goal

import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.model.quotation.SelectionType
import app.model.quotation.adjustedValue
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime

/**
 * One futsal odd as the futsal odds parser (app.quotation4.QuotationsDeserializer) builds it: a
 * single odd, a line or handicap entry (identifier, header, name), a score entry or a next-goal
 * entry (variant, team). Equality uses the fields that tell the entries of one market apart and
 * not the value, so a newer price still matches the same entry.
 */
class FutsalOdd(
    val type: MarketType,
    override var value: Float,
    val quotationGroup: QuotationTime,
    val conflict: Boolean = false
) : Quotation {

    var identifier: String = ""
    override var header: QuotationHeader? = null
    override var name: String = ""
    var team: QuotationTeam? = null
    var homeScore: Int = 0
    var awayScore: Int = 0
    var variant: Int = 0
    var enabled: Boolean = true
    /** The both-teams-to-score flag of a goals total; the futsal parser reads none. */
    var bothTeamsToScore: Boolean? = null
    override var minValue: Float = Float.MIN_VALUE
    override var maxValue: Float = Float.MIN_VALUE
    override var direction: Direction = Direction.NONE
    override var isCustomBet: Boolean = false
    override val outcomeType: OutcomeType? get() = null
    override val selectionType: SelectionType get() = type
    override val available: Boolean get() = enabled
    override fun hasConflict(): Boolean = conflict

    /** The line of an over/under entry, which the server sends as its name (e.g. "2.5"). */
    val line: String get() = name

    /** Only an enabled odd brings its value into a merge. */
    val isUpdatable: Boolean get() = enabled

    constructor(
        identifier: String, header: QuotationHeader?, name: String, type: MarketType, value: Float,
        quotationGroup: QuotationTime, conflict: Boolean
    ) : this(type, value, quotationGroup, conflict) {
        this.identifier = identifier
        this.header = header
        this.name = name
    }

    /** A score entry; its type is [MarketType.CORRECT_SCORE]. */
    constructor(
        identifier: String, homeScore: Int, awayScore: Int, value: Float, quotationGroup: QuotationTime,
        conflict: Boolean
    ) : this(MarketType.CORRECT_SCORE, value, quotationGroup, conflict) {
        this.identifier = identifier
        this.homeScore = homeScore
        this.awayScore = awayScore
    }

    /**
     * A suspended copy is priced at 1; otherwise delta is a percentage applied to odds above 1,
     * rounded half-up to two decimals.
     */
    override fun copyWith(suspended: Boolean, delta: Float): Quotation = FutsalOdd(
        type, adjustedValue(suspended, delta), quotationGroup, conflict
    ).also {
        it.identifier = identifier
        it.header = header
        it.name = name
        it.team = team
        it.homeScore = homeScore
        it.awayScore = awayScore
        it.variant = variant
        it.enabled = enabled
        it.minValue = minValue
        it.maxValue = maxValue
        it.direction = direction
        it.isCustomBet = isCustomBet
    }

    override fun shortToString() = "FutsalOdd(type=$type, value=$value)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FutsalOdd) return false
        return type == other.type && quotationGroup == other.quotationGroup &&
                identifier == other.identifier && header == other.header && name == other.name &&
                team == other.team && homeScore == other.homeScore && awayScore == other.awayScore &&
                variant == other.variant
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + quotationGroup.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (team?.hashCode() ?: 0)
        result = 31 * result + homeScore
        result = 31 * result + awayScore
        result = 31 * result + variant
        return result
    }

    override fun toString(): String = "FutsalOdd(type=$type, value=$value, name=$name, header=$header)"
}
