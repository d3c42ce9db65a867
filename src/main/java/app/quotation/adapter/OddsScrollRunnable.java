/*
 * Updates a PlayerQuotationsOddView's "see more" button once more odds may have been shown. The
 * button stays visible only while offset plus the shared counter is below the adapter's current
 * list size, and the loading indicator is hidden in every case.
 */
package app.quotation.adapter;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsOddView;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class OddsScrollRunnable implements Runnable {
    public final int offset;
    /**
     * Shared mutable counter. Its element is read when run() executes, not at construction, so
     * increments made in between are counted.
     */
    public final Ref.IntRef valueToIncrement;
    public final PlayerQuotationAdapter adapter;
    public final PlayerQuotationsOddView view;

    public OddsScrollRunnable(int offset, Ref.IntRef valueToIncrement, PlayerQuotationAdapter adapter, PlayerQuotationsOddView view) {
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
        PlayerQuotationsOddView this$0 = this.view;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int increment = valueToIncrement.element;
        // Example: offset 10, element 5 gives 15; with 15 items the button is hidden, with 20 it
        // is shown.
        int position = this.offset + increment;
        int size = adapter.getCurrentList().size();
        View moreView = this$0.seeMoreButton;
        if (position >= size) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }
        this$0.seeMoreLoading.setVisibility(View.GONE);
    }
}
