/*
 * Holds account-settings state as LiveData for loading, the 2FA results, the QR code, the user and
 * self-management, plus the QR text. Coroutines such as Activate2FaCoroutine write results into
 * these fields on the main thread. The date helpers turn the self-management break period into a
 * concrete range and fill any missing end with a default.
 */
package app.listeners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.common.ApiResult
import app.common.SimpleResponse
import app.flags.DateUtils
import app.session.UserRepository
import albezo.com.albezo.data.user.QrCodeResponse
import albezo.com.albezo.data.user.SelfManagement
import albezo.com.albezo.data.user.User
import java.util.Calendar
import java.util.Date

class AccountSettingViewModel(val userRepository: UserRepository) : ViewModel() {
    val loadingLiveData = MutableLiveData<Boolean>()
    val twoFactorResultLiveData = MutableLiveData<ApiResult<SimpleResponse>>()
    val qrCodeLiveData = MutableLiveData<ApiResult<QrCodeResponse>>()
    val userLiveData = MutableLiveData<ApiResult<User>>()
    val selfManagementLiveData = MutableLiveData<SelfManagement>()

    init {
        // The tabs start from the signed-in user's self-management, a blank one when it has none.
        userRepository.getUser()?.let { selfManagementLiveData.value = it.selfManagement ?: SelfManagement() }
    }

    var requestCount = 1

    /**
     * Computed once when the view model is created, so a screen left open past midnight still uses
     * the earlier day's bounds.
     */
    var defaultStartDate: Date? = DateUtils.startOfToday()
    var defaultEndDate: Date? = DateUtils.endOfToday()

    fun getDateRange(): Pair<Date, Date> {
        // Each end falls back on its own: a break period with only an end date X gives
        // (defaultStartDate, X). The Calendar values apply only after a default has been set to
        // null.
        val startDate = getBreakPeriodRange().first ?: defaultStartDate ?: Calendar.getInstance().time
        // Falls back to the last millisecond of the current day
        val endDate = getBreakPeriodRange().second ?: defaultEndDate ?: Calendar.getInstance().let { cal ->
            cal.set(Calendar.HOUR_OF_DAY, 23)
            cal.set(Calendar.MINUTE, 59)
            cal.set(Calendar.SECOND, 59)
            cal.set(Calendar.MILLISECOND, 999)
            cal.time
        }
        return Pair(startDate, endDate)
    }

    /**
     * Both ends are null when selfManagementLiveData has no value, as when getUser() returned null
     * at construction.
     */
    fun getBreakPeriodRange(): Pair<Date?, Date?> {
        val startDate: Date? = selfManagementLiveData.value?.breakPeriod?.startDate
        val endDate: Date? = selfManagementLiveData.value?.breakPeriod?.endDate
        return Pair(startDate, endDate)
    }

    var qrCodeText: String? = ""

    class Factory(private val userRepository: UserRepository) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores the requested class and builds an AccountSettingViewModel with the injected
         * repository.
         */
        override fun <T : ViewModel> create(c: Class<T>): T = AccountSettingViewModel(userRepository) as T
    }
}
