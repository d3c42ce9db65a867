/*
 * Sends a click to one of two actions chosen by an integer code given at construction. Code 0
 * passes the clicked view and a MaterialButton to the main activity's bet-button handler. Any
 * other code runs a ConfirmListener's confirm callback and then dismisses an AlertDialog. Owner
 * and anchor are stored untyped and cast only in onClick, so the pair given to the constructor
 * must match the code or the click throws ClassCastException.
 */
package app.listeners2;

import android.view.KeyEvent;
import android.view.View;

import app.base.ConfirmListener;
import albezo.com.albezo.view.NewMainActivity;

import com.google.android.material.button.MaterialButton;

public final class ClickHandler3 implements View.OnClickListener {
    /**
     * 0 picks the bet-button path; every other value picks the confirm-and-dismiss path.
     */
    public final int branch;
    public final Object owner;
    public final KeyEvent.Callback anchor;

    public ClickHandler3(Object owner, KeyEvent.Callback callback, int branch) {
        this.branch = branch;
        this.owner = owner;
        this.anchor = callback;
    }

    @Override
    public final void onClick(View view) {
        int branch = this.branch;
        KeyEvent.Callback callback = this.anchor;
        Object owner = this.owner;
        switch (branch) {
            case 0:
                NewMainActivity newMainActivity = (NewMainActivity) owner;
                MaterialButton materialButton = (MaterialButton) callback;
                Integer[] dorneRelNavIds = NewMainActivity.dorneRelNavIds;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newMainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(materialButton, "concludeBtn");
                // The bet handler gets both the view that was tapped and the conclude button taken
                // from the anchor.
                newMainActivity.onBetButtonClicked(view, materialButton);
                return;
            default:
                ConfirmListener confirmListener = (ConfirmListener) owner;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(confirmListener, "$listener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Confirm runs first, so the callback executes while the dialog is still showing;
                // the dialog closes even if the callback changes nothing.
                confirmListener.onConfirm();
                dialog.dismiss();
                return;
        }
    }
}
