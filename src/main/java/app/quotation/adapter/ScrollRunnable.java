/*
 * Sets the visibility of a PlayerQuotationsTeamsOddView's home "see more" button from the
 * adapter's list size. The button is hidden once offset plus the shared counter reaches the number
 * of items, and the home loading indicator is hidden either way.
 */
package app.quotation.adapter;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsTeamsOddView;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollRunnable implements Runnable {
    public final int offset;
    /**
     * Read through the reference at run time, so the runnable sees the counter's latest value
     * rather than the one it had when it was posted.
     */
    public final Ref.IntRef valueToIncrement;
    public final PlayerQuotationAdapter adapter;
    public final PlayerQuotationsTeamsOddView view;

    public ScrollRunnable(int offset, Ref.IntRef valueToIncrement, PlayerQuotationAdapter adapter, PlayerQuotationsTeamsOddView view) {
        this.offset = offset;
        this.valueToIncrement = valueToIncrement;
        this.adapter = adapter;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Ref.IntRef valueToIncrement = this.valueToIncrement;
        Intrinsics.checkNotNullParameter(valueToIncrement, "$valueToIncrement");
        ListAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "$it");
        PlayerQuotationsTeamsOddView this$0 = this.view;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int increment = valueToIncrement.element;
        // Example: offset 4, element 6 gives 10; a list of 10 hides the button, a list of 11 keeps
        // it visible.
        int position = this.offset + increment;
        int size = adapter.getCurrentList().size();
        View moreView = this$0.homeSeeMoreButton;
        if (position >= size) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }
        this$0.homeSeeMoreLoading.setVisibility(View.GONE);
    }
}
