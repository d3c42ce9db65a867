/*
 * Loads one deposit for the detail screen, from the credit repository's cache or the network, and
 * publishes the deposit, request errors and refreshed user credits through LiveData. The screen
 * sets depositId before calling loadDeposit. Work runs through the IO dispatcher helpers, and
 * values are written back in the main context. The Factory passes the three repositories into new
 * instances.
 */
package deposit.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.repository.credit.CreditRepository
import app.session.UserRepository
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.user.User
import albezo.com.albezo.http.RequestError
import coroutines.launchOnDefault
import coroutines.launchOnIO
import coroutines.withMainContext

class DepositDetailViewModel(
    private val companyRepository: CompanyRepository,
    private val repository: CreditRepository,
    private val userRepository: UserRepository,

    ) : ViewModel() {

    val depositLiveData = MutableLiveData<Deposit?>()

    val errorLiveData = MutableLiveData<RequestError>()

    val userLiveData = MutableLiveData<User?>()

    /**
     * Must be assigned before loadDeposit runs, or the lateinit access throws.
     */
    lateinit var depositId: String

    /**
     * When true and the cache holds depositId, loadDeposit skips the network call.
     */
    var useCache = false

    val messageLiveData = MutableLiveData<String?>()

    fun getPixPeriodHours() : Int {
        // Falls back to 48 hours if any link from company info down to the PIX period is null.
        return companyRepository.getCompanyInfo()?.config?.payments?.depositConfig?.pix?.period ?: 48
    }

    fun loadDeposit() {
        launchOnIO {
            if (useCache && repository.depositCache.containsKey(depositId)) {
                launchOnDefault {
                    withMainContext {
                        depositLiveData.value = repository.depositCache[depositId]
                    }
                }

            } else {
                // A Success fills depositLiveData and a Failure fills errorLiveData; any other
                // result publishes nothing.
                val result = repository.getDeposit(depositId, true)

                if (result is ApiResult.Success) {
                    launchOnDefault {
                        withMainContext {
                            depositLiveData.value = result.data
                        }
                    }
                } else if (result is ApiResult.Failure) {
                    launchOnDefault {
                        withMainContext {
                            errorLiveData.value = result.error
                        }
                    }
                }
            }

        }
    }

    fun loadUserCredit(){
        launchOnIO {
            // Only a Success updates userLiveData; failures are dropped without a message.
            val result = userRepository.updateUserCredits()

            if (result is ApiResult.Success) {
                withMainContext {
                    userLiveData.postValue( result.data)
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
         * Every requested modelClass gets a DepositDetailViewModel, cast unchecked to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DepositDetailViewModel(companyRepository, repository, userRepository,) as T
    }

    /** The PIX QR code image (base64 text) loaded from the provider's image URL. */
    val qrCodeImageData = MutableLiveData<String>()
}
