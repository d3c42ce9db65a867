/*
 * Runs a follow-up step when a dialog is dismissed, chosen by kind. Kind 0 treats owner as the
 * password recovery fragment and sends the user to the login screen; any other kind finishes owner
 * as an activity. The owner's type must match the kind, or the cast throws ClassCastException.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import albezo.com.albezo.view.login.LoginActivity;
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment;

public final class DismissAction implements DialogInterface.OnDismissListener {

    public final int       kind;
    public final Object    owner;

    public DismissAction(int kind, Object owner) {
        this.kind   = kind;
        this.owner  = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

        final int       kind    = this.kind;
        final Object    owner   = this.owner;

        switch (kind) {
            default: {
                final Activity currentActivity = (FragmentActivity) owner;
                currentActivity.finish();
                return;
            }

            case 0: {
                final Fragment fragment = (RecoverPasswordFragment) owner;
                // Login is started before the host activity finishes, while its context can still
                // launch the intent.
                fragment.startActivity(new Intent(fragment.requireActivity(), LoginActivity.class));
                fragment.requireActivity().finish();
            }
        }
    }
}
