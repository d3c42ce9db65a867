/*
 * Reacts to a checkbox toggle in one of two ways chosen by kind. Kind 0 records the terms choice
 * on the profile screen's current user; any other kind enables the agreement dialog's confirm
 * button only while the box is checked. The target must be the matching class, or the cast fails.
 */
package clientprofile;

import android.view.View;
import android.widget.CompoundButton;

import app.agreement.AgreementDialog;
import androidx.fragment.app.Fragment;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.view.client_profile.ClientProfileViewModel;

public final class ConfirmToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Fragment target;
    public ConfirmToggleListener(int kind, Fragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The fields are copied to locals before use; kind and target cannot change, as both are
        // final.
        int kind = this.kind;
        Fragment fragment = this.target;
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                ClientProfileViewModel clientProfileViewModel = ((ClientProfileActivity2) fragment).viewModel;
                // An unset view model throws instead of silently skipping the update.
                if (clientProfileViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Only the current user is changed; with no user loaded the toggle is ignored.
                User user = clientProfileViewModel.getCurrentUser().getValue();
                if (user != null) {
                    user.setAcceptTerms(isChecked);
                }
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = ((AgreementDialog) fragment).confirmButton;
                if (view != null) {
                    // Ticking the box enables confirm and unticking disables it again, so the
                    // button mirrors the checkbox.
                    view.setEnabled(isChecked);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("confirmButton");
                    throw null;
                }
        }
    }
}
