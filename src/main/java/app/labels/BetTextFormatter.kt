/*
 * Maps values from bets, bonuses, casino games, payments, transfers, transactions, licenses, users
 * and sporting events to display text, mostly by choosing an Android string resource and reading
 * it through the given Context. The formatter is a singleton object with no fields, so each
 * function depends only on its arguments and the current resources, and calls can come in any
 * order. Most functions fall back to the shared unknown text when a value is null or has no
 * branch, but a few return an empty string or null instead. Selection text is built only at the
 * top level here: each quotation is sent by runtime type to a sport-specific formatter, and
 * describeSelectedEvent joins that label with the odds.
 */
package app.labels

import android.content.Context
import albezo.com.albezo.data.bet.SelectedEvent
import app.base.FormatUtils
import app.sport2.EventTeams
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.bonus.BonusType
import albezo.com.albezo.data.casino.CasinoGameType
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.race.Outright
import albezo.com.albezo.data.transaction.TransferStatus
import albezo.com.albezo.data.transaction.Transaction
import albezo.com.albezo.data.event.EventPart
import albezo.com.albezo.data.company.License
import albezo.com.albezo.data.company.LicenseType
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.SportSubType
import albezo.com.albezo.data.event.SportType
import androidx.lifecycle.QuotationDescriber
import albezo.com.albezo.data.bonus.Rollover
import albezo.com.albezo.data.deposit.PaymentProvider
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.promotions.Promotion
import albezo.com.albezo.data.user.Pix
import app.model.quotation.Quotation
import app.jalvedor.BetSelection
import betting.market.MarketType
import betting.market.SoccerQuotation
import challenge.ChallengeQuotation
import app.betting.FightQuotation
import app.sport.goal.FutsalOdd
import tabletennis.TableTennisQuotation
import app.quotation7.OutrightQuotation
import app.quotation7.OutrightMarketType
import quotation.volley.VolleyQuotation
import app.quotation8.TennisQuotation
import app.quotation.baseball.BaseballQuotation
import midelia.MideLiaOdd
import icehockey.IceHockeyQuotation
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.user.CurrencyType
import albezo.com.albezo.data.user.DocumentType
import albezo.com.albezo.data.user.GenderType

// Turns bet, bonus, casino, deposit, transfer and event values into display text.
object BetTextFormatter {

    /**
     * Reads the app name resource through the given Context, so the text follows that Context's
     * locale like every other lookup in this object.
     */
    fun getAppName(context: Context): String =
        context.getString(R.string.app_name)

    @JvmStatic
    fun transactionMethodText(context: Context, method: TransactionMethod?): String {
        // The when only picks a resource id, and a single getString call resolves it. A null
        // method, or any method not listed, reaches the else branch and shows the generic unknown
        // text.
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

    /**
     * Picks the text from three inputs. The status chooses the group, isWithdraw separates
     * withdrawals from deposits, and for deposits the method adds special cases for PIX and, when
     * paid, MANUAL. For example, PENDING with isWithdraw false and method PIX gives
     * deposit_pix_pending, while the same call with ONLINE_CREDIT gives
     * accountability_status_pending. Withdrawals never look at the method.
     */
    @JvmStatic
    fun transferStatusText(
        context: Context,
        method: TransactionMethod,
        status: TransferStatus,
        isWithdraw: Boolean,
    ): String {
        // Any status other than PAID, PROCESSING, PENDING and REFUSED reaches the else branch and
        // shows the unknown text, whatever the method or direction.
        return context.getString(
            when (status) {
                // A paid withdrawal has one text for every method. A paid deposit checks PIX
                // first, then MANUAL, and all other methods, including OPEN_FINANCE and BONUS, get
                // the general deposit_paid text.
                TransferStatus.PAID -> if (isWithdraw) {
                    R.string.withdraw_paid
                } else {
                    if (method == TransactionMethod.PIX) {
                        R.string.deposit_pix_paid
                    } else if (method == TransactionMethod.MANUAL) {
                        R.string.transaction_status_paid
                    } else {
                        R.string.deposit_paid
                    }
                }

                // PROCESSING is the only status whose deposit text ignores the method.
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
                        // A pending deposit made by any method other than PIX reuses the
                        // accountability pending text. getRolloverStatusLabel shows the same
                        // resource for a pending rollover, so editing that string changes both
                        // screens.
                        R.string.accountability_status_pending
                    }
                }

                TransferStatus.REFUSED -> if (isWithdraw) {
                    R.string.withdraw_refused
                } else {
                    if (method == TransactionMethod.PIX) {
                        R.string.deposit_pix_refused
                    } else {
                        // Likewise, a refused deposit made by any method other than PIX borrows
                        // the accountability canceled text, which getRolloverStatusLabel also uses
                        // for a canceled rollover.
                        R.string.accountability_status_canceled
                    }
                }

                else -> R.string.unknown
            }
        )
    }

    /**
     * Each bonus type has its own resource, and the casino variants are separate constants with
     * separate texts. A null type, or a type not listed, shows the unknown text.
     * getPromotionTypeLabel covers matching promotion types but reads promotion_* resources, so
     * the two can word the same kind of bonus differently.
     */
    fun bonusTypeText(context: Context, bonusType: BonusType?): String {
        return context.getString(
            when (bonusType) {
                BonusType.WELCOME -> R.string.bonus_type_welcome
                BonusType.REGISTRATION -> R.string.bonus_type_registration
                BonusType.DEPOSIT_CASHBACK -> R.string.bonus_type_deposit_cashback
                BonusType.BET_CASHBACK -> R.string.bonus_type_bet_cashback
                BonusType.MANUAL -> R.string.bonus_type_manual
                BonusType.CASINO_WELCOME_BONUS -> R.string.bonus_type_casino_welcome
                BonusType.CASINO_REGISTRATION -> R.string.bonus_type_casino_registration
                BonusType.CASINO_DEPOSIT_CASHBACK -> R.string.bonus_type_casino_deposit_cashback
                else -> R.string.unknown
            }
        )
    }

    /**
     * Reads bet_* resources for a BetStatus, while betStatusLabel reads event_* resources for the
     * same enum. Statuses with no branch here, such as SUSPENDED, ODD_UPDATED or REMOVED, show the
     * unknown text, as does null.
     */
    fun betStatusText(context: Context, betStatus: BetStatus?): String {
        return context.getString(
            when (betStatus) {
                BetStatus.OPEN -> R.string.bet_open_status
                BetStatus.WON -> R.string.bet_won_status
                BetStatus.LOST -> R.string.bet_lost_status
                // UNKNOWN shows the ended text, not the generic unknown resource that null and
                // unlisted statuses get.
                BetStatus.ENDED, BetStatus.UNKNOWN -> R.string.bet_ended_status
                BetStatus.CANCELED -> R.string.bet_canceled_status
                // A cashed-out bet is one the player ended ("encerrar aposta").
                BetStatus.CASHOUTED -> R.string.bet_ended_status
                else -> R.string.unknown
            }
        )
    }

    /**
     * Most casino game types have a resource of their own. The mapping is a plain lookup, so the
     * only shared texts are the explicit reuses noted below.
     */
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
                // OTHERS is listed explicitly so that it shows the unknown text; without this
                // branch it would fall into the else branch and be shown as a highlight.
                CasinoGameType.OTHERS -> R.string.unknown
                // TV_GAMES reuses the live-dealer text, so the two types cannot be told apart by
                // their label.
                CasinoGameType.TV_GAMES -> R.string.casino_game_type_live_dealer
                // The explicit null branch keeps a missing game type on the unknown text. Without
                // it, null would match the else branch below and be labelled as a highlight.
                null -> R.string.unknown
                // The remaining game type is shown among the highlights.
                else -> R.string.casino_game_type_highlights
            }
        )
    }

    /**
     * Adds a leading plus only when the text starts with neither plus nor minus. For example,
     * "1.5" becomes "+1.5", while "-1.5" and "+2" come back unchanged.
     */
    fun ensurePlusSign(name: String): String {
        return try {
            if (!name.startsWith("+") && !name.startsWith("-")) {
                "+$name"
            } else {
                name
            }
        } catch (e: Exception) {
            name
        }
    }

    /**
     * Chooses the title by the event's runtime type, checking Outright before EventTeams. An
     * outright with a parent name gives "parent - outright", for example "Serie A - Winner". A
     * team event gives "home x away", for example "Santos x Bahia". Any other event shows its
     * championship translation.
     */
    fun eventTitle(context: Context, event: Event): String {
        return if (event is Outright) {
            // isNullOrEmpty treats a null parent name and an empty one alike, so both give the
            // bare outright name, and orEmpty turns a null outright name into an empty title.
            if (event.parentNameTranslation.isNullOrEmpty()) {
                event.outrightName.orEmpty()
            } else {
                String.format(
                    "%s - %s",
                    event.parentNameTranslation,
                    event.outrightName
                )
            }
        } else if (event is EventTeams) {
            // The competitors are placed through %s, so whatever their string form is appears on
            // either side of the " x ".
            String.format(
                "%s x %s",
                event.homeCompetitor,
                event.awayCompetitor
            )
        } else {
            // Events that are neither outrights nor team events have no competitors to show, so
            // the championship translation serves as their title.
            event.championshipTranslation
        }
    }



    /**
     * Compares positions, not enum values. For a non-null part, indexOf in values() equals its
     * ordinal, so both sides carry the same +1 and each constant meets its own branch. A null part
     * gives indexOf -1, which plus 1 makes 0; every branch value is at least 1, so null falls to
     * the final else and shows the unknown text. Reordering the enum keeps the mapping, because
     * both sides are computed at run time and move together.
     */
    fun partLabel(context: Context, part: EventPart?): String = when (EventPart.values().indexOf(part) + 1) {
        // Tennis parts run from the full match through five sets and their tie breaks, then each
        // set's first to thirteenth game, listed from the fifth set down to the first. Each value
        // matches exactly one branch, so the order of branches does not change the result.
        EventPart.TENNIS_FULL_MATCH.ordinal + 1 -> context.getString(R.string.part_tennis_full_match)
        EventPart.SET_1ST.ordinal + 1 -> context.getString(R.string.part_set_1st)
        EventPart.SET_2ND.ordinal + 1 -> context.getString(R.string.part_set_2nd)
        EventPart.SET_3RD.ordinal + 1 -> context.getString(R.string.part_set_3rd)
        EventPart.SET_4TH.ordinal + 1 -> context.getString(R.string.part_set_4th)
        EventPart.SET_5TH.ordinal + 1 -> context.getString(R.string.part_set_5th)
        EventPart.TIE_BREAK_5TH_SET.ordinal + 1 -> context.getString(R.string.part_tie_break_5th_set)
        EventPart.TIE_BREAK_4TH_SET.ordinal + 1 -> context.getString(R.string.part_tie_break_4th_set)
        EventPart.TIE_BREAK_3RD_SET.ordinal + 1 -> context.getString(R.string.part_tie_break_3rd_set)
        EventPart.TIE_BREAK_2ND_SET.ordinal + 1 -> context.getString(R.string.part_tie_break_2nd_set)
        EventPart.TIE_BREAK_1ST_SET.ordinal + 1 -> context.getString(R.string.part_tie_break_1st_set)
        EventPart.PART_13TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_13th_game_5th_set)
        EventPart.PART_12TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_12th_game_5th_set)
        EventPart.PART_11TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_11th_game_5th_set)
        EventPart.PART_10TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_10th_game_5th_set)
        EventPart.PART_9TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_9th_game_5th_set)
        EventPart.PART_8TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_8th_game_5th_set)
        EventPart.PART_7TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_7th_game_5th_set)
        EventPart.PART_6TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_6th_game_5th_set)
        EventPart.PART_5TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_5th_game_5th_set)
        EventPart.PART_4TH_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_4th_game_5th_set)
        EventPart.PART_3RD_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_3rd_game_5th_set)
        EventPart.PART_2ND_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_2nd_game_5th_set)
        EventPart.PART_1ST_GAME_5TH_SET.ordinal + 1 -> context.getString(R.string.part_1st_game_5th_set)
        EventPart.PART_13TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_13th_game_4th_set)
        EventPart.PART_12TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_12th_game_4th_set)
        EventPart.PART_11TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_11th_game_4th_set)
        EventPart.PART_10TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_10th_game_4th_set)
        EventPart.PART_9TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_9th_game_4th_set)
        EventPart.PART_8TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_8th_game_4th_set)
        EventPart.PART_7TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_7th_game_4th_set)
        EventPart.PART_6TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_6th_game_4th_set)
        EventPart.PART_5TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_5th_game_4th_set)
        EventPart.PART_4TH_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_4th_game_4th_set)
        EventPart.PART_3RD_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_3rd_game_4th_set)
        EventPart.PART_2ND_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_2nd_game_4th_set)
        EventPart.PART_1ST_GAME_4TH_SET.ordinal + 1 -> context.getString(R.string.part_1st_game_4th_set)
        EventPart.PART_13TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_13th_game_3rd_set)
        EventPart.PART_12TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_12th_game_3rd_set)
        EventPart.PART_11TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_11th_game_3rd_set)
        EventPart.PART_10TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_10th_game_3rd_set)
        EventPart.PART_9TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_9th_game_3rd_set)
        EventPart.PART_8TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_8th_game_3rd_set)
        EventPart.PART_7TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_7th_game_3rd_set)
        EventPart.PART_6TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_6th_game_3rd_set)
        EventPart.PART_5TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_5th_game_3rd_set)
        EventPart.PART_4TH_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_4th_game_3rd_set)
        EventPart.PART_3RD_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_3rd_game_3rd_set)
        EventPart.PART_2ND_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_2nd_game_3rd_set)
        EventPart.PART_1ST_GAME_3RD_SET.ordinal + 1 -> context.getString(R.string.part_1st_game_3rd_set)
        EventPart.PART_13TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_13th_game_2nd_set)
        EventPart.PART_12TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_12th_game_2nd_set)
        EventPart.PART_11TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_11th_game_2nd_set)
        EventPart.PART_10TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_10th_game_2nd_set)
        EventPart.PART_9TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_9th_game_2nd_set)
        EventPart.PART_8TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_8th_game_2nd_set)
        EventPart.PART_7TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_7th_game_2nd_set)
        EventPart.PART_6TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_6th_game_2nd_set)
        EventPart.PART_5TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_5th_game_2nd_set)
        EventPart.PART_4TH_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_4th_game_2nd_set)
        EventPart.PART_3RD_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_3rd_game_2nd_set)
        EventPart.PART_2ND_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_2nd_game_2nd_set)
        EventPart.PART_1ST_GAME_2ND_SET.ordinal + 1 -> context.getString(R.string.part_1st_game_2nd_set)
        EventPart.PART_13TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_13th_game_1st_set)
        EventPart.PART_12TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_12th_game_1st_set)
        EventPart.PART_11TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_11th_game_1st_set)
        EventPart.PART_10TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_10th_game_1st_set)
        EventPart.PART_9TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_9th_game_1st_set)
        EventPart.PART_8TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_8th_game_1st_set)
        EventPart.PART_7TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_7th_game_1st_set)
        EventPart.PART_6TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_6th_game_1st_set)
        EventPart.PART_5TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_5th_game_1st_set)
        EventPart.PART_4TH_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_4th_game_1st_set)
        EventPart.PART_3RD_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_3rd_game_1st_set)
        EventPart.PART_2ND_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_2nd_game_1st_set)
        EventPart.PART_1ST_GAME_1ST_SET.ordinal + 1 -> context.getString(R.string.part_1st_game_1st_set)
        // Quarters, rounds and numbered breaks follow. These numbered breaks are separate
        // constants from the top/bottom breaks further down and read their own resources.
        EventPart.QUARTER_1ST.ordinal + 1 -> context.getString(R.string.part_quarter_1st)
        EventPart.QUARTER_2ND.ordinal + 1 -> context.getString(R.string.part_quarter_2nd)
        EventPart.QUARTER_3RD.ordinal + 1 -> context.getString(R.string.part_quarter_3rd)
        EventPart.QUARTER_4TH.ordinal + 1 -> context.getString(R.string.part_quarter_4th)
        EventPart.ROUND_1.ordinal + 1 -> context.getString(R.string.part_round_1st)
        EventPart.ROUND_2.ordinal + 1 -> context.getString(R.string.part_round_2nd)
        EventPart.ROUND_3.ordinal + 1 -> context.getString(R.string.part_round_3rd)
        EventPart.ROUND_4.ordinal + 1 -> context.getString(R.string.part_round_4th)
        EventPart.ROUND_5.ordinal + 1 -> context.getString(R.string.part_round_5th)
        EventPart.BREAK_1.ordinal + 1 -> context.getString(R.string.part_break_1st)
        EventPart.BREAK_2.ordinal + 1 -> context.getString(R.string.part_break_2nd)
        EventPart.BREAK_3.ordinal + 1 -> context.getString(R.string.part_break_3rd)
        EventPart.BREAK_4.ordinal + 1 -> context.getString(R.string.part_break_4th)
        // Each half inning, from the first to the ninth and then the extra inning, has its own top
        // and bottom constant and resource.
        EventPart.INNING_1ST_TOP.ordinal + 1 -> context.getString(R.string.part_inning_1st_top)
        EventPart.INNING_1ST_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_1st_bottom)
        EventPart.INNING_2ND_TOP.ordinal + 1 -> context.getString(R.string.part_inning_2nd_top)
        EventPart.INNING_2ND_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_2nd_bottom)
        EventPart.INNING_3RD_TOP.ordinal + 1 -> context.getString(R.string.part_inning_3rd_top)
        EventPart.INNING_3RD_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_3rd_bottom)
        EventPart.INNING_4TH_TOP.ordinal + 1 -> context.getString(R.string.part_inning_4th_top)
        EventPart.INNING_4TH_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_4th_bottom)
        EventPart.INNING_5TH_TOP.ordinal + 1 -> context.getString(R.string.part_inning_5th_top)
        EventPart.INNING_5TH_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_5th_bottom)
        EventPart.INNING_6TH_TOP.ordinal + 1 -> context.getString(R.string.part_inning_6th_top)
        EventPart.INNING_6TH_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_6th_bottom)
        EventPart.INNING_7TH_TOP.ordinal + 1 -> context.getString(R.string.part_inning_7th_top)
        EventPart.INNING_7TH_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_7th_bottom)
        EventPart.INNING_8TH_TOP.ordinal + 1 -> context.getString(R.string.part_inning_8th_top)
        EventPart.INNING_8TH_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_8th_bottom)
        EventPart.INNING_9TH_TOP.ordinal + 1 -> context.getString(R.string.part_inning_9th_top)
        EventPart.INNING_9TH_BOTTOM.ordinal + 1 -> context.getString(R.string.part_inning_9th_bottom)
        EventPart.EXTRA_INNING_TOP.ordinal + 1 -> context.getString(R.string.part_extra_inning_top)
        EventPart.EXTRA_INNING_BOTTOM.ordinal + 1 -> context.getString(R.string.part_extra_inning_bottom)
        // Each baseball break constant shows the resource of the same top/bottom numbers.
        EventPart.BREAK_TOP_1_BOTTOM_1.ordinal + 1 -> context.getString(R.string.part_break_top_1_bottom_1)
        EventPart.BREAK_TOP_2_BOTTOM_1.ordinal + 1 -> context.getString(R.string.part_break_top_2_bottom_1)
        EventPart.BREAK_TOP_2_BOTTOM_2.ordinal + 1 -> context.getString(R.string.part_break_top_2_bottom_2)
        EventPart.BREAK_TOP_3_BOTTOM_2.ordinal + 1 -> context.getString(R.string.part_break_top_3_bottom_2)
        EventPart.BREAK_TOP_3_BOTTOM_3.ordinal + 1 -> context.getString(R.string.part_break_top_3_bottom_3)
        EventPart.BREAK_TOP_4_BOTTOM_3.ordinal + 1 -> context.getString(R.string.part_break_top_4_bottom_3)
        EventPart.BREAK_TOP_4_BOTTOM_4.ordinal + 1 -> context.getString(R.string.part_break_top_4_bottom_4)
        EventPart.BREAK_TOP_5_BOTTOM_4.ordinal + 1 -> context.getString(R.string.part_break_top_5_bottom_4)
        EventPart.BREAK_TOP_5_BOTTOM_5.ordinal + 1 -> context.getString(R.string.part_break_top_5_bottom_5)
        EventPart.BREAK_TOP_6_BOTTOM_5.ordinal + 1 -> context.getString(R.string.part_break_top_6_bottom_5)
        EventPart.BREAK_TOP_6_BOTTOM_6.ordinal + 1 -> context.getString(R.string.part_break_top_6_bottom_6)
        EventPart.BREAK_TOP_7_BOTTOM_6.ordinal + 1 -> context.getString(R.string.part_break_top_7_bottom_6)
        EventPart.BREAK_TOP_7_BOTTOM_7.ordinal + 1 -> context.getString(R.string.part_break_top_7_bottom_7)
        EventPart.BREAK_TOP_8_BOTTOM_7.ordinal + 1 -> context.getString(R.string.part_break_top_8_bottom_7)
        EventPart.BREAK_TOP_8_BOTTOM_8.ordinal + 1 -> context.getString(R.string.part_break_top_8_bottom_8)
        EventPart.BREAK_TOP_9_BOTTOM_8.ordinal + 1 -> context.getString(R.string.part_break_top_9_bottom_8)
        EventPart.BREAK_TOP_9_BOTTOM_9.ordinal + 1 -> context.getString(R.string.part_break_top_9_bottom_9)
        EventPart.BREAK_TOP_EI_BOTTOM_9.ordinal + 1 -> context.getString(R.string.part_break_top_ei_bottom_9)
        EventPart.BREAK_TOP_EI_BOTTOM_EI.ordinal + 1 -> context.getString(R.string.part_break_top_ei_bottom_ei)
        // Whole innings, without top or bottom, are separate constants from the half-inning ones
        // above and use their own part_inning_* resources.
        EventPart.INNING_1ST.ordinal + 1 -> context.getString(R.string.part_inning_1st)
        EventPart.INNING_2ND.ordinal + 1 -> context.getString(R.string.part_inning_2nd)
        EventPart.INNING_3RD.ordinal + 1 -> context.getString(R.string.part_inning_3rd)
        EventPart.INNING_4TH.ordinal + 1 -> context.getString(R.string.part_inning_4th)
        EventPart.INNING_5TH.ordinal + 1 -> context.getString(R.string.part_inning_5th)
        EventPart.INNING_6TH.ordinal + 1 -> context.getString(R.string.part_inning_6th)
        EventPart.INNING_7TH.ordinal + 1 -> context.getString(R.string.part_inning_7th)
        EventPart.INNING_8TH.ordinal + 1 -> context.getString(R.string.part_inning_8th)
        EventPart.INNING_9TH.ordinal + 1 -> context.getString(R.string.part_inning_9th)
        // This break constant stands outside the ordered top/bottom sequence above but maps the
        // same way, to the resource of the same name.
        EventPart.BREAK_TOP_EI_BOTTOM_7.ordinal + 1 -> context.getString(R.string.part_break_top_ei_bottom_7)
        // FULL_MATCH and FULL_TIME are distinct constants with distinct
        // resources, part_full_match and part_full_time. Any overlap in wording comes from the
        // string resources, not from this mapping.
        EventPart.FULL_MATCH.ordinal + 1 -> context.getString(R.string.part_full_match)
        EventPart.FULL_TIME.ordinal + 1 -> context.getString(R.string.part_full_time)
        // The remaining match periods map one to one onto part_* resources of the same names, so
        // adding a period means adding both an EventPart branch and a resource.
        EventPart.FIRST_TIME.ordinal + 1 -> context.getString(R.string.part_first_time)
        EventPart.SECOND_TIME.ordinal + 1 -> context.getString(R.string.part_second_time)
        EventPart.PENALTY_ROUND.ordinal + 1 -> context.getString(R.string.part_penalty_round)
        EventPart.OVERTIME.ordinal + 1 -> context.getString(R.string.part_overtime)
        EventPart.OVERTIME_FIRST_TIME.ordinal + 1 -> context.getString(R.string.part_overtime_first_time)
        EventPart.OVERTIME_SECOND_TIME.ordinal + 1 -> context.getString(R.string.part_overtime_second_time)
        // NONE maps to the unknown text on purpose through its own branch, giving the same result
        // that the else branch gives for null.
        EventPart.NONE.ordinal + 1 -> context.getString(R.string.unknown)
        else -> context.getString(R.string.unknown)
    }



    /**
     * Reads event_* resources for the same BetStatus values that betStatusText reads as bet_*
     * resources. This function lists UNAVAILABLE, SUSPENDED, ODD_UPDATED and REMOVED, which
     * betStatusText does not. CASHOUTED and UNKNOWN, which betStatusText maps to the ended text,
     * fall to the unknown text here, as does null.
     */
    @JvmStatic
    fun betStatusLabel(context: Context, status: BetStatus?): String = when (status) {
        BetStatus.OPEN -> context.getString(R.string.event_open_status)
        BetStatus.UNAVAILABLE -> context.getString(R.string.event_unavailable_status)
        BetStatus.SUSPENDED -> context.getString(R.string.event_suspended_status)
        BetStatus.WON -> context.getString(R.string.event_won_status)
        BetStatus.ODD_UPDATED -> context.getString(R.string.event_odd_updated_status)
        BetStatus.LOST -> context.getString(R.string.event_lost_status)
        BetStatus.ENDED -> context.getString(R.string.event_ended_status)
        BetStatus.REMOVED -> context.getString(R.string.event_removed_status)
        BetStatus.CANCELED -> context.getString(R.string.event_canceled_status)
        else -> context.getString(R.string.unknown)
    }

    // Outright titles read "[sub type - ][group - ]country - championship[ - region]".
    @JvmStatic
    fun buildChampionshipTitle(
            context: Context,
            dorneRelType: DorneRelType,
            type: SportSubType?,
            region: String?,
            group: String?,
            country: String,
            championship: String
    ): String {
        // Only relation types whose sportType is OUTRIGHT get the long form. All others return
        // only country and championship through the last line.
        if (dorneRelType.sportType == SportType.OUTRIGHT) {
            // Region is appended after a dash only when present: "Sul" becomes " - Sul", and a
            // null or empty region adds nothing.
            val regionText = if (region.isNullOrEmpty()) "" else " - " + region
            var subTypeText = ""
            var groupText = ""
            // A group counts only when it is non-empty and differs, case-sensitively, from both
            // the country and the literal "Internacional", so a group that merely repeats the
            // country is not shown twice. Every group!! below runs only where hasGroup is true or
            // the group has already been checked, so those assertions hold.
            val hasGroup = !group.isNullOrEmpty() && group != country && group != "Internacional"

            // Prefixes are considered only when the relation type has more than one sub type, is
            // SPECIALS or ENTERTAINMENT, or is olympic. Even then only the types handled inside
            // add anything, so SPECIALS and ENTERTAINMENT, when not olympic, end up with the plain
            // "country - championship - region" text.
            if (dorneRelType.subTypes.size > 1 || dorneRelType == DorneRelType.SPECIALS ||
                    dorneRelType == DorneRelType.ENTERTAINMENT || dorneRelType.isOlympic) {
                when (dorneRelType) {
                    DorneRelType.CARS, DorneRelType.RUGBY, DorneRelType.DIVERSE,
                    DorneRelType.BASEBALL, DorneRelType.MMA -> {
                        // Example: CARS with a sub type named "Stock", group "Grupo 1", country
                        // "Brasil", championship "Copa" and region "Sul" gives "Stock - Grupo 1 -
                        // Brasil - Copa - Sul". These five types always get the sub type prefix,
                        // even when it is the only sub type of an olympic relation.
                        subTypeText = SubTypeLabels.subTypeName(context, type) + " - "
                        // For FORMULA_E the group is dropped even when hasGroup is true, so only
                        // the sub type prefixes the country.
                        groupText = if (type == SportSubType.FORMULA_E || !hasGroup) "" else group!! + " - "
                    }
                    else -> {
                        // Non-olympic types that reach this branch add nothing. Olympic types
                        // other than OLYMPICS and OLYMPICS_YOUTH get only the group prefix.
                        if (dorneRelType.isOlympic) {
                            when (dorneRelType) {
                                // The two main olympic types get both prefixes. For example, sub
                                // type "Judo" with group "Masculino" gives "Judo - Masculino -
                                // country - championship".
                                DorneRelType.OLYMPICS, DorneRelType.OLYMPICS_YOUTH -> {
                                    subTypeText = SubTypeLabels.subTypeName(context, type) + " - "
                                    groupText = if (hasGroup) group!! + " - " else ""
                                }
                                else -> if (hasGroup) {
                                    groupText = group!! + " - "
                                }
                            }
                        }
                    }
                }
            }
            // Prefixes join in the fixed order sub type, group, then country. Each prefix already
            // carries its own trailing " - ", so empty prefixes leave no stray dashes.
            return "$subTypeText$groupText$country - $championship$regionText"
        }
        // Example: country "Brasil" and championship "brasil" compare equal when case is ignored,
        // so only "brasil" is returned. Country "Brasil" with championship "Serie A" gives "Brasil
        // - Serie A".
        return if (championship.equals(country, ignoreCase = true)) championship else "$country - $championship"
    }

    /**
     * Unlike the status functions, a null license, or a type other than CUR, CUR_OLD and CR, gives
     * an empty string rather than the unknown text, so callers can test for emptiness to hide the
     * block.
     */
    @JvmStatic
    fun licenseText(context: Context, region: String?, license: License?): String {
        if (license != null) {
            when (license.type) {
                // CUR and CUR_OLD produce identical text from the license_cur resource. It
                // receives eleven format arguments in this order: region; the operator's name,
                // country, number and address; the transaction company and its number; then the
                // operator's four fields again. The resource's placeholders are filled in that
                // order, so changing either side means changing both.
                LicenseType.CUR -> return context.getString(R.string.license_cur, region,
                        license.companyOperator, license.companyOperatorCountry, license.companyOperatorNumber,
                        license.companyOperatorAddress, license.companyTransactions, license.companyTransactionsNumber,
                        license.companyOperator, license.companyOperatorCountry, license.companyOperatorNumber,
                        license.companyOperatorAddress)
                LicenseType.CUR_OLD -> return context.getString(R.string.license_cur, region,
                        license.companyOperator, license.companyOperatorCountry, license.companyOperatorNumber,
                        license.companyOperatorAddress, license.companyTransactions, license.companyTransactionsNumber,
                        license.companyOperator, license.companyOperatorCountry, license.companyOperatorNumber,
                        license.companyOperatorAddress)
                // CR has fixed text with no arguments, so the region and every license field are
                // ignored.
                LicenseType.CR -> return context.getString(R.string.license_cr)
                else -> {}
            }
        }
        return ""
    }



    /**
     * Indexes the ordinals array directly, so ordinal 0 returns the array's first entry and the
     * caller passes the zero-based position. Because the catch takes any Exception, a missing
     * array resource also ends in the placeholder, as does an index outside the array.
     */
    fun getOrdinalLabel(context: Context, ordinal: Int): String {
        return try {
            context.resources.getStringArray(R.array.ordinals)[ordinal]
        } catch (e: Exception) {
            // Numbers outside the ordinals array fall back to a placeholder
            "x"
        }
    }

    /**
     * A null provider gives an empty string instead of the unknown text. The when is an expression
     * with no else, so it has to list every PaymentProvider value; a new provider will not compile
     * until it gets a branch here.
     */
    fun getPaymentProviderLabel(context: Context, provider: PaymentProvider?): String {
        return when (provider) {
            PaymentProvider.PAGFAST -> context.getString(R.string.payment_provider_pagfast)
            PaymentProvider.PAYBROKERS -> context.getString(R.string.payment_provider_paybrokers)
            PaymentProvider.PIXS -> context.getString(R.string.payment_provider_pixs)
            PaymentProvider.LOCAL -> context.getString(R.string.payment_provider_local)
            PaymentProvider.PAYBROKERS_SOLUTIONS -> {
                context.getString(R.string.payment_provider_paybrokers_solutions)
            }
            null -> ""
        }
    }

    /**
     * Each key type listed has its own resource, and any other type reaches the else branch and
     * shows the unknown text.
     */
    fun getPixTypeLabel(context: Context, type: Pix.Type): String {
        return context.getString(
            when (type) {
                Pix.Type.CPF -> R.string.pix_type_cpf
                Pix.Type.EMAIL -> R.string.pix_type_email
                Pix.Type.PHONE -> R.string.pix_type_phone
                Pix.Type.RANDOM_KEY -> R.string.pix_type_random
                else -> R.string.unknown
            }
        )
    }

    /**
     * A null type, or a type not listed, shows the unknown text. The cases parallel bonusTypeText
     * but read promotion_* resources.
     */
    @JvmStatic
    fun getPromotionTypeLabel(context: Context, type: Promotion.Type?): String {
        return when (type) {
            Promotion.Type.WELCOME_BONUS -> context.getString(R.string.promotion_welcome_bonus)
            Promotion.Type.DEPOSIT_CASHBACK -> {
                context.getString(R.string.promotion_deposit_cashback)
            }
            Promotion.Type.BET_CASHBACK -> context.getString(R.string.promotion_bet_cashback)
            Promotion.Type.REGISTRATION_BONUS -> {
                context.getString(R.string.promotion_registration_bonus)
            }
            Promotion.Type.CASINO_WELCOME_BONUS -> {
                context.getString(R.string.promotion_casino_welcome_bonus)
            }
            Promotion.Type.CASINO_DEPOSIT_CASHBACK -> {
                context.getString(R.string.promotion_casino_deposit_cashback)
            }
            Promotion.Type.CASINO_REGISTRATION_BONUS -> {
                context.getString(R.string.promotion_casino_registration_bonus)
            }
            else -> context.getString(R.string.unknown)
        }
    }

    /**
     * Dispatches on the quotation's runtime class to that sport's formatter and casts the event to
     * the matching sport class. The event must therefore belong to the same sport as the
     * quotation: a soccer quotation paired with a basketball event throws ClassCastException at
     * the cast. The is checks run top to bottom, and the first match wins. A quotation of any
     * other class gives an empty string.
     */
    fun getSelectionLabel(context: Context, betSelection: Quotation, event: Event): String {
        return when (betSelection) {
            is SoccerQuotation -> {
                // Player markets show the player's name when one is attached
                if (betSelection.type == MarketType.PLAYERS) {
                    // The elvis operator falls back to the generic description when either the
                    // player or the player's name is null, so the label is never null.
                    betSelection.player?.name ?: QuotationFormatter.getQuotationDescription(
                        context,
                        betSelection,
                        event as Soccer,
                        true
                    )
                } else {
                    QuotationFormatter.getQuotationDescription(
                        context,
                        betSelection,
                        event as Soccer,
                        true
                    )
                }
            }
            is BetSelection -> {
                // A BetSelection is always paired with a Basketball event here, because the event
                // is cast to Basketball before the label is built.
                BetDescriptionFormatter.getQuotationLabel(context, betSelection, event as Basketball, true)
            }
            is BaseballQuotation -> {
                BaseballOddFormatter.getOddLabel(context, betSelection, event as Baseball)
            }
            is TennisQuotation -> {
                TennisOddsFormatter.getOddDescription(context, betSelection, event as Tennis)
            }
            is TableTennisQuotation -> {
                TableTennisLabels.describeTableTennisQuotation(
                    context,
                    betSelection,
                    event as TableTennis
                )
            }
            is FightQuotation -> {
                // Fight quotations go through QuotationDescriber with the event cast to Fight and
                // the same trailing true flag that the soccer and MideLia branches pass.
                QuotationDescriber.getQuotationDescription(
                    context,
                    betSelection,
                    event as Fight,
                    true
                )
            }
            is ChallengeQuotation -> {
                // Challenge quotations get their title from the quotation alone and never read the
                // event, so no cast is done and any event class is accepted.
                QuotationTitles.quotationTitle(context, betSelection)
            }
            is FutsalOdd -> {
                FutsalQuotationText.describeQuotation(
                    context,
                    betSelection,
                    event as Futsal
                )
            }
            is VolleyQuotation -> {
                VolleyOdds.selectionLabel(
                    context,
                    betSelection,
                    event as BaseVolley
                )
            }
            is MideLiaOdd -> {
                MideLiaOddsText.getSelectionName(
                    context,
                    betSelection,
                    event as MideLia,
                    true
                )
            }
            is OutrightQuotation -> {
                // Only the listed outright market types show the quotation's own label, which is
                // empty when null. Every other outright market shows the unknown text, and the
                // event is not read.
                when (betSelection.type) {
                    OutrightMarketType.HEAD_2_HEAD,
                    OutrightMarketType.COMPETITION_WINNER,
                    OutrightMarketType.WINNER_OF_GROUP,
                    OutrightMarketType.FASTEST_LAP,
                    OutrightMarketType.TOP_MARKET,
                    OutrightMarketType.FREE_MARKET,
                    OutrightMarketType.SHORT_FREE_MARKET,
                    OutrightMarketType.CHAMPIONSHIP_FREE_MARKET -> betSelection.label.orEmpty()
                    else -> context.getString(R.string.unknown)
                }
            }
            is IceHockeyQuotation -> {
                // Ice hockey is the last sport checked. Any quotation class after this point falls
                // into the final branch and gets an empty label.
                IceHockeyOdds.getOutcomeLabel(context, betSelection, event as IceHockey)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Canceled and pending rollovers reuse the accountability texts that transferStatusText shows
     * for refused and pending non-PIX deposits. Only DONE has a rollover-specific resource, and
     * null shows the unknown text.
     */
    @JvmStatic
    fun getRolloverStatusLabel(context: Context, status: Rollover.Status?): String {
        return context.getString(
            when (status) {
                Rollover.Status.CANCELED -> R.string.accountability_status_canceled
                Rollover.Status.PENDING -> R.string.accountability_status_pending
                Rollover.Status.DONE -> R.string.rollover_status_done
                else -> R.string.unknown
            }
        )
    }

    // Turns sport, state, currency, document, gender and quotation-time values into their display text.

    fun getSportLabel(
        context: Context,
        type: SportType?,
        sportCategory: SportCategory = SportCategory.NONE
    ): String {
        // sportCategory matters only for CHALLENGE. There it names the category, and NONE (the
        // default) or any category not listed shows the generic challenge text. For every other
        // sport type the category is ignored, and a null or unlisted type shows the unknown text.
        return when (type) {
            SportType.FIGHT -> context.getString(R.string.fight)
            SportType.SOCCER -> context.getString(R.string.soccer)
            SportType.BASKETBALL -> context.getString(R.string.basketball)
            SportType.FUTSAL -> context.getString(R.string.futsal)
            SportType.VOLLEY -> context.getString(R.string.volley)
            SportType.BEACH_VOLLEY -> context.getString(R.string.beach_volley)
            SportType.TENNIS -> context.getString(R.string.tennis)
            SportType.OUTRIGHT -> context.getString(R.string.outright)
            SportType.CASINO -> context.getString(R.string.casino)
            SportType.CASINO_LIVE -> context.getString(R.string.casino_live)
            SportType.VIRTUAL_SPORTS -> context.getString(R.string.virtual_sports)
            SportType.MMA -> context.getString(R.string.mma)
            SportType.BOXING -> context.getString(R.string.boxing)
            SportType.AMERICAN_FOOTBALL -> context.getString(R.string.american_football)
            SportType.TABLE_TENNIS -> context.getString(R.string.table_tennis)
            SportType.BASEBALL -> context.getString(R.string.baseball)
            SportType.ICE_HOCKEY -> context.getString(R.string.ice_hockey)
            // Example: getSportLabel(context, SportType.CHALLENGE, SportCategory.F1) gives the f1
            // text, the same resource the DorneRelType overload shows for FORMULA_1 and
            // CHALLENGE_F1.
            SportType.CHALLENGE -> when(sportCategory) {
                SportCategory.BBB -> context.getString(R.string.bbb)
                SportCategory.POLITIC -> context.getString(R.string.politic)
                SportCategory.MOTO -> context.getString(R.string.moto)
                SportCategory.AMERICAN_FOOTBALL -> context.getString(R.string.american_football)
                SportCategory.FUTSAL -> context.getString(R.string.futsal)
                SportCategory.ICE_HOCKEY -> context.getString(R.string.ice_hockey)
                SportCategory.BASEBALL -> context.getString(R.string.baseball)
                SportCategory.TABLE_TENNIS -> context.getString(R.string.table_tennis)
                SportCategory.RUGBY -> context.getString(R.string.rugby)
                SportCategory.F1 -> context.getString(R.string.f1)
                SportCategory.WORLD_CUP -> context.getString(R.string.world_cup)
                SportCategory.CASINO -> context.getString(R.string.casino)
                SportCategory.CASINO_LIVE -> context.getString(R.string.casino_live)
                SportCategory.VIRTUAL_SPORTS -> context.getString(R.string.virtual_sports)
                SportCategory.FAR_AWAY -> context.getString(R.string.far_way)
                SportCategory.X1 -> context.getString(R.string.x1)
                SportCategory.SUPER_ODDS -> context.getString(R.string.super_odds)
                SportCategory.FAZENDA -> context.getString(R.string.fazenda)
                SportCategory.VAQUEJADA -> context.getString(R.string.vaquejada)
                else -> context.getString(R.string.challenge)
            }
            else -> context.getString(R.string.unknown)
        }
    }

    /**
     * Compares the code without regard to case, so "sp" and "SP" give the same text. A null code
     * matches no branch, because Kotlin's nullable equals is true only when both sides are null.
     * Unknown and null codes return null rather than the unknown text, so callers must handle
     * null.
     */
    fun getStateName(context: Context, stateCode: String?): String? {
        return when {
            stateCode.equals("AC", true) -> context.getString(R.string.state_ac)
            stateCode.equals("AL", true) -> context.getString(R.string.state_al)
            stateCode.equals("AM", true) -> context.getString(R.string.state_am)
            stateCode.equals("AP", true) -> context.getString(R.string.state_ap)
            stateCode.equals("BA", true) -> context.getString(R.string.state_ba)
            stateCode.equals("CE", true) -> context.getString(R.string.state_ce)
            stateCode.equals("DF", true) -> context.getString(R.string.state_df)
            stateCode.equals("ES", true) -> context.getString(R.string.state_es)
            stateCode.equals("GO", true) -> context.getString(R.string.state_go)
            stateCode.equals("MA", true) -> context.getString(R.string.state_ma)
            stateCode.equals("MG", true) -> context.getString(R.string.state_mg)
            stateCode.equals("MS", true) -> context.getString(R.string.state_ms)
            stateCode.equals("MT", true) -> context.getString(R.string.state_mt)
            stateCode.equals("PA", true) -> context.getString(R.string.state_pa)
            stateCode.equals("PB", true) -> context.getString(R.string.state_pb)
            stateCode.equals("PE", true) -> context.getString(R.string.state_pe)
            stateCode.equals("PI", true) -> context.getString(R.string.state_pi)
            stateCode.equals("PR", true) -> context.getString(R.string.state_pr)
            stateCode.equals("RJ", true) -> context.getString(R.string.state_rj)
            stateCode.equals("RN", true) -> context.getString(R.string.state_rn)
            stateCode.equals("RO", true) -> context.getString(R.string.state_ro)
            stateCode.equals("RR", true) -> context.getString(R.string.state_rr)
            stateCode.equals("RS", true) -> context.getString(R.string.state_rs)
            stateCode.equals("SC", true) -> context.getString(R.string.state_sc)
            stateCode.equals("SE", true) -> context.getString(R.string.state_se)
            stateCode.equals("SP", true) -> context.getString(R.string.state_sp)
            stateCode.equals("TO", true) -> context.getString(R.string.state_to)
            else -> null
        }
    }

    /**
     * The when is an expression with no else, so it must cover every CurrencyType, and a new
     * currency will not compile until it is listed. The same holds for getDocumentName and
     * getGenderName below.
     */
    fun getCurrencyName(context: Context, currencyType: CurrencyType): String {
        return when (currencyType) {
            CurrencyType.BRL -> context.getString(R.string.currency_brl)
            CurrencyType.USD -> context.getString(R.string.currency_usd)
            CurrencyType.EUR -> context.getString(R.string.currency_eur)
            CurrencyType.DOP -> context.getString(R.string.currency_dop)
        }
    }

    fun getDocumentName(context: Context, documentType: DocumentType): String {
        return when (documentType) {
            DocumentType.CPF -> context.getString(R.string.document_cpf)
            DocumentType.ID -> context.getString(R.string.document_id)
            DocumentType.PASSPORT -> context.getString(R.string.document_passport)
            DocumentType.DOMINICAN_REPUBLIC_ID -> context.getString(R.string.document_dominican_id)
        }
    }

    fun getGenderName(context: Context, genderType: GenderType): String {
        return when (genderType) {
            GenderType.MALE -> context.getString(R.string.gender_male)
            GenderType.FEMALE -> context.getString(R.string.gender_female)
            GenderType.NOT_APPLICABLE -> context.getString(R.string.gender_not_applicable)
        }
    }

    /**
     * Returns a resource id rather than text, so the caller resolves it. Times with no title,
     * including any not listed, give null.
     */
    fun getQuotationTitleResId(quotationTime: QuotationTime): Int? {
        return when (quotationTime) {
            QuotationTime.TENNIS_FULL_TIME -> R.string.tennis_full_time_odd_title_format
            QuotationTime.VOLLEY_FULL_MATCH -> R.string.volley_full_match_odd_title
            QuotationTime.BASKETBALL_TIME_1ST -> R.string.basketball_time_1st_odd_title_format
            QuotationTime.BASKETBALL_TIME_2ND -> R.string.basketball_time_2nd_odd_title_format
            QuotationTime.BASKETBALL_QUARTER_1ST -> R.string.basketball_quarter_1st_odd_title_format
            QuotationTime.BASKETBALL_QUARTER_2ND -> R.string.basketball_quarter_2nd_odd_title_format
            QuotationTime.BASKETBALL_QUARTER_3RD -> R.string.basketball_quarter_3rd_odd_title_format
            QuotationTime.BASKETBALL_QUARTER_4TH -> R.string.basketball_quarter_4th_odd_title_format
            QuotationTime.ICE_HOCKEY_PENALTIES -> R.string.ice_hockey_penalties_odd_title_format
            QuotationTime.TENNIS_SET_1ST -> R.string.tennis_set_1st_odd_title_format
            QuotationTime.TENNIS_SET_2ND -> R.string.tennis_set_2nd_odd_title_format
            QuotationTime.TENNIS_SET_3RD -> R.string.tennis_set_3rd_odd_title_format
            QuotationTime.TENNIS_SET_4TH -> R.string.tennis_set_4th_odd_title_format
            QuotationTime.TENNIS_SET_5TH -> R.string.tennis_set_5th_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_1ST -> R.string.table_tennis_game_1st_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_2ND -> R.string.table_tennis_game_2nd_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_3RD -> R.string.table_tennis_game_3rd_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_4TH -> R.string.table_tennis_game_4th_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_5TH -> R.string.table_tennis_game_5th_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_6TH -> R.string.table_tennis_game_6th_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_7TH -> R.string.table_tennis_game_7th_odd_title_format
            QuotationTime.BASEBALL_INNING_1 -> R.string.baseball_inning_1_odd_title_format
            QuotationTime.BASEBALL_INNING_2 -> R.string.baseball_inning_2_odd_title_format
            QuotationTime.BASEBALL_INNING_3 -> R.string.baseball_inning_3_odd_title_format
            QuotationTime.BASEBALL_INNING_4 -> R.string.baseball_inning_4_odd_title_format
            QuotationTime.BASEBALL_INNING_5 -> R.string.baseball_inning_5_odd_title_format
            QuotationTime.BASEBALL_INNING_6 -> R.string.baseball_inning_6_odd_title_format
            QuotationTime.BASEBALL_INNING_7 -> R.string.baseball_inning_7_odd_title_format
            QuotationTime.BASEBALL_INNING_8 -> R.string.baseball_inning_8_odd_title_format
            QuotationTime.BASEBALL_INNING_9 -> R.string.baseball_inning_9_odd_title_format
            QuotationTime.BASEBALL_INNING_1_TO_5 -> R.string.baseball_inning_1_to_5_odd_title_format
            QuotationTime.ICE_HOCKEY_PERIOD_1 -> R.string.ice_hockey_period_1_odd_title_format
            QuotationTime.ICE_HOCKEY_PERIOD_2 -> R.string.ice_hockey_period_2_odd_title_format
            QuotationTime.ICE_HOCKEY_PERIOD_3 -> R.string.ice_hockey_period_3_odd_title_format
            // The per-set (tennis) and per-game (table tennis) times share the titles of their
            // sport-specific times.
            QuotationTime.SET_1ST -> R.string.tennis_set_1st_odd_title_format
            QuotationTime.SET_2ND -> R.string.tennis_set_2nd_odd_title_format
            QuotationTime.SET_3RD -> R.string.tennis_set_3rd_odd_title_format
            QuotationTime.SET_4TH -> R.string.tennis_set_4th_odd_title_format
            QuotationTime.SET_5TH -> R.string.tennis_set_5th_odd_title_format
            QuotationTime.GAME_1ST -> R.string.table_tennis_game_1st_odd_title_format
            QuotationTime.GAME_2ND -> R.string.table_tennis_game_2nd_odd_title_format
            QuotationTime.GAME_3RD -> R.string.table_tennis_game_3rd_odd_title_format
            QuotationTime.GAME_4TH -> R.string.table_tennis_game_4th_odd_title_format
            QuotationTime.GAME_5TH -> R.string.table_tennis_game_5th_odd_title_format
            QuotationTime.GAME_6TH -> R.string.table_tennis_game_6th_odd_title_format
            QuotationTime.GAME_7TH -> R.string.table_tennis_game_7th_odd_title_format
            else -> null
        }
    }

    /**
     * For challenge events the championship translation is read as the name of a SportCategory
     * constant. valueOf needs an exact, case-sensitive match, so "BBB" gives the bbb text, while
     * "bbb", an unknown name or any failure becomes NONE and shows the generic challenge text.
     * Other sports return the translation unchanged.
     */
    fun getChampionshipLabel(context: Context, event: Event): String {
        return if (event.type == SportType.CHALLENGE) {
            val categoryName = event.championshipTranslation
            val category = try { SportCategory.valueOf(categoryName) } catch (e: Exception) { SportCategory.NONE }
            getSportLabel(context, SportType.CHALLENGE, category)
        } else {
            event.championshipTranslation
        }
    }

    /**
     * Maps a DorneRelType to a localized menu label read from the app's string resources for the
     * current configuration of the given Context.
     */

    @JvmStatic
    fun getSportLabel(context: Context, dorneRelType: DorneRelType, twoLines: Boolean): String {
        // twoLines matters only for types with a *_two_lines resource, such as BEACH_VOLLEY,
        // AMERICAN_FOOTBALL or ICE_HOCKEY; every other type returns the same text either way.
        // Challenge variants reuse the plain sport's resources, so CHALLENGE_RUGBY and RUGBY read
        // alike, and HOCKEY shares the ice hockey text. Any type without a branch shows the
        // unknown text.
        return when (dorneRelType) {
            DorneRelType.SOCCER -> { context.getString(R.string.soccer) }
            DorneRelType.BASKETBALL -> { context.getString(R.string.basketball) }
            DorneRelType.FUTSAL -> { context.getString(R.string.futsal) }
            DorneRelType.VOLLEY -> { context.getString(R.string.volley) }
            DorneRelType.BEACH_VOLLEY -> {
                if(twoLines)
                    context.getString(R.string.beach_volley_two_lines)
                else context.getString(R.string.beach_volley)
            }
            DorneRelType.TENNIS -> { context.getString(R.string.tennis) }
            DorneRelType.FORMULA_1 -> { context.getString(R.string.f1) }
            DorneRelType.MOTO_GP -> { context.getString(R.string.moto_gp) }
            DorneRelType.FORMULA_INDY -> {
                context.getString(R.string.formula_indy)
                if(twoLines) {
                    context.getString(R.string.formula_indy_two_lines)
                } else {
                    context.getString(R.string.formula_indy)
                }
            }
            DorneRelType.CYCLING -> { context.getString(R.string.cycling) }
            DorneRelType.CARS -> { context.getString(R.string.cars) }
            DorneRelType.MOTORCYCLE_RACING -> { context.getString(R.string.moto) }
            DorneRelType.CASINO -> { context.getString(R.string.casino) }
            DorneRelType.LIVE_CASINO -> { context.getString(R.string.casino_live) }
            DorneRelType.VIRTUAL_SPORTS -> { context.getString(R.string.virtual_sports) }
            DorneRelType.MMA -> { context.getString(R.string.mma) }
            DorneRelType.BOXING -> { context.getString(R.string.boxing) }
            DorneRelType.AMERICAN_FOOTBALL -> {
                if(twoLines) {
                    context.getString(R.string.american_football_two_lines)
                } else {
                    context.getString(R.string.american_football)
                }
            }
            DorneRelType.POLITIC -> { context.getString(R.string.politic) }
            DorneRelType.SPECIALS -> { context.getString(R.string.specials) }
            DorneRelType.DIVERSE -> { context.getString(R.string.miscellaneous) }
            DorneRelType.AUSSIE_RULES -> {
                if(twoLines) {
                    context.getString(R.string.aussie_rules_two_lines)
                } else {
                    context.getString(R.string.aussie_rules)
                }
            }
            DorneRelType.BASEBALL-> { context.getString(R.string.baseball) }
            DorneRelType.GOLF -> { context.getString(R.string.golf) }
            DorneRelType.HANDBALL -> { context.getString(R.string.handball) }
            DorneRelType.ICE_HOCKEY -> {
                if(twoLines) {
                    context.getString(R.string.ice_hockey_two_lines)
                } else {
                    context.getString(R.string.ice_hockey)
                }
            }
            DorneRelType.RUGBY -> { context.getString(R.string.rugby) }
            DorneRelType.CRICKET -> { context.getString(R.string.cricket) }
            DorneRelType.NASCAR -> { context.getString(R.string.nascar) }
            DorneRelType.E_SPORTS -> { context.getString(R.string.e_sports) }
            DorneRelType.ENTERTAINMENT -> { context.getString(R.string.entertainment) }
            DorneRelType.TABLE_TENNIS -> {
                if(twoLines) {
                    context.getString(R.string.table_tennis_two_lines)
                } else {
                    context.getString(R.string.table_tennis)
                }
            }
            DorneRelType.CHALLENGE -> { context.getString(R.string.challenge) }
            DorneRelType.CHALLENGE_BBB -> { context.getString(R.string.bbb) }
            DorneRelType.CHALLENGE_POLITIC -> { context.getString(R.string.politic) }
            DorneRelType.CHALLENGE_MOTO -> { context.getString(R.string.moto) }
            DorneRelType.CHALLENGE_AMERICAN_FOOTBALL -> {
                if(twoLines) {
                    context.getString(R.string.american_football_two_lines)
                } else {
                    context.getString(R.string.american_football)
                }
            }
            DorneRelType.CHALLENGE_FUTSAL -> { context.getString(R.string.futsal) }
            DorneRelType.CHALLENGE_ICE_HOCKEY -> {
                if(twoLines) {
                    context.getString(R.string.ice_hockey_two_lines)
                } else {
                    context.getString(R.string.ice_hockey)
                }
            }
            DorneRelType.CHALLENGE_BASEBALL -> { context.getString(R.string.baseball) }
            DorneRelType.CHALLENGE_TABLE_TENNIS -> {
                if(twoLines) {
                    context.getString(R.string.table_tennis_two_lines)
                } else {
                    context.getString(R.string.table_tennis)
                }
            }
            DorneRelType.CHALLENGE_RUGBY -> { context.getString(R.string.rugby) }
            DorneRelType.CHALLENGE_F1 -> { context.getString(R.string.f1) }
            DorneRelType.CHALLENGE_WORLD_CUP -> {
                if(twoLines) {
                    context.getString(R.string.world_cup_two_lines)
                } else {
                    context.getString(R.string.world_cup)
                }
            }
            DorneRelType.CHALLENGE_FAR_AWAY -> { context.getString(R.string.far_way) }
            DorneRelType.CHALLENGE_X1 -> { context.getString(R.string.x1) }
            DorneRelType.CHALLENGE_SUPER_ODDS -> { context.getString(R.string.super_odds) }
            DorneRelType.CHALLENGE_FAZENDA -> { context.getString(R.string.fazenda) }
            DorneRelType.CHALLENGE_VAQUEJADA -> { context.getString(R.string.vaquejada) }
            DorneRelType.HOCKEY -> { context.getString(R.string.ice_hockey) }
            // OLYMPICS and CHALLENGE_OLYMPICS share one branch, so they always show the same text,
            // in one line or two.
            DorneRelType.OLYMPICS,DorneRelType.CHALLENGE_OLYMPICS -> {
                if(twoLines) {
                    context.getString(R.string.olympic_games_two_lines)
                } else {
                    context.getString(R.string.olympic_games)
                }
            }
            DorneRelType.OLYMPICS_YOUTH -> {
                if(twoLines) {
                    context.getString(R.string.olympics_youth_two_lines)
                } else {
                    context.getString(R.string.olympics_youth)
                }
            }
            DorneRelType.SWIMMING -> { context.getString(R.string.swimming) }
            DorneRelType.TRIATHLON -> { context.getString(R.string.triathlon) }
            DorneRelType.SURFING -> { context.getString(R.string.surfing) }
            DorneRelType.ROWING -> { context.getString(R.string.rowing) }
            DorneRelType.CROSS_COUNTRY -> { context.getString(R.string.cross_country) }
            DorneRelType.BREAKING -> { context.getString(R.string.breaking) }
            DorneRelType.BADMINTON -> { context.getString(R.string.badminton) }
            DorneRelType.ATHLETICS -> { context.getString(R.string.athletics) }
            DorneRelType.AQUATICS -> {
                if(twoLines) {
                    context.getString(R.string.aquatics_two_lines)
                } else {
                    context.getString(R.string.aquatics)
                }
            }
            DorneRelType.ARCHERY -> {
                if(twoLines) {
                    context.getString(R.string.archery_two_lines)
                } else {
                    context.getString(R.string.archery)
                }
            }
            DorneRelType.ARTISTIC_SWIMMING -> {
                if(twoLines) {
                    context.getString(R.string.artistic_swimming_two_lines)
                } else {
                    context.getString(R.string.artistic_swimming)
                }
            }
            DorneRelType.BOWLS -> { context.getString(R.string.bowls) }
            DorneRelType.JUDO -> { context.getString(R.string.judo) }
            DorneRelType.KARATE -> { context.getString(R.string.karate) }
            DorneRelType.MUAY_THAI -> { context.getString(R.string.muay_thai) }
            DorneRelType.POLO -> { context.getString(R.string.polo) }
            DorneRelType.SKELETON -> { context.getString(R.string.skeleton) }
            DorneRelType.SNOWBOARD -> { context.getString(R.string.snowboard) }
            DorneRelType.SHOOTING -> { context.getString(R.string.shooting) }
            DorneRelType.SKATEBOARDING -> { context.getString(R.string.skateboarding) }
            DorneRelType.SUMO -> { context.getString(R.string.sumo) }
            DorneRelType.RHYTHMIC_GYMNASTICS -> {
                if(twoLines) {
                    context.getString(R.string.rhythmic_gymnastics_two_lines)
                } else {
                    context.getString(R.string.rhythmic_gymnastics)
                }
            }
            DorneRelType.WRESTLING -> { context.getString(R.string.wrestling) }
            DorneRelType.TAEKWONDO -> { context.getString(R.string.taekwondo) }
            DorneRelType.SQUASH -> { context.getString(R.string.squash) }
            DorneRelType.WEIGHT_LIFTING -> {
                if(twoLines) {
                    context.getString(R.string.weight_lifting_two_lines)
                } else {
                    context.getString(R.string.weight_lifting)
                }
            }
            DorneRelType.TRAMPOLINE_GYMNASTICS -> {
                if(twoLines) {
                    context.getString(R.string.trampoline_gymnastics_two_lines)
                } else {
                    context.getString(R.string.trampoline_gymnastics)
                }
            }
            DorneRelType.CANOEING -> { context.getString(R.string.canoeing) }
            DorneRelType.BANDY -> { context.getString(R.string.bandy) }
            DorneRelType.CURLING -> { context.getString(R.string.curling) }
            DorneRelType.LUGE -> { context.getString(R.string.luge) }
            DorneRelType.MARATHON_SWIMMING -> {
                if(twoLines) {
                    context.getString(R.string.marathon_swimming_two_lines)
                } else {
                    context.getString(R.string.marathon_swimming)
                }
            }
            DorneRelType.MODERN_PENTATHLON -> {
                if(twoLines) {
                    context.getString(R.string.modern_pentathlon_two_lines)
                } else {
                    context.getString(R.string.modern_pentathlon)
                }
            }
            DorneRelType.KABADDI -> { context.getString(R.string.kabaddi) }
            DorneRelType.SAILING -> { context.getString(R.string.sailing) }
            DorneRelType.BOBSLEIGH -> { context.getString(R.string.bobsleigh) }
            DorneRelType.SCHWINGEN -> { context.getString(R.string.schwingen) }
            DorneRelType.TROTTING -> { context.getString(R.string.trotting) }
            DorneRelType.RIDING -> { context.getString(R.string.riding) }
            DorneRelType.EQUESTRIAN -> { context.getString(R.string.equestrian) }
            DorneRelType.FENCING -> { context.getString(R.string.fencing) }
            DorneRelType.GYMNASTICS -> { context.getString(R.string.gymnastics) }
            DorneRelType.BASKETBALL_3X3 -> { context.getString(R.string.basketball_3x3) }
            DorneRelType.STATISTICS-> { context.getString(R.string.statistics) }
            DorneRelType.RESULTS -> context.getString(R.string.results)
            else -> { context.getString(R.string.unknown) }
        }

    }

    /**
     * The text of one selection on the coupon, tickets and printouts. With withOdds it is the
     * sport's full line (period, selection and odds, as that sport's formatter writes it; soccer's
     * formatter writes both forms; sports
     * without one get the selection label followed by the odds in brackets); without, only the
     * selection label. No selection gives an empty text.
     */
    @JvmStatic
    fun describeSelectedEvent(context: Context, selectedEvent: SelectedEvent?, withOdds: Boolean): String {
        if (selectedEvent == null) return ""
        val event = selectedEvent.event
        // Soccer's formatter writes the line with or without the odds itself.
        if (event is Soccer) return QuotationFormatter.describeQuotation(context, selectedEvent, withOdds)
        // The label is looked up before withOdds is checked. getSelectionLabel casts the event to
        // the quotation's sport, so a mismatched quotation and event fail at this line for every
        // sport except soccer.
        val label = getSelectionLabel(context, selectedEvent.quotation, event)
        // Without odds, every sport except soccer returns just the label, so the sport formatters
        // below are used only for the full line.
        if (!withOdds) return label
        // Sports that have their own full-line formatter receive the whole selected event rather
        // than the label. Every other sport gets the label followed by the odds in brackets: a
        // label "Over 2.5" whose odds format as "1.85" gives "Over 2.5 [1.85]".
        return when (event) {
            is MideLia -> MideLiaOddsText.describeSelectedEvent(context, selectedEvent)
            is TableTennis -> TableTennisLabels.describeSelectedEvent(context, selectedEvent)
            is IceHockey -> IceHockeyOdds.describe(context, selectedEvent)
            is Basketball -> BetDescriptionFormatter.buildBetDescription(context, selectedEvent)
            is Tennis -> TennisOddsFormatter.formatSelectedEvent(context, selectedEvent)
            is Baseball -> BaseballOddFormatter.getOddDescription(context, selectedEvent)
            else -> "$label [${FormatUtils.formatOdds(selectedEvent.quotation.value)}]"
        }
    }

    /**
     * The text of a credit transaction type; a null type shows the generic unknown text.
     */
    fun getTransactionTypeDescription(context: Context, type: Transaction.Type?): String {
        // The when lists every Transaction.Type constant plus null and has no else, so a new
        // transaction type will not compile until it is given a resource here.
        return context.getString(
            when (type) {
                Transaction.Type.DEBIT -> R.string.transaction_type_debit
                Transaction.Type.DEBIT_BY_CREDIT_OPERATION -> R.string.transaction_type_debit_by_credit_operation
                Transaction.Type.DEBIT_BY_CREATE_BET -> R.string.transaction_type_debit_by_create_bet
                Transaction.Type.DEBIT_BY_CREATE_CARD -> R.string.transaction_type_debit_by_create_card
                Transaction.Type.DEBIT_BY_COMMISSION_ADJUSTMENT -> R.string.transaction_type_debit_by_commission_adjustment
                Transaction.Type.DEBIT_BY_RETRIEVING -> R.string.transaction_type_debit_by_retrieving
                Transaction.Type.DEBIT_BY_RELEASING_OPERATION -> R.string.transaction_type_debit_by_releasing_operation
                Transaction.Type.DEBIT_BY_UNDO_WINNING_BET -> R.string.transaction_type_debit_by_undo_winning_bet
                Transaction.Type.DEBIT_BY_ADJUST_WINNING_BET -> R.string.transaction_type_debit_by_adjust_winning_bet
                Transaction.Type.DEBIT_BY_CREATE_ONLINE_CREDIT -> R.string.transaction_type_debit_by_create_online_credit
                Transaction.Type.DEBIT_BY_WITHDRAW -> R.string.transaction_type_debit_by_withdraw
                Transaction.Type.DEBIT_BY_REMOVE_WINNING_BET -> R.string.transaction_type_debit_by_remove_winning_bet
                Transaction.Type.DEBIT_BY_CASINO_BET -> R.string.transaction_type_debit_by_casino_bet
                Transaction.Type.DEBIT_BY_CASINO_REFUND -> R.string.transaction_type_debit_by_casino_refund
                Transaction.Type.DEBIT_BY_BONUS_TO_CREDITS -> R.string.transaction_type_debit_by_bonus_to_credits
                Transaction.Type.DEBIT_BY_REMOVING_BONUS_FOR_WITHDRAW_MAX_TRANSFERS -> R.string.transaction_type_debit_by_removing_bonus_for_withdraw_max_transfers
                Transaction.Type.DEBIT_BY_REPLACING_BONUS -> R.string.transaction_type_debit_by_replacing_bonus
                Transaction.Type.CREDIT -> R.string.transaction_type_credit
                Transaction.Type.CREDIT_BY_DEBIT_OPERATION -> R.string.transaction_type_credit_by_debit_operation
                Transaction.Type.CREDIT_BY_BET_BY_CARD_COMMISSION -> R.string.transaction_type_credit_by_bet_by_card_commission
                Transaction.Type.CREDIT_BY_CANCEL_CARD -> R.string.transaction_type_credit_by_cancel_card
                Transaction.Type.CREDIT_BY_REMOVE_CARD -> R.string.transaction_type_credit_by_remove_card
                Transaction.Type.CREDIT_BY_CANCEL_BET -> R.string.transaction_type_credit_by_cancel_bet
                Transaction.Type.CREDIT_BY_END_BET -> R.string.transaction_type_credit_by_end_bet
                Transaction.Type.CREDIT_BY_RETRIEVING_OPERATION -> R.string.transaction_type_credit_by_retrieving_operation
                Transaction.Type.CREDIT_BY_RELEASING -> R.string.transaction_type_credit_by_releasing
                Transaction.Type.CREDIT_BY_WINNING_BET -> R.string.transaction_type_credit_by_winning_bet
                Transaction.Type.CREDIT_BY_ADJUST_WINNING_BET -> R.string.transaction_type_credit_by_adjust_winning_bet
                Transaction.Type.CREDIT_BY_REMOVE_BET -> R.string.transaction_type_credit_by_remove_bet
                Transaction.Type.CREDIT_BY_DEPOSIT -> R.string.transaction_type_credit_by_deposit
                Transaction.Type.CREDIT_BY_REMOVE_ONLINE_CREDIT -> R.string.transaction_type_credit_by_remove_online_credit
                Transaction.Type.CREDIT_BY_CANCEL_ONLINE_CREDIT -> R.string.transaction_type_credit_by_cancel_online_credit
                Transaction.Type.CREDIT_BY_REFUSE_WITHDRAW -> R.string.transaction_type_credit_by_refuse_withdraw
                Transaction.Type.CREDIT_BY_WELCOME_BONUS -> R.string.transaction_type_credit_by_welcome_bonus
                Transaction.Type.CREDIT_BY_BET_CASHBACK -> R.string.transaction_type_credit_by_bet_cashback
                Transaction.Type.CREDIT_BY_DEPOSIT_CASHBACK -> R.string.transaction_type_credit_by_deposit_cashback
                Transaction.Type.CREDIT_BY_REGISTRATION_BONUS -> R.string.transaction_type_credit_by_registration_bonus
                Transaction.Type.CREDIT_BY_WINNING_CASINO_BET -> R.string.transaction_type_credit_by_winning_casino_bet
                Transaction.Type.CREDIT_BY_CASINO_REFUND -> R.string.transaction_type_credit_by_casino_refund
                Transaction.Type.CREDIT_BY_COMMISSION_ADJUSTMENT -> R.string.transaction_type_credit_by_commission_adjustment
                Transaction.Type.CREDIT_BY_AFFILIATION_INSTANT_DEPOSIT -> R.string.transaction_type_credit_by_affiliation_instant_deposit
                Transaction.Type.CREDIT_BY_CASHOUT_BET -> R.string.transaction_type_credit_by_cashout_bet
                Transaction.Type.CREDIT_BY_RELEASING_COMMISSION -> R.string.transaction_type_credit_by_releasing_commission
                Transaction.Type.CREDIT_BY_MANUAL_BONUS -> R.string.transaction_type_credit_by_manual_bonus
                Transaction.Type.CREDIT_BY_BONUS_TO_CREDITS -> R.string.transaction_type_credit_by_bonus_to_credits
                Transaction.Type.CREDIT_BY_CASINO_REGISTRATION_BONUS -> R.string.transaction_type_credit_by_casino_registration_bonus
                null -> R.string.unknown
            }
        )
    }
}
