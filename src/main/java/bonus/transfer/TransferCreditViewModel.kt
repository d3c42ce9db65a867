package bonus.transfer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.SimpleResponse
import app.company.data.CompanyRepository
import app.session.UserRepository
import albezo.com.albezo.data.withdraw.Withdraw
import albezo.com.albezo.data.withdraw.WithdrawAvailability
import albezo.com.albezo.http.RequestError
import withdraw.repository.WithdrawRepository

/**
 * Holds the data and result LiveData used by the loadWithdrawAvailability and requestTransfer
 * extensions; companyRepository is accepted but not stored.
 */
class TransferCreditViewModel(val repository: WithdrawRepository, val userRepository: UserRepository, companyRepository: CompanyRepository) :
    ViewModel() {
    /**
     * Read once at creation; later changes to the repository's current withdraw are not picked up.
     */
    val withdraw: Withdraw = repository.currentWithdraw
    val withdrawAvailability = MutableLiveData<WithdrawAvailability?>()
    val withdrawError = MutableLiveData<RequestError>()
    val transferResult = MutableLiveData<SimpleResponse>()
    val transferError = MutableLiveData<RequestError?>()
    val loading = MutableLiveData<Boolean>()

    class Factory(
        val repository: WithdrawRepository,
        val userRepository: UserRepository,
        val companyRepository: CompanyRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        // Always builds a TransferCreditViewModel whatever modelClass asks for; the unchecked cast
        // only holds when that class is requested.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TransferCreditViewModel(repository, userRepository, companyRepository) as T
        }
    }

    /** The credit typed on the transfer screen when the transfer was confirmed. */
    var credit: String? = null

    /** Loads how many transfers are still allowed today; the screen shows loading meanwhile. */
    fun loadDatasources() {
        loading.value = true
        viewModelScope.launch {
            loadWithdrawAvailability()
            loading.value = false
        }
    }

    /** Sends the held withdraw as a bonus-to-credits transfer; the result or error ends loading. */
    fun transfer() {
        loading.value = true
        viewModelScope.launch { requestTransfer() }
    }
}
