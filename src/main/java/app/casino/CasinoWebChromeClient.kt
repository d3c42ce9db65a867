/*
 * Logs each page console message at debug level under the WebView tag, and returns true to mark it
 * handled.
 */
package app.casino

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class CasinoWebChromeClient: WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.d("WebView", consoleMessage.message())

        return true
    }

}
