/*
 * Fetches deposit promotions through the view model's credit repository and writes them to its
 * promotions LiveData on the main thread, using an empty list when the request fails.
 */
package app.deposit.create

import app.common.ApiResult
import albezo.com.albezo.data.promotions.Promotion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadPromotionsJob(private val viewModel: NewDepositViewModel) {

    suspend fun load() =
        when (val caller = viewModel.repository.getAvailablePromotions(Promotion.Category.DEPOSIT)) {
            is ApiResult.Success -> {
                // Success writes from a freshly launched coroutine, so load may return before
                // promotions is set.
                CoroutineScope(Dispatchers.Default).launch {
                    withContext(Dispatchers.Main) {
                        viewModel.promotions.value = caller.data
                    }
                }
            }

            is ApiResult.Failure -> {
                withContext(Dispatchers.Main) {
                    viewModel.promotions.value = arrayListOf()
                }
            }
        }
}
