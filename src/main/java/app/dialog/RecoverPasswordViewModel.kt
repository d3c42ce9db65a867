/*
 * Keeps the password dialog's form state and sends its two requests through
 * UserRepository.apiRequest, publishing each result on its own LiveData. Each suspend call runs
 * the request on the caller's dispatcher and switches to Dispatchers.Main only to assign the
 * value.
 */
package app.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.common.SimpleResponse
import app.session.changeClientPasswordCall
import app.session.passwordChangeCodeCall
import app.session.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecoverPasswordViewModel(private val userRepository: UserRepository) : ViewModel() {
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Receives the outcome of requestChangePasswordCode; passwordChangeResult receives that of
     * changeClientPassword.
     */
    val codeRequestResult = MutableLiveData<ApiResult<SimpleResponse>>()
    val passwordChangeResult = MutableLiveData<ApiResult<SimpleResponse>>()

    var isSubmitting: Boolean = false
    /**
     * These are read when changeClientPassword runs, so they must be filled in first.
     */
    var clientId: String = ""
    var email: String = ""
    var newPassword: String = ""
    var currentPassword: String = ""

    /** Set once a code was requested (or the user says they have one), so the code inputs stay unlocked. */
    var hasPendingCode: Boolean = false
    /** Whether the running code request came from the resend button, and whether that resend is still in flight. */
    var isResending: Boolean = false
    var isResendSubmitting: Boolean = false

    suspend fun changeClientPassword() {
        val result =
            userRepository.apiRequest { userRepository.changeClientPasswordCall(currentPassword, newPassword, clientId) }

        // LiveData.value may only be set on the main thread, hence the switch.
        withContext(Dispatchers.Main) {
            passwordChangeResult.value = result
        }
    }


    /**
     * Sends its parameter, not the email property.
     */
    suspend fun requestChangePasswordCode(email: String) {
        val result = userRepository.apiRequest { userRepository.passwordChangeCodeCall(email) }

        withContext(Dispatchers.Main) {
            codeRequestResult.value = result
        }
    }


    /**
     * Whatever class is requested, create returns a new RecoverPasswordViewModel over the injected
     * repository, cast to T.
     */
    class Factory(private val userRepository: UserRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RecoverPasswordViewModel(userRepository) as T
        }
    }
}
