/*
 * Holds the state of the credit detail screen together with the user, credit, printer and settings
 * services it works with. The credit, request errors, cancel errors and a progress flag are
 * exposed as MutableLiveData, and the cancel extension fills in the credit and the error. Factory
 * exists because NewInstanceFactory alone can only call a no-argument constructor.
 */
package app.credit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.printer.BasePrinter
import app.printer.PrinterService
import app.repository.credit.CreditRepository
import app.session.UserRepository
import app.settings.AppSettings
import albezo.com.albezo.data.online_credit.QuareRio
import albezo.com.albezo.http.RequestError

class QuareRioDetailViewModel(
    val userRepository: UserRepository,
    val repository: CreditRepository,
    val printerService: PrinterService,
    val settingsService: AppSettings
) : ViewModel() {

    var printerConfig: BasePrinter.ActionState? = null

    val creditLiveData = MutableLiveData<QuareRio>()
    val errorLiveData = MutableLiveData<RequestError>()
    val cancelErrorLiveData = MutableLiveData<RequestError>()
    val progressLiveData = MutableLiveData<Boolean>()

    class Factory(
        val userRepository: UserRepository,
        val repository: CreditRepository,
        val printerService: PrinterService,
        val settingsService: AppSettings
    ) : ViewModelProvider.NewInstanceFactory() {

        // Returns this view model whatever class is requested, so callers must ask for
        // QuareRioDetailViewModel.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return QuareRioDetailViewModel(userRepository, repository, printerService, settingsService) as T
        }
    }
}
