/*
 * Holds one casino game provider's settings plus a nested credentials holder, mapped to JSON keys
 * by Gson through @SerializedName; @Keep stops code shrinking from removing or renaming them,
 * which reflective mapping needs.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Identifier strings are nullable and default to empty; enable and credentials have no default and
 * must be passed.
 */
@Keep
data class CasinoProvider(
    @Expose @SerializedName("enable") var enable: Boolean,
    @Expose @SerializedName("site_id") var siteId: String? = "",
    @Expose @SerializedName("pn") var pn: String? = "",
    @Expose @SerializedName("stylename") var styleName: String? = "",
    @Expose @SerializedName("operator_id") var operatorId: String? = "",
    @Expose @SerializedName("game_launcher") var gameLauncher: String? = "",
    @Expose @SerializedName("portal_name") var portalName: String? = "",
    @Expose @SerializedName("cid") var cid: String? = "",
    @Expose @SerializedName("brand_id") var brandId: String? = "",
    @Expose @SerializedName("credentials") var credentials: Credentials
) {
    /**
     * Every field defaults to empty, so Kotlin also emits a no-argument constructor; as a plain
     * class it compares by reference.
     */
    @Keep
    class Credentials(
        @Expose @SerializedName("secret_key") var secretKey: String = "",
        @Expose @SerializedName("login") var login: String = "",
        @Expose @SerializedName("password") var password: String = "",
        @Expose @SerializedName("wallet_token") var walletToken: String = "",
        @Expose @SerializedName("rgs_token") var rgsToken: String = ""
    )
}
