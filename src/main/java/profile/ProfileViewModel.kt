/*
 * Loads the signed-in user through userRepository.me() in viewModelScope and turns the result into
 * ProfileData. Limits are formatted as currency, and the company's cancelWeeklyLimits flag decides
 * isWeekly. The result goes to three LiveData: the state goes PENDING, then SUCCEEDED with
 * profileLiveData filled, or FAILED with errorLiveData filled.
 */
package profile

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.base.Formats
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.session.UserRepository
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.user.User
import kotlinx.coroutines.launch

/** Load state of the profile screen. */
enum class ProfileState { PENDING, SUCCEEDED, ERROR, FAILED }

/**
 * The profile screen's texts, already formatted: user name and address, and the daily, weekly and
 * card limits in the selected currency.
 */
data class ProfileData(
    val username: String,
    val address: String,
    val individual_limit_info: String,
    val double_bet_limit: String,
    val cardLimitInfo: String,
    val weekly_individual_limit_info: String,
    val weekly_double_bet_limit: String,
    val weekly_limit_info: String,
    val cardDailyLimit: String,
    val weeklyCardLimit: String,
    private val weeklyLimits: Boolean
) {
    /** Weekly limits apply unless the company cancelled them. */
    fun isWeekly(): Boolean = weeklyLimits
}

class ProfileViewModel(
    val companyRepository: CompanyRepository,
    val userRepository: UserRepository
) : ViewModel() {

    /**
     * Set only when the load succeeds; a failed load leaves the last profile in place.
     */
    val profileLiveData = MutableLiveData<ProfileData>()
    val stateLiveData = MutableLiveData<ProfileState>()
    val errorLiveData = MutableLiveData<String>()

    /** Reloads the current user from the server and publishes its profile texts. */
    fun refreshProfile(context: Context) {
        // This is set before the launch, so observers see PENDING before any request result.
        // Setting value needs the main thread, so call this method from there.
        stateLiveData.value = ProfileState.PENDING
        viewModelScope.launch {
            when (val result = userRepository.me()) {
                is ApiResult.Success -> {
                    // The data is published before the state, so an observer reacting to SUCCEEDED
                    // already finds the new profile.
                    profileLiveData.value = profileData(result.data)
                    stateLiveData.value = ProfileState.SUCCEEDED
                }
                is ApiResult.Failure -> {
                    // The failure's own message is used when present; the string resource only
                    // covers a null message.
                    errorLiveData.value = result.error.message ?: context.getString(R.string.load_profile_error_msg)
                    stateLiveData.value = ProfileState.FAILED
                }
            }
        }
    }

    private fun profileData(user: User): ProfileData {
        val limits = user.limits
        // A missing limit shows as an empty text, not as a formatted zero.
        fun money(value: Float?): String = value?.let { Formats.formatCurrency(it) } ?: ""
        // Missing company info or a missing flag counts as not cancelled: getCompanyInfo()
        // returning null gives cancelWeekly false and weeklyLimits true.
        val cancelWeekly = companyRepository.getCompanyInfo()?.company?.cancelWeeklyLimits ?: false
        return ProfileData(
            username = user.username,
            address = Formats.FormatUtils.formatAddress(user.address, null, null),
            individual_limit_info = money(limits?.individual),
            double_bet_limit = money(limits?.double),
            cardLimitInfo = money(limits?.total),
            weekly_individual_limit_info = money(limits?.weeklyIndividual),
            weekly_double_bet_limit = money(limits?.weeklyDouble),
            weekly_limit_info = money(limits?.weeklyTotal),
            cardDailyLimit = money(limits?.cardLimit?.daily),
            weeklyCardLimit = money(limits?.cardLimit?.weekly),
            weeklyLimits = !cancelWeekly
        )
    }

    class Factory(
        private val companyRepository: CompanyRepository,
        private val userRepository: UserRepository
    ) : ViewModelProvider.Factory {
        /**
         * This holds only when the factory is asked for ProfileViewModel, since create ignores
         * modelClass.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ProfileViewModel(companyRepository, userRepository) as T
    }
}
