/*
 * Drives the card detail screen: it loads a card from the cards repository or its cache, cancels
 * it, and prints its ticket, publishing every result through LiveData that the fragment observes.
 * Each load also clears the shared bets map in betsRepository and refills it with the loaded
 * card's bets. Cancelling takes two steps: cancelData sets the cancelled value to null to ask for
 * confirmation, and confirmCancelCard then sends the request. Server failures are turned into a
 * string resource id in errorCodeLiveData.
 */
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardDetailViewModel(
    private val repository: CardsRepository,
    private val betsRepository: BetsRepository,
    private val userRepository: UserRepository,
    val printerService: PrinterService,
    private val settingsService: AppSettings
) : ViewModel() {
    /**
     * Set on the main thread once printTicket finishes, and holds the printer's state for the last
     * print.
     */
    var printJob: BasePrinter.ActionState? = null
    val cardLiveData = MutableLiveData<Card?>()
    val quantityLiveData = MutableLiveData<Int?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorCodeLiveData = MutableLiveData<Int>()
    val cancelledLiveData = MutableLiveData<Boolean>()

    fun cancelCard() {
        viewModelScope.launch {
            // With no card loaded, the let yields null and falls into the empty else branch, so no
            // request is sent.
            when (val cancelCardResult = cardLiveData.value?.let { repository.cancelCard(it.id) }) {
                is ApiResult.Success -> withContext(Dispatchers.Main) {
                    cardLiveData.value = cancelCardResult.data
                    // Caching the cancelled card means a later load without refresh shows its new
                    // state rather than the old one.
                    repository.cache.put(cardLiveData.value!!)
                    userRepository.updateUserCredits()
                    cancelledLiveData.value = true
                }
                is ApiResult.Failure -> withContext(Dispatchers.Main) {
                    errorCodeLiveData.value = RequestErrorMessages.getTypeMessageResId(cancelCardResult.error)
                }
                else -> {
                }
            }
        }
    }

    suspend fun fetchCard(id: String, refresh: Boolean) {
        // A cached card is used unless a refresh is requested
        if (refresh || !repository.cache.containsKey(id)) {
            when (val result = repository.getCard(id, true)) {
                is ApiResult.Success -> {
                    // LiveData is set on the main thread, but this launch is not awaited, so
                    // fetchCard returns before the card is published.
                    CoroutineScope(Dispatchers.IO).launch {
                        withContext(Dispatchers.Main) {
                            cardLiveData.value = result.data
                            betsRepository.bets.clear()
                            betsRepository.bets.putAll(cardLiveData.value?.bets)
                        }
                    }
                }
                is ApiResult.Failure -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        withContext(Dispatchers.Main) {
                            errorCodeLiveData.value =
                                RequestErrorMessages.getTypeMessageResId(result.error)
                        }
                    }
                }
            }
        } else {
            // On a cache hit the cached card is published and its bets are copied in, with no
            // network call.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    cardLiveData.value = repository.cache[id]
                    betsRepository.bets.clear()
                    betsRepository.bets.putAll(cardLiveData.value?.bets)
                }
            }
        }
    }

    suspend fun printTicket() {
        // With no card loaded, nothing is printed and the loading value is left unchanged.
        val card = cardLiveData.value ?: return
        // Runs on the IO dispatcher when called through printCard, and the result is handed to the
        // main thread to be stored.
        val printJob = printerService.printCardTicket(card, true)
        CoroutineScope(Dispatchers.Main).launch {
            this@CardDetailViewModel.printJob = printJob
            loadingLiveData.value = false
        }
    }

    /** Share settings (the share target type) of the app. */
    val shareConfig: AppSettings
        get() = settingsService

    /**
     * Puts the screen into the confirm-cancel state: a null cancelled value means a cancellation
     * is pending confirmation. Nothing is sent to the server here.
     */
    fun cancelData() {
        cancelledLiveData.value = null
    }

    /** Sends the cancellation of the loaded card; see cancelCard. */
    fun confirmCancelCard() {
        cancelCard()
    }

    /** Loads the card [id], from the cache unless [refresh] is set; see fetchCard. */
    fun loadCard(id: String, refresh: Boolean) {
        viewModelScope.launch { fetchCard(id, refresh) }
    }

    /** Prints the loaded card's ticket off the main thread; loading goes false when done. */
    fun printCard() {
        viewModelScope.launch(Dispatchers.IO) { printTicket() }
    }

    /**
     * Returns a CardDetailViewModel built from the five dependencies for any requested class, with
     * an unchecked cast to T.
     */
    class CardDetailViewModelFactory(
        private val repository: CardsRepository,
        private val betsRepository: BetsRepository,
        private val userRepository: UserRepository,
        private val printerService: PrinterService,
        private val settingsService: AppSettings
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(aClass: Class<T>): T {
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
