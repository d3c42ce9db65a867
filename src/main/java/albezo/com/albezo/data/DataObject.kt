/*
 * Base class that gives subclasses a Gson-mapped "_id" string, which @Expose marks to be read but
 * not written.
 */
package albezo.com.albezo.data

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
open class DataObject {
    @Expose(serialize = false)
    @SerializedName(value = "_id")
    var id: String = ""
}
