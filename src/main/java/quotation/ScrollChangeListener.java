/*
 * Forwards scroll changes of a view to the owning fragment's quotation renderer. Only the new and
 * old vertical offsets, i2 and i4, are passed on, and the horizontal ones are dropped. Nothing
 * happens if the view or the renderer is null.
 */
package quotation;

import android.view.View;

import app.flags.ViewScrollListener;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final BaseEventOddsFragment owner;

    public ScrollChangeListener(BaseEventOddsFragment baseEventOddsFragment) {
        this.owner = baseEventOddsFragment;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        BaseEventOddsFragment baseEventOddsFragment = this.owner;
        if (view != null) {
            ViewScrollListener scrollListener = baseEventOddsFragment.getQuotationRenderer();
            if (scrollListener != null) {
                scrollListener.onViewScrolled(view, i2, i4);
            }
        }
    }
}
