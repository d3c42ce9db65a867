package app.card;

import android.content.DialogInterface;

import albezo.com.albezo.view.cards.detail.CardDetailFragment;
import app.measurement.work.CoroutineBuilders;

/**
 * Closing an error dialog of the card screen ("cannot load card", "cannot cancel card") leaves the
 * screen: the card detail is popped off the back stack.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final CardDetailFragment fragment;

    public DismissListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        CoroutineBuilders.findNavController(fragment).popBackStack();
    }
}
