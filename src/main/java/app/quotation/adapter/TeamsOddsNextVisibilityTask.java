/*
 * Does the same visibility update as the home variant, but for the away "see more" button and away
 * loading indicator of a PlayerQuotationsTeamsOddView. It compares offset plus the shared counter
 * with the adapter's current list size, and hides the loading view regardless of the outcome.
 */
package app.quotation.adapter;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsTeamsOddView;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class TeamsOddsNextVisibilityTask implements Runnable {
    public final int offset;
    /**
     * A shared counter holder. Its element is read only inside run(), so any change made after
     * this task was created is still reflected.
     */
    public final Ref.IntRef valueToIncrement;
    public final PlayerQuotationAdapter adapter;
    public final PlayerQuotationsTeamsOddView view;

    public TeamsOddsNextVisibilityTask(int offset, Ref.IntRef valueToIncrement, PlayerQuotationAdapter adapter, PlayerQuotationsTeamsOddView view) {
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
        // Example: offset 0, element 8 gives 8; a list of 8 items hides the away button, 9 items
        // shows it.
        int position = this.offset + increment;
        int size = adapter.getCurrentList().size();
        View awayMoreView = this$0.awaySeeMoreButton;
        if (position >= size) {
            awayMoreView.setVisibility(View.GONE);
        } else {
            awayMoreView.setVisibility(View.VISIBLE);
        }
        this$0.awaySeeMoreLoading.setVisibility(View.GONE);
    }
}
