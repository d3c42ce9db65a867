package app.listeners

import app.common.ApiResult
import app.common.SimpleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Activate2FaCodeCoroutine(
    private val viewModel: AccountSettingViewModel,
    private val password: String,
    private val code: Int,
){
    suspend operator fun invoke() {
        // Sends the password together with the numeric code from the authenticator.
        val result = viewModel.userRepository.activateTwoFactor(password, code)
        withContext(Dispatchers.Main) {
            ShowResultCoroutine(viewModel, result).invoke()
        }
    }

    private class ShowResultCoroutine(
        private val viewModel: AccountSettingViewModel,
        private val result: ApiResult<SimpleResponse>,
    ) {
        operator fun invoke() {
            // Loading is cleared first, then the result is posted for the screen to react to.
            viewModel.loadingLiveData.k(false)
            viewModel.twoFactorResultLiveData.k(result)
        }
    }
}
