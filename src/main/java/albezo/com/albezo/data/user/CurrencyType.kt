/*
 * Lists the currencies that Gson maps to and from JSON, each under its own constant name.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class CurrencyType {
    @Expose @SerializedName("BRL")
    BRL,
    @Expose @SerializedName("USD")
    USD,
    @Expose @SerializedName("EUR")
    EUR,
    @Expose @SerializedName("DOP")
    DOP
}
