/*
 * Fetches one pre-bet by id from BetsRepository and exposes it through LiveData for a screen. On
 * success the bet is published, stored as the repository's pendingBet and has calculateReturnValue
 * called on it. On failure the bet is cleared and the error is published. Both paths end by
 * setting loading to false, which this class never sets to true.
 */
package app.bets.load

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.common.ApiResult
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.http.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadPreBetViewModel(
    private val repository: BetsRepository,
) : ViewModel() {

    private val mutableBet = MutableLiveData<Bet?>()
    val bet: LiveData<Bet?> = mutableBet

    var loaded = false

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<RequestError>()

    suspend fun getBet(betId: String) {
        when (val result = repository.getPreBet(betId)) {
            is ApiResult.Success -> CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Main) {
                    loaded = true
                    mutableBet.value = result.data
                    repository.pendingBet = result.data
                    repository.pendingBet.calculateReturnValue()
                    loading.value = false
                }
            }
            is ApiResult.Failure -> withContext(Dispatchers.Main) {
                mutableBet.value = null
                error.value = result.error
                loading.value = false
            }
        }
    }

    class Factory(private val repository: BetsRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>) = LoadPreBetViewModel(repository) as T
    }
}
