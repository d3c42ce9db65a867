/*
 * Holds a version name and the current and minimum version numbers, which Gson reads from
 * "version", "cur_ver" and "min_ver".
 */
package albezo.com.albezo.data.app_version

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AppVersionInfo(@Expose
                          @SerializedName("version")
                          var name: String,

                          @Expose
                          @SerializedName("cur_ver")
                          var current: Long,

                          @Expose
                          @SerializedName("min_ver")
                          var min: Long) {

    // Only instances of exactly the same class are equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppVersionInfo

        // These are the same three properties the data class hashes, so equal objects keep equal
        // hash codes.
        if (name != other.name) return false
        if (current != other.current) return false
        if (min != other.min) return false

        return true
    }
}
