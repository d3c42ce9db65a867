/*
 * Handles activity results for two different screens, choosing the behavior by the integer action
 * fixed at construction. Action 0 treats the target as a BaseMainActivity, and any other value
 * treats it as a ClientProfileActivity2. In both branches only a RESULT_OK result (code -1) does
 * anything; any other code returns with no side effects. The target is stored as Object and cast
 * on each call, so a mismatched action and target fails with ClassCastException when the result
 * arrives.
 */
package app.listeners2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.client_profile.ClientProfileViewModel;
import clientprofile.ClientProfileActivity2;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * Selects the branch in onActivityResult: 0 means the main-activity branch, and every other
     * value means the client-profile branch.
     */
    public final int action;
    public final Object target;

    public ActivityResultHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult value) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                BaseMainActivity baseMainActivity = (BaseMainActivity) target;
                ActivityResult result = (ActivityResult) value;
                Intrinsics.checkNotNullParameter(baseMainActivity, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                // -1 is Activity.RESULT_OK; on success the activity navigates to the home
                // destination first and then opens settings.
                if (result.getResultCode() == -1) {
                    baseMainActivity.getNavController().navigate(R.id.nav_home, null, null);
                    baseMainActivity.onSettings();
                    return;
                }
                return;
            default:
                ClientProfileActivity2 clientProfileActivity2 = (ClientProfileActivity2) target;
                ActivityResult profileResult = (ActivityResult) value;
                ClientProfileActivity2.Companion companion = ClientProfileActivity2.Companion;
                Intrinsics.checkNotNullParameter(clientProfileActivity2, "this$0");
                // Only a successful result reloads the current user, so a cancelled flow leaves
                // the profile data as it was.
                if (profileResult.getResultCode() == -1) {
                    ClientProfileViewModel clientProfileViewModel = clientProfileActivity2.viewModel;
                    if (clientProfileViewModel != null) {
                        clientProfileViewModel.loadCurrentUser();
                        return;
                    } else {
                        // Reached when the result arrives before viewModel was assigned; the call
                        // throws instead of reloading.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
        }
    }
}
