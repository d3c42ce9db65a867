package app.base

import androidx.lifecycle.MutableLiveData

/** Requests [url] and posts the response body as text, or `""` on failure, into [qrCodeB64]. */
fun loadQrCode(url: String, qrCodeB64: MutableLiveData<String>) {
    // The response is handed to QrCodeResponseCallback, which posts either the body text or "" to
    // qrCodeB64.
    ac.a_2.b.a(url, null).d(QrCodeResponseCallback(qrCodeB64))
}
