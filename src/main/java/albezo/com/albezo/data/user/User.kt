/*
 * Holds one account's data as Gson maps it to and from JSON: the seven constructor values are the
 * required fields, and the rest are optional or carry defaults. The helper methods derive values
 * from this state. The credit check reads the linked company, the goal is measured against
 * credits, and the odds percentage falls back from the user's own value to the zone's. Location
 * updates write into lat and lng.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.company.Company
import albezo.com.albezo.data.company.Zone
import albezo.com.albezo.services.LocationService
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class User(
        @Expose
        @SerializedName("name")
        var name: String,

        @Expose
        @SerializedName("username")
        var username: String,

        @Expose
        @SerializedName("type")
        var type: Type,

        @Expose
        @SerializedName("credits")
        var credits: Float,

        @Expose
        @SerializedName("bonus_credits")
        var bonusCredits: Float,

        @Expose
        @SerializedName("contact_country_code")
        var contactCountryCode: String,

        @Expose
        @SerializedName("contact")
        var contact: String): DataObject() {

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("cpf")
    var cpf: String? = null

    @Expose
    @SerializedName("lat")
    var lat: Double? = null

    @Expose
    @SerializedName("lng")
    var lng: Double? = null

    @Expose
    @SerializedName("goal")
    var goal: Float? = null

    @Expose
    @SerializedName("permissions")
    var permissions: Permissions? = null

    @Expose
    @SerializedName("incomplete_registration")
    var incompleteRegistration: Boolean = false

    @Expose
    @SerializedName("document")
    var document: String? = null

    @Expose
    @SerializedName("birth_date")
    var birthDate: Date? = null

    /**
     * Each serialized name equals its constant name, so a JSON value such as "ADMIN" maps straight
     * onto the matching constant.
     */
    @Keep
    enum class Type {
        @Expose
        @SerializedName("MASTER")
        MASTER,
        @Expose
        @SerializedName("ADMIN")
        ADMIN,
        @Expose
        @SerializedName("MANAGER")
        MANAGER,
        @Expose
        @SerializedName("SUPERVISOR")
        SUPERVISOR,
        @Expose
        @SerializedName("AGENT")
        AGENT,
        @Expose
        @SerializedName("EVENTS_ADMIN")
        EVENTS_ADMIN,
        @Expose
        @SerializedName("CLIENT")
        CLIENT;
    }

    @Expose(deserialize = false, serialize = true)
    @SerializedName("password")
    var password: String? = null

    @Expose
    @SerializedName("document_type")
    var documentType: DocumentType? = null

    @Expose
    @SerializedName("gender")
    var gender: GenderType? = null

    @Expose
    @SerializedName("currency")
    var currency: CurrencyType? = null

    @Expose
    @SerializedName("note")
    var note: String? = null

    @Expose
    @SerializedName("company")
    var company: Company? = null

    @Expose
    @SerializedName("affiliate")
    var affiliate: String? = null

    /**
     * Starts as an empty Address rather than null, like bankInfo, pix, selfManagement and
     * twoFactorAuth below. These stay non-null unless JSON or code sets them to null.
     */
    @Expose
    @SerializedName("address")
    var address: Address? = Address()

    @Expose
    @SerializedName("accept_terms")
    var acceptTerms: Boolean = false

    /**
     * The JSON key is promotion_type, not promotion, and "NONE" holds until a value arrives.
     */
    @Expose
    @SerializedName("promotion_type")
    var promotion: String? = "NONE"

    @Expose
    @SerializedName("bank_info")
    var bankInfo: BankInfo? = BankInfo()

    @Expose
    @SerializedName("pix")
    var pix: Pix? = Pix()

    @Expose
    @SerializedName("zone")
    var zone: Zone? = null

    @Expose
    @SerializedName("odds_percentage")
    var oddsPercentage: Float = 0f

    @Expose
    @SerializedName("return_percent")
    var returnPercentage: Float = 0f

    @Expose
    @SerializedName("limits")
    var limits: Limit? = null

    @Expose
    @SerializedName("accept_notifications")
    var acceptNotifications: Boolean = true

    @Expose
    @SerializedName("last_location")
    var lastLocation: LastLocation? = null

    @Expose
    @SerializedName("self_management")
    var selfManagement: SelfManagement? = SelfManagement()

    @Expose
    @SerializedName("two_factor_auth")
    var twoFactorAuth: TwoFactorAuth? = TwoFactorAuth()


    /**
     * Returns false when no company is attached, because the null-safe chain yields null, which
     * never equals CREDIT.
     */
    fun isCreditAccountability(): Boolean =
            this.company?.accountabilityMethod == Company.AccountabilityMethod.CREDIT

    /**
     * Gives the amount left to reach the goal: a goal of 100 with 30 credits returns 70. With no
     * goal set, it returns -1.
     */
    fun getCalculatedGoal(): Float = this.goal?.let { it - this.credits } ?: -1f

    // Own percentage first, then the zone's, else zero
    fun getOddPercentage(): Float =
            if (oddsPercentage != 0f) {
                // A nonzero own value wins: 12 here returns 12 even when the zone has 8.
                oddsPercentage
            } else {
                // Reached only when the own value is 0. No zone, or a zone without a value, gives
                // 0; a zone with 8 gives 8.
                zone?.oddsPercentage?.let {
                    if (it != 0f) it else 0f
                } ?: 0f
            }


    /**
     * Prints only the id inherited from DataObject, plus name, username and type, so contact
     * details, documents and the password stay out of logs.
     */
    override fun toString(): String {
        return "User(id='$id', name='$name', username='$username', type='$type')"
    }


    /**
     * Builds a user with empty strings, zero credits and the CLIENT type. Gson calls a no-arg
     * constructor when one exists, so the property initializers above run before JSON values
     * overwrite them.
     */
    constructor() : this("", "", Type.CLIENT, 0f, 0f, "", "")

    /**
     * A null argument leaves lat and lng unchanged; otherwise both are replaced together.
     */
    fun updateLocation(coordinates: LocationService.Coordinates?) {
        coordinates?.let {
            this.lat = it.latitude
            this.lng = it.longitude
        }
    }
}
