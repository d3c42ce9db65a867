/*
 * Runnable that makes the stored view clickable when it runs; each id, 0 or any other, takes the
 * same path, so the id does not change the outcome.
 */
package app.listeners2;

import android.view.View;

public final class ClickableRunnable implements Runnable {
    public final int id;
    public final View input;

    public ClickableRunnable(View view, int id) {
        this.id = id;
        this.input = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.id;
        View view = this.input;
        switch (id) {
            case 0:
                view.setClickable(true);
                return;
            default:
                view.setClickable(true);
                return;
        }
    }
}
