/*
 * Describes the navigation action table_action along with its two arguments, and packs them into a
 * Bundle for the Navigation component. Equality, hashing and toString depend only on dorneRelType
 * and eventDay, so two instances with equal values lead to the same navigation.
 */
package app.coupon.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventDay
import java.io.Serializable

class TableActionDirections(val dorneRelType: DorneRelType = DorneRelType.SOCCER,
                            val eventDay: EventDay = EventDay.TODAY
) : NavDirections {

    override fun getActionId() = albezo.com.albezo.br_bet_2.R.id.table_action

    /**
     * Each argument is stored as Parcelable when its type implements that interface, and otherwise
     * as Serializable. A type that is neither is silently left out of the Bundle.
     */
    override fun getArguments(): Bundle {
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DorneRelType::class.java)) {
            bundle.putParcelable("dorneRelType", dorneRelType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DorneRelType::class.java)) {
            bundle.putSerializable("dorneRelType", dorneRelType as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(EventDay::class.java)) {
            bundle.putParcelable("eventDay", eventDay as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EventDay::class.java)) {
            bundle.putSerializable("eventDay", eventDay as Serializable)
        }
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableActionDirections) return false

        return dorneRelType == other.dorneRelType && eventDay == other.eventDay
    }

    /**
     * Uses the same two fields as equals. Example: hashes 2 and 5 give 2 * 31 + 5 = 67.
     */
    override fun hashCode() = dorneRelType.hashCode() * 31 + eventDay.hashCode()

    override fun toString() = "TableAction(dorneRelType=$dorneRelType, eventDay=$eventDay)"

}
