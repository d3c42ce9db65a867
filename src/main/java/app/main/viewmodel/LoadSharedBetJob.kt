/*
 * Loads a bet shared under an event id and share code and posts it to the view model's bet
 * LiveData. On failure, the error is posted to requestError instead.
 */
package app.main.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.common.ApiResult
import albezo.com.albezo.data.bet.Bet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadSharedBetJob(
	private val viewModel: MainViewModel,
	private val eventId: String,
	private val shareCode: String
) {
	suspend operator fun invoke() {
		// Both paths use postValue, so these LiveData updates can be made from a background
		// thread.
		when (val result = viewModel.repository.loadSharedBet(eventId, shareCode)) {
			is ApiResult.Failure -> {
				Log.d("SHARED_BET", "Não encontrou")
				viewModel.requestError.postValue(result.error)
			}
			is ApiResult.Success -> {
				// TODO: Do I really need a coroutine launch here?
				CoroutineScope(Dispatchers.Default).launch {
					(viewModel.bet as MutableLiveData<Bet>).postValue(result.data)
				}
			}
		}
	}
}
