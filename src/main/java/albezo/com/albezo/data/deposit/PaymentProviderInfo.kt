/*
 * Configuration of one payment provider for one method and transaction type, as listed in
 * AvailableProviders.paymentsConfig. Gson builds it through the no-arg constructor, so fields
 * missing from the JSON keep their defaults.
 */
package albezo.com.albezo.data.deposit

import androidx.annotation.Keep

import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.company.PaymentConfig

import java.io.Serializable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class PaymentProviderInfo : DataObject(), Serializable {
    @Expose
    @SerializedName("provider")
    var provider: PaymentProvider? = null

    @Expose
    @SerializedName("method")
    var method: TransactionMethod? = null

    @Expose
    @SerializedName("type")
    var type: TransactionType? = null

    @Expose
    @SerializedName("config")
    var config: PaymentConfig? = null

    @Expose
    @SerializedName("enable")
    var enable: Boolean = false
        /**
         * Private setters mean only Gson, which writes fields through reflection, can change
         * enable and order; other code only reads them.
         */
        private set

    @Expose
    @SerializedName("order")
    var order: Int = 0
        private set
}
