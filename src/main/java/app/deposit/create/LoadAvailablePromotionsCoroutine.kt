/*
 * Fetches deposit-category promotions from the repository into promotions, posting an empty list
 * when the request fails.
 */
package app.deposit.create

import albezo.com.albezo.data.promotions.Promotion
import app.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun DepositViewModel.loadAvailablePromotions() {
    when(val result = repository.getAvailablePromotions(Promotion.Category.DEPOSIT)) {
        is ApiResult.Success -> CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
                promotions.postValue(result.data)
            }
        }
        is ApiResult.Failure -> withContext(Dispatchers.Main) {
            promotions.postValue(ArrayList())
        }
    }
}
