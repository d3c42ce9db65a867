/*
 * Holds a company's settings as Gson reads them from JSON. Each constructor property is tied to a
 * wire key by @SerializedName and marked with @Expose. Nested classes and enums model the grouped
 * settings: the live and fast bet switches, registration confirmation and the accountability
 * method. A few small methods turn nullable or nested flags into plain Booleans, so callers need
 * not unwrap them. toString prints only a short summary.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep

import albezo.com.albezo.data.user.CurrencyType
import albezo.com.albezo.data.user.OddsFormatType

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Company(
    @field:Expose
    @field:SerializedName("_id") var id: String,

    @field:Expose
    @field:SerializedName("live") var live: Live,

    @field:Expose
    @field:SerializedName("fast_bet") var fastBet: FastBet,

    @field:Expose
    @field:SerializedName("friendly_name") var friendlyName: String,

    @field:Expose
    @field:SerializedName("logo") var logo: String,

    @field:Expose
    @field:SerializedName("public_bet") var publicBet: Boolean,

    @field:Expose
    @field:SerializedName("show_flags") var showFlags: Boolean,

    @field:Expose
    @field:SerializedName("online_agent") var onlineAgent: Boolean,

    @field:Expose
    @field:SerializedName("widget") var showWidget: Boolean,

    @field:Expose
    @field:SerializedName("widgets") var widgets: Widgets?,

    @field:Expose
    @field:SerializedName("widgetStatscore") var widgetStatScore: Boolean,

    @field:Expose
    @field:SerializedName("client_registration") var clientRegistration: Boolean,

    @field:Expose
    @field:SerializedName("pre_bet_quickly") var prebetQuickly: Boolean,

    @field:Expose
    @field:SerializedName("require_phone_on_bet") var requirePhoneOnBet: Boolean = false,

    @field:Expose
    @field:SerializedName("accountability_method") var accountabilityMethod: AccountabilityMethod,

    @field:Expose
    @field:SerializedName("casadasapostas_code") var casaDasApostasCode: String?,

    @field:Expose
    @field:SerializedName("cancel_weekly_limits") var cancelWeeklyLimits: Boolean,

    @field:Expose
    @field:SerializedName("cancel_daily_limits") var cancelDailyLimits: Boolean,

    @field:Expose
    @field:SerializedName("casino") var enableCasino: Boolean = false,

    @field:Expose
    @field:SerializedName("casino_providers") var casinoProviders: CasinoProviders,

    @field:Expose
    @field:SerializedName("mobile_logo") var mobileLogo: String,

    @field:Expose
    @field:SerializedName("light_theme") var lightTheme: Boolean = false,

    @field:Expose
    @field:SerializedName("virtual_sports") var virtualSports: Boolean = false,

    @field:Expose
    @field:SerializedName("live_casino") var liveCasino: Boolean = false,

    @field:Expose
    @field:SerializedName("sports") var sports: Boolean = true,

    @field:Expose
    @field:SerializedName("esports") var esports: Boolean = false,

    @field:Expose
    @field:SerializedName("registration") var registration: Registration,

    @field:Expose
    @field:SerializedName("registration_mode") var registrationMode: RegistrationMode?,

    @field:Expose
    @field:SerializedName("currency") var currency: CurrencyType?,

    @field:Expose
    @field:SerializedName("odds_format") var oddsFormat: OddsFormatType?,

    @field:Expose
    @field:SerializedName("location_restriction") var locationRestriction: LocationRestriction?,

    @field:Expose
    @field:SerializedName("cpf_api") var cpfApi: Boolean = false,

    @field:Expose
    @field:SerializedName("odds_providers") var oddsProviders: OddsProviders?,

    @field:Expose
    @field:SerializedName("license") var license: License?,

    @field:Expose
    @field:SerializedName("custom_bet") var customBet: CustomBet?,

    @field:Expose
    @field:SerializedName("guest_player") var guestPlayer: GuestPlayer?,

    @field:Expose
    @field:SerializedName("whatsapp") var whatsapp: String?,

    @field:Expose
    @field:SerializedName("sportRadar") var sportRadar: SportRadar?,
) {
    // Sets how the company accounts for bets; isCreditAccountability tests for CREDIT.
    @Keep
    enum class AccountabilityMethod {
        /**
         * The JSON string must match this name exactly, case included, for Gson to map it to this
         * constant.
         */
        @Expose
        @SerializedName("CREDIT")
        CREDIT,

        @Expose
        @SerializedName("COUNTING")
        COUNTING
    }

    // Read from "registration_mode"; the property that holds it is nullable.
    @Keep
    enum class RegistrationMode {
        @Expose
        @SerializedName("GLOBAL")
        GLOBAL,

        @Expose
        @SerializedName("BRAZIL")
        BRAZIL
    }

    // Wraps a single flag because the JSON sends live as an object with an "enable" key rather
    // than a bare Boolean; isLiveEnable reads it.
    @Keep
    class Live(
        @field:Expose
        @field:SerializedName("enable") var enable: Boolean
    )

    // Has the same object-with-enable shape as Live, under the "fast_bet" key.
    @Keep
    class FastBet(
        @field:Expose
        @field:SerializedName("enable") var enable: Boolean,
    )

    // Nests two levels deep, mirroring JSON of the form {"confirmation": {"enable": ..., "method":
    // ...}}.
    @Keep
    class Registration(
        @field:Expose
        @field:SerializedName("confirmation") var confirmation: Confirmation
    ) {
        @Keep
        class Confirmation(
            @field:Expose
            @field:SerializedName("enable") var enable: Boolean = false,

            @field:Expose
            @field:SerializedName("method") var method: SendCodeMethod,
        ) {
            /**
             * Sets the channel the confirmation code is sent over, given in JSON as "EMAIL" or
             * "SMS".
             */
            @Keep
            enum class SendCodeMethod {
                @Expose
                @SerializedName("EMAIL")
                EMAIL,

                @Expose
                @SerializedName("SMS")
                SMS
            }
        }
    }

    // Replaces the data class's generated toString so that only the id, the name and three
    // settings are printed; nested objects and all other fields are left out.
    override fun toString(): String {
        return "Company(id='$id', friendlyName='$friendlyName', publicBet=$publicBet, showFlags=$showFlags, accountabilityMethod=$accountabilityMethod)"
    }

    // Both checks are needed. With enable true but state null, or with locationRestriction itself
    // null, the safe calls make the expression false.
    fun hasLocationRestriction(): Boolean {
        return locationRestriction?.enable == true && locationRestriction?.state != null
    }

    // False for COUNTING, the only other constant.
    fun isCreditAccountability() = accountabilityMethod == AccountabilityMethod.CREDIT

    fun isLiveEnable() = this.live.enable

    // sports defaults to true in the constructor, unlike the other feature flags here that have
    // defaults.
    fun isSportsEnable() = this.sports

    // Returns false when widgets is null, because null == true is false; showWidget, the separate
    // "widget" flag, is not consulted.
    fun widgetIsEnable() = widgets?.enable == true
}
