/*
 * Fetches the active casino bonuses through the view model's financial repository and, on success,
 * sets them on its bonuses LiveData. A failure is only printed, and the previous bonuses stay in
 * place.
 */
package app.main.viewmodel

import androidx.lifecycle.MutableLiveData
import app.common.ApiResult
import app.counting.data.ActiveCasinoBonusesFetch
import albezo.com.albezo.data.bonus.Bonus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCasinoBonusesJob(private val viewModel: MainViewModel) {
	suspend operator fun invoke() {
		val financialRepository = this@LoadCasinoBonusesJob.viewModel.financialRepository
		when (val result = financialRepository.apiRequest { ActiveCasinoBonusesFetch(financialRepository)() }) {
			is ApiResult.Failure -> {
				println("ERRO na request")
			}
			is ApiResult.Success -> {
				// The value setter of LiveData may only be called on the main thread.
				withContext(Dispatchers.Main) {
					(this@LoadCasinoBonusesJob.viewModel.bonuses as MutableLiveData<Collection<Bonus>>).value = result.data
				}
			}
		}
	}
}
