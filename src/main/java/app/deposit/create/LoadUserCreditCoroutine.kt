/*
 * Refreshes the user's credits and, on success only, publishes the updated user, while a failure
 * leaves it unchanged.
 */
package app.deposit.create

import androidx.lifecycle.MutableLiveData
import app.common.ApiResult
import albezo.com.albezo.data.user.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DepositViewModel.loadUserCreditCoroutine() {
    when (val result = userRepository.updateUserCredits()) {
        is ApiResult.Success -> {
            // postValue queues the update, so observers see it after this block ends.
            withContext(Dispatchers.Main) {
                (user as MutableLiveData<User>).postValue(result.data)
            }
        }
        else -> {}
    }
}
