// Stand-in for the reCAPTCHA Enterprise client of Google Play services (play-services-recaptcha
// is not served): no challenge is shown; init gives a handle, execute a token for the action and
// close succeeds.
package recaptcha

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ClientHandle

class TokenResponse(@JvmField val tokenResult: String)

class RecaptchaClient(val context: Context) {
    fun init(): Task<ClientHandle> = Tasks.forResult(ClientHandle())

    fun execute(handle: ClientHandle, action: String): Task<TokenResponse> =
        Tasks.forResult(TokenResponse("stand-in-recaptcha-$action"))

    fun close(handle: ClientHandle): Task<Boolean> = Tasks.forResult(true)
}
