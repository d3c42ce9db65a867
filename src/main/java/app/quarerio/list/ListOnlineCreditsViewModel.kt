/*
 * Holds the online credits list and refreshes it from the repository's local cache or from the
 * server for the startDate to endDate window, which defaults to today. Either path fills the
 * private credits list, sorts it newest first and posts it to creditsLiveData, while
 * loadingLiveData and errorLiveData track a server call. applyFilters posts a narrowed view
 * without touching credits, so a later refresh shows the full list again.
 */
package app.quarerio.list

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.data.online_credit.QuareRio
import albezo.com.albezo.http.RequestError
import app.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.credit.CreditRepository
import app.flags.DateUtils

class ListOnlineCreditsViewModel(

    private val repository: CreditRepository,

    ) : ViewModel() {

    private val credits = ArrayList<QuareRio>()

    val creditsLiveData: MutableLiveData<Collection<QuareRio>> = MutableLiveData()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val errorLiveData: MutableLiveData<RequestError> = MutableLiveData()

    var loadingFromServer = false
    var startDate = DateUtils.startOfToday()
    var endDate = DateUtils.endOfToday()

    var filterText: String? = null
    var filterActive = false

    fun refresh(fromServer: Boolean) {

        if (fromServer) {

            loadingFromServer = true
            // This is a direct value write, so refresh(true) must be called on the main thread.
            loadingLiveData.value = true

            CoroutineScope(Dispatchers.IO).launch {

                loadFromServer()

            }

        } else {

            // Reload the list from the local cache, newest first
            credits.clear()
            credits.addAll(repository.quareRioCache.values())

            // Zero or one item is already in order, so the sort is skipped.
            if (credits.size > 1) {

                credits.sortWith(CreditDateComparator())

            }

            // The credits list itself is posted, not a copy, so the next clear and addAll change
            // the collection observers already hold.
            creditsLiveData.value = credits
        }

    }

    private suspend fun loadFromServer() {

        val result = repository.getOnlineCredits(DateUtils.formatIsoUtc(startDate), DateUtils.formatIsoUtc(endDate))

        if (result is ApiResult.Success) {

            // The sort runs on Default and only the swap into credits runs on Main, so credits is
            // only changed on the main thread.
            CoroutineScope(Dispatchers.Default).launch {

                val sorted = ArrayList<QuareRio>(result.data)

                if (sorted.size > 1) {

                    sorted.sortWith(CreditDescendingDateComparator())

                }

                withContext(Dispatchers.Main) {

                    credits.clear()
                    credits.addAll(sorted)
                    creditsLiveData.value = credits
                    loadingLiveData.value = false

                }

            }

        } else if (result is ApiResult.Failure) {
            // On failure the list is emptied, so rows from an earlier range are not shown next to
            // the error.
            withContext(Dispatchers.Main) {

                credits.clear()
                creditsLiveData.value = credits
                loadingLiveData.value = false
                errorLiveData.value = result.error

            }
        }

    }

    suspend fun applyFilters() {

        // A null or empty filterText passes credits through as is; otherwise a credit matches when
        // its code or its user's name contains the text, ignoring case, e.g. filter "ab" keeps
        // code "XAB12".
        val filteredCredits: List<QuareRio> = if (TextUtils.isEmpty(filterText)) {

            credits

        } else {

            val filteredList = ArrayList<QuareRio>()

            for (credit in credits) {

                if (credit.code.contains(filterText.toString(), true) ||
                    credit.code.contains(filterText.toString(), true) ||
                    credit.user?.name?.let { it.contains(filterText.toString(), true) } == true
                ) {
                    filteredList.add(credit)
                }

            }

            filteredList.toList()
        }

        // Callers may run this suspend function off the main thread, so the post is moved to Main.
        withContext(Dispatchers.Main) {

            creditsLiveData.value = filteredCredits

        }

    }

    class ListOnlineCreditsViewModelFactory(private val repository: CreditRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this model whatever modelClass is requested.
            return ListOnlineCreditsViewModel(repository) as T
        }
    }

}
