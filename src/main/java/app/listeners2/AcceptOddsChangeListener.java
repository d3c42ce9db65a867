/*
 * Writes a compound button's checked state into the current bet's accept-odds-change flag, which
 * it reaches through the activity's view model and bets repository.
 */
package app.listeners2;

import android.widget.CompoundButton;

import albezo.com.albezo.view.NewMainActivity;

public final class AcceptOddsChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final NewMainActivity activity;

    public AcceptOddsChangeListener(NewMainActivity newMainActivity) {
        activity = newMainActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z2) {
        NewMainActivity mainActivity = this.activity;
        // The current bet is looked up again on each toggle, so the flag goes to whichever bet is
        // current at that moment.
        mainActivity.getViewModel().getBetsRepository().getCurrentBet().setAcceptOddsChange(z2);
    }
}
