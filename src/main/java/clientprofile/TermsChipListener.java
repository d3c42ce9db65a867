package clientprofile;

import android.widget.CompoundButton;

import albezo.com.albezo.data.user.User;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.client_profile.ClientProfileViewModel;

import com.google.android.material.chip.Chip;

/**
 * Kind 0 expects a ClientProfileFragment target and any other kind a Chip. A mismatched target
 * fails the cast.
 */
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
            case 0:
                ClientProfileFragment clientProfileFragment = (ClientProfileFragment) target;
                ClientProfileFragment.ClientProfileCompanion clientProfileCompanion = ClientProfileFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clientProfileFragment, "this$0");
                ClientProfileViewModel clientProfileViewModel = clientProfileFragment.viewModel;
                if (clientProfileViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Writes to originalUser, not currentUser. A missing user drops the toggle.
                User user = clientProfileViewModel.originalUser.d();
                if (user != null) {
                    user.setAcceptTerms(isChecked);
                }
                return;
            default:
                Chip chip = (Chip) target;
                ne.h_2.a_2<Chip> groupListener = chip.o;
                if (groupListener != null) {
                    ne.b_2 group = ((ne.a_2) (Object) groupListener).a;
                    // group.e() runs only when the add or remove call for this chip returns true.
                    if (isChecked ? group.a(chip) : group.f(chip, group.e)) {
                        group.e();
                    }
                }
                // The chip's own listener runs after the group update, with the original button
                // and state.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.n;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
