/*
 * Holds the client settings read from JSON, which Gson maps through each @SerializedName key, with
 * @Expose marking fields for a Gson set to require it. ClientConfig nests RequiredFields and
 * Features, and Features nests a DepositFeature and a WithdrawFeature. Gson fills these by
 * reflection without running their constructors, so a missing key leaves 0, false or null, even in
 * non-null fields.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The generated equals compares the currencies and documents arrays by reference, so two configs
 * with the same entries differ unless they share the arrays.
 */
@Keep
data class ClientConfig(
    @Expose
    @SerializedName("required_fields")
    var requiredFields: RequiredFields,
    @Expose
    @SerializedName("bet")
    var bet: BetConfig,
    @Expose
    @SerializedName("bonus_bet")
    var bonusBet: BetConfig,
    @Expose
    @SerializedName("odds_percentage")
    var oddsPercentage: Float = 0.0f,
    @Expose
    @SerializedName("email")
    var email: String?,
    @Expose
    @SerializedName("currencies")
    var currencies: Array<String>,
    @Expose
    @SerializedName("documents")
    var documents: Array<String>,
    @Expose
    @SerializedName("features")
    var features: Features?
) {



    @Keep
    class RequiredFields(
        @Expose
        @SerializedName("address")
        var address: Boolean,
        @Expose
        @SerializedName("bank_info")
        var bankInfo: Boolean,
        @Expose
        @SerializedName("pix_info")
        var pix: Boolean,
        @Expose
        @SerializedName("currency")
        var currency: Boolean,
        @Expose
        @SerializedName("mandatory_contact")
        var mandatoryContact: Boolean = false,
        @Expose
        @SerializedName("gender")
        var gender: Boolean = false,
        @Expose
        @SerializedName("document")
        var document: Boolean ?= null,
        @Expose
        @SerializedName("username")
        var username: Boolean ?= null,
        @Expose
        @SerializedName("affiliate_username")
        var affiliateUsername: Boolean? = null
    ) {
        /**
         * Because mothername and birthDate are declared in the body, they cannot be passed to the
         * constructor. They start false and change only by assignment or when Gson reads their
         * key.
         */
        @Expose
        @SerializedName("mothername")
        var mothername: Boolean = false

        @Expose
        @SerializedName("birth_date")
        var birthDate: Boolean = false
    }



    @Keep
    class Features(
        @Expose
        @SerializedName("deposit")
        var deposit: DepositFeature,
        @Expose
        @SerializedName("withdraw")
        var withdraw: WithdrawFeature

    )

    @Keep
    class DepositFeature(
        @Expose
        @SerializedName("create")
        var create: Boolean,
        @Expose
        @SerializedName("list")
        var list: Boolean
    )


    @Keep
    class WithdrawFeature(
        @Expose
        @SerializedName("create")
        var create: Boolean,
        @Expose
        @SerializedName("list")
        var list: Boolean
    )

}
