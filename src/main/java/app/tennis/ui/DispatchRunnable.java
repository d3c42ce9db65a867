/*
 * Runs one of three unrelated actions, chosen by kind, with target and payload cast to the types
 * that action needs. Kind 0 copies home and away odd directions from an OddsStorage onto a tennis
 * view holder's buttons, then clears the event's pending odds change. Kind 1 sets a direction on a
 * single QuotationButton. Any other kind turns the payload into a CaptchaException and delivers it
 * to the captcha's failure listeners. Callers must pair each kind with matching object types, or
 * the casts throw ClassCastException.
 */
package app.tennis.ui;

import albezo.com.albezo.data.event.tennis.Tennis;

import app.model.quotation.Direction;

import app.odds.OddsStorage;

import app.quotation8.QuotationType;

import app.quotation8.TennisQuotation;

import albezo.com.albezo.view.shared.custom.quotation.QuotationButton;

import kotlin.jvm.internal.Intrinsics;

import com.hcaptcha.sdk.HCaptcha;
import callbacks.ChallengeListener;
import verification.CaptchaException;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, kind, payload, which differs from the field order.
     */
    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                OddsStorage changes = (OddsStorage) target;
                TennisViewHolder holder = (TennisViewHolder) payload;
                Intrinsics.checkNotNullParameter(changes, "$changes");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // A missing HOME entry leaves the home button's direction unchanged; the away
                // lookup below is still made.
                TennisQuotation homeQuotation = changes.getPrimary().getOddsByType().get(QuotationType.HOME);
                if (homeQuotation != null) {
                    Direction homeVariation = homeQuotation.getDirection();
                    holder.homeOdd.setDirection(homeVariation);
                }
                TennisQuotation awayQuotation = changes.getPrimary().getOddsByType().get(QuotationType.AWAY);
                if (awayQuotation != null) {
                    Direction awayVariation = awayQuotation.getDirection();
                    holder.awayOdd.setDirection(awayVariation);
                }

                // The pending change is cleared only after both directions have been applied; a
                // holder with no event skips the clearing.
                Tennis tennis = holder.tennisEvent;
                if (tennis != null) {
                    tennis.setOddsChange(null);
                }
                return;
            case 1:
                QuotationButton button = (QuotationButton)target;
                Direction variation = (Direction)payload;
                Intrinsics.checkNotNullParameter(button, "this$0");
                Intrinsics.checkNotNullParameter(variation, "$variation");
                button.setDirection(variation);
                return;
            // Every kind other than 0 and 1 lands here: the captcha's failure listeners get the error.
            default:
                HCaptcha captcha = (HCaptcha) target;
                Object errorType = payload;

                // String.valueOf turns a null payload into the message "null" instead of failing.
                CaptchaException error = new CaptchaException(String.valueOf(errorType));

                // The loop iterates over a copy of the failure listeners, so a listener that adds
                // or removes listeners during its callback does not disturb the iteration.
                for (ChallengeListener listener : new java.util.ArrayList<>(captcha.failureListeners)) listener.onChallenge(error);
        }
    }
}
