/*
 * Tells whether a payment entry applies to deposits or withdrawals, as read from the JSON type
 * field.
 */
package albezo.com.albezo.data.deposit

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class TransactionType {
    @Expose
    @SerializedName("DEPOSIT")
    DEPOSIT,

    @Expose
    @SerializedName("WITHDRAW")
    WITHDRAW
}
