package albezo.com.albezo.view.deposit.create

import androidx.annotation.StringRes
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.http.RequestError
import app.common.RequestErrorMessages

/** Why a deposit was refused, with the text to show for it. */
sealed class DepositFailure(@StringRes val message: Int?) {

    companion object {
        /**
         * A refused amount is shown under the amount field and a pending/active bonus gets its own
         * text; any other error keeps the message of its type.
         */
        fun from(error: RequestError?): DepositFailure = when (error?.code) {
            RequestError.Msg.INVALID_MIN_VALUE_FOR_DEPOSIT.code,
            RequestError.Msg.INVALID_MAX_VALUE_FOR_DEPOSIT.code ->
                FailureItem.InvalidAmountValue(RequestErrorMessages.getTypeMessageResId(error))
            RequestError.Msg.USER_HAS_ACTIVE_BONUS_RESOURCES.code,
            RequestError.Msg.USER_HAS_PENDING_BONUS_RESOURCES.code,
            RequestError.Msg.USER_STILL_HAS_PENDING_BONUS_RESOURCES.code ->
                FailureItem.AdditionalBonusWithdraw
            else -> FailureItem.RequestFailure(RequestErrorMessages.getTypeMessageResId(error))
        }
    }
}

/** The kinds of DepositFailure. */
class FailureItem private constructor() {
    class InvalidAmountValue(@StringRes message: Int?) : DepositFailure(message)
    object AdditionalBonusWithdraw : DepositFailure(R.string.additional_bonus_error_message)
    class RequestFailure(@StringRes message: Int?) : DepositFailure(message)
}
