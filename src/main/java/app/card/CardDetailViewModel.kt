package app.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bets.BetsRepository
import app.cards.repository.CardsRepository
import app.common.ApiResult
import app.common.RequestErrorMessages
import app.printer.BasePrinter
import app.printer.PrinterService
import app.session.UserRepository
import app.settings.AppSettings
import albezo.com.albezo.data.card.Card
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardDetailViewModel(
    private val repository: CardsRepository,
    private val betsRepository: BetsRepository,
    private val userRepository: UserRepository,
    private val printerService: PrinterService,
    private val settingsService: AppSettings
) : ViewModel() {
    var printJob: BasePrinter.ActionState? = null
    val cardLiveData = MutableLiveData<Card?>()
    val quantityLiveData = MutableLiveData<Int?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorCodeLiveData = MutableLiveData<Int>()
    val cancelledLiveData = MutableLiveData<Boolean>()

    fun cancelCard() {
        viewModelScope.launch {
            // With no card loaded nothing is sent and the else branch does nothing.
            when (val cancelCardResult = cardLiveData.value?.let { repository.cancelCard(it.id) }) {
                is ApiResult.Success -> withContext(Dispatchers.Main) {
                    // Switches to the main thread because LiveData.value may only be set there.
                    cardLiveData.value = cancelCardResult.data
                    // The card is cached only after cardLiveData holds the server's result; a null
                    // result would throw here.
                    repository.cache.put(cardLiveData.value!!)
                    // Credits are refreshed because cancelling may change the user's balance.
                    userRepository.updateUserCredits()
                    // Signalled last, so observers see the updated card and credits first.
                    cancelledLiveData.value = true
                }
                is ApiResult.Failure -> withContext(Dispatchers.Main) {
                    // Only a message resource id is exposed; the raw error stays in the view
                    // model.
                    errorCodeLiveData.value = RequestErrorMessages.getTypeMessageResId(cancelCardResult.error)
                }
                else -> {
                }
            }
        }
    }

    class CardDetailViewModelFactory(
        private val repository: CardsRepository,
        private val betsRepository: BetsRepository,
        private val userRepository: UserRepository,
        private val printerService: PrinterService,
        private val settingsService: AppSettings
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Always builds a CardDetailViewModel whatever class is asked for; asking for another type
         * fails with ClassCastException when the result is used.
         */
        override fun <T : ViewModel?> create(aClass: Class<T>): T {
            return CardDetailViewModel(
                repository,
                betsRepository,
                userRepository,
                printerService,
                settingsService
            ) as T
        }
    }
}
