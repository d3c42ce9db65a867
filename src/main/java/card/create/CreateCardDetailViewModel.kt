/*
 * Loads one card by id into LiveData and sends it to the printer service, keeping the returned
 * action state. printCardTicket relies on fetchCard having already succeeded, because it returns
 * without printing while card has no value. Both results are written on the main thread, and
 * Factory supplies the constructor dependencies through ViewModelProvider.
 */
package card.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.cards.repository.CardsRepository
import app.common.ApiResult
import app.session.UserRepository
import app.settings.AppSettings
import albezo.com.albezo.data.card.Card
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.printer.BasePrinter
import app.printer.PrinterService

class CreateCardDetailViewModel(
    private val repository: CardsRepository,
    userRepository: UserRepository,
    val printerService: PrinterService,
    val settingsService: AppSettings
) : ViewModel() {
    /**
     * Holds the action state returned by the last print; it stays null until a print completes.
     */
    var ticket: BasePrinter.ActionState? = null

    val card = MutableLiveData<Card>()

    val loading =  MutableLiveData<Boolean>()

    fun fetchCard(cardId: String) {
        viewModelScope.launch {
            val cardResult = repository.getCard(cardId, false)
            // A non-success result leaves card at its previous value, so observers receive no
            // update.
            if (cardResult is ApiResult.Success) {
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        card.value = cardResult.data
                    }
                }
            }
        }
    }

    fun printCardTicket() {
        viewModelScope.launch {
            val card = this@CreateCardDetailViewModel.card.value ?: return@launch
            val printAction = printerService.printCardTicket(card, false)
            CoroutineScope(Dispatchers.Main).launch {
                ticket = printAction
                // Nothing in this class sets loading to true; it is cleared here once a print
                // returns.
                loading.value = false
            }
        }
    }


    class Factory (
        private val repository: CardsRepository,
        private val userRepository: UserRepository,
        val printerService: PrinterService,
        val settingsService: AppSettings,
    ): ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CreateCardDetailViewModel(repository, userRepository, printerService, settingsService) as T
        }
    }
}
