/*
 * Holds the withdrawal list screen's state and fills it from the repository for the
 * fromDate–toDate range, either in one request (load) or page by page (loadOnDemand). Both loaders
 * run the request on the IO dispatcher and apply results on the main thread, where the shared
 * withdrawals list is changed and pushed to withdrawalsLiveData, loadingLiveData and
 * errorLiveData. When the caller passes false instead, the list is rebuilt from the repository's
 * withdrawCache with no request.
 */
package app.withdrawal.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.flags.DateUtils
import albezo.com.albezo.data.withdraw.Withdraw
import albezo.com.albezo.http.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import withdraw.repository.WithdrawRepository
import java.util.Date

class ListWithdrawalsViewModel(private val repository: WithdrawRepository,
                               val companyRepository: CompanyRepository): ViewModel() {

    /**
     * Read by ApplyFiltersCoroutine; null or empty means no filtering.
     */
    var query: String? = null
    var loadInFlight = false
    var exhausted = false

    /**
     * The one list every loader changes and then publishes as the same instance;
     * ApplyFiltersCoroutine filters from it.
     */
    val withdrawals = ArrayList<Withdraw>()
    var fromDate: Date = DateUtils.startOfToday()
    var toDate: Date = DateUtils.endOfToday()
    /**
     * Page number sent to getManualWithdrawals; reset to 0 on a refresh from the top and raised by
     * one after each successful page.
     */
    var page: Int = 0
    var offset: Int = 0
    val withdrawalsLiveData = MutableLiveData<Collection<Withdraw>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<RequestError>()

    /**
     * Sorting is skipped for zero or one item. Callers must be on the main thread, because setting
     * LiveData.value off it throws.
     */
    private fun publishSorted() {
        withdrawals.clear()
        withdrawals.addAll(repository.withdrawCache.values())
        if(withdrawals.size > 1) {
            withdrawals.sortWith(DateDescComparator())
        }
        withdrawalsLiveData.value = withdrawals
    }

    fun load(canLoad: Boolean) {
        if(canLoad) {
            loadInFlight = true
            loadingLiveData.value = true
            // A new scope per call, not bound to this view model, so clearing the view model does
            // not cancel the request.
            CoroutineScope(Dispatchers.IO).launch {
                val result = repository.getWithdrawals(
                    DateUtils.formatIsoUtc(fromDate),
                    DateUtils.formatIsoUtc(toDate)
                )
                if (result is ApiResult.Success) {
                    // Sorts a private copy on Default, so the shared list is replaced in a single
                    // main-thread step.
                    CoroutineScope(Dispatchers.Default).launch {
                        val sorted = ArrayList<Withdraw>()
                        sorted.addAll(result.data)
                        if(sorted.size > 1) {
                            sorted.sortWith(LoadDateDescComparator())
                        }

                        withContext(Dispatchers.Main) {
                            withdrawals.clear()
                            withdrawals.addAll(sorted)
                            withdrawalsLiveData.value = withdrawals
                            loadingLiveData.value = false
                        }
                    }
                } else if (result is ApiResult.Failure) {
                    withContext(Dispatchers.Main) {
                        withdrawals.clear()
                        withdrawalsLiveData.value = withdrawals
                        loadingLiveData.value = false
                        errorLiveData.value = result.error
                    }
                }
            }
        } else {
            publishSorted()
        }
    }
    /**
     * With startAtTheTop the list and page are cleared first and page 0 is fetched; otherwise the
     * current page is fetched and its items are appended, 20 per request.
     */
    fun loadOnDemand(canLoad: Boolean, startAtTheTop: Boolean) {
        if(canLoad) {
            loadInFlight = true
            if (startAtTheTop) {
                loadingLiveData.value = true
                //reload the first page (refresh - move to top, or initial load)
                withdrawals.clear()
                page = 0
                offset = 0
            }
            CoroutineScope(Dispatchers.IO).launch {
                val result = repository.getManualWithdrawals(
                    DateUtils.formatIsoUtc(fromDate),
                    DateUtils.formatIsoUtc(toDate),
                    page, startAtTheTop, 20
                )
                if (result is ApiResult.Success) {
                    CoroutineScope(Dispatchers.Default).launch {
                        withContext(Dispatchers.Main) {
                            // The whole list is re-sorted newest first after appending, so a later
                            // page whose dates overlap earlier ones still ends up in date order.
                            withdrawals.addAll(result.data.items)
                            if(withdrawals.size > 1) {
                                withdrawals.sortWith(OnDemandDateDescComparator())
                            }
                            withdrawalsLiveData.value = withdrawals
                            loadingLiveData.value = false
                            offset = 0
                            page += 1
                        }
                    }
                } else if (result is ApiResult.Failure) {
                    withContext(Dispatchers.Main) {
                        // A failed page empties every page loaded before it, while page keeps its
                        // value.
                        withdrawals.clear()
                        withdrawalsLiveData.value = withdrawals
                        loadingLiveData.value = false
                        errorLiveData.value = result.error
                    }
                }
            }
        } else {
            publishSorted()
        }
    }

    /**
     * Returns a new ListWithdrawalsViewModel whatever modelClass is asked for, so the unchecked
     * cast holds only when this class is requested.
     */
    class Factory(private val repository: WithdrawRepository,
                                          private val companyRepository: CompanyRepository): ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ListWithdrawalsViewModel(repository, companyRepository) as T
        }
    }

    /**
     * Arguments are swapped, so a later date sorts first; compareValues treats null as smallest,
     * so null dates, if any, sort last.
     */
    class DateDescComparator : Comparator<Withdraw>
    {
        override fun compare(x: Withdraw, y: Withdraw): Int
        {
            return compareValues(y.date, x.date)
        }
    }
    /**
     * Same ordering as DateDescComparator; used by load.
     */
    class LoadDateDescComparator : Comparator<Withdraw>
    {
        override fun compare(x: Withdraw, y: Withdraw): Int
        {
            return compareValues(y.date, x.date)
        }
    }
    /**
     * Same ordering as DateDescComparator; used by loadOnDemand.
     */
    class OnDemandDateDescComparator : Comparator<Withdraw>
    {
        override fun compare(x: Withdraw, y: Withdraw): Int
        {
            return compareValues(y.date, x.date)
        }
    }
}
