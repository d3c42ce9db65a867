/*
 * Routes framework callbacks for several screens through one class. The constructor stores a
 * target screen object and a kind, and each callback casts the target to the screen type that its
 * kind selects. Activity results go to the main activity (kind 0) or to the event table (any other
 * kind). Tab titles are built for account settings (kind 1) or for the deposit screen (any other
 * kind). Scroll changes always go to the withdrawals list, whatever the kind. An instance works
 * only for the callback its kind and target were built for, because a mismatched target fails its
 * cast.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.deposit.TransactionType;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.accountsettings.AccountSettingsFragment;
import albezo.com.albezo.view.banners.welcome.WelcomeBannerActivity;
import albezo.com.albezo.view.deposit.new_flow.MainDepositFragment;
import albezo.com.albezo.view.table.EventTableFragment;
import albezo.com.albezo.view.withdraw.list.ListWithdrawalsFragment;

import app.labels.BetTextFormatter;
import app.listeners.AccountSettingViewModel2;
import account.limits.ResponsibleGamingOption;
import app.withdrawal.list.ListWithdrawalsViewModel;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class FragmentEventListener implements ActivityResultCallback<ActivityResult>, TabLayoutMediator.TabConfigurationStrategy, NestedScrollView.OnScrollChangeListener {
    // Selects which screen's callback body runs for the target.
    public final int kind;
    /**
     * The screen object each callback acts on. Its runtime class must match the type the kind
     * selects in whichever callback is invoked, or the cast throws ClassCastException.
     */
    public final Object target;

    public FragmentEventListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        BaseMainActivity baseMainActivity;
        // Kind 0 handles the main activity. Every other kind, including 1, is treated as the event
        // table.
        switch (this.kind) {
            case 0:
                baseMainActivity = (BaseMainActivity) this.target;
                ActivityResult result = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(baseMainActivity, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                // -1 is Activity.RESULT_OK. Only a successful result opens the welcome banner
                // through the activity's launcher; cancelled or other codes are ignored.
                if (result.getResultCode() == -1) {
                    Intent intent = new Intent(baseMainActivity, WelcomeBannerActivity.class);
                    baseMainActivity.welcomeBannerLauncher.launch(intent);
                    return;
                }
                return;
            default:
                EventTableFragment eventTableFragment = (EventTableFragment) this.target;
                ActivityResult result2 = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(eventTableFragment, "this$0");
                // On a successful result the table reprints its selected championships. Other
                // result codes leave it unchanged.
                if (result2.getResultCode() == -1) {
                    eventTableFragment.printSelectedChampionships();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (this.kind) {
            case 1:
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(accountSettingsFragment, "this$0");
                BetTextFormatter betTextFormatter = BetTextFormatter.INSTANCE;
                Context context = accountSettingsFragment.requireContext();
                // A null viewModel means it was never assigned, so the code throws the
                // uninitialized-property error instead of using it.
                AccountSettingViewModel2 accountSettingViewModel2 = accountSettingsFragment.viewModel;
                if (accountSettingViewModel2 != null) {
                    // The tab position indexes straight into the setting types, so a position past
                    // the end of that array throws ArrayIndexOutOfBoundsException.
                    ResponsibleGamingOption responsibleGamingOption = accountSettingViewModel2.getSettingTypes()[position];
                    betTextFormatter.getClass();
                    Intrinsics.checkNotNullParameter(responsibleGamingOption, "type");
                    // The ordinal picks the title: 0 is deposit limit, 1 is two-factor auth, 2 is
                    // paused period and 3 is account removing. Any other ordinal throws
                    // NoWhenBranchMatchedException, so a new option value needs a branch here. For
                    // example, ordinal 2 fails the first two checks and takes the paused-period
                    // string.
                    int ordinal = responsibleGamingOption.ordinal();
                    String string;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                string = context.getString(R.string.account_removing);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.account_removing)");
                            } else {
                                string = context.getString(R.string.paused_period);
                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.paused_period)");
                            }
                        } else {
                            string = context.getString(R.string.two_factor_auth);
                            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.two_factor_auth)");
                        }
                    } else {
                        string = context.getString(R.string.deposit_limit);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.deposit_limit)");
                    }
                    tab.setText(string);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                MainDepositFragment mainDepositFragment = (MainDepositFragment) this.target;
                int defaultTab = MainDepositFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(mainDepositFragment, "this$0");
                // Position 0 is the new-transaction tab and 1 is the history tab. Any other
                // position returns without setting a title.
                if (position != 0) {
                    if (position == 1) {
                        tab.setText(mainDepositFragment.getString(R.string.transaction_tab_history));
                        return;
                    }
                    return;
                } else {
                    TransactionType transactionType = mainDepositFragment.transactionType;
                    if (transactionType != null) {
                        // The first tab's title follows the fragment's transaction type: DEPOSIT
                        // gives the new-deposit text, and any other type gives the new-withdraw
                        // text.
                        tab.setText(transactionType == TransactionType.DEPOSIT ? mainDepositFragment.getString(R.string.transaction_tab_new_deposit)
                                : mainDepositFragment.getString(R.string.transaction_tab_new_withdraw));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("transactionType");
                    throw null;
                }
        }
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The kind is not checked here. The target is always cast to the withdrawals list, so only
        // an instance built with that fragment may be registered as a scroll listener.
        ListWithdrawalsFragment listWithdrawalsFragment = (ListWithdrawalsFragment) this.target;
        ListWithdrawalsFragment.Companion companion = ListWithdrawalsFragment.Companion;
        Intrinsics.checkNotNullParameter(listWithdrawalsFragment, "this$0");
        // The bottom is reached when scrollY equals the first child's measured height minus the
        // viewport's height. For a 2000 px child in an 800 px view, that is exactly 1200.
        // getChildAt(0) assumes the scroll view holds a child.
        if (nestedScrollView != null && scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
            ListWithdrawalsViewModel listWithdrawalsViewModel = listWithdrawalsFragment.viewModel;
            if (listWithdrawalsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else if (listWithdrawalsViewModel.getPage() < listWithdrawalsViewModel.getOffset() && !listWithdrawalsFragment.getHasPendingReload()) {
                // The flag is set before loading starts, so further bottom events arriving
                // meanwhile fail the check above.
                listWithdrawalsFragment.setHasPendingReload(true);
                View demandLoadingView = listWithdrawalsFragment.demandLoadingBar;
                if (demandLoadingView != null) {
                    // The on-demand loading bar is shown before the view model is asked for the
                    // next page.
                    demandLoadingView.setVisibility(View.VISIBLE);
                    ListWithdrawalsViewModel listWithdrawalsViewModel2 = listWithdrawalsFragment.viewModel;
                    if (listWithdrawalsViewModel2 != null) {
                        listWithdrawalsViewModel2.loadOnDemand(true, false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("demandLoading");
                    throw null;
                }
            }
        }
    }
}
