/*
 * Routes values from many LiveData sources to the screens that show them, through one
 * androidx.lifecycle Observer class. The constructor stores a case number and a target screen.
 * Each call to onChanged uses the case number to pick one branch, casts the target and the emitted
 * value to the types that branch expects, and then updates views or view-model state, navigates,
 * shows dialogs or launches a coroutine. Apart from these two final fields the class keeps no
 * state, and every branch reads and writes fields of its target. The caller must pair each case
 * number with a matching target and LiveData value type; a mismatch surfaces as a
 * ClassCastException only when the first value arrives.
 */
package app.listeners2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.base.DialogUtilsKt;
import app.base.Formats;
import app.bonus.CasinoBonusDetailFragmentArgs;
import app.bonus.CasinoBonusDetailViewModel;
import app.common.ApiResult;
import app.common.RequestErrorMessages;
import app.common.SimpleResponse;
import app.counting.ui.CountingViewModel;
import app.deposit.create.NewDepositViewModel;
import app.deposit.flow.FlowDismissListener;
import app.flags.MainCoroutine;
import app.futsal.odds.BaseFutsalOddsFragment;
import app.futsal.odds.FutsalLoadedCoroutine;
import app.labels.BetTextFormatter;
import app.listevents.ListEventsViewModel;
import app.main.viewmodel.MainViewModel;
import app.measurement.work.CoroutineBuilders;
import quotation.BaseEventOddsFragment;
import app.register.CodeReceiver;
import app.register.RegisterFifthStepFragment;
import app.register.RegisterFragment;
import app.register.ResendCodeListener;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.bet.SelectedEvent;
import albezo.com.albezo.data.bonus.Rollover;
import albezo.com.albezo.data.company.Company;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.counting.Counting;
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse;
import albezo.com.albezo.data.deposit.Deposit;
import albezo.com.albezo.data.deposit.PaymentProvider;
import albezo.com.albezo.data.deposit.TransactionMethod;
import albezo.com.albezo.data.event.Event;
import albezo.com.albezo.data.event.futsal.Futsal;
import albezo.com.albezo.data.online_credit.QuareRio;
import albezo.com.albezo.data.promotions.Promotion;
import albezo.com.albezo.data.summary.LiveSummary;
import albezo.com.albezo.data.transaction.TransferStatus;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.data.withdraw.WithdrawAvailability;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.NewMainActivity;
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment;
import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment;
import albezo.com.albezo.view.cards.list.ListCardsFragment;
import albezo.com.albezo.view.casino.list.CasinoGamesFragment;
import albezo.com.albezo.view.counting.CountingFragment;
import albezo.com.albezo.view.deposit.create.AgentDepositFragment;
import albezo.com.albezo.view.deposit.create.NewDepositFragment;
import albezo.com.albezo.view.deposit.detail.DepositFullDetailFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderDepositFragment;
import albezo.com.albezo.view.main.home.HomeFragment;
import albezo.com.albezo.view.online_credit.create.detail.CreatedQuareRioDetailFragment;
import albezo.com.albezo.view.online_credit.detail.QuareRioDetailFragment;
import albezo.com.albezo.view.printer.PrinterSettingsFragment;
import albezo.com.albezo.view.shared.custom.LoadingView;
import albezo.com.albezo.view.shared.custom.deposit.DepositView;
import albezo.com.albezo.view.shared.custom.error.ErrorView;
import albezo.com.albezo.view.shared.custom.fields.FieldView;
import albezo.com.albezo.view.withdraw.create.NewWithdrawFragment;

import com.google.android.gms.internal.recaptcha.m1_2;
import com.google.android.material.card.MaterialCardView;

import kotlin.collections.CollectionsKt;
import coroutines.AppDispatchers;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import printer.settings.ShareTargetUpdater;
import app.share.ShareType;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Observer shared by several screens; {@code caseId} selects which screen's handler runs
 * and {@code target} is the screen instance it updates.
 */
public final class ResultObserver2 implements Observer<Object> {
    /**
     * Picks the branch in onChanged. Values 0 through 17 each have their own case, and any other
     * value falls to the default branch, which treats target as a NewWithdrawFragment.
     */
    public final int caseId;
    /**
     * The screen that the selected branch updates. Its runtime type must match the cast in the
     * branch for caseId, or that cast throws before any view is touched.
     */
    public final Object target;

    /**
     * Stores both arguments as given, with no check that the number and the object belong
     * together. A wrong pairing fails on the first emission, not here.
     */
    public ResultObserver2(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    /**
     * Every branch first asserts that the target is non-null through checkNotNullParameter, then
     * uses it. Many view fields are checked for null and raise
     * UninitializedPropertyAccessException when still unset, so a value delivered before the
     * screen has bound those views throws instead of updating. LiveData calls onChanged on the
     * main thread, so views are updated directly without switching threads.
     */
    @Override
    public final void onChanged(Object obj) {
        // Holds the current candidate while case 7 scans the promotions. The inner scan sets it
        // back to null each time it finds no match.
        Object obj2 = null;
        switch (this.caseId) {
            case 0:
                BaseMainActivity baseMainActivity = (BaseMainActivity) this.target;
                CompanyInfo companyInfo = (CompanyInfo) obj;
                Intrinsics.checkNotNullParameter(baseMainActivity, "this$0");
                // The drawer menu and the activity hook receive the info for every
                // BaseMainActivity, even when companyInfo is null.
                baseMainActivity.getDrawerMenu().setCompanyInfo(companyInfo);
                baseMainActivity.onCompanyInfoUpdated(companyInfo);
                // Only NewMainActivity has the register button, so the visibility logic and the
                // loaded callback below apply to it alone.
                if (baseMainActivity instanceof NewMainActivity) {
                    View registerButton = baseMainActivity.appBarRegisterBtn;
                    if (registerButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appBarRegisterBtn");
                        throw null;
                    }
                    // A null companyInfo yields a null company, and that leaves z false.
                    Company company = companyInfo != null ? companyInfo.getCompany() : null;
                    boolean z = false;
                    // Example: if clientRegistration is true, z becomes true and setVisibility
                    // gets 0 (View.VISIBLE). A false flag or a missing company gives 8
                    // (View.GONE).
                    if (company != null && company.getClientRegistration()) {
                        z = true;
                    }
                    registerButton.setVisibility(z ? 0 : 8);
                    if (baseMainActivity instanceof NewMainActivity) {
                        // Runs after the button's visibility is set, so the callback sees the
                        // button already in its final state.
                        baseMainActivity.onCompanyInfoLoaded(companyInfo);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                CasinoBonusDetailFragment casinoBonusDetailFragment = (CasinoBonusDetailFragment) this.target;
                SimpleResponse simpleResponse = (SimpleResponse) obj;
                Intrinsics.checkNotNullParameter(casinoBonusDetailFragment, "this$0");
                // Only a non-null response counts as a finished transfer; a null value leaves the
                // screen unchanged.
                if (simpleResponse != null) {
                    String string = casinoBonusDetailFragment.getString(R.string.bonus_transferred_with_success);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bonus_transferred_with_success)");
                    Toast.makeText(casinoBonusDetailFragment.requireContext(), string, Toast.LENGTH_LONG).show();
                    TextView textView = casinoBonusDetailFragment.valueToTransfer;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("valueToTransfer");
                        throw null;
                    }
                    // Resets the shown amount and the view model's amount to zero together, so the
                    // text field and the model agree. The bonus is then fetched again using the
                    // identifier from the navigation arguments.
                    textView.setText(Formats.FormatUtils.formatCurrency(0.0f));
                    CasinoBonusDetailViewModel casinoBonusDetailViewModel = casinoBonusDetailFragment.viewModel;
                    if (casinoBonusDetailViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    casinoBonusDetailViewModel.setAmount(0.0f);
                    casinoBonusDetailViewModel.loadCasinoBonus(casinoBonusDetailFragment.getNavArgs().getBonusIdentifier());
                    return;
                }
                return;
            case 2:
                TransferCreditFragment transferCreditFragment = (TransferCreditFragment) this.target;
                RequestError requestError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(transferCreditFragment, "this$0");
                // A null error does nothing, so whatever the screen currently shows stays in
                // place.
                if (requestError != null) {
                    // Content is shown first, and the error view is then filled and made visible
                    // on top of it. The message is a string resource picked from the error's type
                    // by getTypeMessageResId.
                    transferCreditFragment.showContent();
                    ErrorView errorView = transferCreditFragment.error;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("error");
                        throw null;
                    }
                    errorView.setMessage(RequestErrorMessages.getTypeMessageResId(requestError));
                    ErrorView errorView2 = transferCreditFragment.error;
                    if (errorView2 != null) {
                        errorView2.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("error");
                        throw null;
                    }
                }
                return;
            case 3:
                ListCardsFragment listCardsFragment = (ListCardsFragment) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(listCardsFragment, "this$0");
                // A null Boolean throws here, before any view changes.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // Only true changes views: the error view and the card list are hidden and the
                // progress bar is shown. False leaves every view as it is, so this branch never
                // hides the progress bar.
                if (bool.booleanValue()) {
                    listCardsFragment.setLoading(false);
                    View view = listCardsFragment.errorView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    ((RecyclerView) listCardsFragment.findCachedView(R.id.cards_recycler)).setVisibility(View.GONE);
                    ((ProgressBar) listCardsFragment.findCachedView(R.id.loading)).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 4:
                CasinoGamesFragment casinoGamesFragment = (CasinoGamesFragment) this.target;
                Collection collection = (Collection) obj;
                Intrinsics.checkNotNullParameter(casinoGamesFragment, "this$0");
                // The collection isn't checked for null, so a null value throws at isEmpty before
                // the progress bar is hidden.
                if (collection.isEmpty()) {
                    // An empty result shows the no-games message with its icon and hides the games
                    // card.
                    casinoGamesFragment.showError(R.string.no_casino_games, R.drawable.ic_msg_no_internet);
                    ((MaterialCardView) casinoGamesFragment.findCachedView(R.id.casino_games_card_view)).setVisibility(View.GONE);
                } else {
                    // If the adapter isn't set, the list is skipped silently, but the error is
                    // still hidden and the card is still shown.
                    ListAdapter adapter = casinoGamesFragment.gamesAdapter;
                    if (adapter != null) {
                        // toList hands the adapter a new List instance. ListAdapter ignores a
                        // submitList call that passes the same instance it already holds, so a
                        // fresh copy makes the new items reach the diff.
                        adapter.submitList(CollectionsKt.toList((Iterable) collection));
                    }
                    View view2 = casinoGamesFragment.errorView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    view2.setVisibility(View.GONE);
                    ((MaterialCardView) casinoGamesFragment.findCachedView(R.id.casino_games_card_view)).setVisibility(View.VISIBLE);
                }
                ((ProgressBar) casinoGamesFragment.findCachedView(R.id.loading)).setVisibility(View.GONE);
                return;
            case 5:
                CountingFragment countingFragment = (CountingFragment) this.target;
                Counting counting = (Counting) obj;
                Intrinsics.checkNotNullParameter(countingFragment, "this$0");
                // A null Counting skips every field and visibility change. Only the loading view
                // at the end of this case is hidden.
                if (counting != null) {
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.bets_quantity_value)).setText(String.valueOf(counting.getSummary().getBetsQuantity()));
                    TextView textView2 = (AppCompatTextView) countingFragment.findViewCached(R.id.bets_value);
                    textView2.setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getBetsValue()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.commission_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getBetsCommission()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.bets_return_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getBetsReturnValue()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.bets_liquid_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getBetsLiquidValue()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.bets_card_quantity_value)).setText(String.valueOf(counting.getSummary().getBetsByCardQuantity()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.bets_card_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getBetsByCardValue()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.commission_card_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getBetsByCardCommission()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.bets_card_return_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getBetsByCardReturnValue()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.bets_card_liquid_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getBetsByCardLiquidValue()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.card_quantity_value)).setText(String.valueOf(counting.getSummary().getCardsQuantity()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.card_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getCardsValue()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.online_credits_quantity_value)).setText(String.valueOf(counting.getSummary().getOnlineCreditsQuantity()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.online_credits_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getOnlineCreditsValue()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.online_credits_commission)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getOnlineCreditsCommission()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.online_credits_liquid_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getOnlineCreditsLiquidValue()));
                    TextView textView3 = (AppCompatTextView) countingFragment.findViewCached(R.id.total_value);
                    // The view model must be set before the total can be computed. The total uses
                    // the view model's current state and its quareRioEnabled flag.
                    CountingViewModel countingViewModel = countingFragment.viewModel;
                    if (countingViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Counting value = countingViewModel.getCountingState().getValue();
                    // Total liquid is bets + bets by card + cards, plus online credits only when
                    // quareRioEnabled. For example 10 + 5 + 2 = 17, or 17 + 3 = 20 with online
                    // credit. The sum reads countingState's current value rather than the emitted
                    // counting, and it shows 0 when that value is null.
                    textView3.setText(Formats.FormatUtils.formatCurrency(value != null ? countingViewModel.getQuareRioEnabled() ? value.getSummary().getOnlineCreditsLiquidValue() + (value.getSummary().getCardsLiquidValue() + (value.getSummary().getBetsByCardLiquidValue() + value.getSummary().getBetsLiquidValue())) : value.getSummary().getCardsLiquidValue() + (value.getSummary().getBetsByCardLiquidValue() + value.getSummary().getBetsLiquidValue()) : 0.0f));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.challenge_quantity_value)).setText(String.valueOf(counting.getSummary().getChallengeSummary().getQuantity()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.challenge_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getChallengeSummary().getValue()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.challenges_commission_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getChallengeSummary().getCommission()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.challenges_return_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getChallengeSummary().getReturnValue()));
                    ((AppCompatTextView) countingFragment.findViewCached(R.id.challenges_liquid_value)).setText(Formats.FormatUtils.formatCurrency(counting.getSummary().getChallengeSummary().getLiquidValue()));
                    // The view model is read again for the online-credit flag that decides whether
                    // the online-credit block is hidden.
                    CountingViewModel countingViewModel2 = countingFragment.viewModel;
                    if (countingViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The online-credit layout is only ever hidden here, never shown. Once a
                    // disabled flag hides it, a later emission with the flag enabled won't bring
                    // it back in this case.
                    if (!countingViewModel2.getQuareRioEnabled()) {
                        ((ConstraintLayout) countingFragment.findViewCached(R.id.online_credit_layout)).setVisibility(View.GONE);
                    }
                    ((ConstraintLayout) countingFragment.findViewCached(R.id.content)).setVisibility(View.VISIBLE);
                    View view3 = countingFragment.errorView;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                }
                ((LoadingView) countingFragment.findViewCached(R.id.loading)).setVisibility(View.GONE);
                return;
            case 6:
                AgentDepositFragment agentDepositFragment = (AgentDepositFragment) this.target;
                Deposit deposit = (Deposit) obj;
                Intrinsics.checkNotNullParameter(agentDepositFragment, "this$0");
                // A non-null Deposit means the deposit was created. The success string and the
                // fragment are passed to m1_2.f, and then the navigation controller goes back one
                // destination.
                if (deposit != null) {
                    m1_2.f(R.string.deposit_success, agentDepositFragment);
                    CoroutineBuilders.getNavController(agentDepositFragment).navigateUp();
                    return;
                }
                return;
            case 7:
                NewDepositFragment newDepositFragment = (NewDepositFragment) this.target;
                Collection collection2 = (Collection) obj;
                Intrinsics.checkNotNullParameter(newDepositFragment, "this$0");
                // An empty emission changes nothing, and the promotion views keep their previous
                // state. The search below reads the view model's promotions LiveData, not the
                // emitted collection.
                if (!collection2.isEmpty()) {
                    NewDepositViewModel newDepositViewModel = newDepositFragment.viewModel;
                    if (newDepositViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // First promotion found, checking the promotion types in declaration order
                    Promotion.Type[] values = Promotion.Type.values();
                    // Example: if WELCOME_BONUS is declared before BET_CASHBACK in Promotion.Type,
                    // a list holding a BET_CASHBACK promotion followed by a WELCOME_BONUS one
                    // yields the WELCOME_BONUS one. The enum order wins over the list order.
                    int length = values.length;
                    int i = 0;
                    Promotion promotion;
                    while (true) {
                        if (i >= length) {
                            promotion = null;
                            break;
                        }
                        Promotion.Type type = values[i];
                        // The LiveData value is read again for each type. When it is null, that
                        // type finds nothing and the loop goes on, and if no type matches,
                        // promotion ends as null.
                        Collection value2 = newDepositViewModel.getPromotions().getValue();
                        if (value2 != null) {
                            Iterator it = value2.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    obj2 = null;
                                    break;
                                }
                                obj2 = it.next();
                                // Within one type, the first promotion in list order is taken.
                                // Enum constants are compared by identity.
                                if (((Promotion) obj2).getType() == type) {
                                    break;
                                }
                            }
                            promotion = (Promotion) obj2;
                        } else {
                            promotion = null;
                        }
                        if (promotion != null) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    // With no matching promotion there is no type, and the screen keeps its
                    // current promotion views.
                    Promotion.Type type2 = promotion != null ? promotion.getType() : null;
                    if (type2 != null) {
                        switch (type2) {
                            case WELCOME_BONUS:
                            case DEPOSIT_CASHBACK:
                                // Both bonus types need a non-empty bonus list. With an empty list
                                // the case returns without showing anything.
                                if (!((Collection) promotion.getBonus()).isEmpty()) {
                                    View view4 = newDepositFragment.bonusRecycler;
                                    if (view4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("bonusRecycler");
                                        throw null;
                                    }
                                    view4.setVisibility(View.VISIBLE);
                                    // The two types share the same layout and differ only in the
                                    // banner title and the checkbox label.
                                    if (promotion.getType() == Promotion.Type.WELCOME_BONUS) {
                                        TextView textView4 = newDepositFragment.promotionBanner;
                                        if (textView4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("bonusName");
                                            throw null;
                                        }
                                        textView4.setText(newDepositFragment.getString(R.string.welcome_bonus));
                                        TextView textView5 = newDepositFragment.welcomeBonusCheckbox;
                                        if (textView5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("bonusCheckbox");
                                            throw null;
                                        }
                                        textView5.setText(R.string.i_want_use_welcome_bonus);
                                    } else {
                                        TextView textView6 = newDepositFragment.promotionBanner;
                                        if (textView6 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("bonusName");
                                            throw null;
                                        }
                                        textView6.setText(newDepositFragment.getString(R.string.promotion_deposit_cashback));
                                        TextView textView7 = newDepositFragment.welcomeBonusCheckbox;
                                        if (textView7 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("bonusCheckbox");
                                            throw null;
                                        }
                                        textView7.setText(R.string.i_want_use_deposit_cashback_bonus);
                                    }
                                    ListAdapter adapter2 = newDepositFragment.bonusAdapter;
                                    // checkNotNull throws if the bonus adapter isn't set, so the
                                    // adapter must exist before promotions arrive.
                                    Intrinsics.checkNotNull(adapter2);
                                    adapter2.submitList(promotion.getBonus());
                                    View view5 = newDepositFragment.termsTextView;
                                    if (view5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("termsTextView");
                                        throw null;
                                    }
                                    view5.setVisibility(View.VISIBLE);
                                    View view6 = newDepositFragment.welcomeBonusCheckbox;
                                    if (view6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("bonusCheckbox");
                                        throw null;
                                    }
                                    view6.setVisibility(View.VISIBLE);
                                    CompoundButton compoundButton = newDepositFragment.welcomeBonusCheckbox;
                                    if (compoundButton == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("bonusCheckbox");
                                        throw null;
                                    }
                                    // The bonus checkbox starts out checked whenever a bonus
                                    // promotion is shown.
                                    compoundButton.setChecked(true);
                                    View view7 = newDepositFragment.promotionLayout;
                                    if (view7 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("promotionLayout");
                                        throw null;
                                    }
                                    view7.setVisibility(View.VISIBLE);
                                    View view8 = newDepositFragment.promotionInfo;
                                    if (view8 != null) {
                                        // The info text is used only for BET_CASHBACK, so it is
                                        // hidden here in case it was shown earlier.
                                        view8.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("promotionInfo");
                                        throw null;
                                    }
                                }
                                return;
                            // Bet cashback has no selectable bonus list. It shows the banner and
                            // an info text in place of the list.
                            case BET_CASHBACK:
                                TextView textView8 = newDepositFragment.promotionBanner;
                                if (textView8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bonusName");
                                    throw null;
                                }
                                textView8.setText(newDepositFragment.getString(R.string.promotion_bet_cashback));
                                View view9 = newDepositFragment.promotionLayout;
                                if (view9 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("promotionLayout");
                                    throw null;
                                }
                                view9.setVisibility(View.VISIBLE);
                                AppCompatTextView appCompatTextView = newDepositFragment.promotionInfo;
                                if (appCompatTextView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("promotionInfo");
                                    throw null;
                                }
                                String string2 = newDepositFragment.getString(R.string.promotion_bet_cashback_info);
                                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.promotion_bet_cashback_info)");
                                // The info text gets a clickable span. The span's text comes from
                                // the check-rules string, and its color comes from the theme
                                // attribute.
                                newDepositFragment.setClickableTerms(appCompatTextView, string2, R.string.check_rules_span, R.attr.defaultTextColor);
                                View view10 = newDepositFragment.promotionInfo;
                                if (view10 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("promotionInfo");
                                    throw null;
                                }
                                view10.setVisibility(View.VISIBLE);
                                View view11 = newDepositFragment.bonusRecycler;
                                if (view11 != null) {
                                    // The bonus list is hidden because this promotion type offers
                                    // no bonus to choose.
                                    view11.setVisibility(View.GONE);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("bonusRecycler");
                                    throw null;
                                }
                            // Any other promotion type changes nothing on this screen.
                            default:
                                return;
                        }
                    }
                    return;
                }
                return;
            case 8:
                DepositFullDetailFragment depositFullDetailFragment = (DepositFullDetailFragment) this.target;
                Deposit deposit2 = (Deposit) obj;
                Intrinsics.checkNotNullParameter(depositFullDetailFragment, "this$0");
                // A null Deposit leaves the whole detail screen untouched, including its loading
                // and error views.
                if (deposit2 != null) {
                    FieldView fieldView = depositFullDetailFragment.fieldId;
                    if (fieldView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("idField");
                        throw null;
                    }
                    fieldView.setValue(deposit2.getId());
                    FieldView fieldView2 = depositFullDetailFragment.fieldUserName;
                    if (fieldView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nameField");
                        throw null;
                    }
                    User user = deposit2.getUser();
                    // With no user, the name and username fields are set to null.
                    fieldView2.setValue(user != null ? user.getName() : null);
                    FieldView fieldView3 = depositFullDetailFragment.fieldUserUsername;
                    if (fieldView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userNameField");
                        throw null;
                    }
                    User user2 = deposit2.getUser();
                    fieldView3.setValue(user2 != null ? user2.getUsername() : null);
                    User user3 = deposit2.getUser();
                    // The contact field is set only when there is both a user and a contact.
                    // Otherwise it keeps its previous value.
                    if (user3 != null) {
                        String contact = user3.getContact();
                        if (contact != null) {
                            FieldView fieldView4 = depositFullDetailFragment.fieldUserContact;
                            if (fieldView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("userContactField");
                                throw null;
                            }
                            fieldView4.setValue(Formats.FormatUtils.formatPhone(contact));
                        }
                    }
                    FieldView fieldView5 = depositFullDetailFragment.fieldDepositStatus;
                    if (fieldView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusField");
                        throw null;
                    }
                    BetTextFormatter betTextFormatter = BetTextFormatter.INSTANCE;
                    Context requireContext = depositFullDetailFragment.requireContext();
                    TransactionMethod method = deposit2.getMethod();
                    TransferStatus status = deposit2.getStatus();
                    betTextFormatter.getClass();
                    // The status text is built from both the payment method and the status. The
                    // final false is passed to the formatter as is.
                    fieldView5.setValue(BetTextFormatter.transferStatusText(requireContext, method, status, false));
                    // Colors the status value: PENDING and PROCESSING in orange, REFUSED in red,
                    // PAID in green. Any other status keeps the field's current color.
                    switch (deposit2.getStatus()) {
                        case PENDING:
                        case PROCESSING:
                            FieldView fieldView6 = depositFullDetailFragment.fieldDepositStatus;
                            if (fieldView6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("statusField");
                                throw null;
                            }
                            fieldView6.setValueColor(R.color.orange);
                            break;
                        case REFUSED:
                            FieldView fieldView7 = depositFullDetailFragment.fieldDepositStatus;
                            if (fieldView7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("statusField");
                                throw null;
                            }
                            fieldView7.setValueColor(R.color.red);
                            break;
                        case PAID:
                            FieldView fieldView8 = depositFullDetailFragment.fieldDepositStatus;
                            if (fieldView8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("statusField");
                                throw null;
                            }
                            fieldView8.setValueColor(R.color.green);
                            break;
                        default:
                            break;
                    }
                    FieldView fieldView9 = depositFullDetailFragment.fieldDepositValue;
                    if (fieldView9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("depositValueField");
                        throw null;
                    }
                    fieldView9.setValue(Formats.FormatUtils.formatCurrency(deposit2.getValue()));
                    FieldView fieldView10 = depositFullDetailFragment.fieldCreationDate;
                    if (fieldView10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("creationDateField");
                        throw null;
                    }
                    fieldView10.setValue(Formats.FormatUtils.formatDateTime(deposit2.getDate(), false));
                    FieldView fieldView11 = depositFullDetailFragment.fieldMethod;
                    if (fieldView11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("methodField");
                        throw null;
                    }
                    fieldView11.setValue(BetTextFormatter.transactionMethodText(depositFullDetailFragment.requireContext(), deposit2.getMethod()));
                    // Without a provider, the provider field is not set and keeps whatever it
                    // showed before.
                    PaymentProvider provider = deposit2.getInfo().getProvider();
                    if (provider != null) {
                        FieldView fieldView12 = depositFullDetailFragment.fieldProvider;
                        if (fieldView12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("providerField");
                            throw null;
                        }
                        fieldView12.setValue(provider.getCapitalizedName());
                        Unit unit3 = Unit.INSTANCE;
                    } else {
                        Intrinsics.checkNotNullExpressionValue(depositFullDetailFragment.getString(R.string.unknown), "run {\n            getStr…string.unknown)\n        }");
                    }
                    FieldView fieldView13 = depositFullDetailFragment.fieldRolloverMultiplier;
                    if (fieldView13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rolloverMultiplierField");
                        throw null;
                    }
                    Rollover rollover = deposit2.getRollover();
                    // The multiplier is cast to int, which truncates; for example, 2.9 is shown as
                    // "2".
                    fieldView13.setValue(String.valueOf(rollover != null ? Integer.valueOf((int) rollover.getMultiplier()) : null));
                    Rollover rollover2 = deposit2.getRollover();
                    // Each of the three rollover amount fields below is filled only when a
                    // rollover is present.
                    if (rollover2 != null) {
                        float initialValue = rollover2.getInitialValue();
                        FieldView fieldView14 = depositFullDetailFragment.fieldRolloverInitialValue;
                        if (fieldView14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rolloverInitialValueField");
                            throw null;
                        }
                        fieldView14.setValue(Formats.FormatUtils.formatCurrency(initialValue));
                    }
                    Rollover rollover3 = deposit2.getRollover();
                    if (rollover3 != null) {
                        float remainingValue = rollover3.getRemainingValue();
                        FieldView fieldView15 = depositFullDetailFragment.fieldRolloverRemainingValue;
                        if (fieldView15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rolloverRemainingValueField");
                            throw null;
                        }
                        fieldView15.setValue(Formats.FormatUtils.formatCurrency(remainingValue));
                    }
                    Rollover rollover4 = deposit2.getRollover();
                    if (rollover4 != null) {
                        float prize = rollover4.getPrize();
                        FieldView fieldView16 = depositFullDetailFragment.fieldRolloverPrize;
                        if (fieldView16 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rolloverPrizeField");
                            throw null;
                        }
                        fieldView16.setValue(Formats.FormatUtils.formatCurrency(prize));
                    }
                    Rollover rollover5 = deposit2.getRollover();
                    // The rollover status label is set only when both the rollover and its status
                    // are present.
                    if (rollover5 != null) {
                        Rollover.Status status2 = rollover5.getStatus();
                        if (status2 != null) {
                            FieldView fieldView17 = depositFullDetailFragment.fieldRolloverStatus;
                            if (fieldView17 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("rolloverStatusField");
                                throw null;
                            }
                            fieldView17.setValue(BetTextFormatter.getRolloverStatusLabel(depositFullDetailFragment.requireContext(), status2));
                        }
                    }
                    // unit2 stays null when the bonus section still has to be hidden below
                    Deposit.Bonus bonus = deposit2.getBonus();
                    Unit unit2;
                    // Worked cases: value 50 with a type fills both fields and keeps the section
                    // visible. Value 50 with no type fills the value, and the section is then
                    // hidden below. Value 0 or less hides the section at once. A null bonus leaves
                    // unit2 null, so the section is hidden below.
                    if (bonus != null) {
                        if (bonus.getValue() > 0.0f) {
                            FieldView fieldView18 = depositFullDetailFragment.fieldBonusValue;
                            if (fieldView18 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bonusValueField");
                                throw null;
                            }
                            fieldView18.setValue(Formats.FormatUtils.formatCurrency(bonus.getValue()));
                            Promotion.Type type3 = bonus.getType();
                            if (type3 != null) {
                                FieldView fieldView19 = depositFullDetailFragment.fieldBonusType;
                                if (fieldView19 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bonusTypeField");
                                    throw null;
                                }
                                fieldView19.setValue(BetTextFormatter.getPromotionTypeLabel(depositFullDetailFragment.requireContext(), type3));
                                unit2 = Unit.INSTANCE;
                            } else {
                                unit2 = null;
                            }
                        } else {
                            View view12 = depositFullDetailFragment.bonusContentLayout;
                            if (view12 != null) {
                                view12.setVisibility(View.GONE);
                                unit2 = Unit.INSTANCE;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bonusInformationContent");
                                throw null;
                            }
                        }
                    } else {
                        unit2 = null;
                    }
                    if (unit2 == null) {
                        View view13 = depositFullDetailFragment.bonusContentLayout;
                        if (view13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bonusInformationContent");
                            throw null;
                        }
                        view13.setVisibility(View.GONE);
                    }
                    FieldView fieldView20 = depositFullDetailFragment.transactionInfoIdField;
                    if (fieldView20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transactionExternalIdField");
                        throw null;
                    }
                    // The external transaction id is always written, while the confirmation date
                    // below is written only when it is present.
                    fieldView20.setValue(deposit2.getInfo().getExternal_id());
                    Date confirmationDate = deposit2.getInfo().getConfirmationDate();
                    if (confirmationDate != null) {
                        FieldView fieldView21 = depositFullDetailFragment.transactionInfoConfirmDateField;
                        if (fieldView21 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("transactionConfirmationDateField");
                            throw null;
                        }
                        fieldView21.setValue(Formats.FormatUtils.formatDateTime(confirmationDate, false));
                    }
                    // The loading and error views are hidden and content is shown only after every
                    // field above has been filled, so the user never sees a half-filled screen.
                    View view14 = depositFullDetailFragment.loadingView;
                    if (view14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    view14.setVisibility(View.GONE);
                    View view15 = depositFullDetailFragment.errorView;
                    if (view15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    view15.setVisibility(View.GONE);
                    View view16 = depositFullDetailFragment.contentLayout;
                    if (view16 != null) {
                        view16.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                }
                return;
            case 9:
                ProviderDepositFragment providerDepositFragment = (ProviderDepositFragment) this.target;
                RequestError requestError2 = (RequestError) obj;
                Intrinsics.checkNotNullParameter(providerDepositFragment, "this$0");
                // Any emission, including null, ends loading and opens the same message dialog.
                // The dialog text is fixed and doesn't depend on the error.
                providerDepositFragment.hideLoading();
                // Attaches a FlowDismissListener built with 0, which handles the dialog's
                // dismissal.
                DialogUtilsKt.showMessageDialog(providerDepositFragment, R.string.could_not_accept_terms_and_conditions, R.string.try_again_or_contact_support).setOnDismissListener(new FlowDismissListener(0));
                return;
            case 10:
                HomeFragment homeFragment = (HomeFragment) this.target;
                LiveSummary liveSummary = (LiveSummary) obj;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // The list is rebuilt from the events view model on every emission. The cast
                // requires buildListItems to return an ArrayList, or it throws ClassCastException.
                ListEventsViewModel listEventsViewModel = homeFragment.listEventsViewModel;
                if (listEventsViewModel != null) {
                    homeFragment.updateLiveSummary((java.util.ArrayList) listEventsViewModel.buildListItems(homeFragment.requireContext()));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                    throw null;
                }
            case 11:
                CreatedQuareRioDetailFragment createdQuareRioDetailFragment = (CreatedQuareRioDetailFragment) this.target;
                QuareRio quareRio = (QuareRio) obj;
                Intrinsics.checkNotNullParameter(createdQuareRioDetailFragment, "this$0");
                // A null QuareRio fails here with NullPointerException before any field is
                // touched.
                Intrinsics.checkNotNullExpressionValue(quareRio, "it");
                FieldView fieldView22 = createdQuareRioDetailFragment.codeInfoField;
                if (fieldView22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("codeInfo");
                    throw null;
                }
                // The code is shown through formatMaskedDocument with false as its flag. The value
                // is formatted as currency and the date as date and time, also with false.
                fieldView22.setValue(Formats.FormatUtils.formatMaskedDocument(quareRio.getCode(), false));
                FieldView fieldView23 = createdQuareRioDetailFragment.valueInfoField;
                if (fieldView23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("valueInfo");
                    throw null;
                }
                fieldView23.setValue(Formats.FormatUtils.formatCurrency(quareRio.getValue()));
                FieldView fieldView24 = createdQuareRioDetailFragment.dateInfoField;
                if (fieldView24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateInfo");
                    throw null;
                }
                fieldView24.setValue(Formats.FormatUtils.formatDateTime(quareRio.getDate(), false));
                return;
            case 12:
                QuareRioDetailFragment quareRioDetailFragment = (QuareRioDetailFragment) this.target;
                RequestError requestError3 = (RequestError) obj;
                Intrinsics.checkNotNullParameter(quareRioDetailFragment, "this$0");
                // There is no null check, so any emission, null included, shows the error view
                // with the fixed could-not-load message.
                View view17 = quareRioDetailFragment.errorView;
                if (view17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorView");
                    throw null;
                }
                view17.setVisibility(View.VISIBLE);
                ErrorView errorView3 = quareRioDetailFragment.errorView;
                if (errorView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorView");
                    throw null;
                }
                errorView3.setMessage(R.string.could_not_load_data);
                // Hiding the loading and content views leaves the error view as the only thing
                // visible.
                View view18 = quareRioDetailFragment.loading;
                if (view18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                    throw null;
                }
                view18.setVisibility(View.GONE);
                View view19 = quareRioDetailFragment.quareRioContentLayout;
                if (view19 != null) {
                    view19.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("quareRioContentLayout");
                    throw null;
                }
            case 13:
                PrinterSettingsFragment printerSettingsFragment = (PrinterSettingsFragment) this.target;
                ShareType shareType = (ShareType) obj;
                Intrinsics.checkNotNullParameter(printerSettingsFragment, "this$0");
                // A null share type is ignored.
                if (shareType != null) {
                    // A new updater is built for each emission and holds both the fragment and the
                    // selected share type.
                    ShareTargetUpdater shareTargetUpdater = new ShareTargetUpdater(printerSettingsFragment, shareType);
                    kotlinx.coroutines.CoroutineDispatcher scheduler = AppDispatchers.defaultDispatcher;
                    // Runs the update on the main dispatcher
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new MainCoroutine(continuation -> { shareTargetUpdater.update(); return Unit.INSTANCE; }, null), 3);
                    return;
                }
                return;
            case 14:
                RegisterFifthStepFragment registerFifthStepFragment = (RegisterFifthStepFragment) this.target;
                ApiResult apiResult = (ApiResult) obj;
                int i2 = RegisterFifthStepFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(registerFifthStepFragment, "this$0");
                // A null result does nothing. The reset to null at the end of this case re-enters
                // this branch with null, and the null check stops it here.
                if (apiResult != null) {
                    if (apiResult instanceof ApiResult.Success) {
                        // -1 is Activity.RESULT_OK. The registration activity reports success to
                        // its caller and then finishes.
                        registerFifthStepFragment.requireActivity().setResult(-1);
                        registerFifthStepFragment.requireActivity().finish();
                    } else if (apiResult instanceof ApiResult.Failure) {
                        ApiResult.Failure failure = (ApiResult.Failure) apiResult;
                        RequestError requestError4 = failure.getError();
                        // Timeouts get a dedicated message dialog in place of the generic error
                        // dialog.
                        if (requestError4.getType() == RequestError.Type.TIMEOUT_ERROR) {
                            DialogUtilsKt.showMessageDialog(registerFifthStepFragment, R.string.error_dialog_client_register_title, R.string.bet_timeout_error);
                        } else if (requestError4.getCode() == RequestError.Msg.MISSING_CONFIRMATION_CODE.getCode()) {
                            RegisterFragment registerFragment = registerFifthStepFragment.registerFragment;
                            if (registerFragment != null) {
                                DialogUtilsKt.showRegistrationCodeDialog(registerFifthStepFragment, java.util.Objects.toString(registerFragment.getClientProfileViewModel().getVerificationTarget(), ""), new CodeReceiver(registerFifthStepFragment));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                                throw null;
                            }
                        } else {
                            // An invalid code or a code that expired and was resent opens an error
                            // dialog with a ResendCodeListener callback. Any other error code
                            // opens the plain request-error dialog.
                            if (!(requestError4.getCode() == RequestError.Msg.INVALID_CONFIRMATION_CODE.getCode()) && requestError4.getCode() != RequestError.Msg.CODE_EXPIRED_RESENT.getCode()) {
                                DialogUtilsKt.showRequestErrorDialog(registerFifthStepFragment, R.string.error_dialog_client_register_title, failure.getError());
                            } else {
                                DialogUtilsKt.showRequestErrorDialogWithCallback(registerFifthStepFragment, R.string.error_dialog_client_register_title, requestError4, new ResendCodeListener(registerFifthStepFragment));
                            }
                        }
                        // After any failure, the form is shown again so the user can retry.
                        registerFifthStepFragment.showContent();
                    }
                    // Runs for every non-null result. LiveData hands its last value to each
                    // observer that attaches again, so clearing it keeps the same success or
                    // failure from being handled twice.
                    RegisterFragment registerFragment2 = registerFifthStepFragment.registerFragment;
                    if (registerFragment2 != null) {
                        registerFragment2.getClientProfileViewModel().getRegisterResult().setValue(null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                        throw null;
                    }
                }
                return;
            case 15:
                BaseEventOddsFragment baseEventOddsFragment = (BaseEventOddsFragment) this.target;
                AvailableSelectionsFilterResponse availableSelectionsFilterResponse = (AvailableSelectionsFilterResponse) obj;
                Intrinsics.checkNotNullParameter(baseEventOddsFragment, "this$0");
                // The matching event's odds are loaded only while the view is inflated. The bet
                // updates after this block run either way.
                if (baseEventOddsFragment.isInflated) {
                    Iterator it2 = availableSelectionsFilterResponse.getEvents().iterator();
                    while (it2.hasNext()) {
                        Event event = (Event) it2.next();
                        // Stops at the first event whose id matches the event being viewed, so
                        // loadEventOdds runs at most once per emission.
                        if (Intrinsics.areEqual(event.getId(), baseEventOddsFragment.getOddsViewModel().getEventId())) {
                            baseEventOddsFragment.loadEventOdds(event);
                            baseEventOddsFragment.setLoadingState(false);
                            break;
                        }
                    }
                }
                // The current bet's probability and extracted odd are replaced on every emission.
                // A null response throws at the first read of its data.
                baseEventOddsFragment.getMainViewModel().getBetsRepository().getCurrentBet().setProbability(availableSelectionsFilterResponse.getProbability());
                baseEventOddsFragment.getMainViewModel().getBetsRepository().getCurrentBet().setExtractedOdd(availableSelectionsFilterResponse.getOdd());
                Iterator<SelectedEvent> it3 = baseEventOddsFragment.getMainViewModel().getBetsRepository().getCurrentBet().getEvents().iterator();
                // Unlike the loop above, this loop doesn't stop at the first match, so every
                // selected event with the viewed event's id gets the new odd.
                while (it3.hasNext()) {
                    SelectedEvent next = it3.next();
                    if (Intrinsics.areEqual(next.getEvent().getId(), baseEventOddsFragment.getOddsViewModel().getEventId())) {
                        next.setExtractedOdd(availableSelectionsFilterResponse.getOdd());
                    }
                }
                SelectedEvent selectedEvent = baseEventOddsFragment.getSelectedEvent();
                if (selectedEvent != null) {
                    // When the fragment is ready to load, its selected event takes the new odd and
                    // is updated in the main view model. Otherwise that event is removed from the
                    // view model.
                    if (baseEventOddsFragment.isReadyToLoad()) {
                        selectedEvent.setExtractedOdd(availableSelectionsFilterResponse.getOdd());
                        baseEventOddsFragment.getMainViewModel().updateSelectedEvent(selectedEvent);
                    } else {
                        baseEventOddsFragment.getMainViewModel().removeSelectedEvent(selectedEvent);
                    }
                }
                // postValue queues the value for the main thread, so observers of the success flag
                // get false after this call returns, not during it.
                baseEventOddsFragment.getMainViewModel().getSuccessFlag().postValue(Boolean.FALSE);
                return;
            case 16:
                BaseFutsalOddsFragment baseFutsalOddsFragment = (BaseFutsalOddsFragment) this.target;
                Futsal futsal = (Futsal) obj;
                Intrinsics.checkNotNullParameter(baseFutsalOddsFragment, "this$0");
                // Logs the inflated flag and the current page on every emission, including the
                // ones dropped below.
                Log.d("FUTSAL_FLOW", "Call onFutsalLoaded from Listener: oddsInflated " + baseFutsalOddsFragment.inflated + " Page: " + baseFutsalOddsFragment.getViewModel().getCurrentPage());
                // An emission that arrives while the odds views aren't inflated is logged but
                // never processed.
                if (baseFutsalOddsFragment.inflated) {
                    FutsalLoadedCoroutine futsalLoadedCoroutine = new FutsalLoadedCoroutine(futsal, baseFutsalOddsFragment, null);
                    kotlinx.coroutines.CoroutineDispatcher scheduler2 = AppDispatchers.defaultDispatcher;
                    // Runs the loaded-futsal work on a scope built from Dispatchers.Main. The
                    // trailing 3 is passed through unchanged.
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new MainCoroutine(futsalLoadedCoroutine, null), 3);
                    return;
                }
                return;
            case 17:
                DepositView depositView = (DepositView) this.target;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(depositView, "this$0");
                // A null or empty string stops the loading indicator and shows the QR error in
                // place of an image.
                if (str == null || str.length() <= 0) {
                    depositView.qrCodeLoading.setVisibility(View.GONE);
                    depositView.errorQrCode.setVisibility(View.VISIBLE);
                    return;
                }
                // The image is decoded from the current value of getQrCodeData, not from the
                // emitted string, so both must hold the same data.
                String value3 = depositView.getQrCodeData().getValue();
                AppCompatImageView appCompatImageView = depositView.qrCodeImage;
                Intrinsics.checkNotNullParameter(appCompatImageView, "imageView");
                // Decodes the base64 text into the QR image view, with false as the final flag,
                // before the loading and error views are hidden.
                DialogUtilsKt.loadBase64Image(appCompatImageView, value3, false);
                depositView.qrCodeLoading.setVisibility(View.GONE);
                depositView.errorQrCode.setVisibility(View.GONE);
                return;
            default:
                // Handles every caseId outside 0 to 17, so any other number must be paired with a
                // NewWithdrawFragment target.
                NewWithdrawFragment newWithdrawFragment = (NewWithdrawFragment) this.target;
                WithdrawAvailability withdrawAvailability = (WithdrawAvailability) obj;
                Intrinsics.checkNotNullParameter(newWithdrawFragment, "this$0");
                // A null availability leaves the withdraw screen as it is. A non-null one fills
                // the available-credit field with the formatted value.
                if (withdrawAvailability != null) {
                    FieldView fieldView25 = newWithdrawFragment.creditField;
                    if (fieldView25 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("availableWithdrawFieldView");
                        throw null;
                    }
                    fieldView25.setValue(Formats.FormatUtils.formatCurrency(withdrawAvailability.getValue()));
                    // Content is shown only after the available amount has been written to the
                    // credit field.
                    newWithdrawFragment.showContent();
                    return;
                }
                return;
        }
    }
}
