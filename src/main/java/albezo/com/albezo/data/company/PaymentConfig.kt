/*
 * Holds payment rules that Gson reads from JSON: a deposit section, a withdraw section, and
 * optional overall minimum, maximum and period values. Each section nests Pix limits and a manual
 * option, and withdrawal can also hold a password setting. @Keep stops shrinking from stripping or
 * renaming the properties that reflection-based parsing needs.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The nested classes define no equals, so the generated equals compares the two sections by
 * reference. Two configs parsed from identical JSON are therefore not equal. The three nullable
 * values stay null when their keys are absent.
 */
@Keep
data class PaymentConfig constructor(
    @Expose
    @SerializedName("deposit")
    var depositConfig: DepositConfig,
    @Expose
    @SerializedName("withdraw")
    var withdraw: WithdrawConfig,
    @Expose
    @SerializedName("min_value")
    var minValue: Float?,
    @Expose
    @SerializedName("max_value")
    var maxValue: Float?,
    @Expose
    @SerializedName("period")
    var period: Int?
) {
    /**
     * The amounts are stored exactly as parsed. Nothing here checks that defaultValue or the
     * suggestions fall between minValue and maxValue.
     */
    @Keep
    class DepositConfig constructor(
        @Expose
        @SerializedName("pix")
        var pix: Pix,
        @Expose
        @SerializedName("suggested_values")
        var suggestedValues: Collection<Float>,
        @Expose
        @SerializedName("min_value")
        var minValue: Float,
        @Expose
        @SerializedName("max_value")
        var maxValue: Float,
        @Expose
        @SerializedName("default_value")
        var defaultValue: Float,
        @Expose
        @SerializedName("manual")
        var manualDeposit: ManualDeposit?
    )

    /**
     * Gson builds this class without running its constructor, so the onlyCpf default never
     * applies. A missing key still leaves false, the JVM default for a boolean.
     */
    @Keep
    class WithdrawConfig constructor(
        @Expose
        @SerializedName("pix")
        var pix: Pix,
        @Expose
        @SerializedName("daily_amount")
        var dailyAmount: Float,
        @Expose
        @SerializedName("daily_limit")
        var dailyLimit: Float,
        @Expose
        @SerializedName("only_cpf")
        var onlyCpf: Boolean = false,
        @Expose
        @SerializedName("manual")
        var manualWithdraw: ManualWithdraw,
        @Expose
        @SerializedName("password")
        var passwordConfig: PasswordConfig?
    )

    @Keep
    class Pix constructor(
        @Expose
        @SerializedName("enable")
        var enable: Boolean,
        @Expose
        @SerializedName("min_value")
        var minValue: Float,
        @Expose
        @SerializedName("max_value")
        var maxValue: Float,
        @Expose
        @SerializedName("period")
        var period: Int,
        @Expose
        @SerializedName("only_cpf")
        var onlyCpf: Boolean = false
    )

    @Keep
    class ManualDeposit constructor(
        @Expose
        @SerializedName("enable")
        var enable: Boolean,
        @Expose
        @SerializedName("min_value")
        var minValue: Float,
        @Expose
        @SerializedName("max_value")
        var maxValue: Float
    )

    @Keep
    class ManualWithdraw constructor(
        @Expose
        @SerializedName("enable")
        var enable: Boolean,
        @Expose
        @SerializedName("min_value")
        var minValue: Float,
        @Expose
        @SerializedName("max_value")
        var maxValue: Float,
        @Expose
        @SerializedName("daily_amount")
        var dailyAmount: Float,
        @Expose
        @SerializedName("daily_limit")
        var dailyLimit: Float
    )

    @Keep
    class PasswordConfig constructor(
        @Expose
        @SerializedName("disable")
        var disable: Boolean,
        @Expose
        @SerializedName("max_value")
        var maxValue: Float
    )
}
