/*
 * Holds a postal address that Gson reads from JSON under either the English keys or their
 * Portuguese alternates, and always writes with the English keys. It can also report whether all
 * of its main fields are blank.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Address(
    @Expose @SerializedName(value = "zipcode", alternate = ["cep"])
    var zipcode: String,
    @Expose @SerializedName(value = "street", alternate = ["rua"])
    var street: String,
    @Expose @SerializedName(value = "number", alternate = ["numero"])
    var number: String,
    @Expose @SerializedName(value="neighborhood", alternate = ["bairro"])
    var neighborhood: String,
    @Expose @SerializedName(value="city", alternate = ["cidade"])
    var city: String,
    @Expose @SerializedName(value="state", alternate = ["estado"])
    var state: String,
    @Expose @SerializedName(value="country", alternate = ["pais"])
    var country: String  = DEFAULT_COUNTRY,
    @Expose @SerializedName(value="complement", alternate = ["complemento"])
    var complement: String? = null) {

    /**
     * Gives Gson a no-argument constructor, so fields missing from the JSON keep their defaults:
     * six empty strings, DEFAULT_COUNTRY and a null complement. isEmpty skips country and
     * complement, so such an instance counts as empty.
     */
    constructor() : this("", "", "", "", "", "")

    // Fields may still be null when filled in by Gson
    fun isEmpty(): Boolean
      =   zipcode.isNullOrBlank() && street.isNullOrBlank() && number.isNullOrBlank()
       && neighborhood.isNullOrBlank() && city.isNullOrBlank() && state.isNullOrBlank()

    companion object {
        // The country stays at this value only when the JSON has neither a country nor a pais key.
        const val DEFAULT_COUNTRY = "BR"
    }

}
