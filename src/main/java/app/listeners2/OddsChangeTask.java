/*
 * Runs one of three deferred actions, chosen by action, on a pair of captured objects. Action 0
 * sets a championship filter on MainActivity's view model. Action 1 pushes home and away odds
 * change directions from an OddsStore to a baseball row, and any other value does the same from a
 * MarketSet to an ice hockey row. The odds branches read a map of quotations keyed by bet type,
 * update a button only where a quotation exists, and then reset the bound event's odds change to
 * null. run casts first and second without checking, so the caller must pair each action with
 * matching object types.
 */
package app.listeners2;

import app.model.quotation.Direction;
import app.odds.store.OddsStore;
import icehockey.IceHockeyBetType;
import icehockey.IceHockeyQuotation;
import app.quotation.baseball.BaseballBetType;
import app.quotation.baseball.BaseballQuotation;
import albezo.com.albezo.data.ChampionshipFilter;
import albezo.com.albezo.data.event.baseball.Baseball;
import albezo.com.albezo.data.event.ice_hockey.IceHockey;
import albezo.com.albezo.data.quotation.QuotationHeader;
import albezo.com.albezo.view.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import odds3.MarketSet;
import ui.baseball.BaseballEventViewHolder;
import ui.hockey.IceHockeyViewHolder;

public final class OddsChangeTask implements Runnable {
    /**
     * 0 selects the filter branch, 1 the baseball branch, and every other value the ice hockey
     * branch.
     */
    public final int action;
    public final Object first;
    public final Object second;

    /**
     * Arguments come in the order first, action, second; in the odds branches first is the source
     * of changes and second is the view holder.
     */
    public OddsChangeTask(Object first, int action, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) first;
                ChampionshipFilter championshipFilter = (ChampionshipFilter) second;
                // Read only to touch the class; the value is never used.
                // Fails fast with a null-parameter exception if either captured object is null,
                // before any state changes.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(championshipFilter, "$championshipFilter");
                // Only the view model is changed here; this branch touches no views directly.
                mainActivity.getViewModel().setChampionshipFilter(championshipFilter);
                return;
            case 1:
                OddsStore store = (OddsStore) first;
                BaseballEventViewHolder baseballHolder = (BaseballEventViewHolder) second;
                Intrinsics.checkNotNullParameter(store, "$changes");
                Intrinsics.checkNotNullParameter(baseballHolder, "this$0");
                // The full-match odds map is looked up separately for each side; a side with no
                // quotation keeps whatever direction its button already shows.
                BaseballQuotation homeQuotation = store.getFullMatch().getSingleOdds().get(BaseballBetType.HOME);
                if (homeQuotation != null) {
                    Direction dir = homeQuotation.getDirection();
                    baseballHolder.homeOddButton.setDirection(dir);
                }
                BaseballQuotation awayQuotation = store.getFullMatch().getSingleOdds().get(BaseballBetType.AWAY);
                if (awayQuotation != null) {
                    Direction dir2 = awayQuotation.getDirection();
                    baseballHolder.awayOddButton.setDirection(dir2);
                }
                // With no bound baseball event there is nothing to reset, and the task ends after
                // the button updates.
                Baseball baseball = baseballHolder.baseball;
                if (baseball != null) {
                    baseball.setOddsChange(null);
                    return;
                }
                return;
            // Any action other than 0 or 1 lands here and expects a MarketSet with an
            // IceHockeyViewHolder.
            default:
                MarketSet changes = (MarketSet) first;
                IceHockeyViewHolder hockeyHolder = (IceHockeyViewHolder) second;
                Intrinsics.checkNotNullParameter(changes, "$changes");
                Intrinsics.checkNotNullParameter(hockeyHolder, "this$0");
                // Follows the same pattern as the baseball branch, but reads the odds map of the
                // first market group.
                IceHockeyQuotation homeQuotation2 = changes.getMarkets1().getOdds().get(IceHockeyBetType.HOME);
                if (homeQuotation2 != null) {
                    Direction dir3 = homeQuotation2.getDirection();
                    hockeyHolder.homeOdd.setDirection(dir3);
                }
                IceHockeyQuotation awayQuotation2 = changes.getMarkets1().getOdds().get(IceHockeyBetType.AWAY);
                if (awayQuotation2 != null) {
                    Direction dir4 = awayQuotation2.getDirection();
                    hockeyHolder.awayOdd.setDirection(dir4);
                }
                if (hockeyHolder.showExtraOdds) {
                    IceHockeyQuotation btsYesQuotation = changes.getMarkets2().getOdds().get(IceHockeyBetType.BOTH_TEAMS_TO_SCORE_YES);
                    IceHockeyQuotation btsNoQuotation = changes.getMarkets2().getOdds().get(IceHockeyBetType.BOTH_TEAMS_TO_SCORE_NO);
                    IceHockeyQuotation doubleResultHome = changes.getMarkets2().getOdds().get(IceHockeyBetType.HOME_OR_DRAW);
                    IceHockeyQuotation doubleResultAway = changes.getMarkets2().getOdds().get(IceHockeyBetType.DRAW_OR_AWAY);
                    changes.getMarkets2().findGoalsLine(QuotationHeader.UNDER);
                    changes.getMarkets2().findGoalsLine(QuotationHeader.OVER);
                }
                // The event's odds change is cleared last, after both buttons have received their
                // directions.
                IceHockey event = hockeyHolder.event;
                if (event != null) {
                    event.setOddsChange(null);
                    return;
                }
                return;
        }
    }
}
