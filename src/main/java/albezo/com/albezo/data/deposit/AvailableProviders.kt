/*
 * Lists the provider configurations and promotions offered for deposits. Both lists start empty
 * through the implicit no-arg constructor, so a key missing from the JSON leaves an empty list
 * rather than null.
 */
package albezo.com.albezo.data.deposit

import androidx.annotation.Keep

import albezo.com.albezo.data.promotions.Promotion

import java.io.Serializable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class AvailableProviders : Serializable {
    @Expose
    @SerializedName("payments_config")
    val paymentsConfig = mutableListOf<PaymentProviderInfo>()

    @Expose
    @SerializedName("promotions")
    val promotions: MutableList<Promotion> = mutableListOf()
}
