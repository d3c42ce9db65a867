/*
 * Holds the state of a new-deposit form and submits it: the screen fills the mutable fields, then
 * calls registerDeposit, which builds a Deposit, sends it through the credit repository off the
 * main thread and reports back through LiveData. The loading flag brackets each request,
 * depositResult or depositError carries the outcome, and a success also refreshes the user's
 * credits. The PIX limits read the company configuration on every access.
 */
package app.deposit.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.repository.credit.CreditRepository
import app.session.UserRepository
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.promotions.Promotion
import albezo.com.albezo.http.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewDepositViewModel(
    val companyRepository: CompanyRepository,
    val repository: CreditRepository,
    val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Amount sent only when the payment method is PIX; ignored otherwise.
     */
    var value: Float = 0.0f
    var paymentMethod: TransactionMethod? = null
    /**
     * The code and pin fields are sent only for methods other than PIX.
     */
    var code: String? = null
    var pin: String? = null
    /**
     * One switch drives both the welcome and the cashback bonus flags of the request.
     */
    var useBonus = false
    val depositResult: MutableLiveData<Deposit?> = MutableLiveData()
    val depositError: MutableLiveData<RequestError?> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val promotions: MutableLiveData<Collection<Promotion>?> =
        MutableLiveData()

    // Falls back to 1000 when no PIX limit is configured for the company.
    val pixMaxValue: Float
        get() {
            return companyRepository.getCompanyInfo()?.config?.payments?.depositConfig?.pix?.maxValue
                ?: 1000.0f
        }

    // Falls back to 1 when no PIX limit is configured for the company.
    val pixMinValue: Float
        get() {
            return companyRepository.getCompanyInfo()?.config?.payments?.depositConfig?.pix?.minValue
                ?: 1.0f
        }

    fun registerDeposit() {
        // With no method chosen the call does nothing: no request and no change to loading.
        val paymentMethod = paymentMethod ?: return
        val deposit = Deposit(paymentMethod)
        if (this.paymentMethod == TransactionMethod.PIX) {
            deposit.value = value
        } else {
            deposit.code = code
            deposit.pin = pin
        }
        deposit.useWelcomeBonus = useBonus
        deposit.useCashbackBonus = useBonus
        // Set with value, so registerDeposit must be called on the main thread; both outcome
        // branches reset it to false.
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            when (val caller = repository.newDeposit(deposit)) {
                is ApiResult.Success -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        withContext(Dispatchers.Main) {
                            depositResult.value = caller.data
                            loading.value = false
                            // Credits are refreshed only after a successful deposit, once the
                            // result and loading are published.
                            userRepository.updateUserCredits()
                        }
                    }
                }

                is ApiResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        depositError.value = (caller.error)
                        loading.value = false
                    }
                }
            }
        }
    }

    class Factory(
        private val companyRepository: CompanyRepository,
        private val repository: CreditRepository,
        private val userRepository: UserRepository,
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * The factory returns a NewDepositViewModel whatever class is requested, hence the
         * unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NewDepositViewModel(companyRepository, repository, userRepository) as T
    }
}
