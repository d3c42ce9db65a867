/*
 * Fetches the transfer providers available for one transaction type from the credit repository's
 * API.
 */
package app.repository.credit

import albezo.com.albezo.data.deposit.TransactionType

class GetAvailableProvidersCoroutine(
    private val repository: CreditRepository,
    private val transactionType: TransactionType,
) {

    suspend operator fun invoke() =
        repository.api.getAvailableTransferProviders(transactionType)
}
