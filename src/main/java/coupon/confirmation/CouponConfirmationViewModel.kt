package coupon.confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.bets.BetsRepository
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.session.UserRepository
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.company.BetConfig

class CouponConfirmationViewModel(
    val userRepository: UserRepository,
    val repository: BetsRepository,
    val companyRepository: CompanyRepository
) : ViewModel() {
    /** The type of bet currently being confirmed. */
    lateinit var betType: BetType

    /** The configuration settings related to the bet. */
    val betConfig: BetConfig?
        get() = when (betType) {
            // Only NORMAL and PRE_BET have a config. FINISH_PRE_BET gets null, so callers must
            // handle a missing config.
            BetType.NORMAL -> companyRepository.getZoneBetConfig()
            BetType.PRE_BET -> companyRepository.getPreBetConfig()
            else -> null
        }

    /**
     * Retrieves the current bet being processed.
     * @return The bet being processed.
     */
    val bet: Bet
        get() = if (betType == BetType.FINISH_PRE_BET) repository.pendingBet else repository.currentBet

    /** Mutable holder for the result of the bet registration. */
    val mutableBetResult = MutableLiveData<ApiResult<Bet>>()

    /** Holder for observing changes in the bet registration result. */
    val betResult: MutableLiveData<ApiResult<Bet>> = mutableBetResult

    /** Registers the bet being confirmed and publishes the outcome on betResult. */
    suspend fun registerBet() = RegisterBetCoroutine(this).invoke()

    class Factory(
        val userRepository: UserRepository,
        val repository: BetsRepository,
        val companyRepository: CompanyRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CouponConfirmationViewModel(userRepository, repository, companyRepository) as T
    }
}
