/*
 * Supplies the account-settings screen model with four fixed setting options, returned by a getter
 * as the same array each time. The nested factory builds it with a repository for
 * ViewModelProvider.
 */
package app.listeners

import account.limits.ResponsibleGamingOption
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.company.data.CompanyRepository

class AccountSettingViewModel2(companyRepository: CompanyRepository) : ViewModel()  {


    private val settings: Array<ResponsibleGamingOption> =
        arrayOf(
            ResponsibleGamingOption.DEPOSIT_LIMIT,
            ResponsibleGamingOption.TWO_FACTOR_AUTH,
            ResponsibleGamingOption.PAUSE_PERIOD,
            ResponsibleGamingOption.ACCOUNT_REMOVING
        )

    val settingTypes get() = settings

    @Suppress("UNCHECKED_CAST")
    class Factory(private val repository: CompanyRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and casts, so request only this type.
            return AccountSettingViewModel2(repository) as T
        }
    }
}
