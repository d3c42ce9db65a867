/*
 * Holds the state of the deposit list screen and publishes it through LiveData. Deposits come
 * either from the credit repository's deposit cache via publishDeposits, sorted newest first, or
 * from loads started on the IO dispatcher. applyFilters then narrows the held list by a search
 * query. The loading setters assign LiveData values directly, so loadDeposits, loadPage and
 * publishDeposits must be called on the main thread.
 */
package app.deposits.list

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.company.data.CompanyRepository
import app.flags.DateUtils
import app.repository.credit.CreditRepository
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.http.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.Date

class ListDepositsViewModel(
    val repository: CreditRepository,
    val companyRepository: CompanyRepository,
) : ViewModel() {

    val deposits = ArrayList<Deposit>()
    var searchQuery: String? = null
    var allLoaded = false
    var loading = false

    var page: Int = 0
    var offset: Int = 0

    /**
     * The date range defaults to the whole of the current day.
     */
    var startDate: Date = DateUtils.startOfToday()
    var endDate: Date = DateUtils.endOfToday()

    val depositsLive = MutableLiveData<Collection<Deposit>>()
    val loadingLive = MutableLiveData<Boolean>()
    val errorLive = MutableLiveData<RequestError>()

    fun loadDeposits(reload: Boolean) {
        if (reload) {
            loading = true
            loadingLive.value = true
            CoroutineScope(Dispatchers.IO).launch { loadDeposits() }
        } else {
            publishDeposits()
        }
    }

    fun loadPage(shouldLoad: Boolean, reset: Boolean) {
        if (shouldLoad) {
            loading = true

            // A reset drops the held list and rewinds paging to the first page before loadOnDemand
            // runs.
            if (reset) {
                loadingLive.value = true
                deposits.clear()
                page = 0
                offset = 0
            }

            CoroutineScope(Dispatchers.IO).launch { loadOnDemand(reset) }
        } else {
            publishDeposits()
        }
    }

    fun publishDeposits() {
        deposits.clear()
        deposits.addAll(repository.depositCache.values())
        // Newest date comes first: a deposit dated day 3 sorts ahead of one dated day 1.
        if (deposits.size > 1) Collections.sort(deposits, DateComparator())
        depositsLive.value = deposits
    }

    private class DateComparator : Comparator<Deposit> {
        override fun compare(o1: Deposit, o2: Deposit): Int = compareValues(o2.date, o1.date)
    }

    suspend fun applyFilters() {
        var filteredDeposits : List<Deposit> = deposits

        // A null or empty query publishes the held list unfiltered. Otherwise matching ignores
        // case and checks the method name, the value's text form and the user's name, where a
        // missing user never matches. For example, the query 50 matches a value that prints as
        // 150.0.
        if (!TextUtils.isEmpty(searchQuery)) {
            filteredDeposits = filteredDeposits.filterTo(ArrayList()) {
                it.method.name.contains(searchQuery.toString(), true) ||
                        it.value.toString().contains(searchQuery.toString(), true) ||
                        (it.user?.name?.let { name ->
                            name.contains(searchQuery.toString(), true)
                        } ?: false)
            }.toList()
        }

        withContext(Dispatchers.Main) {
            depositsLive.value = filteredDeposits
        }
    }

    class Factory(
        val repository: CreditRepository,
        val companyRepository: CompanyRepository,
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>) = ListDepositsViewModel(repository, companyRepository) as T
    }
}
