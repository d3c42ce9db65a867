/*
 * Fetches deposits between startDate and endDate, sent as ISO UTC strings, and publishes the
 * result through the view model's observable values on the Main dispatcher. Success replaces the
 * contents of the shared deposits list and sorts it newest first. Failure empties the list and
 * also sets the error.
 */
package app.deposits.list

import app.common.ApiResult
import app.flags.formatIsoUtc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ListDepositsViewModel.loadDeposits() {
    // The repository call runs on the caller's dispatcher; only the list update and publishing
    // switch to Main.
    when (val s = repository.getDeposits(startDate.formatIsoUtc(), endDate.formatIsoUtc())) {
        is ApiResult.Success -> {
            // Rebuilding and sorting run on Main within this call, so the function returns
            // after the list is published.
            withContext(Dispatchers.Main) {
                deposits.clear()
                deposits += s.data
                // newest deposits first
                if (deposits.size > 1) deposits.sortByDescending { it.date }
                withContext(Dispatchers.Main) {
                    depositsLive.value = deposits
                    loadingLive.value = false
                }
            }
        }

        is ApiResult.Failure -> {
            withContext(Dispatchers.Main) {
                deposits.clear()
                depositsLive.value = deposits
                loadingLive.value = false
                errorLive.value = s.error
            }
        }
    }
}
