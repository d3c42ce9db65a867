package app.about

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.company.data.CompanyRepository
import app.version.AppVersionChecker
import albezo.com.albezo.data.company.License

class CompanyViewModel(
    application: Application,
    private val appVersionManager: AppVersionChecker,
    companyRepository: CompanyRepository
) : AndroidViewModel(application) {

    val license: License?

    val companyName: String?

    init {
        // License and name are read from the cached company info; both are fixed once at
        // construction and stay null if it is not loaded.
        val company = companyRepository.getCompanyInfo()
        license = company?.company?.license

        val companyInfo = companyRepository.getCompanyInfo()
        companyName = companyInfo?.company?.friendlyName
    }

    class Factory(
            private val application: Application,
            private val appVersionManager: AppVersionChecker,
            private val companyRepository: CompanyRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Unchecked cast: this factory only ever builds CompanyViewModel, whatever modelClass
            // is requested.
            return CompanyViewModel(application, appVersionManager, companyRepository) as T
        }
    }
}

/** Call-style reads of the license and the company name fixed at construction. */
fun CompanyViewModel.getLicense(): License? = license

fun CompanyViewModel.getCompanyName(): String? = companyName
