package app.base

import androidx.lifecycle.MutableLiveData
import com.github.kittinunf.fuel.Fuel

/** Requests [url] and posts the response body as text, or `""` on failure, into [qrCodeB64]. */
fun loadQrCode(url: String, qrCodeB64: MutableLiveData<String>) {
    // The response is handed to QrCodeResponseCallback, which posts either the body text or "" to
    // qrCodeB64.
    Fuel.get(url, null).response(QrCodeResponseCallback(qrCodeB64))
}
