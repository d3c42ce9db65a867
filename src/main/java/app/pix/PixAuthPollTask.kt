/*
 * Timer task that, on each tick, requests a guest deposit using the stored auth token. When the
 * reply carries both a user and an Authorization header, it saves them as the session, then posts
 * the response data to the default EventBus. Each run starts its own coroutine on the default
 * dispatcher and returns at once, so requests from overlapping ticks can be in flight together.
 */
package app.pix

import android.util.Log
import app.common.ApiResult
import app.repository.credit.GetGuestDepositCoroutine
import albezo.com.albezo.services.PixConfirmationService
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class PixAuthPollTask(
    private val service: PixConfirmationService,
    private val authToken: String,
) : TimerTask() {

    override fun run() {
        Log.d("PIX_POOLING", " ... Sending Request")
        CoroutineScope(Dispatchers.Default).launch {
            val request = GetGuestDepositCoroutine(
                service.creditsRepository,
                JsonObject().apply {
                    addProperty("auth_token", authToken)
                },
            )
            val response = service.creditsRepository.apiRequest { request() }
            if (response is ApiResult.Success) {
                val user = response.data.user
                val token = response.headers?.get("Authorization")
                // Store the guest's session only when both the user and a token came back
                if (user != null && token != null) {
                    with(service.userRepository.userStorage) {
                        setUser(user)
                        this.token = token
                    }
                }
                // This is posted on every success, even when no session was stored; failures post
                // nothing.
                EventBus.getDefault().post(response.data)
            }
        }
    }
}
