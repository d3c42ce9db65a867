/*
 * Lists the bonus kinds a server string can name, and picks out the ones that are casino bonuses.
 */
package albezo.com.albezo.data.bonus

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class BonusType {

    /**
     * Gson decodes a string that matches no SerializedName here to null rather than failing.
     */
    @Expose @SerializedName("WELCOME") WELCOME,
    @Expose @SerializedName("REGISTRATION") REGISTRATION,
    @Expose @SerializedName("DEPOSIT_CASHBACK") DEPOSIT_CASHBACK,
    @Expose @SerializedName("BET_CASHBACK") BET_CASHBACK,
    @Expose @SerializedName("MANUAL") MANUAL,
    @Expose @SerializedName("CASINO_WELCOME_BONUS") CASINO_WELCOME_BONUS,
    @Expose @SerializedName("CASINO_REGISTRATION") CASINO_REGISTRATION,
    @Expose @SerializedName("CASINO_DEPOSIT_CASHBACK") CASINO_DEPOSIT_CASHBACK;

    /**
     * Three constants count as casino bonuses; the five others, including MANUAL, return false.
     */
    fun isCasinoBonus() : Boolean {
        return this == CASINO_WELCOME_BONUS ||
                this == CASINO_REGISTRATION ||
                this == CASINO_DEPOSIT_CASHBACK
    }

}
