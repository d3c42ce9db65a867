/*
 * Gson-mapped race outright entry holding a default name, optional English and Spanish names and
 * its odds settings. outrightName picks the display name from the device locale. Equality and
 * hashing defer to Event rather than the constructor fields, and toString leaves oddsChange out.
 */
package albezo.com.albezo.data.event.race

import androidx.annotation.Keep
import albezo.com.albezo.data.event.Event
import java.util.Locale
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import settings.SportSettings

@Keep
data class Outright(

    @Expose
    @SerializedName(value = "name")
    val name: String = "",

    @Expose
    @SerializedName(value = "name_en")
    val nameEn: String? = null,

    @Expose
    @SerializedName(value = "name_es")
    val nameEs: String? = null,

    @Expose
    @SerializedName(value = "odds")
    var odds: SportSettings,

) : Event(){

    var oddsChange: SportSettings? = null

    val outrightName: String? get() {
        val lang = Locale.getDefault().language
        return when {
            // A Spanish locale with nameEs null or empty falls back to name, and any language
            // other than es or en also gets name.
            lang == "es" && nameEs.isNullOrEmpty() -> name
            lang == "es" -> nameEs
            lang == "en" && nameEn.isNullOrEmpty() -> name
            lang == "en" -> nameEn
            else -> name
        }
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "Outright(name=$name, nameEn=$nameEn, nameEs=$nameEs, odds=$odds)"
    }
}
