/*
 * Configures each tab of the more-quotations tab layout as TabLayoutMediator creates it. For most
 * sports, the tab at position i is described by the fragment's tabs array. A custom-bet page gets
 * an inflated custom view, and every other page gets a localized group title chosen by its
 * QuotationPage ordinal. For boxing, MMA, futsal, outright and challenge events, the tab strip is
 * hidden and its container collapsed instead. The fragment's viewModel and tabs must be set before
 * the mediator attaches, or Kotlin's uninitialized-property exception is thrown.
 */
package quotation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.labels.BetTextFormatter;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.event.SportType;
import albezo.com.albezo.view.register_bet.more_odds.MoreQuotationsTabFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state except the fragment, and each call reads viewModel and tabs afresh, so changes
 * made to them between tabs are picked up.
 */
public final class QuotationTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MoreQuotationsTabFragment fragment;

    public QuotationTabConfigurator(MoreQuotationsTabFragment moreQuotationsTabFragment) {
        this.fragment = moreQuotationsTabFragment;
    }

    /**
     * Called once per tab position i, which indexes the fragment's tabs array; an i at or past the
     * array's length throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        MoreQuotationsTabFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null viewModel means the property was never set, and the final else branch throws
        // instead of leaving the tab with default text.
        MoreQuotationsViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
        SportType sportType = viewModel.sportType;
        // These five sport types get no visible tabs, and because the check runs for every tab,
        // each call repeats the hiding done in the else branch.
        if (sportType != SportType.BOXING && sportType != SportType.MMA && sportType != SportType.FUTSAL && sportType != SportType.OUTRIGHT && sportType != SportType.CHALLENGE) {
            QuotationPage[] tabs = fragment.tabs;
            // tabs is read twice: here to test for the custom-bet page, and again in the text
            // branch before a title is chosen, with a null check each time.
            if (tabs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("quotationPageGropuses");
                throw null;
            }
            // The custom-bet page gets the custom_bet_tab layout instead of text. Inflating with
            // attachToRoot false leaves it to setCustomView to attach the view to the tab.
            if (tabs[i] == QuotationPage.CUSTOM_BET) {
                // setCustomView also refreshes the tab view, so it shows the new layout at once.
                tab.setCustomView(LayoutInflater.from(tab.view.getContext()).inflate(R.layout.custom_bet_tab, tab.view, false));
            } else {
                // The formatter appears only in the getClass call below, which acts as a null
                // check on INSTANCE; the title is picked inline by the switch.
                BetTextFormatter formatter = BetTextFormatter.INSTANCE;
                Context context = fragment.requireContext();
                tabs = fragment.tabs;
                if (tabs != null) {
                        QuotationPage mainOddsPageGroup = tabs[i];
                        formatter.getClass();
                        Intrinsics.checkNotNullParameter(mainOddsPageGroup, "quotationPageGroup");
                        String string;
                        // The switch depends on the declaration order of QuotationPage, so
                        // reordering or inserting constants changes which title each page gets.
                        // For example, ordinal 7 gets basketball_times_odds_group, while ordinals
                        // 0, 6, 9, 13, 27 and 31 all share main_odds_group.
                        switch (mainOddsPageGroup.ordinal()) {
                            case 0:
                            case 6:
                            case 9:
                            case 13:
                            case 27:
                            case 31:
                                string = context.getString(R.string.main_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.main_odds_group)");
                                break;
                            case 1:
                                string = context.getString(R.string.goals_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.goals_odds_group)");
                                break;
                            case 2:
                                string = context.getString(R.string.first_second_time_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…t_second_time_odds_group)");
                                break;
                            case 3:
                                string = context.getString(R.string.corners_cards_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…corners_cards_odds_group)");
                                break;
                            case 4:
                            case 12:
                            case 20:
                                string = context.getString(R.string.specials_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.specials_odds_group)");
                                break;
                            case 5:
                                string = context.getString(R.string.soccer_players);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.soccer_players)");
                                break;
                            case 7:
                                string = context.getString(R.string.basketball_times_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ketball_times_odds_group)");
                                break;
                            case 8:
                                string = context.getString(R.string.basketball_quarters_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ball_quarters_odds_group)");
                                break;
                            case 10:
                                string = context.getString(R.string.american_football_times_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ootball_times_odds_group)");
                                break;
                            case 11:
                                string = context.getString(R.string.american_football_quarters_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ball_quarters_odds_group)");
                                break;
                            case 14:
                            case 19:
                            case 22:
                                string = context.getString(R.string.sets_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.sets_odds_group)");
                                break;
                            case 15:
                            case 25:
                                string = context.getString(R.string.games_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.games_odds_group)");
                                break;
                            case 16:
                                string = context.getString(R.string.tennis_players_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ennis_players_odds_group)");
                                break;
                            case 17:
                            // A second group of ordinals also maps to main_odds_group; with the
                            // first group, twelve of the thirty-three handled ordinals, 0 to 32,
                            // share that title.
                            case 18:
                            case 21:
                            case 23:
                            case 24:
                            case 28:
                                string = context.getString(R.string.main_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.main_odds_group)");
                                break;
                            case 26:
                                string = context.getString(R.string.custom_bet_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.custom_bet_odds_group)");
                                break;
                            case 29:
                                string = context.getString(R.string.baseball_innings_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…eball_innings_odds_group)");
                                break;
                            case 30:
                                string = context.getString(R.string.baseball_innings_1_5_odds_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…l_innings_1_5_odds_group)");
                                break;
                            case 32:
                                string = context.getString(R.string.ice_hockey_periods_group);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ice_hockey_periods_group)");
                                break;
                            // An ordinal above 32, such as a QuotationPage constant with no case
                            // here, throws NoWhenBranchMatchedException, so every page type shown
                            // as text needs its own case.
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    // Text is set only for non-custom pages, since the custom-bet page shows its
                    // inflated layout instead.
                    tab.setText(string);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("quotationPageGropuses");
                    throw null;
                }
            }
        } else {
            // tabLayout may be null here without error, but tabContainer must be set, or the
            // uninitialized-property exception is thrown.
            View view = fragment.tabLayout;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            View view2 = fragment.tabContainer;
            if (view2 != null) {
                // The container is set to GONE and also given new 0-by-0 ConstraintLayout params,
                // which carry none of the constraints its old params had.
                view2.setVisibility(View.GONE);
                // The field is read again instead of reusing view2, so the null check is repeated
                // before the params are replaced.
                view2 = fragment.tabContainer;
                if (view2 != null) {
                    view2.setLayoutParams(new ConstraintLayout.LayoutParams(0, 0));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tabContainer");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tabContainer");
                throw null;
            }
        }
        } else {
            // Reached when viewModel is null. Kotlin's helper always throws, so the throw null
            // after it never runs and only ends the branch for flow analysis.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
