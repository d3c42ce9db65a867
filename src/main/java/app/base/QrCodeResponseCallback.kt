package app.base

import androidx.lifecycle.MutableLiveData
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result

/** Posts the response body as text to [qrCodeB64], or `""` when the request failed. */
class QrCodeResponseCallback(
    private val qrCodeB64: MutableLiveData<String>
) : (Request, Response, Result<ByteArray, *>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<ByteArray, *>) {
        // Only a Success result counts. Every other result posts "" so observers
        // always get a value.
        val isOk: Boolean = result is Result.Success<*>
        if (isOk) {
            // The body bytes are decoded as UTF-8 and posted.
            qrCodeB64.postValue(String((result as Result.Success<*>).value as ByteArray, Charsets.UTF_8))
        } else {
            qrCodeB64.postValue("")
        }
    }

}
