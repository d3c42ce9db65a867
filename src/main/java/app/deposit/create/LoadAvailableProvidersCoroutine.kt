/*
 * Loads the providers for the given transaction type into availableProviders; on failure it sets
 * them to null and posts the error to depositError.
 */
package app.deposit.create

import albezo.com.albezo.data.deposit.TransactionType
import app.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun DepositViewModel.loadAvailableProviders(transactionType: TransactionType) {
    when(val result = repository.getAvailableProviders(transactionType)) {
        is ApiResult.Success -> CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
                availableProviders.value = result.data
            }
        }
        is ApiResult.Failure -> CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
                // Failure clears any previously loaded provider list before the error is posted,
                // so stale providers don't remain.
                availableProviders.value = null
                depositError.postValue(result.error)
            }
        }
    }
}
