/*
 * Holds the card list for the list screen and publishes it through LiveData. refreshCards either
 * copies the repository cache on the caller's thread or fetches the selected date range on the IO
 * dispatcher, sorts on Default and publishes on Main. The cards list is the shared store that each
 * load clears and refills and that applyFilters reads to publish a filtered view. A failed load
 * empties the list and emits the error.
 */
package app.cards.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cards.repository.CardsRepository
import app.common.ApiResult
import app.flags.DateUtils
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.http.RequestError
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ListCardsViewModel(private val repository: CardsRepository) : ViewModel() {

    /**
     * The same instance is set as cardsLiveData's value, so observers hold the list that later
     * loads clear and refill.
     */
    private val cards = mutableListOf<Card>()
    var loaded = false
    var refreshing = false
    var filterText: String? = null
    val cardsLiveData = MutableLiveData<Collection<Card>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<RequestError>()
    /**
     * By default the range covers only today; loadFromServer sends both bounds as ISO UTC strings.
     */
    var fromDate: Date = DateUtils.startOfToday()
    var toDate: Date = DateUtils.endOfToday()

    /**
     * The cache path sets LiveData values directly, so a call with refresh false must come from
     * the main thread.
     */
    fun refreshCards(refresh: Boolean) {
        if (refresh) {
            refreshing = true
            loadingLiveData.value = true
            CoroutineScope(Dispatchers.IO).launch {
                loadFromServer()
            }
        } else {
            cards.clear()
            cards.addAll(repository.cache.values())
            if (cards.size > 1) {
                cards.sortWith(CardDateComparator())
            }
            cardsLiveData.value = cards
        }
    }

    private suspend fun loadFromServer() {
        val result = repository.getCards(DateUtils.formatIsoUtc(fromDate), DateUtils.formatIsoUtc(toDate))
        when (result) {
            is ApiResult.Success -> {
                // sorting runs in its own coroutine on the default dispatcher
                CoroutineScope(Dispatchers.Default).launch {
                    val sorted = result.data.toMutableList()
                    if (sorted.size > 1) {
                        sorted.sortWith(LoadedCardsDateComparator())
                    }
                    withContext(Dispatchers.Main) {
                        cards.clear()
                        cards.addAll(sorted)
                        cardsLiveData.value = cards
                        loadingLiveData.value = false
                    }
                }
            }

            is ApiResult.Failure -> {
                // The list is emptied before the error is published, so old cards aren't shown
                // beside it.
                withContext(Dispatchers.Main) {
                    cards.clear()
                    cardsLiveData.value = cards
                    loadingLiveData.value = false
                    errorLiveData.value = result.error
                }
            }
        }
    }

    /**
     * Matching is case-insensitive on code, bettor and user name; for example, filter "ab" keeps a
     * card with code "XAB1", and an empty filter publishes the full list.
     */
    suspend fun applyFilters() {
        filterText?.let { filterText ->
            return if (filterText.isNotEmpty()) {
                // filter by code, bettor and owner user name
                val filtered = cards.filter {
                    // A null bettor counts as empty, and a null user or name counts as no match.
                    it.code.contains(filterText, ignoreCase = true) ||
                            it.bettor.orEmpty().contains(filterText, ignoreCase = true) ||
                            it.code.contains(filterText, ignoreCase = true) ||
                            it.user?.name?.contains(filterText, ignoreCase = true) == true
                }

                withContext(Dispatchers.Main) {
                    cardsLiveData.value = filtered
                }
            } else {
                withContext(Dispatchers.Main) {
                    cardsLiveData.value = cards
                }
            }
        }
        // Runs only when filterText is null, because both branches above return.
        withContext(Dispatchers.Main) {
            cardsLiveData.value = cards
        }
    }
    /**
     * Gives the same order as CardDateComparator, newest first with dateless cards last.
     */
    private class LoadedCardsDateComparator : Comparator<Card> {
        override fun compare(o1: Card?, o2: Card?) = compareValues(o2?.date, o1?.date)
    }

    /**
     * The unchecked cast returns a ListCardsViewModel whatever class is requested.
     */
    class Factory(private val repository: CardsRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ListCardsViewModel(
                repository
            ) as T
        }
    }
}
