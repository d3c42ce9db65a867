/*
 * Reacts to each navigation destination change on the main activity. Home-type destinations get
 * their extras handled and the company title shown, while any other destination gets its label as
 * the title and the action bar shown. After that, for every destination, the activity is told the
 * destination id, and the drawer is locked closed unless the id is a top-level destination.
 */
package app.listeners2;

import android.os.Bundle;

import androidx.navigation.NavController;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.event.EventMode;
import albezo.com.albezo.data.event.SportCategory;
import albezo.com.albezo.data.event.SportType;
import albezo.com.albezo.view.BaseMainActivity;

// Updates the main activity's title, toolbar and drawer lock whenever the navigation destination changes.
public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    public final BaseMainActivity activity;

    public NavDestinationListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, androidx.navigation.NavDestination navDestination, Bundle arguments) {
        BaseMainActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) navController, "<anonymous parameter 0>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) navDestination, "destination");
        switch (navDestination.getId()) {
            case R.id.list_events:
            case R.id.nav_casino_games:
            case R.id.nav_casino_games_by_type:
            case R.id.nav_home:
                activity.handleExtras(arguments);
                activity.showCompanyTitle();
                break;
            // This destination ignores the incoming arguments and builds a fixed Bundle: no sport
            // type, no sport category and live event mode.
            case R.id.nav_new_home: {
                Bundle newArguments = new Bundle();
                newArguments.putSerializable("sportType", SportType.NONE);
                newArguments.putSerializable("sportCategory", SportCategory.NONE);
                newArguments.putSerializable("eventMode", EventMode.LIVE);
                activity.handleExtras(newArguments);
                activity.showCompanyTitle();
                break;
            }
            default: {
                // The label is cast to String, so a null label passes through as null, but a label
                // that is some other CharSequence would throw ClassCastException.
                activity.setMainTitle((String) navDestination.getLabel());
                androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
                break;
            }
        }

        activity.onLiveCountChanged(navDestination.getId());
        // Lock mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED and 0 is LOCK_MODE_UNLOCKED, so the
        // drawer can be opened only on top-level destinations.
        if (!activity.getTopLevelDestinationIds().contains(navDestination.getId())) {
            activity.getDrawerLayout().setDrawerLockMode(1);
        } else {
            activity.getDrawerLayout().setDrawerLockMode(0);
        }
    }
}
