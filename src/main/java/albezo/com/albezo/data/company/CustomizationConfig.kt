/*
 * Holds company settings for login and registration, read from JSON through Gson. The
 * authentication part lists which login methods are offered and whether each is enabled. The
 * registration part holds a step count. Every level is nullable, so readers must check each one
 * before use.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class CustomizationConfig(
    @Expose @SerializedName("authentication") var authenticationConfig: AuthenticationConfig?,
    @Expose @SerializedName("registration")   var registrationConfig: RegistrationConfig?
) {
    @Keep
    class RegistrationConfig(
        @Expose @SerializedName("steps") var steps: Int? = null
    )

    @Keep
    class AuthenticationConfig(
        @Expose @SerializedName("login_options") var loginOptions: List<LoginOption>? = arrayListOf()
    )

    @Keep
    class LoginOption(
        @Expose @SerializedName("enable") var enable: Boolean = false,
        @Expose @SerializedName("type") var type: LoginOptionType? = null
    )

    /**
     * Each JSON name matches its constant name. Under Gson, any other string gives null in
     * LoginOption.type.
     */
    @Keep
    enum class LoginOptionType {
        @Expose @SerializedName("USERNAME") USERNAME,
        @Expose @SerializedName("EMAIL") EMAIL,
        @Expose @SerializedName("CPF") CPF
    }
}
