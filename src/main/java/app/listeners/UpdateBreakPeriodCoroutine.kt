/*
 * Submits the current break period with a 2FA code, then on the main thread clears loading and
 * publishes the result.
 */
package app.listeners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AccountSettingViewModel.updateBreakPeriod(twoFACode: String) {
    // Null when no value or break period is loaded.
    val startDate = selfManagementLiveData.value?.breakPeriod?.startDate
    val endDate = selfManagementLiveData.value?.breakPeriod?.endDate
    val result = userRepository.updateBreakPeriod(twoFACode, startDate, endDate, requestCount)
    withContext(Dispatchers.Main) {
        loadingLiveData.value = false
        twoFactorResultLiveData.value = result
    }
}
