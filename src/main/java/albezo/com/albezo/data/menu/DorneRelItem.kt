/*
 * Checkable menu entry that wraps a Customization with an event mode (pre-match by default) and a
 * quantity. Its checked state can be set or toggled.
 */
package albezo.com.albezo.data.menu

import android.widget.Checkable
import androidx.annotation.Keep
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.event.EventMode

@Keep
class DorneRelItem(val customization: Customization, val mode: EventMode = EventMode.PRE_MATCH, val qtt:Int = 0) : Checkable {
    var isLocalRendered : Boolean = false

    /**
     * Equality and hashCode include the mutable checked flag. Calling setChecked or toggle on an
     * item already held in a HashSet, or used as a HashMap key, leaves it filed under a stale
     * hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DorneRelItem

        if (customization != other.customization) return false
        if (mode != other.mode) return false
        if (qtt != other.qtt) return false
        if (checked != other.checked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = customization.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + qtt
        result = 31 * result + checked.hashCode()
        return result
    }

    private var checked: Boolean = false

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun toggle() {
        checked = !checked
    }

    override fun toString(): String {
        return "DorneRelItem(dorneRelType=${customization.type}, eventMode=$mode, qtt=$qtt, checked=$checked)"
    }
}
