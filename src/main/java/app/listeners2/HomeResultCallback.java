/*
 * Handles a result returning to the main activity. On RESULT_OK (-1) it sends the activity to its
 * home screen through navigateHome, unless the checks on the navigation controller's current
 * destination make it return early. Any other result code does nothing.
 */
package app.listeners2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.navigation.NavDestination;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.view.BaseMainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeResultCallback implements ActivityResultCallback {
    public final BaseMainActivity view;

    public HomeResultCallback(BaseMainActivity activity) {
        this.view = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        BaseMainActivity baseMainActivity = this.view;
        Intrinsics.checkNotNullParameter(baseMainActivity, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.getResultCode() == -1) {
            NavDestination destination = baseMainActivity.getNavController().getCurrentDestination();
            int onNewHome = 1;
            // The early return needs the current destination to match nav_home and then
            // nav_new_home in a second lookup. Otherwise onNewHome ends as 0, or the outer check
            // fails, and navigateHome runs.
            if (destination != null && R.id.nav_home == destination.getId()) {
                NavDestination currentDestination = baseMainActivity.getNavController().getCurrentDestination();
                if (currentDestination == null || R.id.nav_new_home != currentDestination.getId()) {
                    onNewHome = 0;
                }
                if (onNewHome != 0) {
                    return;
                }
            }
            baseMainActivity.navigateHome();
        }
    }
}
