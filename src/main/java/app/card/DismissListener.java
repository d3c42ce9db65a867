package app.card;

import android.content.DialogInterface;

import albezo.com.albezo.view.cards.detail.CardDetailFragment;

/**
 * Closing the "cannot cancel card" dialog puts the card screen back in its not-cancelling state.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final CardDetailFragment fragment;

    public DismissListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.resetCancelState();
    }
}
