/*
 * Sorts payment providers in ascending order of their order field using compareValues; equal
 * orders compare as 0.
 */
package app.deposit.flow

import albezo.com.albezo.data.deposit.PaymentProviderInfo
import java.util.Comparator

/**
 * Orders Payment Providers.
 */
class PaymentProviderOrderComparator : Comparator<PaymentProviderInfo> {
    override fun compare(
        payment1: PaymentProviderInfo,
        payment2: PaymentProviderInfo
    ): Int =
        compareValues(payment1.order, payment2.order)
}
