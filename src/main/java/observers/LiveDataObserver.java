/*
 * Routes LiveData emissions to screen-specific UI updates: each instance is built with an integer
 * id and an owning screen, and every onChanged call runs the one handler the id selects. Ids 0
 * through 15 each have their own branch, and any other id falls through to the withdraw-detail
 * handler. Each branch casts both the owner and the emitted value to the types it expects, so the
 * id, the owner and the LiveData's element type must match or a ClassCastException follows. No
 * state is kept between calls beyond the two final fields; every call reads and writes views and
 * collaborators held by the owner.
 */
package observers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.viewpager2.widget.ViewPager2;

import bonus.transfer.TransferDismissListener;
import callbacks.LoginCallback;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.DataObject;
import albezo.com.albezo.data.bet.Bet;
import albezo.com.albezo.data.bet.BetType;
import albezo.com.albezo.data.company.ClientConfig;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.deposit.Deposit;
import albezo.com.albezo.data.deposit.TransactionMethod;
import albezo.com.albezo.data.transaction.TransferStatus;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.data.user.UserCpfInfo;
import albezo.com.albezo.data.withdraw.Withdraw;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.DollarBetMainActivity;
import albezo.com.albezo.view.NewMainActivity;
import albezo.com.albezo.view.bets.load.LoadPreBetFragment;
import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment;
import albezo.com.albezo.view.cards.list.ListCardsFragment;
import albezo.com.albezo.view.casino.list.CasinoGamesFragment;
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment;
import albezo.com.albezo.view.counting.CountingFragment;
import albezo.com.albezo.view.coupon.CouponBetActivity;
import albezo.com.albezo.view.deposit.create.AgentDepositFragment;
import albezo.com.albezo.view.deposit.create.NewDepositFragment;
import albezo.com.albezo.view.deposit.detail.DepositFullDetailFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderDepositFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.login.LoginFragment;
import albezo.com.albezo.view.main.home.HomeFragment;
import albezo.com.albezo.view.shared.custom.error.ErrorView;
import albezo.com.albezo.view.withdraw.create.NewWithdrawFragment;
import albezo.com.albezo.view.withdraw.detail.WithdrawDetailFragment;

import app.cards.list.ShowCardsErrorTask;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import app.flags.IoCoroutine;
import app.flags.MainCoroutine;

import app.counting.ui.ShowCountingErrorTask;

import app.base.DialogUtilsKt;
import app.base.Formats;

import header.DrawerHeaderView;

import home.BannerSetup;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import kotlin.NoWhenBranchMatchedException;

import app.common.RequestErrorMessages;

import app.captcha.CaptchaAction;
import app.captcha.CaptchaVerifier;

import app.register.RegisterFirstStepFragment;
import app.register.RegisterFragment;

import app.labels.BetTextFormatter;
import app.common.ApiResult;

import technolifestyle.com.imageslider.FlipperLayout;

import app.drawer.NavDrawerBuilder;

import app.labels.ThemeColors;
import kotlin.collections.CollectionsKt;

import app.main.viewmodel.LoadClientDataTask;
import app.main.viewmodel.MainViewModel;

import app.withdraw.detail.WithdrawDetailViewModel;

/**
 * Shared LiveData observer; {@code id} selects which screen handler runs and
 * {@code target} is the screen that owns it.
 */
public final class LiveDataObserver implements Observer {
    /**
     * Branch selector read on every emission; values outside 0..15 reach the default branch, which
     * casts the owner to WithdrawDetailFragment.
     */
    public final int id;
    /**
     * Owning screen whose views the selected branch updates; its runtime class must be the one
     * that branch casts to.
     */
    public final Object target;

    public LiveDataObserver(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        switch (id) {
            case 0:
                {
                    // Refreshes the drawer for the current user, where null means a guest: header
                    // widgets, menu contents, screen redirect and a client data reload, in that
                    // order.
                    BaseMainActivity activity = (BaseMainActivity) target;
                    User user = (User) o;
                    NavDrawerBuilder controller = activity.getDrawerMenu();
                    // Computed before the null check, and only consulted for logged-in non-client
                    // users to decide whether the action button appears.
                    boolean canShowCredits = controller.isOnlineAgent(user);
                    DrawerHeaderView header = controller.headerView;
                    View loginButton = header.loginButton;
                    View userInfoLayout = header.userInfoLayout;
                    View registerButton = header.registerButton;
                    MaterialButton actionButton = header.actionButton;
                    if (user != null) {
                        View creditsLayout = header.creditsLayout;
                        // Credits area is enabled and shown up front; the accountability check
                        // below can hide it again.
                        creditsLayout.setEnabled(true);
                        creditsLayout.setVisibility(View.VISIBLE);
                        header.guestLayout.setVisibility(View.GONE);
                        boolean isClient = user.getType() == User.Type.CLIENT;
                        userInfoLayout.setVisibility(View.VISIBLE);
                        loginButton.setVisibility(View.GONE);
                        registerButton.setVisibility(View.GONE);
                        header.userNameText.setText(user.getName());
                        // Action button shows for clients and for non-clients whose isOnlineAgent
                        // check passes. For example, a non-client user whose check fails gets no
                        // button; a client always gets one tinted with colorUserCreditBackground.
                        if (!isClient && !canShowCredits) {
                            actionButton.setVisibility(View.GONE);
                        } else {
                            actionButton.setVisibility(View.VISIBLE);
                            Context context = header.getContext();
                            actionButton.setBackgroundTintList(
                                    ThemeColors.INSTANCE.resolveColorStateList(context, R.attr.colorUserCreditBackground));
                        }
                        boolean creditAccountability = user.isCreditAccountability();
                        View goalLayout = header.goalLayout;
                        AppCompatTextView creditsText = header.creditsText;
                        View goalDivider = header.goalDivider;
                        AppCompatTextView bonusText = header.bonusText;
                        AppCompatTextView calculatedGoalText = header.calculatedGoalText;
                        AppCompatTextView goalText = header.goalText;
                        // Credit figures are shown only for clients or for users flagged for
                        // credit accountability; anyone else loses the whole credits block,
                        // including its container.
                        if (!creditAccountability && !isClient) {
                            creditsText.setVisibility(View.GONE);
                            bonusText.setVisibility(View.GONE);
                            goalText.setVisibility(View.GONE);
                            goalLayout.setVisibility(View.GONE);
                            goalDivider.setVisibility(View.GONE);
                            calculatedGoalText.setVisibility(View.GONE);
                            creditsLayout.setVisibility(View.GONE);
                        } else {
                            // Balance line is shared by both remaining cases: clients see it with
                            // a bonus line, other accountable users see it with goal figures.
                            creditsText.setText(Formats.formatCurrency(user.getCredits()));
                            creditsText.setVisibility(View.VISIBLE);
                            if (isClient) {
                                bonusText.setText(header.getContext()
                                        .getString(R.string.bonus_info,
                                                Formats.formatCurrency(user.getBonusCredits())));
                                bonusText.setVisibility(View.VISIBLE);
                                goalText.setVisibility(View.GONE);
                                goalLayout.setVisibility(View.GONE);
                                goalDivider.setVisibility(View.GONE);
                                calculatedGoalText.setVisibility(View.GONE);
                            } else {
                                bonusText.setVisibility(View.GONE);
                                // Goal figures appear only when a goal exists; the raw goal is
                                // converted to a float for formatting while the calculated goal is
                                // passed as returned by the user object.
                                Number goal = user.getGoal();
                                if (goal != null) {
                                    goalText.setText(Formats.formatCurrency(goal.floatValue()));
                                    calculatedGoalText.setText(
                                            Formats.formatCurrency(user.getCalculatedGoal()));
                                    goalText.setVisibility(View.VISIBLE);
                                    goalLayout.setVisibility(View.VISIBLE);
                                    goalDivider.setVisibility(View.VISIBLE);
                                    calculatedGoalText.setVisibility(View.VISIBLE);
                                } else {
                                    goalText.setVisibility(View.GONE);
                                    goalDivider.setVisibility(View.GONE);
                                    calculatedGoalText.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // Guest state: user details and badge are hidden and the login button is
                        // shown.
                        userInfoLayout.setVisibility(View.GONE);
                        header.loggedInBadge.setVisibility(View.GONE);
                        loginButton.setVisibility(View.VISIBLE);
                        // One header flag controls the register button and the action button
                        // together, so both show or both hide.
                        if (header.showRegister) {
                            registerButton.setVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.VISIBLE);
                        } else {
                            actionButton.setVisibility(View.GONE);
                            registerButton.setVisibility(View.GONE);
                        }
                        // Clearing the tint list before assigning the drawable keeps the
                        // drawable's own colors; otherwise the theme's colorPrimaryDark is applied
                        // as a tint.
                        if (header.useDrawableButtonBackground) {
                            actionButton.setBackgroundTintList(null);
                            Context context = header.getContext();
                            actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.primary_dark_bg));
                        } else {
                            Context context = header.getContext();
                            actionButton.setBackgroundTintList(
                                    ThemeColors.INSTANCE.resolveColorStateList(context, R.attr.colorPrimaryDark));
                        }
                    }
                    // Menu is rebuilt only when the user identity changes. Comparing ids through
                    // Objects.equals handles nulls: guest to guest (null, null) skips the rebuild,
                    // login (null, "42") or an account switch ("42", "7") rebuilds, and a balance
                    // refresh for "42" only updates the header.
                    DataObject lastUser = controller.getUser();
                    if (!Objects.equals(lastUser != null ? lastUser.getId() : null,
                            user != null ? user.getId() : null)) {
                        controller.rebuildMenu(user);
                    }
                    // Stored after the comparison above, which needs the previously stored user.
                    controller.setUser(user);
                    activity.onUserChanged(user);
                    // Guests and clients may stay on the casino screens; other user types are sent back to events.
                    boolean canPlayCasino = user == null || user.getType() == User.Type.CLIENT;
                    // Last fragment in the navigation host's child manager is taken as the visible
                    // screen; lastOrNull yields null for an empty list, which matches neither
                    // casino type.
                    List<Fragment> fragments =
                            activity.getNavHostFragment().getChildFragmentManager().getFragments();
                    Fragment current = CollectionsKt.lastOrNull(fragments);
                    if ((current instanceof CasinoGamesFragment || current instanceof GroupedCasinoGamesFragment)
                            && !canPlayCasino) {
                        // Redirect target depends on the activity subclass, since each subclass
                        // uses its own navigation action id.
                        if (activity instanceof NewMainActivity) {
                            activity.getNavController().navigate(R.id.home_events_action, new Bundle(), null);
                        } else {
                            activity.getNavController().navigate(R.id.events_action, null, null);
                        }
                    }
                    activity.updateProfileBar(user);
                    // Putting CLIENT on the left keeps a null user (guest) from matching, so
                    // client data is loaded only for a logged-in client.
                    if (User.Type.CLIENT == (user != null ? user.getType() : null)) {
                        MainViewModel viewModel = activity.viewModel;
                        LoadClientDataTask task = new LoadClientDataTask(viewModel, null);
                        // Client data loading runs on a new scope backed by the IO dispatcher, so
                        // the drawer update above does not wait for it.
                        app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), null, new IoCoroutine(task, null), 3);
                    }
                    return;
                }
            case 1:
                {
                    // Updates the highlights strip. A null list hides it; otherwise the list is
                    // always submitted, but the strip is shown only when the view model allows
                    // highlights and the home destination is current.
                    DollarBetMainActivity activity = (DollarBetMainActivity) target;
                    List list = (List) o;
                    if (list == null) {
                        activity.highlightsRecycler.setVisibility(View.GONE);
                    } else {
                        activity.getHighlightsAdapter().submitList(list);
                        if (activity.viewModel.canShowHighlights()) {
                            NavDestination destination = activity.getNavController().getCurrentDestination();
                            // When highlights are allowed but another destination is current,
                            // visibility is left as it was.
                            if (destination != null && destination.getId() == R.id.nav_home) {
                                activity.highlightsRecycler.setVisibility(View.VISIBLE);
                            }
                        } else {
                            activity.highlightsRecycler.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
            case 2:
                {
                    // A loaded pre-bet opens the coupon screen in FINISH_PRE_BET mode through the
                    // fragment's result launcher, so the outcome returns to that launcher's
                    // callback. A null bet does nothing.
                    LoadPreBetFragment fragment = (LoadPreBetFragment) target;
                    Bet bet = (Bet) o;
                    if (bet != null) {
                        Intent intent = new Intent(fragment.getContext(), CouponBetActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", BetType.FINISH_PRE_BET.name());
                        intent.putExtras(bundle);
                        ActivityResultLauncher<Intent> launcher = fragment.couponConfirmationActivityLauncher;
                        launcher.launch(intent);
                    }
                    return;
                }
            case 3:
                {
                    // Loading flag for the credit transfer screen; unboxing means a null emission
                    // throws. True shows only the spinner, and false hands the layout back to
                    // showContent.
                    TransferCreditFragment fragment = (TransferCreditFragment) target;
                    Boolean isLoading = (Boolean) o;
                    if (isLoading) {
                        fragment.loading.setVisibility(View.VISIBLE);
                        fragment.content.setVisibility(View.GONE);
                        fragment.error.setVisibility(View.GONE);
                    } else {
                        fragment.showContent();
                    }
                    return;
                }
            case 4:
                {
                    // A non-null cards error is shown by a task launched on the main dispatcher;
                    // null clears nothing and is ignored.
                    ListCardsFragment fragment = (ListCardsFragment) target;
                    RequestError e = (RequestError) o;
                    if (e != null) {
                        ShowCardsErrorTask task = new ShowCardsErrorTask(fragment, e, null);
                        app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null,
                                new MainCoroutine(task, null), 3);
                    }
                    return;
                }
            case 5:
                {
                    // Games list: an empty collection shows the not-found message and hides the
                    // card, a non-empty one fills the adapter and shows the card, and the spinner
                    // is hidden in both cases.
                    CasinoGamesFragment fragment = (CasinoGamesFragment) target;
                    Collection collection = (Collection) o;
                    if (collection.isEmpty()) {
                        fragment.showError(R.string.casino_search_games_not_found, R.drawable.ic_msg_no_casino);
                        ((MaterialCardView) fragment.findCachedView(R.id.casino_games_card_view))
                                .setVisibility(View.GONE);
                    } else {
                        if (fragment.gamesAdapter != null) {
                            // The collection is copied into a new List because submitList takes a
                            // List; a fresh instance also keeps ListAdapter from skipping the
                            // update as identical. If the adapter is absent, the list is dropped
                            // but the card is still shown.
                            fragment.gamesAdapter.submitList(kotlin.collections.CollectionsKt.toList((Iterable) collection));
                        }
                        fragment.errorView.setVisibility(View.GONE);
                        ((MaterialCardView) fragment.findCachedView(R.id.casino_games_card_view))
                                .setVisibility(View.VISIBLE);
                    }
                    ((ProgressBar) fragment.findCachedView(R.id.loading)).setVisibility(View.GONE);
                    return;
                }
            case 6:
                {
                    // Same pattern as the cards error: a non-null counting error is handed to a
                    // task on the main dispatcher.
                    CountingFragment fragment = (CountingFragment) target;
                    RequestError e = (RequestError) o;
                    if (e != null) {
                        ShowCountingErrorTask task = new ShowCountingErrorTask(fragment, e, null);
                        app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null,
                                new MainCoroutine(task, null), 3);
                    }
                    return;
                }
            case 7:
                {
                    // Deposit registration outcome, where null means success: the loading state
                    // ends and the form returns in every case, and only a non-null error adds a
                    // dialog.
                    AgentDepositFragment fragment = (AgentDepositFragment) target;
                    RequestError e = (RequestError) o;
                    fragment.depositLoading.setVisibility(View.GONE);
                    fragment.depositContent.setVisibility(View.VISIBLE);
                    if (e != null) {
                        DialogUtilsKt.showRequestErrorDialog(fragment, R.string.cannot_register_the_deposit, e)
                                .setOnDismissListener(new TransferDismissListener());
                    }
                    return;
                }
            case 8:
                {
                    // A created deposit navigates to its detail screen with its id and isResult
                    // set to true; null means no deposit yet and is ignored.
                    NewDepositFragment fragment = (NewDepositFragment) target;
                    DataObject object = (Deposit) o;
                    if (object != null) {
                        String id = object.getId();
                        NavController controller = app.measurement.work.CoroutineBuilders.findNavController(fragment);
                        Bundle bundle = new Bundle();
                        bundle.putString("depositId", id);
                        bundle.putBoolean("isResult", true);
                        controller.navigate(R.id.show_deposit_detail_action, bundle, null);
                    }
                    return;
                }
            case 9:
                {
                    // Load failure on the deposit detail screen swaps the loading and content
                    // views for an error view with a readable message; a null error leaves the
                    // screen as is.
                    DepositFullDetailFragment fragment = (DepositFullDetailFragment) target;
                    RequestError e = (RequestError) o;
                    if (e != null) {
                        ErrorView errorView = fragment.errorView;
                        errorView.setMessage(RequestErrorMessages.getErrorMessage(fragment.requireContext(), e));
                        errorView.setVisibility(View.VISIBLE);
                        fragment.loadingView.setVisibility(View.GONE);
                        fragment.contentLayout.setVisibility(View.GONE);
                    }
                    return;
                }
            case 10:
                {
                    // Only an explicit TRUE confirms the deposit; false and null both pass
                    // Objects.equals as not equal and are ignored.
                    ProviderDepositFragment fragment = (ProviderDepositFragment) target;
                    Boolean confirmed = (Boolean) o;
                    if (Objects.equals(confirmed, Boolean.TRUE)) {
                        fragment.onDepositConfirmed();
                    }
                    return;
                }
            case 11:
                {
                    // A created withdrawal navigates to its detail screen with isResult set to
                    // true.
                    ProviderWithdrawFragment fragment = (ProviderWithdrawFragment) target;
                    DataObject object = (Withdraw) o;
                    if (object != null) {
                        // NavController.navigate throws IllegalArgumentException when the action
                        // is not reachable from the current destination; any such exception is
                        // printed and the screen stays put.
                        try {
                            String id = object.getId();
                            NavController controller = app.measurement.work.CoroutineBuilders.findNavController(fragment);
                            Bundle bundle = new Bundle();
                            bundle.putString("withdrawId", id);
                            bundle.putBoolean("isResult", true);
                            controller.navigate(R.id.withdraw_detail_action, bundle, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            case 12:
                {
                    // Login outcome: success goes straight to the callback, while a failure first
                    // restores the form and then picks a reaction by error code. A null result, or
                    // one that is neither Success nor Failure, does nothing.
                    LoginFragment fragment = (LoginFragment) target;
                    ApiResult result = (ApiResult) o;
                    if (result != null) {
                        if (result instanceof ApiResult.Success) {
                            LoginCallback listener = fragment.loginCallback;
                            listener.onSuccess();
                        } else if (result instanceof ApiResult.Failure) {
                            // The loading dialog may already be gone, hence the null check before
                            // dismissing it.
                            DialogFragment loadingDialog = fragment.getLoadingDialog3();
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            fragment.viewForm.setVisibility(View.VISIBLE);
                            RequestError error = ((ApiResult.Failure) result).getError();
                            int code = error.getCode();
                            // A rejected two-factor code explains the problem and reveals the code
                            // field and label so the user can retry.
                            if (code == RequestError.Msg.INVALID_TWO_FACTOR_AUTHENTICATION.getCode()) {
                                DialogUtilsKt.showMessageDialog(fragment, R.string.invalid_two_auth_title,
                                        R.string.invalid_two_auth_msg);
                                fragment.twoAuth.setVisibility(View.VISIBLE);
                                fragment.twoAuthLabel.setVisibility(View.VISIBLE);
                            } else if (code == RequestError.Msg.MISSING_RECAPTCHA_DATA.getCode()) {
                                CaptchaAction action = CaptchaAction.LOGIN;
                                CaptchaVerifier.INSTANCE.verifyWithHCaptcha(fragment.requireActivity(), action, fragment);
                            } else {
                                DialogUtilsKt.showRequestErrorDialog(fragment, R.string.login_error, error)
                                        .setOnDismissListener(new TransferDismissListener());
                            }
                        }
                    }
                    return;
                }
            case 13:
                {
                    // Banner list: empty hides the carousel. Otherwise the flipper is cleared and
                    // restarted, and the banners are added later through BannerSetup.
                    HomeFragment fragment = (HomeFragment) target;
                    List list = (List) o;
                    if (list.isEmpty()) {
                        fragment.bannerMain.setVisibility(View.GONE);
                    } else {
                        // Spinner drawable with a 5 px stroke and a 30 px radius, handed to
                        // BannerSetup together with the list.
                        CircularProgressDrawable progress = new CircularProgressDrawable(fragment.requireContext());
                        progress.setStrokeWidth(5.0F);
                        progress.setCenterRadius(30.0F);
                        Context context = fragment.requireContext();
                        TypedValue value = new TypedValue();
                        // resolveRefs is true, so value.data holds the final accent color int
                        // rather than a reference to another attribute.
                        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
                        progress.setColorSchemeColors(value.data);
                        progress.start();
                        FlipperLayout layout = fragment.bannerMain;
                        layout.showInnerPagerIndicator();
                        layout.removeCircleIndicator();
                        fragment.bannerMain.removeAllFlipperViews();
                        // A color int of 0 is fully transparent, so the indicator has no
                        // background.
                        fragment.bannerMain.setIndicatorBackgroundColor(0);
                        fragment.bannerMain.setScrollTimeInSec(2);
                        FlipperLayout banner = fragment.bannerMain;
                        // Scroll time is set before startAutoCycle so the new timer runs with a 2
                        // second period.
                        banner.setScrollTimeInSec(2);
                        // Cancels any running Timer before a new one is scheduled; a nonzero scroll
                        // time gives a period of that many seconds after a 500 ms delay.
                        banner.startAutoCycle();
                        // Posting defers BannerSetup until after the view's pending work on the UI
                        // thread, when the flipper has been cleared and reconfigured.
                        fragment.bannerMain.post(new BannerSetup(fragment, list, progress));
                        fragment.bannerMain.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            case 14:
                {
                    // Any CPF info emission moves the registration pager forward exactly one page
                    // and relabels the next button, so each repeated emission advances another
                    // page; the info value itself is not read here.
                    RegisterFirstStepFragment fragment = (RegisterFirstStepFragment) target;
                    UserCpfInfo info = (UserCpfInfo) o;
                    ViewPager2 viewPager = fragment.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.contentLayout.setVisibility(View.VISIBLE);
                    RegisterFragment registerFragment = fragment.registerFragment;
                    // Text is fetched through the parent registration fragment's context, which
                    // must be attached at this point.
                    String string = registerFragment.requireContext().getString(R.string.register_data_confirmation_text);
                    registerFragment.setNextText(string);
                    return;
                }
            case 15:
                {
                    // Withdrawal creation error: hides the spinner and shows the error view with a
                    // message chosen by error type; null is ignored.
                    NewWithdrawFragment fragment = (NewWithdrawFragment) target;
                    RequestError e = (RequestError) o;
                    if (e != null) {
                        fragment.loading.setVisibility(View.GONE);
                        ErrorView error = fragment.error;
                        error.setMessage(RequestErrorMessages.getTypeMessageResId(e));
                        error.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            default:
                {
                    // Fills the withdrawal detail screen; a null withdrawal leaves it untouched,
                    // so the loading view keeps showing.
                    WithdrawDetailFragment fragment = (WithdrawDetailFragment) target;
                    Withdraw withdraw = (Withdraw) o;
                    if (withdraw != null) {
                        fragment.value.setText(Formats.formatCurrency(withdraw.getValue()));
                        // Pix key is formatted according to its key type.
                        fragment.pix.setText(Formats.FormatUtils.formatPixKey(withdraw.getPix().getType(),
                                withdraw.getPix().getKey()));
                        fragment.withdrawIdentifier.setText(
                                fragment.getString(R.string.deposit_identifier, withdraw.getId()));
                        Withdraw.Info info = withdraw.getInfo();
                        String externalId;
                        // External id line appears only when info exists and the id is non-empty;
                        // null info, a null id or "" all hide it.
                        if (info != null && (externalId = info.getExternal_id()) != null
                                && externalId.length() > 0) {
                            TextView externalIdentifier = fragment.withdrawExternalIdentifier;
                            Object[] args = new Object[1];
                            Withdraw.Info info1 = withdraw.getInfo();
                            args[0] = info1 != null ? info1.getExternal_id() : null;
                            externalIdentifier.setText(fragment.getString(R.string.deposit_external_identifier, args));
                            externalIdentifier.setVisibility(View.VISIBLE);
                        } else {
                            fragment.withdrawExternalIdentifier.setVisibility(View.GONE);
                        }
                        Withdraw.Info info1 = withdraw.getInfo();
                        String refusedReason;
                        // Refused reason follows the same rule: shown only for a non-empty string,
                        // hidden otherwise.
                        if (info1 != null && (refusedReason = info1.getRefused_reason()) != null
                                && refusedReason.length() > 0) {
                            TextView refusedReasonText = fragment.withdrawRefusedReason;
                            Withdraw.Info info2 = withdraw.getInfo();
                            refusedReasonText.setText(info2 != null ? info2.getRefused_reason() : null);
                            refusedReasonText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.withdrawRefusedReason.setVisibility(View.GONE);
                        }
                        WithdrawDetailViewModel viewModel = fragment.viewModel;
                        // Cached mode shows the success panel with an expected-time message
                        // instead of the status line and icon.
                        if (viewModel.getUseCache()) {
                            fragment.successLayout.setVisibility(View.VISIBLE);
                            fragment.status.setVisibility(View.GONE);
                            fragment.statusIcon.setVisibility(View.GONE);
                            TextView withdrawTimeDesc = fragment.withdrawTimeDesc;
                            Resources resources = fragment.requireContext().getResources();
                            int time = fragment.viewModel.getPixPeriod();
                            Object[] args = new Object[2];
                            args[0] = fragment.viewModel.getPixPeriod();
                            CompanyInfo companyInfo = fragment.viewModel.getCompanyInfo();
                            CompanyInfo.Config config;
                            ClientConfig client;
                            String email;
                            // Each link from company info down to the client email may be null;
                            // any missing link gives an empty email argument.
                            if (companyInfo == null || (config = companyInfo.getConfig()) == null
                                    || (client = config.getClient()) == null || (email = client.getEmail()) == null) {
                                email = "";
                            }
                            args[1] = email;
                            // pixPeriod is both the plural quantity and the first format argument.
                            // For example, a period of 24 selects the plural form for 24 and
                            // formats it with 24 and the email.
                            withdrawTimeDesc.setText(resources.getQuantityString(R.plurals.withdraw_time_desc, time, args));
                        } else {
                            fragment.successLayout.setVisibility(View.GONE);
                            fragment.status.setVisibility(View.VISIBLE);
                            fragment.statusIcon.setVisibility(View.VISIBLE);
                            TextView status = fragment.status;
                            Context context = fragment.requireContext();
                            TransactionMethod method = withdraw.getMethod();
                            TransferStatus transferStatus = withdraw.getStatus();
                            // Status text is built from the payment method and the transfer
                            // status.
                            status.setText(BetTextFormatter.INSTANCE.transferStatusText(context, method, transferStatus, true));
                            TransferStatus currentStatus = withdraw.getStatus();
                            int color;
                            int icon;
                            // Color and icon follow the status: pending and processing are orange,
                            // refused is red and paid is green. Any other status throws
                            // NoWhenBranchMatchedException.
                            switch (currentStatus) {
                                case PENDING:
                                case PROCESSING:
                                    color = ContextCompat.getColor(fragment.requireContext(), R.color.orange);
                                    icon = R.drawable.ic_remove_circle;
                                    break;
                                case REFUSED:
                                    color = ContextCompat.getColor(fragment.requireContext(), R.color.red);
                                    icon = R.drawable.ic_cancel;
                                    break;
                                case PAID:
                                    color = ContextCompat.getColor(fragment.requireContext(), R.color.green);
                                    icon = R.drawable.ic_check_circle;
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                            AppCompatImageView statusIcon = fragment.statusIcon;
                            statusIcon.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), icon));
                            ImageView statusIconView = fragment.statusIcon;
                            statusIconView.setColorFilter(color);
                            fragment.status.setTextColor(color);
                        }
                        // Runs after either mode, so a non-null withdrawal always ends with
                        // content visible and loading and error hidden.
                        fragment.loading.setVisibility(View.GONE);
                        fragment.errorView.setVisibility(View.GONE);
                        fragment.content.setVisibility(View.VISIBLE);
                    }
                    return;
                }
        }
    }
}
