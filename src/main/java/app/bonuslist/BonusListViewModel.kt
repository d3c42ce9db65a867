/*
 * Loads bonus transactions for a date range and request context and publishes them through
 * LiveData. loadTransactions sets the loading flag and calls the repository on the IO dispatcher.
 * On success it refills and sorts the shared bonuses list on the default dispatcher, then posts it
 * on the main thread. On failure it empties the list and posts the error. The range defaults to
 * today and is sent as ISO UTC strings.
 */
package app.bonuslist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.counting.data.FinancialRepository
import app.flags.DateUtils
import coroutines.launchOnDefault as launchDefault
import coroutines.launchOnIO as launchIo
import coroutines.withMainContext as launchMain
import albezo.com.albezo.data.bonus.Bonus
import albezo.com.albezo.data.bonus.RequestContext
import albezo.com.albezo.http.RequestError
import java.util.ArrayList

internal class BonusListViewModel(
    val repository: FinancialRepository
) : ViewModel() {

    var isLoading = false

    var startDate = DateUtils.startOfToday()
    var endDate = DateUtils.endOfToday()

    var requestContext = RequestContext.SPORTSBOOK

    val bonuses = ArrayList<Bonus>()

    val bonusesLiveData = MutableLiveData<Collection<Bonus>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<RequestError>()

    fun loadTransactions() {

        isLoading = true
        // Assigning value directly needs the main thread, so loadTransactions must be called from
        // it.
        loadingLiveData.value = true

        launchIo {
            when (val result = repository.getBonusTransactions(
                DateUtils.formatIsoUtc(startDate),
                DateUtils.formatIsoUtc(endDate),
                requestContext
            )) {
                is ApiResult.Success -> {
                    launchDefault {
                        bonuses.clear()
                        bonuses.addAll(result.data)
                        // Newest first by createdAt.
                        bonuses.sortByDescending { it.createdAt }
                        launchMain {
                            // The same ArrayList object is posted each time, so observers receive
                            // one mutable collection rather than a snapshot.
                            bonusesLiveData.value = bonuses
                            loadingLiveData.value = false
                        }
                    }
                }

                is ApiResult.Failure -> {
                    launchMain {
                        // A failed request clears earlier results, so stale bonuses are not shown
                        // next to the error.
                        bonuses.clear()
                        bonusesLiveData.value = bonuses
                        loadingLiveData.value = false
                        errorLiveData.value = result.error
                    }
                }
            }

        }
    }
    /** Runs the bonus request again for the current range and context; callable off the main thread. */
    suspend fun fetchBonus() = launchMain { loadTransactions() }

    class Factory(
        private val repository: FinancialRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested class is not checked; any ViewModel type gets a BonusListViewModel.
            return BonusListViewModel(repository) as T
        }
    }
}
