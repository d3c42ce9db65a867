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

    var betId: String? = null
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
