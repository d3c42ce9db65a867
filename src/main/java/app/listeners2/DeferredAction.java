/*
 * Runs one of two deferred actions chosen by type, casting target and payload to match that
 * choice. Type 0 applies a championship filter to an activity's championship menu. Every other
 * value handles an insecure web request: it detaches two JavaScript interfaces from the web view,
 * then reports an insecure-HTTP error to the handler's callback. Because the casts depend on type,
 * a target or payload of the wrong class fails with ClassCastException when run.
 */
package app.listeners2;

import android.net.Uri;
import android.os.Parcelable;

import app.web.WebViewClient;
import app.web.WebViewError;
import app.web.WebViewErrorType;
import albezo.com.albezo.data.ChampionshipFilter;
import albezo.com.albezo.view.NewMainActivity;
import kotlin.jvm.internal.Intrinsics;
import menu.ChampionshipMenu;

public final class DeferredAction implements Runnable {
    public final int type;
    public final Object target;
    public final Parcelable payload;

    public DeferredAction(Object target, Parcelable payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                NewMainActivity activity = (NewMainActivity) this.target;
                ChampionshipFilter championshipFilter = (ChampionshipFilter) this.payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(championshipFilter, "$championshipFilter");

                ChampionshipMenu championshipMenu = activity.championshipMenu;
                // Throws when the menu was never assigned, so setFilter is never called on null;
                // the throw null after it is never reached.
                if (championshipMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("championshipMenu");
                    throw null;
                }
                championshipMenu.setFilter(championshipFilter);
                return;
            default:
                WebViewClient.WebViewRequestHandler handler = (WebViewClient.WebViewRequestHandler) this.target;
                Uri uri = (Uri) this.payload;
                WebViewClient webViewClient = handler.webViewClient;
                // Both interfaces are removed before the callback fires, so whatever the callback
                // triggers already runs against a web view without them.
                webViewClient.webView.removeJavascriptInterface("JSInterface");
                webViewClient.webView.removeJavascriptInterface("JSDI");
                WebViewError error = new WebViewError(WebViewErrorType.INSECURE_HTTP_REQUEST_ERROR, "Insecure resource " + uri + " requested");
                handler.callback.onError(error);
                return;
        }
    }
}
