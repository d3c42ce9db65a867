/*
 * Models one fight bet price as a Quotation, holding its value, bounds, direction and display
 * names. The two secondary constructors delegate to the primary one, then fill either the header
 * and name fields or the round and outcome fields. copyWith builds a repriced instance and carries
 * every other field over. Equality leaves out the price, so a repriced copy still matches the
 * quotation it came from.
 */
package app.betting

import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.model.quotation.SelectionType
import app.model.quotation.adjustedValue
import albezo.com.albezo.data.quotation.QuotationHeader

class FightQuotation(
        val type: SelectionType,
        override var value: Float,
        override var minValue: Float = Float.MIN_VALUE,
        override var maxValue: Float = Float.MIN_VALUE,
        override var direction: Direction = Direction.NONE,
        override var isCustomBet: Boolean = false,
        private var customFlag: Boolean? = null,
        val shortName: String = "",
        val longName: String = "") : Quotation {

    override var header: QuotationHeader? = null
    override var name: String = ""
    var outcomeId:String? = null
    override var outcomeType: OutcomeType? = null
    var round: Int = 0
    /**
     * description and label are backed by the constructor's shortName and longName.
     */
    override val description get() = shortName
    override val label get() = longName
    override val customBet get() = customFlag
    override val selectionType get() = type

    constructor(outcomeId: String?,
                header: QuotationHeader, pName: String,
                pType: BetType2, pValue: Float, customFlag: Boolean?) : this(pType, pValue, customFlag = customFlag) {
        this.outcomeId = outcomeId
        this.header = header
        this.name = pName
    }

    constructor(outcomeId: String?, pType: BetType2, pValue: Float, pRound: Int, choice: OutcomeType, customFlag: Boolean?) : this(pType, pValue, customFlag = customFlag) {
        this.outcomeId = outcomeId
        this.round = pRound
        this.outcomeType = choice
    }

    /**
     * The primary constructor takes only the priced fields. The identity fields (outcomeId,
     * header, name, round, outcomeType) have to be copied onto the new object afterwards, or the
     * copy would not equal this quotation.
     */
    override fun copyWith(suspended: Boolean, delta: Float): Quotation = FightQuotation(type, adjustedValue(suspended, delta), minValue, maxValue, direction, isCustomBet, customFlag, shortName, longName).also {
        it.outcomeId = outcomeId
        it.header = header
        it.name = name
        it.round = round
        it.outcomeType = outcomeType
        it.customFlag = customFlag
    }

    override fun shortToString() = "FightQuotation(type=$type, value=$value)"

    /**
     * Identity is type, outcomeId, header, name, round and outcomeType. Value, bounds, direction,
     * custom flags and display names are ignored, so quotations that differ only in price compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FightQuotation
        if (type != other.type) return false
        if (outcomeId != other.outcomeId) return false
        if (header != other.header) return false
        if (name != other.name) return false
        if (round != other.round) return false
        return outcomeType == other.outcomeType
    }

    /**
     * Hashes exactly the fields that equals compares, using 0 for nulls, so equal quotations get
     * equal hash codes.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (outcomeId?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + round
        result = 31 * result + (outcomeType?.hashCode() ?: 0)
        return result
    }
}
