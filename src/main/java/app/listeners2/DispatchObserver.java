/*
 * Routes LiveData emissions for many screens through one Observer class. The constructor pairs an
 * integer kind with the screen object it updates, and onChanged switches on that kind. Each branch
 * casts the target and the emitted value to the types it expects, then updates views, shows
 * dialogs or navigates. Kinds 0 to 15 each have their own branch, and any other kind falls to the
 * withdrawal list branch. The pairing must match, since a target or value of the wrong type fails
 * its cast with ClassCastException. Apart from the two final fields, no state is kept between
 * calls.
 */
package app.listeners2;

import kotlinx.coroutines.Dispatchers;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.base.DialogUtilsKt;
import app.base.Formats;
import app.bets.detail.CouponDetailLoadErrorLambda;
import app.card.SortBetsByDate;
import kotlin.collections.CollectionsKt;
import app.listeners.CachedViewsKt;
import app.common.ApiResult;
import app.common.RequestErrorMessages;
import app.flags.MainCoroutine;
import app.coupon.result.BetResultViewModel;
import app.deposit.create.DepositFragmentArgs;
import app.deposit.create.PixDepositDetailAction;
import app.dialogs.CreditDismissListener;
import app.drawer.NavDrawerBuilder;
import app.events.ShowEventsLambda;
import header.DrawerHeaderView;
import app.measurement.work.CoroutineBuilders;
import app.listeners.PausedPeriodFragment;
import app.navigation.actions.GuestPixDepositAction;
import profile.ProfileViewModel;
import app.withdrawal.list.ListWithdrawalsViewModel;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.card.Card;
import albezo.com.albezo.data.company.Company;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.deposit.Deposit;
import albezo.com.albezo.data.user.Limit;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.data.withdraw.Withdraw;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.detail.CouponDetailFragment;
import albezo.com.albezo.view.bets.search.SearchCouponFragment;
import albezo.com.albezo.view.bonus.list.ListBonusFragment;
import albezo.com.albezo.view.cards.detail.CardDetailFragment;
import albezo.com.albezo.view.coupon.result.BetResultFragment;
import albezo.com.albezo.view.deposit.create.DepositFragment;
import albezo.com.albezo.view.deposit.create.PixDepositFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.online_credit.create.form.CreateQuareRioFragment;
import albezo.com.albezo.view.online_credit.list.ListOnlineCreditsFragment;
import albezo.com.albezo.view.profile.ProfileFragment;
import albezo.com.albezo.view.register_bet.list_external_championship_events.ListExternalChampionshipEventsFragment;
import albezo.com.albezo.view.shared.custom.error.ErrorView;
import albezo.com.albezo.view.shared.custom.fields.FieldView;
import albezo.com.albezo.view.withdraw.create.AgentWithdrawFragment;
import albezo.com.albezo.view.withdraw.create.WithdrawConfirmationFragment;
import albezo.com.albezo.view.withdraw.list.ListWithdrawalsFragment;
import java.util.Collection;
import java.util.List;
import app.printer.BasePrinter;
import telvero.NewWithdrawViewModel;

/**
 * Shared observer that forwards a LiveData value to one of several screens; {@code kind} selects the screen.
 */
public final class DispatchObserver implements Observer<Object> {
    /**
     * Selects the branch of onChanged. Values 0 to 15 have their own branch and every other value
     * is treated as the withdrawal list screen. It is fixed at construction, so one instance
     * serves exactly one screen.
     */
    public final int kind;
    /**
     * Screen or activity that the chosen branch updates, held as Object and cast in onChanged. Its
     * runtime type must match what the chosen kind casts to, or the first emission throws
     * ClassCastException. The observer keeps this reference for as long as it stays registered.
     */
    public final Object target;

    /**
     * Stores kind and target as a pair without checking that they belong together, so a mismatch
     * only shows up when the first value arrives.
     */
    public DispatchObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Called with each new value of the observed LiveData, and that value is cast per branch, so
     * its type must match kind too. Branches 0, 4, 5, 6, 11 and the default dereference or unbox
     * the value without a null check, so they need a non-null emission. The other branches either
     * ignore null or treat it as the failure or empty case.
     */
    @Override
    public final void onChanged(Object obj) {
        // Every branch returns at its end, so no case falls through into the next one.
        switch (this.kind) {
            // Drawer header list. An empty collection hides the whole header container and returns
            // early, leaving contentView and emptyView as they were set before.
            case 0:
                BaseMainActivity baseMainActivity = (BaseMainActivity) this.target;
                NavDrawerBuilder drawerMenu = baseMainActivity.getDrawerMenu();
                Collection collection = (Collection) obj;
                DrawerHeaderView drawerHeaderView = drawerMenu.headerView;
                View view = drawerHeaderView.container;
                if (collection.isEmpty()) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                drawerHeaderView.contentView.setVisibility(View.VISIBLE);
                drawerHeaderView.emptyView.setVisibility(View.GONE);
                // toList copies the collection, so the adapter receives a fresh list instance.
                // ListAdapter ignores a submit of the instance it already holds, so handing over a
                // mutated original could leave the displayed list stale.
                drawerHeaderView.adapter.submitList(CollectionsKt.toList(collection));
                return;
            // Paused-period result. A null ApiResult does nothing; Success and every other result
            // type take separate paths below.
            case 1:
                PausedPeriodFragment pausedPeriodFragment = (PausedPeriodFragment) this.target;
                if (((ApiResult) obj) != null) {
                    if (((ApiResult) obj) instanceof ApiResult.Success) {
                        // The period is reset before visibility is applied, so applyVisibility
                        // sees the default period.
                        pausedPeriodFragment.resetPeriodToDefault();
                        // applyVisibility is posted to the main looper to run again 350 ms later
                        // and is also called immediately on the next line, so it runs twice for
                        // each success.
                        new Handler(Looper.getMainLooper()).postDelayed(pausedPeriodFragment::applyVisibility, 350);
                        pausedPeriodFragment.applyVisibility();
                        Toast.makeText(pausedPeriodFragment.requireContext(), pausedPeriodFragment.getString(R.string.paused_period_toast_success_msg), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Any non-null result that is not ApiResult.Success ends here with a message
                    // dialog titled paused_period.
                    DialogUtilsKt.showMessageDialog(pausedPeriodFragment, R.string.paused_period, R.string.invalid_username_or_password);
                    return;
                }
                return;
            // Coupon detail error. A non-null error is handed to CouponDetailLoadErrorLambda,
            // which runs inside a coroutine launched on the main dispatcher rather than directly
            // in this callback. A null value means there is no error and is ignored.
            case 2:
                CouponDetailFragment couponDetailFragment = (CouponDetailFragment) this.target;
                if (((RequestError) obj) != null) {
                    CouponDetailLoadErrorLambda loadErrorLambda = new CouponDetailLoadErrorLambda(couponDetailFragment, (RequestError) obj);
                    // A new CoroutineScope is built for each error, so the launched job belongs to
                    // that scope and not to the fragment's lifecycle.
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, new MainCoroutine(continuation -> { loadErrorLambda.invoke(); return kotlin.Unit.INSTANCE; }, null), 3);
                    return;
                }
                return;
            // Coupon search error. The search form is shown again and the loading view hidden
            // before any dialog opens, so the screen is back in its input state whichever path
            // follows.
            case 3:
                SearchCouponFragment searchCouponFragment = (SearchCouponFragment) this.target;
                if (((RequestError) obj) != null) {
                    View view2 = searchCouponFragment.searchLayout;
                    view2.setVisibility(View.VISIBLE);
                    View view3 = searchCouponFragment.loadingView;
                    view3.setVisibility(View.GONE);
                    // When handleUnauthorizedError returns true, that call has dealt with the
                    // error and the not-found dialog is skipped. Otherwise the dialog body comes
                    // from the error's type through getTypeMessageResId.
                    if (DialogUtilsKt.handleUnauthorizedError(searchCouponFragment, (RequestError) obj)) {
                        return;
                    }
                    DialogUtilsKt.showMessageDialog(searchCouponFragment, R.string.coupon_not_found, RequestErrorMessages.getTypeMessageResId((RequestError) obj));
                    return;
                }
                return;
            // Bonus transaction list. An empty collection shows the no-transactions message and
            // hides the recycler. A non-empty one submits a copy to the adapter and shows the
            // recycler. The spinner is hidden in both cases.
            case 4:
                ListBonusFragment listBonusFragment = (ListBonusFragment) this.target;
                if (((Collection) obj).isEmpty()) {
                    listBonusFragment.showError(R.string.no_transactions_in_period, false);
                    ((RecyclerView) CachedViewsKt.findCachedViewById(listBonusFragment, R.id.cards_recycler)).setVisibility(View.GONE);
                } else {
                    ListAdapter bonusAdapter = listBonusFragment.adapter;
                    // The adapter may still be null when a value arrives; the error view and
                    // recycler are toggled regardless.
                    if (bonusAdapter != null) {
                        bonusAdapter.submitList(CollectionsKt.toList((Collection) obj));
                    }
                    View view4 = listBonusFragment.errorView;
                    view4.setVisibility(View.GONE);
                    ((RecyclerView) CachedViewsKt.findCachedViewById(listBonusFragment, R.id.cards_recycler)).setVisibility(View.VISIBLE);
                }
                ((ProgressBar) CachedViewsKt.findCachedViewById(listBonusFragment, R.id.loading)).setVisibility(View.GONE);
                return;
            // Card detail. The five info fields are filled through the Formats helpers: masked
            // document, date-time and currency formatting.
            case 5:
                CardDetailFragment cardDetailFragment = (CardDetailFragment) this.target;
                Card card = (Card) obj;
                FieldView fieldView = cardDetailFragment.bettorInfo;
                fieldView.setValue(card.getBettor());
                FieldView fieldView2 = cardDetailFragment.codeInfo;
                fieldView2.setValue(Formats.FormatUtils.formatMaskedDocument(card.getCode(), false));
                FieldView fieldView3 = cardDetailFragment.dateInfo;
                fieldView3.setValue(Formats.FormatUtils.formatDateTime(card.getDate(), false));
                FieldView fieldView4 = cardDetailFragment.initialValueInfo;
                fieldView4.setValue(Formats.FormatUtils.formatCurrency(card.getInitialValue()));
                FieldView fieldView5 = cardDetailFragment.currentValueInfo;
                fieldView5.setValue(Formats.FormatUtils.formatCurrency(card.getValue()));
                // The card's own bet list is sorted in place and then submitted, so the Card
                // object keeps the sorted order afterwards.
                List bets = card.getBets();
                if (cardDetailFragment.betsAdapter != null) {
                    // Sorting happens only when an adapter exists and there are at least two bets.
                    // For example, three bets are reordered by SortBetsByDate, while a single bet
                    // is submitted as is.
                    if (bets.size() > 1) {
                        CollectionsKt.sortWith(bets, new SortBetsByDate());
                    }
                    ListAdapter betsAdapter = cardDetailFragment.betsAdapter;
                    betsAdapter.submitList(bets);
                }
                // The empty-state check runs even when there is no adapter. An empty list shows
                // the error view with the no-coupon icon, but the recycler is still made visible
                // below.
                if (bets.size() == 0) {
                    View view5 = cardDetailFragment.error;
                    view5.setVisibility(View.VISIBLE);
                    ErrorView errorView = cardDetailFragment.error;
                    errorView.setIcon(R.drawable.ic_msg_no_cupon);
                } else {
                    View view6 = cardDetailFragment.error;
                    view6.setVisibility(View.GONE);
                }
                ((ConstraintLayout) CachedViewsKt.findCachedViewById(cardDetailFragment, R.id.info_area)).setVisibility(View.VISIBLE);
                View view7 = cardDetailFragment.betsRecycler;
                view7.setVisibility(View.VISIBLE);
                // The cancel button is only ever shown in this branch and never hidden, so a later
                // emission with cancelable false leaves it as an earlier one set it.
                if (card.getCancelable()) {
                    View view8 = cardDetailFragment.btnCancelCard;
                    view8.setVisibility(View.VISIBLE);
                }
                // This runs after the cancel-button step, so any view changes made by
                // showCanceledState come after it.
                if (card.getCancelled()) {
                    cardDetailFragment.showCanceledState();
                }
                View view9 = cardDetailFragment.loadingView;
                view9.setVisibility(View.GONE);
                return;
            // The value is a loading flag. Only false acts here; true does nothing in this branch.
            case 6:
                BetResultFragment betResultFragment = (BetResultFragment) this.target;
                if (!((Boolean) obj).booleanValue()) {
                    betResultFragment.dismissLoading();
                    BetResultViewModel betResultViewModel = betResultFragment.viewModel;
                    BasePrinter.ActionState printResult = betResultViewModel.getPrintResult();
                    // A print result stored on the view model is shown once as a snackbar and then
                    // set to null, so the next false emission does not show it again.
                    if (printResult != null) {
                        DialogUtilsKt.showPrinterStatusSnackbar(betResultFragment, printResult);
                        betResultFragment.viewModel.setPrintResult(null);
                    }
                }
                return;
            // Deposit creation. The form is shown and any loading dialog dismissed before the null
            // check, so a null deposit still leaves the screen usable, just without navigating.
            case 7:
                DepositFragment depositFragment = (DepositFragment) this.target;
                depositFragment.showDepositContent();
                androidx.fragment.app.DialogFragment loadingDialog = depositFragment.getLoadingDialog();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (((Deposit) obj) != null) {
                    // Guest deposits navigate with GuestPixDepositAction, carrying both the id and
                    // the deposit object. Other deposits use PixDepositDetailAction, built from
                    // the id alone with false and null as its other arguments.
                    if (depositFragment.getArgs().isGuestDeposit()) {
                        NavController navController = CoroutineBuilders.findNavController(depositFragment);
                        String depositId = ((Deposit) obj).getId();
                        navController.navigate(new GuestPixDepositAction(depositId, (Deposit) obj));
                        return;
                    } else {
                        String depositId = ((Deposit) obj).getId();
                        PixDepositDetailAction pixDepositDetailAction = new PixDepositDetailAction(depositId, false, null);
                        CoroutineBuilders.findNavController(depositFragment).navigate(pixDepositDetailAction);
                        return;
                    }
                } else {
                    return;
                }
            // Deposit detail error. A non-null error swaps the content for the error view, whose
            // text comes from RequestErrorMessages.getErrorMessage. The loading view and deposit
            // content are hidden. Null is ignored.
            case 8:
                PixDepositFragment pixDepositFragment = (PixDepositFragment) this.target;
                if (((RequestError) obj) != null) {
                    ErrorView errorView2 = pixDepositFragment.errorView;
                    errorView2.setMessage(RequestErrorMessages.getErrorMessage(pixDepositFragment.requireContext(), (RequestError) obj));
                    View view10 = pixDepositFragment.errorView;
                    view10.setVisibility(View.VISIBLE);
                    View view11 = pixDepositFragment.loadingView;
                    view11.setVisibility(View.GONE);
                    View view12 = pixDepositFragment.depositContent;
                    view12.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            // Boolean.TRUE.equals treats both false and null as no. Only an explicit true sends
            // the withdrawal request, passing whether the cancel-bonus checkbox is ticked at that
            // moment.
            case 9:
                ProviderWithdrawFragment providerWithdrawFragment = (ProviderWithdrawFragment) this.target;
                if (Boolean.TRUE.equals((Boolean) obj)) {
                    NewWithdrawViewModel withdrawViewModel = providerWithdrawFragment.viewModel;
                    CompoundButton checkBox = providerWithdrawFragment.cancelBonusCheckbox;
                    withdrawViewModel.requestWithdraw(checkBox.isChecked());
                    return;
                } else {
                    return;
                }
            // On error, a dialog titled cannot_create_card is shown, with CreditDismissListener(0)
            // attached to run when it closes. Null is ignored.
            case 10:
                CreateQuareRioFragment createQuareRioFragment = (CreateQuareRioFragment) this.target;
                if (((RequestError) obj) != null) {
                    DialogUtilsKt.showRequestErrorDialog(createQuareRioFragment, R.string.cannot_create_card, (RequestError) obj).setOnDismissListener(new CreditDismissListener(0));
                    return;
                }
                return;
            // Only a true loading flag acts. It hides the search menu item, error view and
            // recycler, and shows the spinner. False leaves the views untouched, so this branch
            // never hides the spinner itself.
            case 11:
                ListOnlineCreditsFragment listOnlineCreditsFragment = (ListOnlineCreditsFragment) this.target;
                if (((Boolean) obj).booleanValue()) {
                    listOnlineCreditsFragment.setSearchMenuItemVisible(false);
                    View view13 = listOnlineCreditsFragment.errorView;
                    view13.setVisibility(View.GONE);
                    ((RecyclerView) CachedViewsKt.findCachedViewById(listOnlineCreditsFragment, R.id.cards_recycler)).setVisibility(View.GONE);
                    ((ProgressBar) CachedViewsKt.findCachedViewById(listOnlineCreditsFragment, R.id.loading)).setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
            // Profile screen. A non-null user fills the profile fields; a null user shows the
            // error view instead.
            case 12:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                if (((User) obj) != null) {
                    ((ErrorView) CachedViewsKt.findCachedViewById(profileFragment, R.id.error_view)).setVisibility(View.GONE);
                    ProfileViewModel profileViewModel = profileFragment.viewModel;
                    CompanyInfo companyInfo = profileViewModel.getCompanyRepository().getCompanyInfo();
                    Company company;
                    // Each company flag defaults to false when company info or its company is
                    // missing, which leaves the limit group as it is. A true flag hides its group,
                    // and nothing in this branch shows a group again.
                    boolean cancelWeeklyLimits = (companyInfo == null || (company = companyInfo.getCompany()) == null) ? false : company.getCancelWeeklyLimits();
                    if (cancelWeeklyLimits) {
                        Group group = profileFragment.weeklyLimitGroup;
                        group.setVisibility(View.GONE);
                    }
                    ProfileViewModel profileViewModel2 = profileFragment.viewModel;
                    CompanyInfo companyInfo2 = profileViewModel2.getCompanyRepository().getCompanyInfo();
                    Company company2;
                    boolean cancelDailyLimits = false;
                    if (!(companyInfo2 == null || (company2 = companyInfo2.getCompany()) == null)) {
                        cancelDailyLimits = company2.getCancelDailyLimits();
                    }
                    if (cancelDailyLimits) {
                        Group group2 = profileFragment.dailyLimitGroup;
                        group2.setVisibility(View.GONE);
                    }
                    TextView textView = (TextView) CachedViewsKt.findCachedViewById(profileFragment, R.id.username);
                    textView.setText(((User) obj).getUsername(), TextView.BufferType.EDITABLE);
                    TextView textView2 = (TextView) CachedViewsKt.findCachedViewById(profileFragment, R.id.address);
                    textView2.setText(Formats.FormatUtils.formatAddress(((User) obj).getAddress(), null, null), TextView.BufferType.EDITABLE);
                    Limit limits = ((User) obj).getLimits();
                    // Without limits, the eight limit fields keep whatever they showed before.
                    // With limits, getCardLimit is read twice without a null check, so it must be
                    // present.
                    if (limits != null) {
                        TextView textView3 = (TextView) CachedViewsKt.findCachedViewById(profileFragment, R.id.individual_limit_info);
                        textView3.setText(Formats.FormatUtils.formatCurrency(limits.getIndividual()), TextView.BufferType.EDITABLE);
                        TextView textView4 = (TextView) CachedViewsKt.findCachedViewById(profileFragment, R.id.double_bet_limit);
                        textView4.setText(Formats.FormatUtils.formatCurrency(limits.getDouble()), TextView.BufferType.EDITABLE);
                        TextView textView5 = (TextView) CachedViewsKt.findCachedViewById(profileFragment, R.id.limit_info);
                        textView5.setText(Formats.FormatUtils.formatCurrency(limits.getTotal()), TextView.BufferType.EDITABLE);
                        TextView textView6 = (TextView) CachedViewsKt.findCachedViewById(profileFragment, R.id.weekly_individual_limit_info);
                        textView6.setText(Formats.FormatUtils.formatCurrency(limits.getWeeklyIndividual()), TextView.BufferType.EDITABLE);
                        TextView textView7 = (TextView) CachedViewsKt.findCachedViewById(profileFragment, R.id.weekly_double_bet_limit);
                        textView7.setText(Formats.FormatUtils.formatCurrency(limits.getWeeklyDouble()), TextView.BufferType.EDITABLE);
                        TextView textView8 = (TextView) CachedViewsKt.findCachedViewById(profileFragment, R.id.weekly_limit_info);
                        textView8.setText(Formats.FormatUtils.formatCurrency(limits.getWeeklyTotal()), TextView.BufferType.EDITABLE);
                        TextView textView9 = (TextView) CachedViewsKt.findCachedViewById(profileFragment, R.id.card_daily_limit);
                        textView9.setText(Formats.FormatUtils.formatCurrency(limits.getCardLimit().getDaily()), TextView.BufferType.EDITABLE);
                        TextView textView10 = (TextView) CachedViewsKt.findCachedViewById(profileFragment, R.id.weakly_card_limit);
                        textView10.setText(Formats.FormatUtils.formatCurrency(limits.getCardLimit().getWeekly()), TextView.BufferType.EDITABLE);
                    }
                    View view14 = CachedViewsKt.findCachedViewById(profileFragment, R.id.content_layout);
                    view14.setVisibility(View.VISIBLE);
                } else {
                    ((ErrorView) CachedViewsKt.findCachedViewById(profileFragment, R.id.error_view)).setVisibility(View.VISIBLE);
                    View view15 = CachedViewsKt.findCachedViewById(profileFragment, R.id.content_layout);
                    view15.setVisibility(View.GONE);
                }
                // showContent is called for both outcomes, after either the content layout or the
                // error view has been made visible.
                profileFragment.showContent();
                return;
            // External championship events. A non-null list is logged at debug level and handed to
            // ShowEventsLambda inside a coroutine on the main dispatcher. Null is ignored.
            case 13:
                ListExternalChampionshipEventsFragment listExternalChampionshipEventsFragment = (ListExternalChampionshipEventsFragment) this.target;
                if (((List) obj) != null) {
                    Log.d("External events", "Events to show: " + ((List) obj));
                    ShowEventsLambda showEventsLambda = new ShowEventsLambda(listExternalChampionshipEventsFragment, (List) obj, null);
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, new MainCoroutine(showEventsLambda, null), 3);
                    return;
                }
                return;
            // Agent withdrawal. Loading is hidden and the form shown before the null check, so
            // every emission restores the form. An error also opens a dialog with
            // CreditDismissListener(1) attached.
            case 14:
                AgentWithdrawFragment agentWithdrawFragment = (AgentWithdrawFragment) this.target;
                View view16 = agentWithdrawFragment.loadingView;
                view16.setVisibility(View.GONE);
                View view17 = agentWithdrawFragment.contentLayout;
                view17.setVisibility(View.VISIBLE);
                if (((RequestError) obj) != null) {
                    DialogUtilsKt.showRequestErrorDialog(agentWithdrawFragment, R.string.cannot_request_the_withdraw, (RequestError) obj).setOnDismissListener(new CreditDismissListener(1));
                    return;
                }
                return;
            // A created withdrawal navigates to withdraw_detail_action with a Bundle holding its
            // id under withdrawId and isResult set to true. Null is ignored.
            case 15:
                WithdrawConfirmationFragment withdrawConfirmationFragment = (WithdrawConfirmationFragment) this.target;
                if (((Withdraw) obj) != null) {
                    // Any exception from reading the id or navigating is printed and swallowed,
                    // leaving the user on this screen. For example, NavController throws
                    // IllegalArgumentException when the action is not reachable from the current
                    // destination.
                    try {
                        String id = ((Withdraw) obj).getId();
                        NavController navController = CoroutineBuilders.findNavController(withdrawConfirmationFragment);
                        Bundle bundle = new Bundle();
                        bundle.putString("withdrawId", id);
                        bundle.putBoolean("isResult", true);
                        navController.navigate(R.id.withdraw_detail_action, bundle, null);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // Every kind outside 0 to 15 lands here, so such an observer's target must be a
            // ListWithdrawalsFragment and its value a non-null Collection.
            default:
                ListWithdrawalsFragment listWithdrawalsFragment = (ListWithdrawalsFragment) this.target;
                if (((Collection) obj).isEmpty()) {
                    ListWithdrawalsViewModel listWithdrawalsViewModel = listWithdrawalsFragment.viewModel;
                    // With an empty result, the search item is hidden only when the query is
                    // empty. An empty result under a non-empty query leaves the item as it was.
                    if (TextUtils.isEmpty(listWithdrawalsViewModel.getQuery())) {
                        listWithdrawalsFragment.setSearchMenuItemVisible(false);
                    }
                    listWithdrawalsFragment.showError(R.string.no_withdrawals_in_period, false);
                    ((RecyclerView) CachedViewsKt.findCachedViewById(listWithdrawalsFragment, R.id.cards_recycler)).setVisibility(View.GONE);
                } else {
                    // A non-empty result always shows the search item and submits a copy of the
                    // list, for the same instance reason as the drawer branch.
                    listWithdrawalsFragment.setSearchMenuItemVisible(true);
                    ListAdapter withdrawalsAdapter = listWithdrawalsFragment.adapter;
                    if (withdrawalsAdapter != null) {
                        withdrawalsAdapter.submitList(CollectionsKt.toList((Collection) obj));
                    }
                    View view18 = listWithdrawalsFragment.errorView;
                    view18.setVisibility(View.GONE);
                    ((RecyclerView) CachedViewsKt.findCachedViewById(listWithdrawalsFragment, R.id.cards_recycler)).setVisibility(View.VISIBLE);
                }
                ((ProgressBar) CachedViewsKt.findCachedViewById(listWithdrawalsFragment, R.id.loading)).setVisibility(View.GONE);
                // demandLoadingBar is hidden along with the main spinner after either outcome.
                View view19 = listWithdrawalsFragment.demandLoadingBar;
                view19.setVisibility(View.GONE);
                return;
        }
    }
}
