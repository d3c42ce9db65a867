/*
 * Transfer states read from JSON. Each @SerializedName repeats its constant's name, so a constant
 * can be renamed without changing the value on the wire.
 */
package albezo.com.albezo.data.transaction

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class TransferStatus {

    @Expose
    @SerializedName("PENDING")
    PENDING,

    @Expose
    @SerializedName("PROCESSING")
    PROCESSING,

    @Expose
    @SerializedName("PAID")
    PAID,


    @Expose
    @SerializedName("REFUSED")
    REFUSED,

}
