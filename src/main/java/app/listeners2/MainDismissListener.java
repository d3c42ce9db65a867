/*
 * When a dialog is dismissed, shows the activity's bottom menu only if the event count is above
 * zero and treats a missing count as zero. For example, a count of 3 shows the menu, while null or
 * 0 hides it.
 */
package app.listeners2;

import android.content.DialogInterface;

import albezo.com.albezo.view.NewMainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainDismissListener implements DialogInterface.OnDismissListener {

    public final NewMainActivity activity;

    public MainDismissListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Integer[] idsArray = NewMainActivity.dorneRelNavIds;

        NewMainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        Integer count = (Integer) activity.getViewModel().getEventCountData().getValue();
        if (count == null) {
            count = 0;
        }

        activity.setBottomMenuVisible(count > 0);

    }
}
