/*
 * Sends the password and a 2FA code through the repository, then publishes the outcome on the main
 * thread.
 */
package app.listeners

import app.common.ApiResult
import app.common.SimpleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class Activate2FaCodeCoroutine(
    private val viewModel: AccountSettingViewModel,
    private val password: String,
    private val code: String,
    completion: Continuation<*>? = null,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Sends the password together with the authenticator's code as typed, leading zeros included.
        val result = viewModel.userRepository.activate2FA(password, code)
        // LiveData.value must be set on the main thread, so the result is handed over there. The
        // repository call itself runs in the caller's context.
        withContext(Dispatchers.Main) {
            ShowResultCoroutine(viewModel, result).invoke()
        }
    }

    private class ShowResultCoroutine(
        private val viewModel: AccountSettingViewModel,
        private val result: ApiResult<SimpleResponse>,
    ) {
        operator fun invoke() {
            // Loading is cleared first, so its observers run before those of the result.
            viewModel.loadingLiveData.value = false
            viewModel.twoFactorResultLiveData.value = result
        }
    }
}
