/*
 * Bare View subclass that adds nothing beyond the single Context constructor.
 */
package app.ui.tabs;

import android.content.Context;
import android.view.View;

public final class PlaceholderTabView extends View {
    public PlaceholderTabView(Context context) {
        super(context);
    }
}
