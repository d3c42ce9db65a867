package app.listeners

import albezo.com.albezo.data.user.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AccountSettingViewModel.updateUserSelfManagement(user: User) {
    val successResponse = userRepository.updateDepositLimit(user)
    // Only userLiveData is updated here; twoFactorResultLiveData is left untouched by deposit
    // limit changes.
    withContext(Dispatchers.Main) {
        loadingLiveData.value = false
        userLiveData.value = successResponse
    }
}
