package app.bets.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.common.ApiResult
import app.printer.BasePrinter
import app.printer.PrinterService
import app.company.data.CompanyRepository
import app.session.UserRepository
import app.settings.AppSettings
import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.http.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CouponDetailViewModel(
    val repository: BetsRepository,
    val userRepository: UserRepository,
    val printerService: PrinterService,
    val settingsService: AppSettings,
    companyRepository: CompanyRepository
) : ViewModel() {

    val bet = MutableLiveData<Bet>()
    val betData: LiveData<Bet> = bet
    val cancelledBet = MutableLiveData<Bet>()
    val cancelledBetData: LiveData<Bet> = cancelledBet
    val cancelSucceeded = MutableLiveData<Boolean>()
    val error = MutableLiveData<RequestError>()
    val loading = MutableLiveData<Boolean>()
    val submitting = MutableLiveData<Boolean>()
    /**
     * zone, returnPercentage and casaDasApostasCode are read once at construction; later changes
     * to the user or company are not seen.
     */
    val zone = userRepository.getUser()?.zone
    val returnPercentage = userRepository.getUser()?.returnPercentage
    val casaDasApostasCode = companyRepository.getCompanyInfo()?.company?.casaDasApostasCode

    var betLoaded = false
    var cancelPending = false
    var pendingAction: BasePrinter.ActionState? = null

    fun cancelBet(betId: String, cashout: Boolean) {
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            val result = when (cashout) {
                // The cashout amount is the currently loaded bet's cashoutValue, which is null if
                // no bet has been loaded yet.
                true -> repository.cashoutBet(
                    betId = betId,
                    amount = bet.value?.cashoutValue
                )
                else -> repository.cancelBet(betId)
            }

            when (result) {
                is ApiResult.Success -> {
                    // LiveData values must be set on the main thread, so the cache update, flags
                    // and credit refresh all run there after the IO call returns.
                    CoroutineScope(Dispatchers.Default).launch {
                        withContext(Dispatchers.Main) {
                            repository.bets.put(result.data)
                            loading.value = false
                            cancelSucceeded.value = true

                            // update user credits
                            userRepository.updateUserCredits()
                        }
                    }
                }
                is ApiResult.Failure -> withContext(Dispatchers.Main) {

                    // On a cashout rejected because the value moved past the threshold, the new
                    // value from the error replaces the bet's cashoutValue in place, so a retry
                    // sends the updated amount; the change does not emit on betData.
                    if(cashout && result.error.code == RequestError.Msg.CANNOT_CASHOUT_BET_BECAUSE_VALUE_CHANGED_OVER_THRESHOLD.code) {
                        // If the error lacks a "value" field, whatever extractFloatValue returns
                        // is stored as is.
                        bet.value?.cashoutValue = result.error.extractFloatValue("value")
                    }

                    error.value = result.error
                    loading.value = false
                    cancelSucceeded.value = false
                }
            }
        }
    }

    fun getBet(betId: String, force: Boolean) {
        loading.value = true
        // The cached bet is used only when not forced; force always goes to the network and
        // refreshes the cache.
        when (!force && repository.bets.containsKey(betId)) {
            true -> CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Main) {
                    bet.value = repository.bets.get(betId)
                    loading.value = false
                }
            }
            else -> CoroutineScope(Dispatchers.Main).launch {
                // Unlike cancelBet, this request is started from the main dispatcher, so
                // repository.getCoupon is expected to be main-safe.
                when (val result = repository.getCoupon(betId)) {
                    is ApiResult.Success -> CoroutineScope(Dispatchers.Default).launch {
                        withContext(Dispatchers.Main) {
                            bet.value = result.data
                            repository.bets.put(result.data)
                            loading.value = false
                            // betLoaded is set only after a network load, never when the bet came
                            // from the cache.
                            betLoaded = true
                        }
                    }
                    is ApiResult.Failure -> withContext(Dispatchers.Main) {
                        error.value = result.error
                        loading.value = false
                    }
                }
            }
        }
    }

    /** Requests a cancellation preview of the whole bet; the previewed bet lands in cancelledBet. */
    fun previewCancelBet(betId: String) {
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch { CancelBetPreviewCoroutine(this@CouponDetailViewModel, betId)() }
    }

    /** Requests a cancellation preview of one event of the bet; the previewed bet lands in cancelledBet. */
    fun previewCancelEvent(betId: String, eventId: String) {
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch { CancelEventPreviewCoroutine(this@CouponDetailViewModel, betId, eventId)() }
    }

    /**
     * True when the loaded bet was placed with a CPF, so printing links it to the signed-in
     * player's CPF.
     */
    val usingCpf: Boolean
        get() = !bet.value?.cpf.isNullOrEmpty()

    /**
     * Keeps the bet, with the tax data the API sent, in the bets cache before it is printed.
     * False for a bet without an id, which can be neither kept nor printed.
     */
    fun saveBetTax(bet: Bet): Boolean {
        if (bet.id.isEmpty()) return false
        repository.bets.put(bet)
        return true
    }

    /**
     * Fetches the full bet from the API and publishes it on betData; on failure the error is
     * published and false is returned.
     */
    suspend fun fetchCompleteBet(betId: String): Boolean {
        return when (val result = repository.getCoupon(betId)) {
            is ApiResult.Success -> withContext(Dispatchers.Main) {
                repository.bets.put(result.data)
                bet.value = result.data
                true
            }
            is ApiResult.Failure -> withContext(Dispatchers.Main) {
                error.value = result.error
                submitting.value = false
                false
            }
        }
    }

    /**
     * Cancels the loaded bet. onResult gets true on success (the cancelled bet is cached and the
     * credits refreshed), or false and the error message.
     */
    fun cancelBet(onResult: (Boolean, String?) -> Unit) {
        val betId = bet.value?.id ?: return
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            val result = repository.cancelBet(betId)
            withContext(Dispatchers.Main) {
                loading.value = false
                when (result) {
                    is ApiResult.Success -> {
                        repository.bets.put(result.data)
                        cancelSucceeded.value = true
                        userRepository.updateUserCredits()
                        onResult(true, null)
                    }
                    is ApiResult.Failure -> {
                        cancelSucceeded.value = false
                        onResult(false, result.error.message)
                    }
                }
            }
        }
    }

    /**
     * Cashes out the loaded bet for its current cashoutValue. onResult gets the bet the API
     * returns, or null on failure (the error is published, and a changed value replaces
     * cashoutValue as in cancelBet).
     */
    fun cashoutBet(onResult: (Bet?) -> Unit) {
        val current = bet.value ?: return
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            val result = repository.cashoutBet(betId = current.id, amount = current.cashoutValue)
            withContext(Dispatchers.Main) {
                loading.value = false
                when (result) {
                    is ApiResult.Success -> {
                        repository.bets.put(result.data)
                        // The screen reads the bet as the server answered it (its status, what is left).
                        bet.value = result.data
                        userRepository.updateUserCredits()
                        onResult(result.data)
                    }
                    is ApiResult.Failure -> {
                        if (result.error.code == RequestError.Msg.CANNOT_CASHOUT_BET_BECAUSE_VALUE_CHANGED_OVER_THRESHOLD.code) {
                            current.cashoutValue = result.error.extractFloatValue("value")
                        }
                        error.value = result.error
                        onResult(null)
                    }
                }
            }
        }
    }

    class Factory(
        private val repository: BetsRepository,
        private val userRepository: UserRepository,
        private val printerService: PrinterService,
        private val settingsService: AppSettings,
        private val companyRepository: CompanyRepository,
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because the factory always builds CouponDetailViewModel, whatever
         * modelClass asks for.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CouponDetailViewModel(
                repository = repository,
                userRepository = userRepository,
                printerService = printerService,
                settingsService = settingsService,
                companyRepository = companyRepository
            ) as T
        }
    }
}
