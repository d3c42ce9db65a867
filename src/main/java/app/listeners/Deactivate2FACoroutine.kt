package app.listeners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun AccountSettingViewModel.deactivate2FA(twoFACode: String, secretKey: String) {
    val result = userRepository.deactivate2FA(twoFACode, secretKey)
    // The repository call runs in the caller's context; only LiveData writes switch to Main, which
    // setValue requires.
    withContext(Dispatchers.Main) {
        loadingLiveData.value = false
        twoFactorResultLiveData.value = result
    }
}

/** The 2FA deactivation as a block to launch: runs [deactivate2FA] with the password and code. */
class Deactivate2FACoroutine(
    private val viewModel: AccountSettingViewModel,
    private val twoFACode: String,
    private val secretKey: String,
    completion: Continuation<*>? = null,
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.deactivate2FA(twoFACode, secretKey)
}
