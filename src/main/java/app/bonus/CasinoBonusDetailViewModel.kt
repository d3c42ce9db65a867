/*
 * Holds the state for a casino bonus screen: loading a bonus by id, loading its transactions
 * newest first, and transferring the bonus using the amount field. Each action calls a
 * FinancialRepository method inside a coroutine on the main dispatcher. It then publishes either
 * the returned data or the RequestError into that action's own LiveData group of result, loading
 * flag and error. The view must set amount before calling transferCasinoBonus, because the
 * Withdraw is built from it when the transfer starts.
 */
package app.bonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.common.SimpleResponse
import app.counting.data.FinancialRepository
import app.session.UserSession
import albezo.com.albezo.data.bonus.Bonus
import albezo.com.albezo.data.transaction.Transaction
import albezo.com.albezo.data.withdraw.Withdraw
import albezo.com.albezo.http.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CasinoBonusDetailViewModel(
    val repository: FinancialRepository,
    val userStorage: UserSession
) : ViewModel() {

    /**
     * Lets a ViewModelProvider build this view model with the given repository and session;
     * modelClass is ignored and the cast always returns this type.
     */
    class Factory(
        private val repository: FinancialRepository,
        private val userStorage: UserSession
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CasinoBonusDetailViewModel(repository, userStorage) as T
        }
    }

    private val bonusMutable = MutableLiveData<Bonus>()
    val bonus: LiveData<Bonus> = bonusMutable
    /**
     * Amount sent by the next transfer, read only when transferCasinoBonus runs, so it must be set
     * beforehand.
     */
    var amount: Float = 0f
    val transferResult = MutableLiveData<SimpleResponse>()

    /**
     * Reused backing list, cleared before each result so repeated loads do not pile up duplicates;
     * this same instance is what gets posted to transactionsLiveData.
     */
    private val transactions: ArrayList<Transaction> = ArrayList()
    val transactionsLiveData = MutableLiveData<Collection<Transaction>>()

    val bonusError = MutableLiveData<RequestError>()
    val bonusLoading = MutableLiveData<Boolean>()

    val transferLoading = MutableLiveData<Boolean>()
    val transferError = MutableLiveData<RequestError>()

    val transactionsLoading = MutableLiveData<Boolean>()
    val transactionsError = MutableLiveData<RequestError>()

    fun loadCasinoBonus(id: String) {
        bonusLoading.value = true

        CoroutineScope(Dispatchers.Main).launch {
            val result = repository.fetchBonus(id)

            // In either branch bonusLoading is set back to false on the main thread, so observers
            // see loading end whether the fetch succeeds or fails.
            if (result is ApiResult.Success) {
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        bonusMutable.value = result.data
                        bonusLoading.value = false
                    }

                }
            } else if (result is ApiResult.Failure) {
                withContext(Dispatchers.Main) {
                    bonusError.value = result.error
                    bonusLoading.value = false
                }
            }
        }
    }

    fun loadCasinoBonusTransactions(bonusIdentifier: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = repository.fetchBonusTransactions(bonusIdentifier)

            if (result is ApiResult.Success) {
                transactions.clear()
                transactions.addAll(result.data)

                // compareValues gets its arguments swapped, giving descending createdAt order,
                // newest first; for example createdAt values 1, 3, 2 end up as 3, 2, 1.
                if (transactions.size > 1) {
                    transactions.sortWith(Comparator { o1, o2 ->
                        return@Comparator compareValues(o2.createdAt, o1.createdAt)
                    })
                }

                withContext(Dispatchers.Main) {
                    transactionsLiveData.value = transactions
                    transactionsLoading.value = false
                }
            } else if (result is ApiResult.Failure) {
                // The emptied list is posted as well, so an earlier list does not stay on screen
                // beside the error.
                transactions.clear()
                withContext(Dispatchers.Main) {
                    transactionsLiveData.value = transactions
                    transactionsLoading.value = false
                    transactionsError.value = result.error
                }
            }
        }
    }

    fun transferCasinoBonus(bonusIdentifier: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // The Withdraw takes amount as it is when this coroutine starts running.
            val withdraw = Withdraw(amount)
            val result = repository.transferBonus(bonusIdentifier, withdraw)

            if (result is ApiResult.Success) {
                withContext(Dispatchers.Main) {
                    transferResult.value = result.data
                    transferLoading.value = false
                }
            } else if (result is ApiResult.Failure) {
                withContext(Dispatchers.Main) {
                    transferLoading.value = false
                    transferError.value = result.error
                }
            }
        }
    }
}
