/*
 * Runs one of four posted UI actions chosen by type, with target and argument cast to the classes
 * that case expects. Type 0 sets a championship filter on an activity's menu. Type 1 stores a
 * captcha token in the register fragment's view model. Type 2 copies home and away odds directions
 * onto a view holder. Any other value gives every quotation toggle button in a view the same text
 * height. Because the casts depend on type, a mismatched pairing fails with ClassCastException
 * when run.
 */
package app.listeners2;

import midelia.MideLiaBetType;
import midelia.MideLiaOdd;
import app.model.quotation.Direction;
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton;
import app.register.RegisterFirstStepFragment;
import app.register.RegisterFragment;
import midelia.MideLiaViewHolder;
import albezo.com.albezo.data.ChampionshipFilter;
import albezo.com.albezo.data.event.american_football.MideLia;
import albezo.com.albezo.view.DollarBetMainActivity;
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView;
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton;
import kotlin.jvm.internal.Intrinsics;
import odds.model.MideLiaOdds;
import menu.ChampionshipMenu;

public final class PostAction implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public PostAction(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DollarBetMainActivity activity = (DollarBetMainActivity) this.target;
                ChampionshipFilter championshipFilter = (ChampionshipFilter) this.argument;
                // Both checks throw on null before any work, so a missing activity or filter fails
                // here rather than inside the menu.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(championshipFilter, "$championshipFilter");

                ChampionshipMenu championshipMenu = activity.championshipMenu;
                // Throws if the menu was never assigned; the throw null after it is never reached.
                if (championshipMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("championshipMenu");
                    throw null;
                }
                championshipMenu.setFilter(championshipFilter);
                break;
            case 1:
                RegisterFirstStepFragment fragment = (RegisterFirstStepFragment) this.target;
                String token = (String) this.argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(token, "$token");

                RegisterFragment registerFragment = fragment.registerFragment;
                if (registerFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                    throw null;
                }
                // Setting the value on the view model's captcha token holder hands the token to
                // whatever reads it from that view model.
                registerFragment.getClientProfileViewModel().getCaptchaToken().setValue(token);
                break;
            case 2:
                // The roles are swapped in this case: target carries the odds changes and argument
                // carries the view holder.
                MideLiaOdds changes = (MideLiaOdds) this.target;
                MideLiaViewHolder viewHolder = (MideLiaViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(changes, "$changes");
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");

                // Only directions present in the single-odds map are applied; a missing HOME or
                // AWAY entry leaves that button's direction unchanged.
                MideLiaOdd homeOdd = changes.getFullMatch().getSingleOdds().get(MideLiaBetType.HOME);
                if (homeOdd != null) {
                    Direction homeDirection = homeOdd.getDirection();
                    viewHolder.getHomeOdd().setDirection(homeDirection);
                }

                MideLiaOdd awayOdd = changes.getFullMatch().getSingleOdds().get(MideLiaBetType.AWAY);
                if (awayOdd != null) {
                    Direction awayDirection = awayOdd.getDirection();
                    viewHolder.getAwayOdd().setDirection(awayDirection);
                }

                // Clears the stored odds change on the bound event once its directions are shown;
                // with no event bound, nothing is cleared.
                MideLia event = viewHolder.getEvent();
                if (event != null) {
                    event.setOddsChange(null);
                }
                break;
            default:
                QuotationButton button = (QuotationButton) this.target;
                MultipleOddView oddView = (MultipleOddView) this.argument;
                Intrinsics.checkNotNullParameter(button, "$button");
                Intrinsics.checkNotNullParameter(oddView, "this$0");

                // Starts from the posted button's own height, which must be a
                // QuotationToggleButton, then takes the maximum over all toggle buttons; for
                // example, heights 18, 24 and 20 give 24.
                int quotationTextHeight = ((QuotationToggleButton) button).getQuotationTextHeight();
                for (QuotationButton button2 : oddView.getMButtons()) {
                    if (button2 instanceof QuotationToggleButton) {
                        QuotationToggleButton toggleButton = (QuotationToggleButton) button2;
                        if (toggleButton.getQuotationTextHeight() > quotationTextHeight) {
                            quotationTextHeight = toggleButton.getQuotationTextHeight();
                        }
                    }
                }

                // A second pass sets every toggle button to that maximum so they all share one
                // height; buttons of other classes are left alone.
                for (QuotationButton button2 : oddView.getMButtons()) {
                    if (button2 instanceof QuotationToggleButton) {
                        QuotationToggleButton toggleButton = (QuotationToggleButton) button2;
                        toggleButton.setQuotationTextHeight(quotationTextHeight);
                    }
                }
                break;
        }
    }
}
