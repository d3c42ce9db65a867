/*
 * Holds bank, agency and account strings that Gson reads and writes. All three default to empty
 * strings, so a new instance reports isEmpty as true.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use.
 */
@Keep
data class BankInfo(
    @Expose @SerializedName("bank")
    var bank: String = "",
    @Expose @SerializedName("agency")
    var agency: String = "",
    @Expose @SerializedName("account")
    var account: String = "") {

    // Fields may still be null when filled in by Gson
    fun isEmpty(): Boolean
        = bank.isNullOrBlank() && agency.isNullOrBlank() && account.isNullOrBlank()

}
