/*
 * Saves a user's self-management settings through the repository's deposit-limit update, then on
 * the main thread clears the loading flag and publishes the response to userLiveData. The class
 * wraps this as a suspend block to launch.
 */
package app.listeners

import albezo.com.albezo.data.user.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun AccountSettingViewModel.updateUserSelfManagement(user: User) {
    val successResponse = userRepository.updateDepositLimit(user)
    withContext(Dispatchers.Main) {
        loadingLiveData.value = false
        userLiveData.value = successResponse
    }
}

/** The self-management update as a block to launch: runs [updateUserSelfManagement] for [user]. */
class UpdateUserSelfManagementCoroutine(
    private val viewModel: AccountSettingViewModel,
    private val user: User,
    completion: Continuation<*>? = null,
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.updateUserSelfManagement(user)
}
