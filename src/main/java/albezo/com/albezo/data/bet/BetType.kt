package albezo.com.albezo.data.bet

import androidx.annotation.Keep

/**
 * Type de pari.
 */
@Keep
enum class BetType {
    /**
     * Unlike BetStatus, these constants carry no explicit serialized names.
     */
    NORMAL,
    BET_WITH_CARD,
    PRE_BET,
    FINISH_PRE_BET,
    FAST_BET,
    /** Reported when the bet type sheet is closed without a choice. */
    CANCEL
}
