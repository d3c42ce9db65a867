package albezo.com.albezo.data.promotions

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A promotion offered on a deposit, from GET /promotions/available. */
@Keep
data class Promotion(
    @Expose
    @SerializedName("type")
    val type: Type? = null,

    @Expose
    @SerializedName("bonus")
    val bonus: List<BonusRange> = emptyList()
) {
    /** Set by the deposit screens when the user picks this promotion; not part of the JSON. */
    @Transient
    var isChecked: Boolean = false

    @Keep
    enum class Type {
        @SerializedName("WELCOME_BONUS") WELCOME_BONUS,
        @SerializedName("REGISTRATION_BONUS") REGISTRATION_BONUS,
        @SerializedName("DEPOSIT_CASHBACK") DEPOSIT_CASHBACK,
        @SerializedName("BET_CASHBACK") BET_CASHBACK,
        @SerializedName("CASINO_WELCOME_BONUS") CASINO_WELCOME_BONUS,
        @SerializedName("CASINO_REGISTRATION_BONUS") CASINO_REGISTRATION_BONUS,
        @SerializedName("CASINO_DEPOSIT_CASHBACK") CASINO_DEPOSIT_CASHBACK,
        @SerializedName("NOT_APPLIED") NOT_APPLIED
    }

    @Keep
    enum class Category {
        @SerializedName("DEPOSIT") DEPOSIT
    }

    /** Bonus percentage granted for deposits from [from] to [to]. */
    @Keep
    data class BonusRange(
        @Expose
        @SerializedName("from")
        val from: Float = 0f,

        @Expose
        @SerializedName("to")
        val to: Float = 0f,

        @Expose
        @SerializedName("percentage")
        val percentage: Float = 0f
    )
}

/**
 * True for the promotions of the casino: their bonus is played in the casino, not on sports.
 */
fun Promotion.Type.isCasinoPromotion(): Boolean {
    return this == Promotion.Type.CASINO_WELCOME_BONUS ||
            this == Promotion.Type.CASINO_REGISTRATION_BONUS ||
            this == Promotion.Type.CASINO_DEPOSIT_CASHBACK
}
