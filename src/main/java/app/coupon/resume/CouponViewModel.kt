package app.coupon.resume

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.company.data.CompanyRepository
import app.session.UserRepository
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.company.BetConfig

class CouponViewModel(
    val userRepository: UserRepository,
    val betsRepository: BetsRepository,
    val companyRepository: CompanyRepository
) : ViewModel() {

    var loaded = false

    /**
     * Normal bets pick bonus or client config for clients and zone config otherwise; pre-bets use
     * the pre-bet config; any other type gets null.
     */
    fun resolveBetConfig(betType: BetType, isBonusBet: Boolean): BetConfig?{
        var betConfig: BetConfig? = null
        companyRepository.let {
            betConfig = when(betType){
                BetType.NORMAL -> {
                    when(userRepository.isClient()){
                        true -> {
                            // The bonus flag matters only for a client placing a normal bet.
                            if(isBonusBet){
                                it.getBonusBetConfig()
                            } else {
                                it.getClientBetConfig()
                            }
                        }
                        else -> it.getZoneBetConfig()
                    }
                }
                BetType.PRE_BET -> it.getPreBetConfig()
                else -> null
            }
        }
        return betConfig
    }

    // A phone is asked only from non-client bettors when the company requires it
    fun isPhoneRequired() : Boolean{
        // Missing company info, or a null company, counts as not required.
        return companyRepository.getCompanyInfo()
                ?.let { companyInfo -> companyInfo.company?.requirePhoneOnBet == true && !userRepository.isClient() }
                ?: false
    }

    class Factory(val userRepository: UserRepository,
                                 private val betsRepository: BetsRepository,
                                 val companyRepository: CompanyRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * The cast is unchecked; any requested class gets a CouponViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
                CouponViewModel(userRepository, betsRepository, companyRepository) as T
    }
}
