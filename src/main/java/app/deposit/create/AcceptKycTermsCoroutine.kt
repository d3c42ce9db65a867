/*
 * Asks the repository to accept the KYC terms, then sets completed to true or false and, on
 * failure, posts the error to guestDepositError.
 */
package app.deposit.create

import app.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun DepositViewModel.acceptKycTerms() {
    val result = repository.acceptKycTerms()
    when(result) {
        is ApiResult.Success -> CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
                completed.value = true
            }
        }
        is ApiResult.Failure -> CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
                completed.value = false
                guestDepositError.postValue(result.error)
            }
        }
    }
}
