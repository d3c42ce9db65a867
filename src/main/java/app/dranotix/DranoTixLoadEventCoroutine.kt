/*
 * Runs one event fetch for a DranoTixViewModel, using its eventId and tab and writing the outcome
 * back into its fields. loaded becomes true and loadingData becomes false whichever way the call
 * ends.
 */
package app.dranotix

import android.util.Log
import albezo.com.albezo.data.event.soccer.Soccer
import app.common.ApiResult.Failure as ApiFailure
import app.common.ApiResult.Success as ApiSuccess

class DranoTixLoadEventCoroutine(
    private val vm: DranoTixViewModel
) {
    suspend operator fun invoke() {
        when (val res = vm.repository.getEvent(vm.eventId, vm.tab)) {
            is ApiSuccess -> {
                vm.loaded = true
                // A success whose data is not a Soccer posts null.
                vm.soccerData.value = res.data as? Soccer
            }

            is ApiFailure -> {
                Log.d("DranoTixViewModel", res.toString())
                vm.loaded = true
                vm.oddsData.value = null
            }
        }

        vm.loadingData.value = false
    }
}
