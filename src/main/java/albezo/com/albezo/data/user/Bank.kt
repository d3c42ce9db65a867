package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A bank of the list the register and profile screens offer: its code and name. */
@Keep
data class Bank(
    @Expose
    @SerializedName("code")
    val code: String = "",

    @Expose
    @SerializedName("name")
    val name: String = ""
)
