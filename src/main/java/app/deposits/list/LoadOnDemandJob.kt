/*
 * Loads one page of manual deposits, at most 20 items, for the view model's date range. The page
 * is appended to the shared deposits list, which is then resorted newest first. The reset flag is
 * passed to the repository as clearCache.
 */
package app.deposits.list

import app.common.ApiResult
import app.flags.formatIsoUtc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ListDepositsViewModel.loadOnDemand(reset: Boolean) {
    when (
        val s = repository.getManualDeposits(
            startDate.formatIsoUtc(),
            endDate.formatIsoUtc(),
            page = page,
            clearCache = reset,
            maxItems = 20,
        )
    ) {
        is ApiResult.Success -> {
            withContext(Dispatchers.Main) {
                deposits += s.data.items
                // newest deposits first
                if (deposits.size > 1) deposits.sortByDescending { it.date }
                withContext(Dispatchers.Main) {
                    depositsLive.value = deposits
                    loadingLive.value = false
                    offset = 0
                    // page advances only on success, so a page that failed is requested again on
                    // the next call.
                    page++
                }
            }
        }

        is ApiResult.Failure -> {
            withContext(Dispatchers.Main) {
                // Loaded items are dropped only when reset was requested; otherwise earlier pages
                // stay visible alongside the error.
                if (reset) deposits.clear()
                depositsLive.value = deposits
                loadingLive.value = false
                errorLive.value = s.error
            }
        }
    }
}
