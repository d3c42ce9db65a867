package app.dialogs;

import android.content.DialogInterface;

/**
 * Dismiss listener of the error dialogs of the credit and withdraw request screens (kind 0: the
 * online credit form, kind 1: the agent withdraw form). The screen is already back on its form
 * when the dialog shows, so closing the dialog leaves it as it is, for either kind.
 */
public final class CreditDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public CreditDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Nothing to restore: the form was made visible again before the dialog was shown.
    }
}
