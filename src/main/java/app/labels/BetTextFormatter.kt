package app.labels

import android.content.Context
import app.sport2.EventTeams
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.bonus.BonusType
import albezo.com.albezo.data.casino.CasinoGameType
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.race.Outright
import albezo.com.albezo.data.transaction.TransferStatus

// Turns bet, bonus, casino, deposit, transfer and event values into display text.
object BetTextFormatter {

    fun getAppName(context: Context): String =
        context.getString(R.string.app_name)

    /**
     * A null or unlisted method shows the generic unknown text.
     */
    fun transactionMethodText(context: Context, method: TransactionMethod?): String {
        return context.getString(
            when (method) {
                TransactionMethod.PIX -> R.string.pix
                TransactionMethod.ONLINE_CREDIT -> R.string.online_credit
                TransactionMethod.BONUS -> R.string.bonus
                TransactionMethod.MANUAL -> R.string.manual
                TransactionMethod.OPEN_FINANCE -> R.string.open_finance
                else -> R.string.unknown
            }
        )
    }

    fun transferStatusText(
        context: Context,
        method: TransactionMethod,
        status: TransferStatus,
        isWithdraw: Boolean,
    ): String {
        return context.getString(
            when (status) {
                // Withdrawals get one text per status regardless of method; the method only
                // changes the text for deposits.
                TransferStatus.PAID -> if (isWithdraw) {
                    R.string.withdraw_paid
                } else {
                    // PIX and MANUAL deposits get their own paid text; every other deposit method
                    // uses the generic deposit text.
                    if (method == TransactionMethod.PIX) {
                        R.string.deposit_pix_paid
                    } else if (method == TransactionMethod.MANUAL) {
                        R.string.transaction_status_paid
                    } else {
                        R.string.deposit_paid
                    }
                }

                // Processing has no PIX-specific variant, so every deposit method shows the same
                // text.
                TransferStatus.PROCESSING -> if (isWithdraw) {
                    R.string.withdraw_processing
                } else {
                    R.string.deposit_processing
                }

                TransferStatus.PENDING -> if (isWithdraw) {
                    R.string.withdraw_pending
                } else {
                    if (method == TransactionMethod.PIX) {
                        R.string.deposit_pix_pending
                    } else {
                        // Non-PIX pending deposits reuse the accountability status text rather
                        // than a deposit-specific one.
                        R.string.accountability_status_pending
                    }
                }

                TransferStatus.REFUSED -> if (isWithdraw) {
                    R.string.withdraw_refused
                } else {
                    if (method == TransactionMethod.PIX) {
                        R.string.deposit_pix_refused
                    } else {
                        R.string.accountability_status_canceled
                    }
                }

                else -> R.string.unknown
            }
        )
    }

    /**
     * A null or unlisted bonus type shows the generic unknown text.
     */
    fun bonusTypeText(context: Context, bonusType: BonusType?): String {
        return context.getString(
            when (bonusType) {
                BonusType.WELCOME -> R.string.bonus_type_welcome
                BonusType.REGISTRATION -> R.string.bonus_type_registration
                BonusType.DEPOSIT_CASHBACK -> R.string.bonus_type_deposit_cashback
                BonusType.BET_CASHBACK -> R.string.bonus_type_bet_cashback
                BonusType.MANUAL -> R.string.bonus_type_manual
                BonusType.CASINO_WELCOME -> R.string.bonus_type_casino_welcome
                BonusType.CASINO_REGISTRATION -> R.string.bonus_type_casino_registration
                BonusType.CASINO_DEPOSIT_CASHBACK -> R.string.bonus_type_casino_deposit_cashback
                else -> R.string.unknown
            }
        )
    }

    fun betStatusText(context: Context, betStatus: BetStatus?): String {
        return context.getString(
            when (betStatus) {
                BetStatus.OPEN -> R.string.bet_open_status
                BetStatus.WON -> R.string.bet_won_status
                BetStatus.LOST -> R.string.bet_lost_status
                // UNKNOWN is shown as ended, not with the generic unknown text; only a null status
                // reaches the else branch.
                BetStatus.ENDED, BetStatus.UNKNOWN -> R.string.bet_ended_status
                BetStatus.CANCELED -> R.string.bet_canceled_status
                else -> R.string.unknown
            }
        )
    }

    fun casinoGameTypeText(context: Context, gameType: CasinoGameType?): String {
        return context.getString(
            when (gameType) {
                CasinoGameType.LIVE_DEALER -> R.string.casino_game_type_live_dealer
                CasinoGameType.SLOT -> R.string.casino_game_type_slot
                CasinoGameType.PROGRESSIVE_SLOT -> R.string.casino_game_type_progressive_slot
                CasinoGameType.SCRATCH_CARD -> R.string.casino_game_type_scratch_card
                CasinoGameType.TABLE -> R.string.casino_game_type_table
                CasinoGameType.CASUAL -> R.string.casino_game_type_casual
                CasinoGameType.HIGHLIGHTS -> R.string.casino_game_type_highlights
                CasinoGameType.ROULETTE -> R.string.casino_game_type_roulette
                CasinoGameType.POKER -> R.string.casino_game_type_poker
                CasinoGameType.VIRTUAL -> R.string.casino_game_type_virtual
                CasinoGameType.RODILHO -> R.string.casino_game_type_rodilho
                CasinoGameType.INSTANT -> R.string.casino_game_type_instant
                CasinoGameType.DRAW -> R.string.casino_game_type_draw
                CasinoGameType.BINGO -> R.string.casino_game_type_bingo
                CasinoGameType.LIVE_DRAW -> R.string.casino_game_type_live_draw
                // OTHERS is listed on purpose so it shows as unknown instead of falling through to
                // the highlights branch below.
                CasinoGameType.OTHERS -> R.string.unknown
                // TV games share the live dealer text.
                CasinoGameType.TV_GAMES -> R.string.casino_game_type_live_dealer
                null -> R.string.unknown
                // The remaining game type is shown among the highlights.
                else -> R.string.casino_game_type_highlights
            }
        )
    }

    fun ensurePlusSign(name: String): String {
        return try {
            // Text that already starts with "+" or "-" is returned unchanged, so "-1.5" stays as
            // is and "1.5" becomes "+1.5". An empty string becomes "+".
            if (!name.startsWith("+") && !name.startsWith("-")) {
                "+$name"
            } else {
                name
            }
        } catch (e: Exception) {
            name
        }
    }

    fun eventTitle(context: Context, event: Event): String {
        // Outright is checked before EventTeams, so an event that matches both is titled as an
        // outright.
        return if (event is Outright) {
            // With no parent name, the outright name is used alone instead of a title with an
            // empty part before " - ".
            if (event.parentNameTranslation.isNullOrEmpty()) {
                event.outrightName
            } else {
                String.format(
                    "%s - %s",
                    event.parentNameTranslation,
                    event.outrightName
                )
            }
        } else if (event is EventTeams) {
            // Team events read "home x away".
            String.format(
                "%s x %s",
                event.homeCompetitor,
                event.awayCompetitor
            )
        } else {
            // Any other event kind is titled with its championship translation.
            event.championshipTranslation
        }
    }

}
