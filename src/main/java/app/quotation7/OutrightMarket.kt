/*
 * Mutable holder for an outright market, covering its selection type, name, event details, dates,
 * status and quotations, with value equality over every field.
 */
package app.quotation7

import app.model.quotation.SelectionType
import java.util.Date

class OutrightMarket(
    val type: SelectionType,
    var name: String,
) {
    val marketId: String = ""

    var eventName: String = ""
    var eventId: String = ""
    var suspended: Boolean = false

    var openDate: Date? = null
    var closeDate: Date? = null
    var settledDate: Date? = null
    var quotations: MutableList<OutrightQuotation> = ArrayList()

    /**
     * Defaults to 3, the same default status that OutrightQuotation uses.
     */
    var status = 3

    /**
     * The quotations list is compared with List equality, which calls OutrightQuotation.equals;
     * because that ignores odds, two markets whose quotations differ only in value compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OutrightMarket
        if (type != other.type) return false
        if (name != other.name) return false
        if (marketId != other.marketId) return false
        if (eventName != other.eventName) return false
        if (eventId != other.eventId) return false
        if (suspended != other.suspended) return false
        if (openDate != other.openDate) return false
        if (closeDate != other.closeDate) return false
        if (settledDate != other.settledDate) return false
        if (quotations != other.quotations) return false
        if (status != other.status) return false
        return true
    }

    /**
     * Combines the same fields as equals, so changing any var, including adding a quotation,
     * changes the hash; a market used as a hash key must not be changed while it is stored.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + marketId.hashCode()
        result = 31 * result + eventName.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + suspended.hashCode()
        result = 31 * result + (openDate?.hashCode() ?: 0)
        result = 31 * result + (closeDate?.hashCode() ?: 0)
        result = 31 * result + (settledDate?.hashCode() ?: 0)
        result = 31 * result + (quotations.hashCode())
        result = 31 * result + (status.hashCode())
        return result
    }
}
