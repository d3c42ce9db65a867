/*
 * Reacts to a dialog closing in one of two ways, picked by an integer code given at construction.
 * Code 0 shows the main activity's bottom menu only when the view model's event count is above
 * zero, and hides it otherwise. Any other code swaps a casino bonus detail fragment from its
 * loading view to its bonus content. The owner is cast in onDismiss, so its type must match the
 * code.
 */
package app.listeners2;

import android.content.DialogInterface;
import android.view.View;

import albezo.com.albezo.view.NewMainActivity;
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int branch;
    public final Object owner;

    public DismissListener(int branch, Object owner) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Integer count;
        int branch = this.branch;
        Object owner = this.owner;
        switch (branch) {
            case 0:
                NewMainActivity newMainActivity = (NewMainActivity) owner;
                Integer[] dorneRelNavIds = NewMainActivity.dorneRelNavIds;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newMainActivity, "this$0");
                Integer selectionCount = (Integer) newMainActivity.getViewModel().getEventCountData().getValue();
                // A count not yet set in LiveData counts as zero and hides the menu; a count of 3
                // gives 3 > 0 and shows it.
                if (selectionCount == null) {
                    count = 0;
                } else {
                    count = selectionCount;
                }
                newMainActivity.setBottomMenuVisible(count.intValue() > 0);
                return;
            default:
                CasinoBonusDetailFragment bonusDetailFragment = (CasinoBonusDetailFragment) owner;
                View loadingView = bonusDetailFragment.loadingView;
                // Loading is hidden before the content view is checked, so if only the content
                // view is unset, the exception is thrown with the loading view already gone.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    View bonusContentView = bonusDetailFragment.bonusContentLayout;
                    if (bonusContentView != null) {
                        bonusContentView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bonusContent");
                        throw null;
                    }
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loading");
                throw null;
        }
    }
}
