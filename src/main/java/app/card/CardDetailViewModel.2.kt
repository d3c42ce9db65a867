package app.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bets.BetsRepository
import app.cards.repository.CardsRepository
import app.common.ApiResult
import app.common.RequestErrorMessages
import app.printer.BasePrinter
import albezo.com.albezo.data.card.Card
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardDetailViewModel(
    private val repository: CardsRepository,
    private val betsRepository: BetsRepository,
    private val printerService: BasePrinter,
    val cardLiveData: MutableLiveData<Card?>,
    val loadingLiveData: MutableLiveData<Boolean>,
    val errorCodeLiveData: MutableLiveData<Int>
) : ViewModel() {

    var printJob: BasePrinter.ActionState? = null

    /**
     * A cached card is shown without a network call. On failure the card is left unchanged and
     * only an error message resource id is published.
     */
    suspend fun fetchCard(id: String, refresh: Boolean) {
        // A cached card is used unless a refresh is requested
        if (refresh || !repository.cache.containsKey(id)) {
            when (val result = repository.getCard(id, true)) {
                is ApiResult.Success -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        // LiveData.value may only be set on the main thread, so the write and the
                        // bets update that reads it back both run there.
                        withContext(Dispatchers.Main) {
                            cardLiveData.value = result.data
                            // The shared bets map is cleared first so it holds exactly the bets of
                            // the card just shown, with none left from a previous card.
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
        // With no card loaded, nothing is printed.
        val card = cardLiveData.value ?: return
        val printJob = printerService.printCard(card, true)
        // The print job and the loading flag are set together on the main thread once the print
        // call has returned.
        CoroutineScope(Dispatchers.Main).launch {
            this@CardDetailViewModel.printJob = printJob
            loadingLiveData.value = false
        }
    }
}
