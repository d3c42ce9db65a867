/*
 * Gson-mapped single enable flag for one odds provider, off unless the JSON sets it.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

@Keep
data class OddProvider(

    @Expose
    @SerializedName("enable")
    var enable: Boolean = false

)
