/*
 * Describes one sub-menu entry parsed from JSON by Gson, with its identifier, name, order, icon
 * and flags for live, outright and event content, plus a local isChecked selection flag.
 * Hand-written equals and hashCode use the same ten parsed fields, so selection state never
 * affects comparison.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import java.io.Serializable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SubMenu constructor(
    @Expose
    @SerializedName("type")
    var type: DorneRelType?,
    @Expose
    @SerializedName("identifier")
    var identifier: String,
    @Expose
    @SerializedName("name")
    var name: String?,
    @Expose
    @SerializedName("enable")
    var enable: Boolean,
    @Expose
    @SerializedName("has_live")
    var hasLive: Boolean,
    @Expose
    @SerializedName("order")
    var order: Int,
    @Expose
    @SerializedName("has_outright")
    var hasOutright: Boolean,
    @Expose
    @SerializedName("has_event")
    var hasEvent: Boolean,
    @Expose
    @SerializedName("remove_if_no_events")
    var removeIfNoEvents: Boolean,
    @Expose
    @SerializedName("icon")
    var icon: String? = "",
    var isChecked: Boolean = false
) : DataObject(), Serializable {
    // isChecked is UI state and takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance never equals a plain SubMenu, which keeps
        // equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as SubMenu

        if (type != other.type) return false
        if (identifier != other.identifier) return false
        if (name != other.name) return false
        if (enable != other.enable) return false
        if (hasLive != other.hasLive) return false
        if (order != other.order) return false
        if (hasOutright != other.hasOutright) return false
        if (hasEvent != other.hasEvent) return false
        if (removeIfNoEvents != other.removeIfNoEvents) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31, and a null field adds 0. For example, with type null the
        // result starts at 0 and becomes identifier.hashCode() on the next line.
        var result = type?.hashCode() ?: 0
        result = 31 * result + identifier.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + enable.hashCode()
        result = 31 * result + hasLive.hashCode()
        result = 31 * result + order
        result = 31 * result + hasOutright.hashCode()
        result = 31 * result + hasEvent.hashCode()
        result = 31 * result + removeIfNoEvents.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }
}
