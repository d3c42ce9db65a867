package app.listeners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AccountSettingViewModel.deactivate2FA(twoFACode: String, secretKey: String) {
    val result = userRepository.deactivate2FA(twoFACode, secretKey)
    // The repository call runs in the caller's context; only LiveData writes switch to Main, which
    // setValue requires.
    withContext(Dispatchers.Main) {
        loadingLiveData.value = false
        twoFactorResultLiveData.value = result
    }
}
