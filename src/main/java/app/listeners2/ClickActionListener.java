/*
 * Serves two unrelated buttons with one click handler, chosen by kind. Kind 0 opens the deposit
 * bar button's URL in an external viewer, and any other kind runs an optional callback and then
 * closes a dialog. Host and payload are untyped, so each kind needs its own pair of classes, and a
 * mismatch fails with ClassCastException in onClick.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.view.NewMainActivity;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import app.base.ActionCallback;
import app.base.BaseActivity;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object payload;

    /**
     * The host comes first and the kind second. For kind 0, pass a NewMainActivity with a
     * DepositBarButtonConfig. Otherwise pass an ActionCallback, which may be null, with an
     * AlertDialog.
     */
    public ClickActionListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.host = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.host;
        switch (i) {
            case 0:
                BaseActivity activity = (NewMainActivity) obj2;
                CompanyInfo.DepositBarButtonConfig depositBarButtonConfig = (CompanyInfo.DepositBarButtonConfig) obj;
                Integer[] navIds = NewMainActivity.dorneRelNavIds;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri uri = Uri.parse(depositBarButtonConfig.getUrl());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // Any exception from startActivity is swallowed, such as ActivityNotFoundException
                // when no app can view the URL, so the click then does nothing.
                try {
                    activity.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                ActionCallback actionCallback = (ActionCallback) obj2;
                AlertDialog dialog = (androidx.appcompat.app.AlertDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The callback runs before the dialog is dismissed, and a null callback just
                // closes the dialog.
                if (actionCallback != null) {
                    actionCallback.onAction();
                }
                dialog.dismiss();
                return;
        }
    }
}
