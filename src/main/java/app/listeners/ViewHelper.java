/*
 * Pairs a null-checked child-view lookup with a task success listener that clears the static
 * client fields of CaptchaVerifier; the two share no state.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import app.captcha.CaptchaVerifier;
import kotlin.jvm.internal.Intrinsics;

public final class ViewHelper implements OnSuccessListener{
    /**
     * Throws if the parent or the found child is null, with the matching message; otherwise
     * returns the child.
     */
    public static View requireView(View view, String viewMessage, int viewId, String resultMessage) {
        Intrinsics.checkNotNullExpressionValue(view, viewMessage);
        View found = view.findViewById(viewId);
        Intrinsics.checkNotNullExpressionValue(found, resultMessage);
        return found;
    }

    // Clears the stored verifier state once a result arrives.
    @Override
    public void onSuccess(Object result) {
        Boolean bool = (Boolean)result;
        CaptchaVerifier.clientHandle = null;
        CaptchaVerifier.client = null;
    }

}
