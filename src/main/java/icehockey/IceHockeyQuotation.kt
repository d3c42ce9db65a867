package icehockey

import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.model.quotation.SelectionType
import app.model.quotation.adjustedValue
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime

/**
 * One ice hockey odd as the hockey odds parser builds it: a single odd of a simple market, a line
 * entry (identifier, header, name) or a correct-score entry. Equality uses the fields that tell the
 * entries of one market apart and not the value, so a newer price still matches the same entry.
 */
class IceHockeyQuotation(
    val type: SelectionType,
    override var value: Float,
    val quotationGroup: QuotationTime,
    val conflict: Boolean = false,
    val source: String = "",
    val producer: String = "",
    var sortOrder: Int = 0
) : Quotation {

    var identifier: String = ""
    override var header: QuotationHeader? = null
    override var name: String = ""
    var team: QuotationTeam? = null
    var homeScore: Int = 0
    var awayScore: Int = 0
    var oddVariant: Int = 0
    var isVisible: Boolean = true
    /** The value before the last merge moved it; 0 until then. */
    var oldValue: Float = 0f
    override var minValue: Float = Float.MIN_VALUE
    override var maxValue: Float = Float.MIN_VALUE
    override var direction: Direction = Direction.NONE
    override var isCustomBet: Boolean = false
    override val outcomeType: OutcomeType? get() = null
    override val selectionType: SelectionType get() = type
    override val description: String get() = source
    override val label: String get() = producer
    override val available: Boolean get() = isVisible
    override fun hasConflict(): Boolean = conflict

    constructor(
        identifier: String, header: QuotationHeader?, name: String, type: SelectionType, value: Float,
        quotationGroup: QuotationTime, conflict: Boolean, source: String, producer: String
    ) : this(type, value, quotationGroup, conflict, source, producer) {
        this.identifier = identifier
        this.header = header
        this.name = name
    }

    constructor(
        identifier: String, homeScore: Int, awayScore: Int, value: Float, quotationGroup: QuotationTime,
        type: SelectionType, conflict: Boolean, source: String, producer: String
    ) : this(type, value, quotationGroup, conflict, source, producer) {
        this.identifier = identifier
        this.homeScore = homeScore
        this.awayScore = awayScore
    }

    /**
     * A suspended copy is priced at 1; otherwise delta is a percentage applied to odds above 1,
     * rounded half-up to two decimals.
     */
    override fun copyWith(suspended: Boolean, delta: Float): Quotation = IceHockeyQuotation(
        type, adjustedValue(suspended, delta), quotationGroup, conflict, source, producer, sortOrder
    ).also {
        it.identifier = identifier
        it.header = header
        it.name = name
        it.team = team
        it.homeScore = homeScore
        it.awayScore = awayScore
        it.oddVariant = oddVariant
        it.isVisible = isVisible
        it.minValue = minValue
        it.maxValue = maxValue
        it.direction = direction
        it.isCustomBet = isCustomBet
    }

    override fun shortToString() = "IceHockeyQuotation(type=$type, value=$value)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IceHockeyQuotation) return false
        return type == other.type && quotationGroup == other.quotationGroup &&
                identifier == other.identifier && header == other.header && name == other.name &&
                team == other.team && homeScore == other.homeScore && awayScore == other.awayScore &&
                oddVariant == other.oddVariant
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
        result = 31 * result + oddVariant
        return result
    }

    override fun toString(): String = "IceHockeyQuotation(type=$type, value=$value, name=$name, header=$header)"
}
