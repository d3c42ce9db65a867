/*
 * Gson model of one credit movement between two users: the amount, the balance before and after,
 * the time, a kind and a request context. The nested Type enum marks each kind as incoming or
 * outgoing through isEntrance. Gson fills the fields by reflection, so a key missing from the JSON
 * can leave even a non-null Kotlin property such as id or createdAt null.
 */
package albezo.com.albezo.data.transaction

import androidx.annotation.Keep

import albezo.com.albezo.data.bonus.RequestContext
import albezo.com.albezo.data.user.User

import java.util.Date

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Transaction(
    @Expose
    @SerializedName("_id")
    var id: String,

    @Expose
    @SerializedName("value")
    var value: Float,

    @Expose
    @SerializedName("credits_before")
    var creditsBefore: Float,

    @Expose
    @SerializedName("credits_after")
    var creditsAfter: Float,

    @Expose
    @SerializedName("from")
    var from: User?,

    @Expose
    @SerializedName("to")
    var to: User?,

    @Expose
    @SerializedName("created_at")
    var createdAt: Date,

    @Expose
    @SerializedName("type")
    var type: Type?,

    @Expose
    @SerializedName("context")
    var context: RequestContext?
) {
    /**
     * isEntrance defaults to true, so only constants that pass false count as outflows, and a new
     * constant added without an argument is treated as money coming in.
     */
    @Keep
    enum class Type(val isEntrance: Boolean = true) {

        /**
         * DEBIT through DEBIT_BY_REPLACING_BONUS are the seventeen outflow kinds. Gson matches the
         * JSON string to these names exactly, and an unknown string leaves type null instead of
         * failing.
         */
        DEBIT(false),

        DEBIT_BY_CREDIT_OPERATION(false),

        DEBIT_BY_CREATE_BET(false),

        DEBIT_BY_CREATE_CARD(false),

        DEBIT_BY_COMMISSION_ADJUSTMENT(false),

        DEBIT_BY_RETRIEVING(false),

        DEBIT_BY_RELEASING_OPERATION(false),

        DEBIT_BY_UNDO_WINNING_BET(false),

        DEBIT_BY_ADJUST_WINNING_BET(false),

        DEBIT_BY_CREATE_ONLINE_CREDIT(false),

        DEBIT_BY_WITHDRAW(false),

        DEBIT_BY_REMOVE_WINNING_BET(false),

        DEBIT_BY_CASINO_BET(false),

        DEBIT_BY_CASINO_REFUND(false),

        DEBIT_BY_BONUS_TO_CREDITS(false),

        DEBIT_BY_REMOVING_BONUS_FOR_WITHDRAW_MAX_TRANSFERS(false),

        DEBIT_BY_REPLACING_BONUS(false),

        /**
         * Every constant from CREDIT down relies on the default, so each is an inflow.
         */
        CREDIT(),

        CREDIT_BY_DEBIT_OPERATION(),

        CREDIT_BY_BET_BY_CARD_COMMISSION(),

        CREDIT_BY_CANCEL_CARD(),

        CREDIT_BY_REMOVE_CARD(),

        CREDIT_BY_CANCEL_BET(),

        CREDIT_BY_END_BET(),

        CREDIT_BY_RETRIEVING_OPERATION(),

        CREDIT_BY_RELEASING(),

        CREDIT_BY_WINNING_BET(),

        CREDIT_BY_ADJUST_WINNING_BET(),

        CREDIT_BY_REMOVE_BET(),

        CREDIT_BY_DEPOSIT(),

        CREDIT_BY_REMOVE_ONLINE_CREDIT(),

        CREDIT_BY_CANCEL_ONLINE_CREDIT(),

        CREDIT_BY_REFUSE_WITHDRAW(),

        CREDIT_BY_WELCOME_BONUS(),

        CREDIT_BY_BET_CASHBACK(),

        CREDIT_BY_DEPOSIT_CASHBACK(),

        CREDIT_BY_REGISTRATION_BONUS(),

        CREDIT_BY_WINNING_CASINO_BET(),

        CREDIT_BY_CASINO_REFUND(),

        CREDIT_BY_COMMISSION_ADJUSTMENT(),

        CREDIT_BY_AFFILIATION_INSTANT_DEPOSIT(),

        CREDIT_BY_CASHOUT_BET(),

        CREDIT_BY_RELEASING_COMMISSION(),

        CREDIT_BY_MANUAL_BONUS(),

        CREDIT_BY_BONUS_TO_CREDITS(),

        CREDIT_BY_CASINO_REGISTRATION_BONUS(),
        /**
         * The semicolon closes the constant list, so new constants go above it.
         */
        ;
    }
}
