/*
 * Keeps casino page navigation inside the game's WebView and notifies the activity when a page
 * finishes loading.
 */
package app.casino

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import albezo.com.albezo.view.casino.PlayCasinoGameActivity
import app.listeners2.DispatchRunnable

class CasinoWebViewClient(private val activity: PlayCasinoGameActivity):WebViewClient() {
    /**
     * The string overload returns false, so the WebView loads the URL itself, without extra
     * headers.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, inputUrl: String?): Boolean {
        return false
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Loads the requested URL into the same view, adding the activity's extra headers when its
        // flag is set. Returning true stops the WebView from loading the URL a second time.
        if(activity.useExtraHeaders)
            view.loadUrl(request.url.toString(), activity.extraHeaders)
        else
        view.loadUrl(request.url.toString())
        return true
    }

    /** Once the game page has loaded, the loading overlay is taken away. */
    override fun onPageFinished(view: WebView, url: String?) {
        view.post(DispatchRunnable(2, activity))
    }
}
