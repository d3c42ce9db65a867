/*
 * Creates a QuareRio credit through CreditRepository and reports the outcome through three
 * LiveData fields. createQuareRio sets loading to true and calls create. create runs the request
 * on a Default-dispatcher coroutine, then switches to the main thread to publish either the
 * created object or the error. Loading becomes false in both cases. A success also clears
 * errorEvent and asks UserRepository to refresh the user's credits. The nested factory passes in
 * the repositories.
 */
package quarerio.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.repository.credit.CreditRepository
import app.session.UserRepository
import albezo.com.albezo.data.online_credit.QuareRio
import albezo.com.albezo.http.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateQuareRioViewModel(
    companyRepository: CompanyRepository,
    private val repository: CreditRepository,
    val userRepository: UserRepository
) : ViewModel() {

    val creditResult: MutableLiveData<QuareRio> = MutableLiveData()

    val errorEvent: MutableLiveData<RequestError> = MutableLiveData()

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    fun create(value: Float, pin: String) {
        // The request runs in a new CoroutineScope rather than viewModelScope, so it is not
        // cancelled when the ViewModel is cleared.
        CoroutineScope(Dispatchers.Default).launch {
            val quareRio = QuareRio()
            quareRio.value = value
            quareRio.pin = pin
            repository.createQuareRio(quareRio).also { result ->
                when (result) {
                    // LiveData is updated on the main thread, the credit refresh runs from there as well
                    is ApiResult.Success -> CoroutineScope(Dispatchers.Default).launch {
                        withContext(Dispatchers.Main) {
                            creditResult.value = result.data
                            errorEvent.value = null
                            loading.value = false
                            userRepository.updateUserCredits()
                        }
                    }
                    is ApiResult.Failure -> withContext(Dispatchers.Main) {
                        errorEvent.value = result.error
                        loading.value = false
                    }
                }
            }
        }
    }

    /**
     * Sends a credit of [value] with no PIN; the server checks the amount, and a refusal comes
     * back through errorEvent. loading is true until the result arrives.
     */
    fun createQuareRio(value: Float) {
        // LiveData.setValue requires the main thread, so createQuareRio must be called from it.
        loading.value = true
        create(value, "")
    }

    class CreateQuareRioViewModelFactory(
        private val companyRepository: CompanyRepository,
        private val repository: CreditRepository,
        private val userRepository: UserRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Always builds a CreateQuareRioViewModel, whatever class is asked for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CreateQuareRioViewModel(companyRepository, repository, userRepository) as T
        }
    }
}
