/*
 * Loads counting figures for a date range, which defaults to today, and publishes them through
 * LiveData. Callers set startDate and endDate, then call loadCounts. It formats the range as ISO
 * UTC strings, fetches on the IO dispatcher, and switches to Main to update the loading, data and
 * error states.
 */
package app.counting.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.counting.data.CountingFetch
import app.counting.data.FinancialRepository
import app.measurement.work.CoroutineBuilders
import app.flags.DateUtils
import albezo.com.albezo.data.counting.Counting
import albezo.com.albezo.http.RequestError
import java.util.Date
import kotlinx.coroutines.Dispatchers

class CountingViewModel(
    private val repository: FinancialRepository,
    companyRepository: CompanyRepository
) : ViewModel() {

    var startDate: Date = DateUtils.getStartOfToday()

    var endDate: Date = DateUtils.getEndOfToday()

    val loadingState = MutableLiveData<Boolean>()

    val errorState = MutableLiveData<RequestError?>()

    val countingState = MutableLiveData<Counting?>()

    /**
     * Read once at construction; it is false when the company info, its config or the flag is
     * missing, because null == true is false.
     */
    val quareRioEnabled = companyRepository.getCompanyInfo()?.config?.quareRio?.enable == true

    fun loadCounts() {
        // Set before the coroutine launches, so it must be called from the main thread, as
        // LiveData.value requires.
        loadingState.value = true
        CoroutineBuilders.launch(Dispatchers.IO) {
            // The dates are read when the coroutine runs, so the range in effect at that moment is
            // the one sent.
            val fromDate = DateUtils.formatIsoUtc(startDate)
            val toDate = DateUtils.formatIsoUtc(endDate)
            val result = repository.fetch(
                CountingFetch(repository, fromDate, toDate)
            )
            when (result) {
                is ApiResult.Success -> {
                    // On success the update hops through Default and then Main, so both paths
                    // update LiveData on the main thread.
                    CoroutineBuilders.launch(Dispatchers.Default) {
                        CoroutineBuilders.withContext(Dispatchers.Main) {
                            loadingState.value = false
                            countingState.value = result.data
                        }
                    }
                }

                is ApiResult.Failure -> {
                    CoroutineBuilders.withContext(Dispatchers.Main) {
                        loadingState.value = false
                        // Clearing the data keeps earlier counts from showing beside the error.
                        countingState.value = null
                        errorState.value = result.error
                    }
                }
            }
        }
    }

    class Factory(
        private val repository: FinancialRepository,
        private val companyRepository: CompanyRepository
    ) : ViewModelProvider.Factory {
        /**
         * Every modelClass gets a CountingViewModel, hence the unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CountingViewModel(repository, companyRepository) as T
        }
    }
}
