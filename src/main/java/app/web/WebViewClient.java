package app.web;

import android.webkit.WebView;

/**
 * Holds the web view a page runs in. Its request handler reports page errors to the callback the
 * page was opened with.
 */
public class WebViewClient {
    public final WebView webView;

    public WebViewClient(WebView webView) {
        this.webView = webView;
    }

    /** Receives the errors of the page. */
    public interface ErrorCallback {
        void onError(WebViewError error);
    }

    /** Handles the requests of one page of the client, reporting errors to the callback. */
    public static final class WebViewRequestHandler {
        public final WebViewClient webViewClient;
        public final ErrorCallback callback;

        public WebViewRequestHandler(WebViewClient webViewClient, ErrorCallback callback) {
            this.webViewClient = webViewClient;
            this.callback = callback;
        }
    }
}
