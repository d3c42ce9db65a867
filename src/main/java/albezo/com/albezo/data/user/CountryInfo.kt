/*
 * Pairs a country code with its name. Two entries count as the same country when either field
 * matches, ignoring case.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class CountryInfo(
        @Expose @SerializedName("code")
        val code: String,
        @Expose @SerializedName("name")
        val name: String) {
    /**
     * Uses the name for both fields when only a name is known.
     */
    constructor(name: String): this(name, name)

    override fun equals(other: Any?): Boolean {
        return if(other is CountryInfo)
            // One matching field is enough, so CountryInfo("BR", "Brazil") equals
            // CountryInfo("br", "Other").
            this.code.equals(other.code, true) || this.name.equals(other.name, true)
        else
            false
    }
}
