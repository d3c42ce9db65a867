/*
 * Fetches a rule from the repository and publishes the outcome through LiveData: description on
 * success, errorState on failure, and loadingState set to true while a request runs. The call runs
 * on the IO dispatcher, and the LiveData values are set on Main.
 */
package albezo.rules

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.http.RequestError
import app.common.ApiResult
import app.company.data.CompanyRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RuleViewModel(
    private val repository: CompanyRepository
) : ViewModel() {

    class Factory(private val repository: CompanyRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RuleViewModel(repository) as T
        }
    }

    val description = MutableLiveData<String>()
    val loadingState = MutableLiveData<Boolean>()

    val errorState = MutableLiveData<RequestError>()

    /**
     * Must be called on the main thread, because loadingState.value is set synchronously before
     * the coroutine starts; each call starts a separate request.
     */
    fun getRule() {
        loadingState.value = true
        CoroutineScope(Dispatchers.IO).launch {
            when (val apiResult = repository.getRule()) {
                is ApiResult.Success -> CoroutineScope(Dispatchers.Default).launch {
                    // Setting LiveData.value off the main thread throws, hence the switch to Main.
                    withContext(Dispatchers.Main) {
                        description.value = apiResult.data.description
                        loadingState.value = false
                    }
                }
                is ApiResult.Failure -> withContext(Dispatchers.Main) {
                    // loadingState is cleared before errorState, so errorState observers already
                    // see loading as false.
                    loadingState.value = false
                    errorState.value = apiResult.error
                }
            }
        }
    }

}
