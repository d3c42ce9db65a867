/*
 * Holds the state for a credit detail screen. fetchQuareRio loads a QuareRio by id into the credit
 * LiveData, and printQuareRioTicket sends the loaded credit to the printer service and records the
 * returned state. The nested factory builds the view model from its three dependencies. Printing
 * relies on credit already holding a value, so a fetch has to succeed first.
 */
package app.quarerio.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.printer.BasePrinter
import app.printer.PrinterService
import app.repository.credit.CreditRepository
import app.settings.AppSettings
import albezo.com.albezo.data.online_credit.QuareRio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreatedQuareRioDetailViewModel(
    private val repository: CreditRepository,
    val printerService: PrinterService,
    val settingsService: AppSettings,
): ViewModel() {
    var printedTicket: BasePrinter.ActionState? = null
    val credit: MutableLiveData<QuareRio> = MutableLiveData()
    val isPrinting: MutableLiveData<Boolean> = MutableLiveData()

    suspend fun fetchQuareRio(creditId: String){
        // The second argument is always true here; a result that is not Success is dropped and
        // credit keeps its previous value.
        val result = repository.getQuareRio(creditId, true)
        if(result is ApiResult.Success){
            // The assignment is launched in a separate scope and not awaited, so credit may still
            // be unset when this function returns.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) { credit.value = result.data }
            }
        }

    }

    suspend fun printQuareRioTicket(){
        // Does nothing when no credit has been loaded.
        credit.value?.let {credit->
            val printedTicket =printerService.printQuareRioTicket(credit)
            // printedTicket and isPrinting are updated on the main thread, where LiveData.value
            // must be set.
            CoroutineScope(Dispatchers.Main)
                .launch {

                    this@CreatedQuareRioDetailViewModel.printedTicket = printedTicket
                    isPrinting.value = false
                }

        }
    }

    class ViewModelFactory(
        private val repository: CreditRepository,
        private val printerService: PrinterService,
        private val settingsService: AppSettings
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored; the factory always builds CreatedQuareRioDetailViewModel and
         * casts it to T unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CreatedQuareRioDetailViewModel(
                repository, printerService, settingsService
            ) as T
        }
    }
}
