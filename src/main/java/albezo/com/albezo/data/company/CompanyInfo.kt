/*
 * Models the company payload as JSON, pairing a Company with a Config that gathers the server's
 * settings by area, with each nested object read by Gson from its @SerializedName key. Config
 * reuses ClientConfig under the client key, and the promotions and support pages share
 * DepositBarButtonConfig. Gson sets fields without running constructors, so the list defaults in
 * Config hold only for objects built in Kotlin.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CompanyInfo(
    @Expose
    @SerializedName("company")
    var company: Company,
    @Expose
    @SerializedName("config")
    var config: Config
) {
    /**
     * The quareRio property reads the online_credit key, so the property can be renamed freely
     * while the key must keep matching the JSON.
     */
    @Keep
    class Config(
        @Expose
        @SerializedName("pre_bet")
        var preBet: BetConfig,
        @Expose
        @SerializedName("card")
        var card: CardConfig,
        @Expose
        @SerializedName("client")
        var client: ClientConfig,
        @Expose
        @SerializedName("online_credit")
        var quareRio: QuareRioConfig,
        @Expose
        @SerializedName("payments")
        var payments: PaymentConfig,
        @Expose
        @SerializedName("favorite_leagues")
        var favoriteLeagues: List<FavoriteLeague> = mutableListOf(),
        @Expose
        @SerializedName("advertisements")
        var advertisements: List<Advertisement>? = arrayListOf(),
        @Expose
        @SerializedName("menu")
        var menu: MenuConfig,
        @Expose
        @SerializedName("casino")
        var casinoConfig: CasinoConfig?,
        @Expose
        @SerializedName("bettor")
        var bettor: Bettor?,
        @Expose
        @SerializedName("custom_bet")
        var customBetConfig: CustomBetConfig?,
        @Expose
        @SerializedName("promotions_page")
        var promotionsPage: DepositBarButtonConfig?,
        @Expose
        @SerializedName("support_page")
        var supportPage: DepositBarButtonConfig?,
        @Expose
        @SerializedName("customization")
        var customizationConfig: CustomizationConfig?,
        @Expose
        @SerializedName("main_screen")
        var mainScreen: MainScreenConfig,
        ) {

    }

    /**
     * All four fields are nullable, and a page object that is absent from the JSON leaves its
     * Config field null.
     */
    @Keep
    class DepositBarButtonConfig(
        @Expose
        @SerializedName("enable")
        var enable: Boolean?,
        @Expose
        @SerializedName("icon")
        var icon: String?,
        @Expose
        @SerializedName("url")
        var url: String?,
        @Expose
        @SerializedName("mode")
        var mode:String?
    )

    @Keep
    class Bettor(
        @Expose
        @SerializedName("enable")
        var enable: Boolean
    )

}
