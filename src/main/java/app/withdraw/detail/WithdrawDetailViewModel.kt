/*
 * Loads one withdraw for the detail screen and exposes the company settings the screen shows.
 * Callers set withdrawId, and useCache if wanted, then call loadWithdraw. It reads the
 * repository's withdraw cache when allowed, or else fetches the withdraw. The outcome lands on
 * withdrawLiveData on success or errorLiveData on failure, each written on the main dispatcher.
 */
package app.withdraw.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.common.ApiResult
import app.company.data.CompanyRepository
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.data.withdraw.Withdraw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import withdraw.repository.WithdrawRepository

class WithdrawDetailViewModel(private val repository: WithdrawRepository, private val companyRepository: CompanyRepository) : ViewModel() {
  /**
   * Must be assigned before loadWithdraw runs, otherwise reading it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var withdrawId: String
  /**
   * False by default, so each load goes to the network unless a caller opts in.
   */
  var useCache: Boolean = false
  val withdrawLiveData = MutableLiveData<Withdraw>()
  val errorLiveData = MutableLiveData<RequestError>()

  // Falls back to 48 when the company config has no pix withdraw period
  fun getPixPeriod(): Int {
    return companyRepository.getCompanyInfo()?.config?.payments?.withdraw?.pix?.period ?: 48
  }

  fun getCompanyInfo() = companyRepository.getCompanyInfo()

  fun loadWithdraw() {
    viewModelScope.launch {
      // Serve the cached withdraw when allowed and present
      if (useCache && repository.withdrawCache.containsKey(withdrawId)) {
        CoroutineScope(Dispatchers.Default).launch {
          withContext(Dispatchers.Main) {
            withdrawLiveData.value = repository.withdrawCache[withdrawId]
          }
        }
        // Returning here skips the fetch, so a cache hit never refreshes the stored withdraw.
        return@launch
      }
      val response = repository.getWithdraw(withdrawId, true)
      when (response) {
        is ApiResult.Success -> {
          CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
              withdrawLiveData.value = response.data
            }
          }
        }
        is ApiResult.Failure -> {
          CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
              errorLiveData.value = response.error
            }
          }
        }
      }
    }
  }

  class Factory(
    private val repository: WithdrawRepository,
    private val companyRepository: CompanyRepository
  )  : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
      return WithdrawDetailViewModel(repository, companyRepository) as T
    }
  }
}
