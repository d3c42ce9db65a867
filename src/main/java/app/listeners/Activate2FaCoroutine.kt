/*
 * Requests 2FA activation with only the password, then publishes the returned QR code result on
 * the main thread.
 */
package app.listeners

import app.common.ApiResult
import albezo.com.albezo.data.user.QrCodeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class Activate2FaCoroutine(
    private val viewModel: AccountSettingViewModel,
    private val password: String,
    completion: Continuation<*>? = null,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Runs in the caller's coroutine context; the switch below is needed because
        // LiveData.value must be set on the main thread.
        val result = viewModel.userRepository.activate2FA(password)
        withContext(Dispatchers.Main) {
            ShowQrCodeCoroutine(viewModel, result).invoke()
        }
    }

    private class ShowQrCodeCoroutine(
        private val viewModel: AccountSettingViewModel,
        private val result: ApiResult<QrCodeResponse>,
    ) {
        operator fun invoke() {
            viewModel.loadingLiveData.value = false
            viewModel.qrCodeLiveData.value = result
            // Only a Success overwrites qrCodeText; on failure it keeps its previous value.
            if (result is ApiResult.Success) {
                viewModel.qrCodeText = result.data.qrCode
            }
        }
    }
}
