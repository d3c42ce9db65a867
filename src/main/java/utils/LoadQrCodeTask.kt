package utils

import androidx.lifecycle.MutableLiveData
import app.base.loadQrCode
import kotlin.coroutines.Continuation

/** Loads the QR code image at [url] into [target]; see [loadQrCode]. */
class LoadQrCodeTask(
    private val url: String,
    private val target: MutableLiveData<String>,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = loadQrCode(url, target)
}
