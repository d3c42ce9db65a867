/*
 * Gives the main activity two click actions in one listener. Kind 0 calls updateLiveMode, and any
 * other kind hides the keyboard for the clicked view and then clears the coupon.
 */
package app.listeners2;

import android.view.View;

import albezo.com.albezo.view.NewMainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final NewMainActivity activity;

    public MainActivityClickListener(NewMainActivity newMainActivity, int i) {
        this.kind = i;
        this.activity = newMainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        NewMainActivity newMainActivity = this.activity;
        switch (i) {
            case 0:
                Integer[] navIds = NewMainActivity.dorneRelNavIds;
                Intrinsics.checkNotNullParameter(newMainActivity, "this$0");
                newMainActivity.updateLiveMode();
                return;
            default:
                Integer[] menuNavIds = NewMainActivity.dorneRelNavIds;
                Intrinsics.checkNotNullParameter(newMainActivity, "this$0");
                // The clicked view must be non-null, or NullPointerException is thrown before the
                // keyboard or the coupon is touched.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                newMainActivity.hideKeyboard(view);
                newMainActivity.clearCoupon();
                return;
        }
    }
}
