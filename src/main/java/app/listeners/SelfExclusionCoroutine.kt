/*
 * Awaits the repository's self-exclusion result for a 2FA code, then clears the loading flag and
 * publishes the result. The class wraps the call as a suspend block to launch.
 */
package app.listeners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun AccountSettingViewModel.selfExclusion(twoFACode: String) {
    val result = userRepository.selfExclusion(twoFACode)
    // Setting LiveData.value requires the main thread.
    withContext(Dispatchers.Main) {
        loadingLiveData.value = false
        twoFactorResultLiveData.value = result
    }
}

/** The self-exclusion request as a block to launch: runs [selfExclusion] with [twoFACode]. */
class SelfExclusionCoroutine(
    private val viewModel: AccountSettingViewModel,
    private val twoFACode: String,
    completion: Continuation<*>? = null,
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.selfExclusion(twoFACode)
}
