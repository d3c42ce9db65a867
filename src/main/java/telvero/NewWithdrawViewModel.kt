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
}
