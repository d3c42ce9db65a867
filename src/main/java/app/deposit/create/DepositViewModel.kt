package app.deposit.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import albezo.com.albezo.data.deposit.AvailableProviders
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.deposit.PaymentProvider
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.promotions.Promotion
import albezo.com.albezo.data.user.DocumentType
import albezo.com.albezo.data.user.User
import albezo.com.albezo.http.RequestError

import app.common.ApiResult
import app.company.data.CompanyRepository
import app.repository.credit.CreditRepository
import app.session.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the inputs for one deposit and reports its progress through LiveData. Observers read the
 * result from depositResult, and failures from depositError.
 */
class DepositViewModel(
    val companyRepository: CompanyRepository,
    val repository: CreditRepository,
    val userRepository: UserRepository,
) : ViewModel() {
    var selectedCurrency: String? = null
    var amount: Float = 0f
    var provider: PaymentProvider? = null
    var selectedAmount: Float = 0f
    var documentType: DocumentType? = null
    var promotionType: Promotion.Type? = null
    var replaceBonus: Boolean? = null
    var message: String = ""

    val depositResult = MutableLiveData<Deposit>()
    val depositError = MutableLiveData<RequestError?>()
    val guestDepositError = MutableLiveData<RequestError?>()
    val loading = MutableLiveData<Boolean>()
    val completed = MutableLiveData<Boolean>()
    val promotions = MutableLiveData<Collection<Promotion>>()
    val availableProviders = MutableLiveData<AvailableProviders?>()
    val depositSuccess = MutableLiveData<Deposit>()
    val user = MutableLiveData<User?>()

    val documentTypes = ArrayList<DocumentType>()

    fun maxPixAmount(): Float {
        // Falls back to 1000 when any link in the company config chain is null.
        return companyRepository.getCompanyInfo()?.config?.payments?.depositConfig?.pix?.maxValue
            ?: 1000f
    }

    fun minPixAmount(): Float {
        // Falls back to 1 when the company config does not set a minimum.
        return companyRepository.getCompanyInfo()?.config?.payments?.depositConfig?.pix?.minValue
            ?: 1f
    }

    fun isUserLocationRestricted(): Boolean {
        val company = companyRepository.getCompanyInfo()?.company
        val hasRestriction = company != null && company.hasLocationRestriction()
        val currentUser = userRepository.getUser()
        // With no location restriction, or no signed-in user, the deposit is never treated as
        // restricted.
        if (hasRestriction && currentUser != null) {
            // Restricted unless the user's last known state matches the company's allowed state
            val state = company?.locationRestriction?.state
            // Returns false when the company has no allowed state or the user has no last
            // location. A missing location therefore counts as restricted.
            val sameState = state != null && state.equals(currentUser.lastLocation?.state, ignoreCase = true)
            return !sameState
        }
        return false
    }

    fun registerPixDeposit() {
        val deposit = Deposit(TransactionMethod.PIX).apply {
            value = amount
            promotionType = this@DepositViewModel.promotionType
            provider = this@DepositViewModel.provider
            replaceBonus = this@DepositViewModel.replaceBonus
        }

        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            when (val result = repository.newDeposit(deposit)) {
                is ApiResult.Success -> {
                    // The result goes to the main thread because LiveData.value may only be set
                    // there. The credit refresh is started from the main thread too, and only
                    // after a successful deposit.
                    CoroutineScope(Dispatchers.Default).launch {
                        withContext(Dispatchers.Main) {
                            // replaceBonus is cleared on both success and failure, so a bonus
                            // choice never carries over into the next deposit.
                            replaceBonus = null
                            depositResult.value = result.data
                            loading.value = false
                            userRepository.updateUserCredits()
                        }
                    }
                }
                is ApiResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        // The bonus choice is reset here as well, so a retry after an error starts
                        // with no bonus choice.
                        replaceBonus = null
                        depositError.value = result.error
                        loading.value = false
                    }
                }
            }
        }
    }

    fun registerPixDepositAsGuest(email: String) {
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            // A guest deposit sends only the email and the amount. The promotion, provider and
            // bonus fields are ignored, and the user credits are never refreshed.
            when (val result = repository.newDepositAsGuest(email, amount)) {
                is ApiResult.Success -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        withContext(Dispatchers.Main) {
                            depositResult.value = result.data
                            loading.value = false
                        }
                    }
                }
                is ApiResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        depositError.value = result.error
                        loading.value = false
                    }
                }
            }
        }
    }

    /**
     * True once a guest deposit was requested, so the main screen opens the Pix screen for the
     * created deposit.
     */
    val guestDeposit = MutableLiveData<Boolean>()

    /**
     * Requests a deposit as a guest with the captcha token that verified the request.
     */
    fun createGuestDeposit(captchaToken: String) {
        guestDeposit.value = true
        registerPixDepositAsGuest(captchaToken)
    }

    class Factory(
        val companyRepository: CompanyRepository,
        private val repository: CreditRepository,
        val userRepository: UserRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked, so the factory returns a DepositViewModel whatever class is
            // requested.
            @Suppress("UNCHECKED_CAST")
            return DepositViewModel(companyRepository, repository, userRepository) as T
        }
    }

}
