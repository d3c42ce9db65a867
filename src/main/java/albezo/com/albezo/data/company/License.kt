/*
 * Holds licence details that Gson reads from JSON, mapping each snake_case key to a mutable
 * property, with the type key read as a LicenseType constant. Every property carries @Expose, so
 * all of them still take part when Gson is set to skip fields that lack it.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class License(
    @Expose
    @SerializedName("show")
    var show: Boolean,

    @Expose
    @SerializedName("type")
    var type: LicenseType?,

    @Expose
    @SerializedName("code")
    var code: String?,

    @Expose
    @SerializedName("company_operator")
    var companyOperator: String?,

    @Expose
    @SerializedName("company_operator_number")
    var companyOperatorNumber: String?,

    @Expose
    @SerializedName("company_operator_address")
    var companyOperatorAddress: String?,

    @Expose
    @SerializedName("company_operator_country")
    var companyOperatorCountry: String?,

    @Expose
    @SerializedName("master_license")
    var masterLicense: String?,

    @Expose
    @SerializedName("master_license_number")
    var masterLicenseNumber: String?,

    @Expose
    @SerializedName("company_transactions")
    var companyTransactions: String?,

    @Expose
    @SerializedName("company_transactions_number")
    var companyTransactionsNumber: String?,
)
