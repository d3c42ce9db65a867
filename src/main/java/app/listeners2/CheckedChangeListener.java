/*
 * Copies a compound button's checked state into the current bet's accept-odds-change flag, reached
 * through the activity's view model and bets repository, on every toggle.
 */
package app.listeners2;

import android.widget.CompoundButton;

import app.base.BaseActivity;
import albezo.com.albezo.view.NewMainActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Must be non-null; onCheckedChanged checks it before reaching the view model.
     */
    public final NewMainActivity activity;

    public CheckedChangeListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Integer[] dorneRelNavIds = NewMainActivity.dorneRelNavIds;
        BaseActivity baseActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        // Both on and off are written, so the bet always matches the switch's latest state.
        baseActivity.getViewModel().getBetsRepository().getCurrentBet().setAcceptOddsChange(isChecked);
    }
}
