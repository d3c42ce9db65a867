/*
 * Wraps a deposit together with its method and user for a guest deposit. The method is fixed at
 * construction, while the nested deposit and user start null and are set afterwards.
 */
package albezo.com.albezo.data.deposit

import androidx.annotation.Keep

import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.user.User

import java.io.Serializable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
open class GuestDeposit(method: TransactionMethod) : DataObject(), Serializable {
    //Provider Data
    @Expose
    @SerializedName("method")
    var method: TransactionMethod = method

    @Expose
    @SerializedName("deposit")
    var deposit: Deposit? = null

    @Expose
    @SerializedName("user")
    var user: User? = null
}
