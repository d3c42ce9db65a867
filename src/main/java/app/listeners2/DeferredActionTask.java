/*
 * Runs one of three deferred UI actions, chosen by the integer action, on two captured objects
 * whose types depend on that action. Action 0 passes a menu item's mode and customization to
 * MainActivity navigation. Action 1 selects a championship filter in an activity's championship
 * menu. Any other value applies the pre-match home and away odds change directions to a basketball
 * row and then clears the event's stored change. The fields are typed Object and cast in run, so
 * the constructor must receive the pair of types that the chosen action expects.
 */
package app.listeners2;

import app.basketball.list.BasketballEventViewHolder;
import app.jalvedor.BetSelection;
import app.jalvedor.BetType2;
import app.model.quotation.Direction;
import app.sport.menu.DorneRelItem2;
import albezo.com.albezo.data.ChampionshipFilter;
import albezo.com.albezo.data.event.basketball.Basketball;
import albezo.com.albezo.view.MainActivity;
import albezo.com.albezo.view.RedeSportsProActivity;
import transition.ChampionshipMenu;
import kotlin.jvm.internal.Intrinsics;
import odds.OddsSheet;

public final class DeferredActionTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    /**
     * Arguments come in the order first, action, second; first is the activity or odds sheet, and
     * second is the item, filter or view holder.
     */
    public DeferredActionTask(Object first, int action, Object second) {
        this.first = first;
        this.action = action;
        this.second = second;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object second = this.second;
        Object first = this.first;
        // Values 0 and 1 have their own cases; every other value runs the basketball odds branch.
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) first;
                DorneRelItem2 dorneRelItem = (DorneRelItem2) second;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(dorneRelItem, "$item");
                // The item's customization is passed for both of the last two parameters.
                mainActivity.navigateToCustomization(dorneRelItem.mode, dorneRelItem.customization, dorneRelItem.customization);
                return;
            case 1:
                RedeSportsProActivity redeSportsProActivity = (RedeSportsProActivity) first;
                ChampionshipFilter championshipFilter = (ChampionshipFilter) second;
                int initialPosition = RedeSportsProActivity.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(redeSportsProActivity, "this$0");
                Intrinsics.checkNotNullParameter(championshipFilter, "$championshipFilter");
                ChampionshipMenu championshipMenu = redeSportsProActivity.championshipMenu;
                // Throws if championshipMenu has not been set yet, so this task must run only
                // after that field is assigned.
                if (championshipMenu != null) {
                    championshipMenu.select(championshipFilter);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("championshipMenu");
                    throw null;
                }
            // Here first must be an OddsSheet and second a BasketballEventViewHolder; any other
            // pair fails the casts.
            default:
                OddsSheet sheet = (OddsSheet) first;
                BasketballEventViewHolder basketballHolder = (BasketballEventViewHolder) second;
                int viewType = BasketballEventViewHolder.TYPE_BASKETBALL;
                Intrinsics.checkNotNullParameter(sheet, "$changes");
                Intrinsics.checkNotNullParameter(basketballHolder, "this$0");
                // Each side is updated only if the sheet has a quotation for that bet type, so a
                // missing home quotation does not stop the away update.
                BetSelection homeQuotation = sheet.preMatch.quotations.get(BetType2.HOME);
                if (homeQuotation != null) {
                    Direction dir = homeQuotation.changeDirection;
                    basketballHolder.homeOdd.showChange(dir);
                }
                BetSelection awayQuotation = sheet.preMatch.quotations.get(BetType2.AWAY);
                if (awayQuotation != null) {
                    Direction dir2 = awayQuotation.changeDirection;
                    basketballHolder.awayOdd.showChange(dir2);
                }
                // After both sides are updated, the event's stored odds change is reset to null;
                // if no event is bound, nothing is cleared.
                Basketball basketball = basketballHolder.event;
                if (basketball != null) {
                    basketball.setOddsChange(null);
                    return;
                }
                return;
        }
    }
}
