/*
 * Keeps the coupon activity's toolbar in step with navigation by setting the navigation icon, and
 * where possible the title, on every destination change. The result screen loses its icon and
 * keeps its current title. The coupon screen shows a back arrow and every other destination a
 * close icon, and each of these copies the destination label into the activity's title view.
 */
package app.navigation;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import albezo.com.albezo.br_bet.R;
import albezo.com.albezo.view.coupon.CouponBetActivity;

public final class ToolbarNavigationListener implements NavController.OnDestinationChangedListener {

    public final Toolbar               toolbar;
    public final CouponBetActivity     activity;

    public ToolbarNavigationListener(Toolbar toolbar, CouponBetActivity activity) {
        this.toolbar    = toolbar;
        this.activity   = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {

        final Toolbar           toolbar     = this.toolbar;
        final CouponBetActivity activity    = this.activity;

        if (destination.getId() == R.id.result_bet) {
            toolbar.setNavigationIcon(null);
        } else {

            final boolean chosenSlip    = destination.getId() == R.id.coupon_bet;
            final CharSequence title    = destination.getLabel();

            // A destination without a label, or an activity whose title view is null, leaves the
            // previous title text in place.
            if (title != null) {
                final String titleString    = String.valueOf(title);
                if (activity.getToolbarTitle() != null) {
                    activity.getToolbarTitle().setText(titleString);
                }
            }

            toolbar.setNavigationIcon(chosenSlip? R.drawable.ic_arrow_back : R.drawable.ic_close);
        }
    }
}
