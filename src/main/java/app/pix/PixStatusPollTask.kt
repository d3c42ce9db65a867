/*
 * Timer task that, on each tick, fetches the deposit named by service.depositId and posts it to
 * the default EventBus once its status is PAID or REFUSED.
 */
package app.pix

import android.util.Log
import app.common.ApiResult
import albezo.com.albezo.data.transaction.TransferStatus
import albezo.com.albezo.services.PixConfirmationService
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class PixStatusPollTask(
    private val service: PixConfirmationService,
) : TimerTask() {

    override fun run() {
        Log.d("PIX_POOLING", " ... Sending Request")
        CoroutineScope(Dispatchers.Default).launch {
            // Failed requests and any other status post nothing, so listeners hear only about
            // final states, and only from a run that sees one.
            when (val response = service.creditsRepository.getDeposit(service.depositId, true)) {
                // Only final statuses are forwarded
                is ApiResult.Success ->
                    if (response.data.status == TransferStatus.PAID || response.data.status == TransferStatus.REFUSED) {
                        EventBus.getDefault().post(response.data)
                    }
                else -> Unit
            }
        }
    }
}
