/*
 * Loads accountability records for the startDate to endDate range from FinancialRepository and
 * exposes them to the UI through LiveData. loadAccountability raises loading and fetches on IO. It
 * then sorts a copy newest first on Default and, on Main, refills accountabilities, publishes it
 * and clears loading. On failure it empties and publishes the list, then posts the RequestError to
 * error. Set the range before calling loadAccountability, because it is read only when the fetch
 * is built.
 */
package accountability

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.common.ApiResult
import app.counting.data.AccountabilityFetch
import app.counting.data.FinancialRepository
import app.flags.DateUtils

import albezo.com.albezo.data.accounting.Accountability
import albezo.com.albezo.http.RequestError

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListAccountabilityViewModel(private val repository: FinancialRepository) : ViewModel() {
    /**
     * ViewModelProvider needs this factory to build a view model whose constructor takes a
     * repository.
     */
    class ViewModelFactory(
        private val repository: FinancialRepository
    ) : ViewModelProvider.Factory {
        /**
         * The factory returns this view model whatever modelClass is requested, so the cast is
         * unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ListAccountabilityViewModel(repository) as T
        }
    }

    /**
     * The default range spans today; each date is turned into an ISO UTC string when the fetch is
     * created.
     */
    var startDate: Date = DateUtils.startOfToday()
    var endDate: Date = DateUtils.endOfToday()

    /**
     * This list is the same instance handed to accountabilitiesLive, and it is only cleared or
     * filled inside Main blocks.
     */
    val accountabilities: ArrayList<Accountability> = ArrayList()
    val accountabilitiesLive: MutableLiveData<Collection<Accountability>> = MutableLiveData()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<RequestError>()

    fun loadAccountability() {
        // Setting LiveData.value directly means this method has to be called on the main thread.
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            val fetch = AccountabilityFetch(repository, DateUtils.formatIsoUtc(startDate), DateUtils.formatIsoUtc(endDate))
            val result = repository.apiRequest { fetch() }

            when (result) {
                is ApiResult.Success -> {
                    // Sorting runs on Default on a separate list; the list given to LiveData is
                    // only changed on the main thread before it is published again.
                    CoroutineScope(Dispatchers.Default).launch {
                        val sorted = ArrayList<Accountability>(result.data)
                        // Lists with zero or one record skip sorting.
                        if (sorted.size > 1) {
                            sorted.sortWith(DateComparator())
                        }
                        withContext(Dispatchers.Main) {
                            accountabilities.clear()
                            accountabilities.addAll(sorted)
                            accountabilitiesLive.value = accountabilities
                            loading.value = false
                        }
                    }
                }
                is ApiResult.Failure -> {
                    // Switching to Main is needed because LiveData.value may only be set on the
                    // main thread.
                    withContext(Dispatchers.Main) {
                        accountabilities.clear()
                        accountabilitiesLive.value = accountabilities
                        loading.value = false
                        error.value = result.error
                    }
                }
            }
        }
    }

    // Newest first
    class DateComparator : Comparator<Accountability> {
        override fun compare(
            o1: Accountability,
            o2: Accountability
        ): Int {
            // The arguments are swapped to sort in descending order: with o1 at 09:00 and o2 at
            // 10:00 the result is positive, so the 10:00 record comes first.
            return compareValues(o2.createdAt, o1.createdAt)
        }
    }
}
