package app.labels

import android.content.Context
import androidx.lifecycle.g0_2
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bonus.Rollover
import albezo.com.albezo.data.deposit.PaymentProvider
import albezo.com.albezo.data.event.Event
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
import soccer.SoccerQuotation
import challenge.ChallengeQuotation
import app.betting.FightQuotation
import app.sport.goal.FutsalOdd
import tabletennis.TableTennisQuotation
import app.quotation7.OutrightQuotation
import app.quotation7.OutrightMarketType
import quotation.volley.VolleyQuotation
import app.quotation8.TennisQuotation
import baseball.BaseballQuotation
import midelia.MideLiaOdd
import icehockey.IceHockeyQuotation

object BetTextFormatter {

    /**
     * Indexes the ordinals resource array directly. A negative ordinal or one past the array's end
     * is caught and returns the placeholder rather than throwing.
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
     * A null provider yields an empty string. Every non-null PaymentProvider constant has its own
     * branch, so the when is exhaustive and a new constant will not compile until it gets a label.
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
            // Empty rather than the unknown string, so a missing provider shows nothing.
            null -> ""
        }
    }

    /**
     * The else branch covers Pix types without a dedicated label and shows the unknown string.
     */
    fun getPixTypeLabel(context: Context, type: Pix.Type): String {
        return context.getString(
            when (type) {
                Pix.Type.CPF -> R.string.pix_type_cpf
                Pix.Type.EMAIL -> R.string.pix_type_email
                Pix.Type.PHONE -> R.string.pix_type_phone
                Pix.Type.RANDOM -> R.string.pix_type_random
                else -> R.string.unknown
            }
        )
    }

    /**
     * A null type and any type not listed here both show the unknown string.
     */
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
     * Picks the formatter by the runtime type of the quotation, then casts the event to the
     * matching sport. A quotation paired with an event of another sport throws ClassCastException
     * here instead of falling through to the empty label.
     */
    fun getSelectionLabel(context: Context, betSelection: Quotation, event: Event): String {
        return when (betSelection) {
            is SoccerQuotation -> {
                // Player markets show the player's name when one is attached
                if (betSelection.type == MarketType.PLAYERS) {
                    // A player market with no attached player falls back to the same generic
                    // description used for non-player markets.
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
                BasketballLabels.getQuotationLabel(context, betSelection, event as Basketball, true)
            }
            is BaseballQuotation -> {
                BaseballLabels.getOddLabel(context, betSelection, event as Baseball)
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
                // Fight labels take the same trailing true flag as the soccer and American
                // football formatters.
                g0_2.b(
                    context,
                    betSelection,
                    event as Fight,
                    true
                )
            }
            is ChallengeQuotation -> {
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
                // Only these outright types show the quotation's own label. Any other outright
                // type shows the unknown string, so a newly added type needs to be listed here to
                // display its label.
                when (betSelection.type) {
                    OutrightMarketType.CHAMPION,
                    OutrightMarketType.RELEGATION,
                    OutrightMarketType.WINNER,
                    OutrightMarketType.TOP_SCORER,
                    OutrightMarketType.HERO,
                    OutrightMarketType.SQUAD,
                    OutrightMarketType.FINAL_HIGHEST_VALUE,
                    OutrightMarketType.QUALIFIER -> betSelection.label
                    else -> context.getString(R.string.unknown)
                }
            }
            is IceHockeyQuotation -> {
                IceHockeyOdds.getOutcomeLabel(context, betSelection, event as IceHockey)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * A null status shows the unknown string, the same as any unlisted status.
     */
    fun getRolloverStatusLabel(context: Context, status: Rollover.Status?): String {
        return context.getString(
            when (status) {
                // Canceled and pending reuse the accountability status strings, while done has its
                // own rollover string.
                Rollover.Status.CANCELED -> R.string.accountability_status_canceled
                Rollover.Status.PENDING -> R.string.accountability_status_pending
                Rollover.Status.DONE -> R.string.rollover_status_done
                else -> R.string.unknown
            }
        )
    }
}
