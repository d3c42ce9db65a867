/*
 * Reacts to a checkbox toggle by kind. Kind 0 stores the terms choice on the profile fragment's
 * original user, while any other kind does nothing. It differs from the toggle in
 * ConfirmToggleListener, which edits the current user and uses a different target class.
 */
package clientprofile;

import android.widget.CompoundButton;

import albezo.com.albezo.data.user.User;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.client_profile.ClientProfileViewModel;

import com.google.android.material.chip.Chip;

public final class TermsChipListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    public TermsChipListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // The target must be a ClientProfileFragment here, or the cast throws.
            case 0:
                ClientProfileFragment clientProfileFragment = (ClientProfileFragment) target;
                ClientProfileFragment.ClientProfileCompanion clientProfileCompanion = ClientProfileFragment.ClientProfileCompanion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clientProfileFragment, "this$0");
                ClientProfileViewModel clientProfileViewModel = clientProfileFragment.viewModel;
                // An unset view model throws rather than dropping the choice.
                if (clientProfileViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The original user is edited, not the current user, so the choice lands on that
                // copy; with no original user loaded nothing happens.
                User user = clientProfileViewModel.getOriginalUser().getValue();
                if (user != null) {
                    user.setAcceptTerms(isChecked);
                }
                return;
            default:
                // Material's own Chip checked-change handling (group update, then the chip's
                // listener), which R8 had merged into this class. Chip already runs it itself and
                // material 1.4.0 exposes none of it, so nothing is repeated here.
                return;
        }
    }
}
