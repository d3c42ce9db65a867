/*
 * Timer task that, on each run, asks the service's bets repository for the confirmation of the
 * service's bet on a background coroutine, then posts the data to the default EventBus.
 */
package app.pix

import android.util.Log
import app.common.ApiResult
import coroutines.launchOnIO as launchInBackground
import albezo.com.albezo.services.FastBetConfirmationService
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

class FastBetPollTask(private val service: FastBetConfirmationService): TimerTask() {

    override fun run() {
        Log.d("FAST_BET_POOLING", " ... Sending Request")

        launchInBackground {
            val result = service.betsRepository.getFastBetConfirmation(service.betId)
            // Any result other than ApiResult.Success posts nothing, so subscribers only ever
            // receive confirmation data.
            if (result is ApiResult.Success) {
                EventBus.getDefault().post(result.data)
            }
        }
    }

}
