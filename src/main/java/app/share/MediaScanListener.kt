package app.share

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

/** Logs where the media scanner indexed a shared ticket image. */
class MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.d("SHARE", "Scanned $path -> $uri")
    }
}
