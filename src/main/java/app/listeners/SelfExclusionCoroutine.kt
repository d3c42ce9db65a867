package app.listeners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AccountSettingViewModel.selfExclusion(twoFACode: String) {
    val result = userRepository.selfExclusion(twoFACode)
    // Shares twoFactorResultLiveData with the other 2FA actions, so observers see whichever
    // finished last.
    withContext(Dispatchers.Main) {
        loadingLiveData.value = false
        twoFactorResultLiveData.value = result
    }
}
