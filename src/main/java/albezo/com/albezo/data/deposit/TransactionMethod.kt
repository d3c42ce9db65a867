/*
 * Ways a transaction can be made; each constant is read from and written as the JSON string in its
 * @SerializedName, which equals its own name.
 */
package albezo.com.albezo.data.deposit

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class TransactionMethod {
    @Expose
    @SerializedName("ONLINE_CREDIT")
    ONLINE_CREDIT,

    @Expose
    @SerializedName("PIX")
    PIX,

    @Expose
    @SerializedName("BONUS")
    BONUS,

    @Expose
    @SerializedName("OPEN_FINANCE")
    OPEN_FINANCE,

    @Expose
    @SerializedName("MANUAL")
    MANUAL
}
