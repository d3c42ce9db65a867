/*
 * Handles a popup menu choice by opening a bet coupon on the host activity. The chosen item only
 * sets the bonus flag, and the bet type is always NORMAL. The coupon opens only after the
 * activity's validateBet accepts that pair.
 */
package app.listeners2;

import android.view.MenuItem;
import android.widget.PopupMenu;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.bet.BetType;
import albezo.com.albezo.view.NewMainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BetTypeMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final NewMainActivity activity;

    public BetTypeMenuListener(NewMainActivity newMainActivity) {
        this.activity = newMainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Integer[] navIds = NewMainActivity.dorneRelNavIds;
        NewMainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        boolean bonus = false;
        if (menuItem.getItemId() == R.id.action_bonus) {
            bonus = true;
        }
        BetType betType = BetType.NORMAL;
        // Returning true even when validation fails marks the click as consumed, so the menu does
        // not pass it on to other handlers.
        if (!activity.validateBet(betType, bonus)) {
            return true;
        }
        activity.openBetCoupon(betType.name(), bonus);
        return true;
    }
}
