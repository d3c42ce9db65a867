package app.base

import androidx.lifecycle.MutableLiveData
import http.execution.c0_2
import http.execution.y

/** Posts the response body as text to [qrCodeB64], or `""` when the request failed. */
class QrCodeResponseCallback(
    private val qrCodeB64: MutableLiveData<String>
) : (y, c0_2, hc.a_2<ByteArray, *>) -> Unit {
    override fun invoke(request: y, response: c0_2, result: hc.a_2<ByteArray, *>) {
        // Only a result of type c_2 counts as success. Every other result posts "" so observers
        // always get a value.
        val isOk: Boolean = result is hc.a_2.c_2<*>
        if (isOk) {
            // The body bytes are decoded as UTF-8 and posted with l(...).
            qrCodeB64.l(String((result as hc.a_2.c_2<*>).b as ByteArray, Charsets.UTF_8))
        } else {
            qrCodeB64.l("")
        }
    }

}
