package app.listeners

import app.common.ApiResult
import albezo.com.albezo.data.user.QrCodeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Activate2FaCoroutine(private val viewModel: AccountSettingViewModel, private val password: String) {
    suspend operator fun invoke() {
        // The repository call runs in the caller's context; only the result delivery switches to
        // the main thread.
        val result = viewModel.userRepository.requestTwoFactorQrCode(password)
        withContext(Dispatchers.Main) {
            ShowQrCodeCoroutine(viewModel, result).invoke()
        }
    }

    private class ShowQrCodeCoroutine(
        private val viewModel: AccountSettingViewModel,
        private val result: ApiResult<QrCodeResponse>,
    ) {
        operator fun invoke() {
            // Loading is cleared before the result is posted, so observers see loading end even on
            // failure.
            viewModel.loadingLiveData.k(false)
            viewModel.qrCodeLiveData.k(result)
            if (result is ApiResult.Success) {
                // The stored QR text is only updated on success; a failure keeps the previous
                // value.
                viewModel.qrCodeText = result.data.qrCode
            }
        }
    }
}
