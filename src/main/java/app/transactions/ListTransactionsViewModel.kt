/*
 * Fetches transactions from the financial repository off the main thread and publishes them
 * through three LiveData streams: loading state, the list and errors. The request is limited to
 * the startDate–endDate window when isFiltered is set. A successful result is sorted newest first
 * on a background dispatcher, and the backing list is then replaced and posted on the main thread.
 * A failure empties the list and then emits the error. The nested Factory builds the view model
 * from its two repositories for a ViewModelProvider.
 */
package app.transactions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.counting.data.FinancialRepository
import app.flags.formatIsoUtc
import app.flags.DateUtils.getEndOfToday
import app.flags.DateUtils.getStartOfToday
import app.session.UserRepository
import albezo.com.albezo.data.transaction.Transaction
import albezo.com.albezo.http.RequestError
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListTransactionsViewModel(
    val userRepository: UserRepository,
    private val financialRepository: FinancialRepository
) : ViewModel() {

    /**
     * When false, the request carries isWithDateFilter false, but both dates are still formatted
     * and sent.
     */
    var isFiltered = false
    /**
     * The default window is today; callers change these before calling loadTransactions to query
     * another range.
     */
    var startDate: Date = getStartOfToday()
    var endDate: Date = getEndOfToday()

    /**
     * This list is cleared and refilled only on the main dispatcher, and this same instance is
     * what transactionsLiveData receives.
     */
    private val transactions: ArrayList<Transaction> = arrayListOf()

    val transactionsLiveData: MutableLiveData<Collection<Transaction>> = MutableLiveData()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val errorLiveData: MutableLiveData<RequestError> = MutableLiveData()

    fun loadTransactions() {
        // This is set through value, so loadTransactions must be called on the main thread.
        loadingLiveData.value = true
        CoroutineScope(Dispatchers.IO).launch {
            when (val result = financialRepository.getTransactions(
                isWithDateFilter = isFiltered,
                startDate = startDate.formatIsoUtc(),
                endDate = endDate.formatIsoUtc()
            )) {
                is ApiResult.Success -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        val loaded = result.data.toMutableList()
                        // Lists with zero or one element are left as they are.
                        if (loaded.size > 1) {
                            // Sorted by createdAt descending, so entries created at 10:00, 12:00
                            // and 11:00 end up as 12:00, 11:00, 10:00.
                            loaded.sortByDescending { transaction ->
                                transaction.createdAt
                            }
                        }
                        // The backing list and the LiveData values are touched here only, on the
                        // main dispatcher.
                        withContext(Dispatchers.Main) {
                            transactions.clear()
                            transactions.addAll(loaded)
                            transactionsLiveData.value = transactions
                            loadingLiveData.value = false
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // The previously shown rows are dropped and an empty list is posted, so
                    // observers see no stale data next to the error.
                    withContext(Dispatchers.Main) {
                        transactions.clear()
                        transactionsLiveData.value = transactions
                        loadingLiveData.value = false
                        // The error is emitted last, after loading has been switched off.
                        errorLiveData.value = result.error
                    }
                }
            }
        }
    }

    class Factory(
        val userRepository: UserRepository,
        private val financialRepository: FinancialRepository
    ) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * The requested modelClass is not inspected; the new ListTransactionsViewModel is cast to
         * T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ListTransactionsViewModel(
                userRepository = userRepository,
                financialRepository = financialRepository
            ) as T
        }
    }
}
