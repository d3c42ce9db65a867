/*
 * Handles a button click in one of two ways, chosen by the type given at construction. Type 0
 * casts the target to a NewMainActivity and the callback to its MaterialButton. Any other type
 * casts the target to a Uri and the callback to a BaseMainActivity that opens it. onClick casts
 * without checks, so the constructor arguments must match the type or the click throws
 * ClassCastException.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import app.base.BaseActivity;
import app.base.DialogUtilsKt;
import app.pix.LocationPermissionHelper;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.NewMainActivity;

import com.google.android.gms.internal.recaptcha.m1_2;
import com.google.android.material.button.MaterialButton;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object v_;
    public final KeyEvent.Callback v;

    public ActionClickListener(Object target, KeyEvent.Callback callback, int type) {
        this.type = type;
        this.v_ = target;
        this.v = callback;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        KeyEvent.Callback callback = this.v;
        Object obj = this.v_;
        // For type 0, a current bet with custom odds and exactly one event shows the minimum-limit
        // dialog first. Otherwise a location restriction shows the not-allowed notice. Only when
        // neither applies is the click forwarded to onBetButtonClicked with the clicked view and
        // the button.
        switch (type) {
            case 0:
                NewMainActivity newMainActivity = (NewMainActivity) obj;
                MaterialButton materialButton = (MaterialButton) callback;
                if (newMainActivity.getViewModel().getBetsRepository().getCurrentBet().hasCustomBetOdds() && newMainActivity.getViewModel().getBetsRepository().getCurrentBet().getEvents().size() == 1) {
                    Integer titleRes = Integer.valueOf(R.string.custom_bet_min_limit_title);
                    Integer messageRes = Integer.valueOf(R.string.custom_bet_min_limit_message);
                    LayoutInflater layoutInflater = newMainActivity.getLayoutInflater();
                    DialogUtilsKt.createMessageDialog(newMainActivity, layoutInflater, titleRes, messageRes, null);
                    return;
                } else if (newMainActivity.getViewModel().isLocationRestricted()) {
                    LocationPermissionHelper.showActionNotAllowed(newMainActivity, newMainActivity.getViewModel().getRestrictedState(), null);
                    return;
                } else {
                    newMainActivity.onBetButtonClicked(view, materialButton);
                    return;
                }
            default:
                Uri uri = (Uri) obj;
                BaseActivity baseActivity = (BaseMainActivity) callback;
                try {
                    // Any exception from starting the VIEW intent, such as no activity being able
                    // to handle the Uri, is caught. The activity and a string resource are then
                    // passed to m1_2.h, so the click does not crash the app.
                    baseActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return;
                } catch (Exception e) {
                    m1_2.h(baseActivity, R.string.could_not_download_apk);
                    return;
                }
        }
    }
}
