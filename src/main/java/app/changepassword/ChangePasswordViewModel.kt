/*
 * Runs a password change through the user repository and publishes the outcome. changePassword
 * calls the repository on the IO dispatcher, then on Main clears isChanging and posts the result
 * to changeResult; the nested Factory supplies the repository.
 */
package app.changepassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.common.SimpleResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session.UserRepository

class ChangePasswordViewModel(private val userRepository: UserRepository) : ViewModel() {

    val changeResult = MutableLiveData<ApiResult<SimpleResponse>>()

    var isChanging = false

    fun changePassword(oldPassword: String, newPassword: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = userRepository.changePassword(oldPassword, newPassword)
            // LiveData.value may only be set on the main thread, hence the switch before writing
            // the flag and result.
            withContext(Dispatchers.Main) {
                isChanging = false
                changeResult.value = result
            }
        }
    }

    class Factory(private val userRepository: UserRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ChangePasswordViewModel(userRepository) as T
        }
    }
}
