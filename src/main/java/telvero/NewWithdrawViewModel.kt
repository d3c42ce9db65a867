package telvero

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.data.user.DocumentType
import albezo.com.albezo.data.user.Pix
import albezo.com.albezo.data.withdraw.Withdraw
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.withdraw.WithdrawAvailability
import albezo.com.albezo.http.RequestError
import app.common.ApiResult
import app.company.data.CompanyRepository
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session.UserRepository
import withdraw.repository.WithdrawRepository

class NewWithdrawViewModel(
    val repository: WithdrawRepository,
    val userRepository: UserRepository,
    val companyRepository: CompanyRepository
) : ViewModel() {

    // The amount the agent picked for the manual withdraw. Its getter is named getRequestedValue on
    // the JVM, as getMinPixValue() below (the configured Pix minimum) already takes that name.
    @get:JvmName("getRequestedValue")
    var minPixValue = 0f

    var documentType: DocumentType? = null

    val withdraw = repository.currentWithdraw
    val availability = MutableLiveData<WithdrawAvailability?>()

    val availabilityError = MutableLiveData<RequestError?>()

    val withdrawResult = MutableLiveData<Withdraw?>()
    val withdrawError = MutableLiveData<RequestError?>()
    val submitError = MutableLiveData<RequestError?>()

    val loading = MutableLiveData<Boolean>()

    var password = ""

    val formValid = MutableLiveData<Boolean>()

    var pixKeyDraft = ""

    val documentTypes = ArrayList<DocumentType>()

    // set when the withdraw was refused because the user still has pending bonus resources
    var hasPendingBonus = false

    init {
        // A pix already held by the shared withdraw wins over the saved user pix; the fallback
        // applies only when it is empty.
        if (withdraw.pix.isEmpty) { // fall back to the user's saved pix
            userRepository.getUser()?.pix?.let {
                withdraw.pix.type = it.type
                withdraw.pix.key = it.key
            }
        }
    }

    fun getMinPixValue(): Float {
        // Any missing link in the company config chain gives a minimum of 1.
        return companyRepository.getCompanyInfo()?.config?.payments?.withdraw?.pix?.minValue ?: 1f
    }

    fun loadWithdrawAvailability() {
        CoroutineScope(Dispatchers.IO).launch {
            when (val result = repository.getWithdrawAvailability()) {
                is ApiResult.Success -> {
                    withContext(Dispatchers.Main) {
                        availability.value = result.data
                    }
                }

                is ApiResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        // Clears any earlier availability so the screen does not act on old data
                        // after a failed load.
                        availability.value = null
                        availabilityError.value = result.error
                    }
                }
            }
        }
    }

    fun requestWithdraw(continueWithdraw: Boolean) {
        withdraw.password = password
        withdraw.continueWithdraw = continueWithdraw
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            // The withdraw object is shared from the repository, so password and continueWithdraw
            // set above travel with this request.
            when (val result = repository.requestWithdraw(withdraw)) {

                is ApiResult.Success -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        withContext(Dispatchers.Main) {
                            withdrawResult.value = result.data
                            loading.value = false
                            // Credits are refreshed only after a successful withdraw; a failure
                            // leaves the balance untouched.
                            userRepository.updateUserCredits()
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // Recorded before switching to Main, so observers of withdrawError can read
                    // hasPendingBonus when the error arrives.
                    if (result.error.code == RequestError.Msg.USER_HAS_PENDING_BONUS_RESOURCES.code) {
                        hasPendingBonus = true
                    }
                    withContext(Dispatchers.Main) {
                        withdrawError.value = result.error
                        loading.value = false
                    }
                }
            }
        }
    }

    class Factory(
        val repository: WithdrawRepository,
        val userRepository: UserRepository,
        val companyRepository: CompanyRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Always builds NewWithdrawViewModel whatever class is asked for, so this factory suits
         * only this view model.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NewWithdrawViewModel(repository, userRepository, companyRepository) as T
        }
    }

    fun setCpfAsPixKey() {
        withdraw.pix.type = Pix.Type.CPF
        // The key is null when no user is stored, even though the type is already set to CPF.
        withdraw.pix.key = userRepository.getUser()?.cpf
    }

    /**
     * Registers the manual withdraw an agent makes for a client: the amount picked (kept in
     * minPixValue), the document type and the document number (kept in pixKeyDraft), with the
     * method always MANUAL.
     */
    fun withdraw() {
        val request = Withdraw(minPixValue).apply {
            method = TransactionMethod.MANUAL
            documentType = this@NewWithdrawViewModel.documentType
            document = pixKeyDraft
        }
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch { RegisterManualWithdrawCoroutine(this@NewWithdrawViewModel, request).run() }
    }

    // State of the provider withdraw screen (ProviderWithdrawFragment): the available balance, the
    // load/request error, the form checks and the steps of the request.
    val error = MutableLiveData<RequestError?>()
    val balance = MutableLiveData<Float?>()
    val bonusPending = MutableLiveData<Boolean>()
    val valueError = MutableLiveData<Boolean>()
    val pixTypeError = MutableLiveData<Boolean>()
    val withdrawRequested = MutableLiveData<Boolean>()
    val valueInputRequested = MutableLiveData<Float>()
    val confirmationRequested = MutableLiveData<Boolean>()

    // Field names of the form checks of createWithdraw: "value", "pix_type" or "pix_key".
    val fieldError = MutableLiveData<String?>()

    // Whether the user agreed to cancel the pending bonus, sent as continueWithdraw.
    var cancelBonus = false

    fun useCpfPixKey() = setCpfAsPixKey()

    /** Loads the amount available for withdraw; the availability is kept as well. */
    fun loadBalance() {
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            val result = repository.getWithdrawAvailability()
            withContext(Dispatchers.Main) {
                loading.value = false
                when (result) {
                    is ApiResult.Success -> {
                        availability.value = result.data
                        balance.value = result.data.value
                    }
                    is ApiResult.Failure -> error.value = result.error
                }
            }
        }
    }

    /**
     * Checks the amount (above zero and within the balance) and the Pix type; only when both hold
     * the request step is opened.
     */
    fun proceed() {
        val value = withdraw.value
        val validValue = value > 0f && value <= (balance.value ?: 0f)
        val hasPixType = withdraw.pix.type != null
        if (!validValue) valueError.value = true
        if (!hasPixType) pixTypeError.value = true
        if (validValue && hasPixType) withdrawRequested.value = true
    }

    /** Asks the screen for the amount input, starting from the current amount. */
    fun requestValueInput() {
        valueInputRequested.value = withdraw.value
    }

    /** Keeps the cancel-bonus choice and asks the screen to confirm the withdraw. */
    fun confirmWithdraw(cancelBonus: Boolean) {
        this.cancelBonus = cancelBonus
        confirmationRequested.value = true
    }

    /**
     * Sends the confirmed withdraw with the typed password and the cancel-bonus choice. A refusal
     * for pending bonus shows the cancel-bonus option instead of the error.
     */
    suspend fun requestWithdraw() {
        withdraw.password = password
        withdraw.continueWithdraw = cancelBonus
        withContext(Dispatchers.Main) { loading.value = true }
        val result = repository.requestWithdraw(withdraw)
        withContext(Dispatchers.Main) {
            loading.value = false
            when (result) {
                is ApiResult.Success -> {
                    bonusPending.value = false
                    withdrawResult.value = result.data
                    userRepository.updateUserCredits()
                }
                is ApiResult.Failure -> {
                    if (result.error.code == RequestError.Msg.USER_HAS_PENDING_BONUS_RESOURCES.code) {
                        hasPendingBonus = true
                        bonusPending.value = true
                    } else {
                        error.value = result.error
                    }
                }
            }
        }
    }

    /**
     * Checks the form of the withdraw screen (amount, Pix type and key) and sends the withdraw
     * when every field holds; otherwise reports the first failing field in fieldError.
     */
    fun createWithdraw() {
        val pix = withdraw.pix
        val failingField = when {
            withdraw.value < getMinPixValue() -> "value"
            availability.value != null && withdraw.value > availability.value!!.value -> "value"
            pix.type == null -> "pix_type"
            pix.key.isNullOrBlank() -> "pix_key"
            else -> null
        }
        fieldError.value = failingField
        if (failingField == null) {
            requestWithdraw(false)
        }
    }
}
