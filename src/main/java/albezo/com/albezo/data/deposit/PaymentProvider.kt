/*
 * Payment providers known to the app, each with a capitalizedName string. Gson maps the JSON
 * string in @SerializedName to the constant, and a string matching no constant reads as null.
 */
package albezo.com.albezo.data.deposit

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class PaymentProvider constructor(val capitalizedName: String) {
    @Expose
    @SerializedName("PAYBROKERS")
    PAYBROKERS("Paybrokers"),

    @Expose
    @SerializedName("PAGFAST")
    PAGFAST("Pagfast"),

    @Expose
    @SerializedName("PIXS")
    PIXS("Pixs"),

    @Expose
    @SerializedName("LOCAL")
    LOCAL("LOCAL"),

    @Expose
    @SerializedName("PAYBROKERS_SOLUTIONS")
    PAYBROKERS_SOLUTIONS("PAYBROKERS_SOLUTIONS")
}
