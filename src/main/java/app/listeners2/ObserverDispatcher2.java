/*
 * One LiveData observer class serves many screens: the id fixed at construction picks which screen
 * the stored input is and how each emitted value updates it. onChanged casts both the input and
 * the value to the types that branch expects, so the id, the input and the observed LiveData must
 * match when the instance is made, or the first emission fails with a ClassCastException. Branches
 * toggle loading, content and error views, show dialogs or navigate, and hand some failures to
 * coroutines on the main dispatcher. Branches that read Kotlin lateinit view fields throw if those
 * views are not yet bound.
 */
package app.listeners2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.ChampionshipFilter;
import albezo.com.albezo.data.bet.Bet;
import albezo.com.albezo.data.bet.BetType;
import albezo.com.albezo.data.event.Event;
import albezo.com.albezo.data.event.EventMode;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.accountability.ListAccountabilityFragment;
import albezo.com.albezo.view.bets.detail.CouponDetailFragment;
import albezo.com.albezo.view.cards.search.SearchCardFragment;
import albezo.com.albezo.view.coupon.confirmation.CouponConfirmationFragment;
import albezo.com.albezo.view.deposit.list.ListDepositsFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.main.home.HomeFragment;
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment;
import albezo.com.albezo.view.register_bet.more_odds.MoreQuotationsTabFragment;
import albezo.com.albezo.view.shared.custom.error.ErrorView;
import albezo.com.albezo.view.shared.custom.fields.FieldView;
import albezo.com.albezo.view.transactions.ListTransactionsFragment;
import albezo.com.albezo.view.withdraw.create.NewWithdrawFragment;
import albezo.com.albezo.view.withdraw.detail.WithdrawFullDetailFragment;

import app.listeners.DepositLimitsFragment;
import app.listeners.TwoFactorAuthFragment;
import app.common.ApiResult;
import app.common.RequestErrorMessages;
import app.dialog.RecoverPasswordViewModel;
import coupon.confirmation.CouponConfirmationViewModel;
import coupon.confirmation.SummaryUpdateCoroutine;
import app.deposits.list.DepositErrorCoroutine;
import app.transactions.ShowRequestErrorContinuation;
import app.deposit.create.DismissListener;
import quotation.MoreQuotationsViewModel;
import app.live.LiveEventManager;
import app.flags.MainCoroutine;
import app.measurement.work.CoroutineBuilders;
import app.base.DialogUtilsKt;
import app.base.Formats;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.button.MaterialButton;

import java.io.Serializable;
import java.util.List;

/**
 * Instances hold no state beyond the two final fields, so one instance per observed LiveData is
 * enough and it can be passed straight to observe.
 */
public final class ObserverDispatcher2 implements androidx.lifecycle.Observer<Object> {
    /**
     * Branch selector read on every emission: 0 to 13 each choose a specific screen, and any other
     * value, negative ones included, falls to the default branch for the withdraw detail screen.
     */
    public final int id;
    /**
     * The screen the emissions act on; its runtime type must match the branch chosen by id,
     * because onChanged casts it without checking.
     */
    public final Object input;

    public ObserverDispatcher2(int id, Object input) {
        this.id = id;
        this.input = input;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        Object target = this.input;
        switch (this.id) {
            case 0:
                BaseMainActivity activity = (BaseMainActivity) target;
                ChampionshipFilter championshipFilter = (ChampionshipFilter) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only a non-null filter is forwarded, so a null emission leaves the activity
                // untouched.
                if (championshipFilter != null) {
                    activity.onChampionshipFilterChanged(championshipFilter);
                    return;
                }
                return;
            case 1:
                ListAccountabilityFragment accountabilityFragment = (ListAccountabilityFragment) target;
                Boolean showLoading = (Boolean) value;
                Intrinsics.checkNotNullParameter(accountabilityFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(showLoading, "it");
                // Only true acts here: the error view and the list are hidden and the spinner
                // shown; nothing in this branch undoes these changes when false arrives.
                if (showLoading.booleanValue()) {
                    View errorView = accountabilityFragment.errorView;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    errorView.setVisibility(View.GONE);
                    ((RecyclerView) accountabilityFragment.findCachedViewById(R.id.cards_recycler)).setVisibility(View.GONE);
                    ((ProgressBar) accountabilityFragment.findCachedViewById(R.id.loading)).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2:
                DepositLimitsFragment limitsFragment = (DepositLimitsFragment) target;
                ApiResult apiResult = (ApiResult) value;
                Intrinsics.checkNotNullParameter(limitsFragment, "this$0");
                // Only Success gives feedback; a Failure or any other result is ignored by this
                // observer.
                if (apiResult != null && (apiResult instanceof ApiResult.Success)) {
                    Toast.makeText(limitsFragment.requireContext(), limitsFragment.getString(R.string.limits_successfully_applied), Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 3:
                TwoFactorAuthFragment twoFactorFragment = (TwoFactorAuthFragment) target;
                Boolean loadingValue = (Boolean) value;
                Intrinsics.checkNotNullParameter(twoFactorFragment, "this$0");
                if (loadingValue != null) {
                    boolean booleanValue = loadingValue.booleanValue();
                    View twoFactorLoading = twoFactorFragment.loadingView;
                    if (twoFactorLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    // In these visibility codes 0 is View.VISIBLE and 8 is View.GONE. Example:
                    // true gives loading 0 and content 8, false gives the reverse, so exactly one
                    // of the two is shown.
                    twoFactorLoading.setVisibility(booleanValue ? 0 : 8);
                    View twoFactorContent = twoFactorFragment.content;
                    if (twoFactorContent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    twoFactorContent.setVisibility(!booleanValue ? 0 : 8);
                    return;
                }
                return;
            case 4:
                CouponDetailFragment couponDetailFragment = (CouponDetailFragment) target;
                Boolean loadingCoupon = (Boolean) value;
                Intrinsics.checkNotNullParameter(couponDetailFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(loadingCoupon, "it");
                // true hides the content and the buttons behind the spinner; false brings the
                // content back (the fragment's own observer hides the spinner and rebinds the bet,
                // buttons included).
                if (loadingCoupon.booleanValue()) {
                    View couponLoad = couponDetailFragment.load;
                    if (couponLoad == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("load");
                        throw null;
                    }
                    couponLoad.setVisibility(View.VISIBLE);
                    View betContentGroup = couponDetailFragment.betContent;
                    if (betContentGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("betContentGroup");
                        throw null;
                    }
                    betContentGroup.setVisibility(View.GONE);
                    ((MaterialButton) couponDetailFragment.findCachedView(R.id.cancel_coupon)).setVisibility(View.GONE);
                    View cashoutBtn = couponDetailFragment.cashoutBtn;
                    if (cashoutBtn != null) {
                        cashoutBtn.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cashoutBtn");
                        throw null;
                    }
                }
                couponDetailFragment.betContent.setVisibility(View.VISIBLE);
                return;
            case 5:
                SearchCardFragment searchCardFragment = (SearchCardFragment) target;
                Boolean loadingCard = (Boolean) value;
                Intrinsics.checkNotNullParameter(searchCardFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(loadingCard, "it");
                // A true value swaps the content for the spinner; false is not handled here, so
                // this observer never reveals the content again.
                if (loadingCard.booleanValue()) {
                    View cardLoad = searchCardFragment.loadingView;
                    if (cardLoad == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("load");
                        throw null;
                    }
                    cardLoad.setVisibility(View.VISIBLE);
                    View cardContent = searchCardFragment.contentLayout;
                    if (cardContent != null) {
                        cardContent.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                }
                return;
            case 6:
                CouponConfirmationFragment confirmationFragment = (CouponConfirmationFragment) target;
                ApiResult betResult = (ApiResult) value;
                Intrinsics.checkNotNullParameter(confirmationFragment, "this$0");
                // Every non-null result, success or failure, ends with the loading dialog
                // dismissed at the end of this block; a null emission leaves the dialog as it is.
                if (betResult != null) {
                    if (betResult instanceof ApiResult.Success) {
                        // On success the new bet's id and the current bet type are packed into a
                        // Bundle, and the app navigates along the show-bet action with it.
                        Bet bet = (Bet) ((ApiResult.Success) betResult).getData();
                        CouponConfirmationViewModel viewModel = confirmationFragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The bet type is read from the view model rather than from the returned
                        // bet, so it reflects the view model's current state.
                        BetType betType = viewModel.getBetType();
                        String betId = bet.getId();
                        Intrinsics.checkNotNullParameter(betId, "betId");
                        NavController navController = CoroutineBuilders.findNavController(confirmationFragment);
                        Bundle bundle = new Bundle();
                        // The type test picks the Bundle method BetType supports; if it is neither
                        // Parcelable nor Serializable, the betType key is left out and only betId
                        // is passed.
                        if (Parcelable.class.isAssignableFrom(BetType.class)) {
                            bundle.putParcelable("betType", (Parcelable) (Object) betType);
                        } else if (Serializable.class.isAssignableFrom(BetType.class)) {
                            bundle.putSerializable("betType", betType);
                        }
                        bundle.putString("betId", betId);
                        navController.navigate(R.id.show_bet_action, bundle, null);
                    } else if (betResult instanceof ApiResult.Failure) {
                        RequestError requestError = ((ApiResult.Failure) betResult).getError();
                        // An unauthorized error is handled entirely by the helper; only other
                        // errors get a dialog and the extra handling below.
                        if (!DialogUtilsKt.handleUnauthorizedError(confirmationFragment, requestError)) {
                            if (requestError.getType() == RequestError.Type.TIMEOUT_ERROR) {
                                // A timeout shows a fixed bet-timeout message instead of the text
                                // derived from the request error.
                                DialogUtilsKt.showMessageDialog(confirmationFragment, R.string.error_dialog_bet_title, R.string.bet_timeout_error);
                            } else {
                                DialogUtilsKt.showRequestErrorDialog(confirmationFragment, R.string.error_dialog_bet_title, requestError);
                            }
                            // For these three messages the coupon summary is recomputed in a
                            // coroutine launched on the main dispatcher, after the dialog has been
                            // shown.
                            if (requestError.msg() == RequestError.Msg.INVALID_EVENTS_TO_BET || requestError.msg() == RequestError.Msg.CANNOT_PLACE_BET_ODD_CHANGED_OVER_THRESHOLD || requestError.msg() == RequestError.Msg.CANNOT_PLACE_BET_INVALID_ODD_VALUE) {
                                SummaryUpdateCoroutine summaryUpdate = new SummaryUpdateCoroutine(confirmationFragment);
                                CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null,
                                        new MainCoroutine(summaryUpdate, null), 3);
                            } else if (requestError.msg() == RequestError.Msg.MAX_RETURN_VALUE_EXCEEDED) {
                                CouponConfirmationViewModel acceptViewModel = confirmationFragment.viewModel;
                                if (acceptViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                acceptViewModel.getBet().setAcceptNewReturnValue(true);
                                CouponConfirmationViewModel returnValueViewModel = confirmationFragment.viewModel;
                                if (returnValueViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                returnValueViewModel.getBet().setReturnValue(requestError.extractFloatValue("max_value"));
                                FieldView returnValue = confirmationFragment.getBetReturnValue();
                                CouponConfirmationViewModel betViewModel = confirmationFragment.viewModel;
                                if (betViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                Bet bet = betViewModel.getBet();
                                CouponConfirmationViewModel configViewModel = confirmationFragment.viewModel;
                                if (configViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                // The field shows the amount the bet computes from the current
                                // config, formatted as currency, rather than the raw max_value.
                                returnValue.setValue(Formats.formatCurrency(bet.getReturnValue(configViewModel.getBetConfig())));
                                FieldView returnValueColorField = confirmationFragment.getBetReturnValue();
                                Context context = confirmationFragment.requireContext();
                                // The accent colour is resolved from the theme with references
                                // followed, and its resource id colours the changed return value.
                                TypedValue typedValue = new TypedValue();
                                context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                                returnValueColorField.setValueColor(typedValue.resourceId);
                            }
                        }
                    }
                    // Reached after every non-null result; the dialog reference may be null when
                    // no dialog was shown, in which case nothing is dismissed.
                    androidx.fragment.app.DialogFragment loadingDialog = confirmationFragment.loadingDialog2;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                ListDepositsFragment depositsFragment = (ListDepositsFragment) target;
                RequestError depositsError = (RequestError) value;
                Intrinsics.checkNotNullParameter(depositsFragment, "this$0");
                // The load-requested flag is cleared for every emission, null included, before the
                // error is checked.
                depositsFragment.setLoadRequested(false);
                if (depositsError != null) {
                    // A non-null error is passed, with the fragment, to a coroutine launched on
                    // the main dispatcher.
                    DepositErrorCoroutine depositError = new DepositErrorCoroutine(depositsFragment, depositsError, null);
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null,
                            new MainCoroutine(depositError, null), 3);
                    return;
                }
                return;
            case 8:
                ProviderWithdrawFragment providerFragment = (ProviderWithdrawFragment) target;
                Boolean loadingProviders = (Boolean) value;
                Intrinsics.checkNotNullParameter(providerFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(loadingProviders, "it");
                // Both states are handled: true shows the content loading state and false hides
                // it, so the screen follows the flag in both directions.
                if (loadingProviders.booleanValue()) {
                    providerFragment.showContentLoading();
                    return;
                } else {
                    providerFragment.hideLoading();
                    return;
                }
            case 9:
                HomeFragment homeFragment = (HomeFragment) target;
                List list = (List) value;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // Null and empty lists are treated alike and change nothing, so the challenges
                // card keeps whatever visibility it had; a non-empty list is submitted to the
                // adapter and the card made visible.
                boolean isEmpty = list == null || list.isEmpty();
                if (!isEmpty) {
                    View cardChallengesElements = homeFragment.cardChallengesElements;
                    // Both lateinit fields are checked before the list is used, so an unbound view
                    // fails even when the list is valid.
                    if (cardChallengesElements == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cardChallengesElements");
                        throw null;
                    }
                    ListAdapter challengesAdapter = homeFragment.challengesAdapter;
                    if (challengesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("challengesAdapter");
                        throw null;
                    }
                    if (list == null || list.isEmpty()) {
                        cardChallengesElements.setVisibility(View.GONE);
                        return;
                    } else {
                        challengesAdapter.submitList(list);
                        cardChallengesElements.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            case 10:
                RecoverPasswordFragment recoverFragment = (RecoverPasswordFragment) target;
                ApiResult recoverResult = (ApiResult) value;
                Intrinsics.checkNotNullParameter(recoverFragment, "this$0");
                if (recoverResult != null) {
                    // The request-code loading group is hidden for any non-null result before its
                    // type is examined.
                    Group group = recoverFragment.requestCodeLoading;
                    if (group == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("requestCodeLoading");
                        throw null;
                    }
                    group.setVisibility(View.GONE);
                    // Success shows the resend controls, locks the e-mail field while a code is
                    // pending, and records the pending code in the view model, where a later
                    // failure reads it.
                    if (recoverResult instanceof ApiResult.Success) {
                        View resendCodeLayout = recoverFragment.resendCodeLayout;
                        if (resendCodeLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("resendCodeLayout");
                            throw null;
                        }
                        resendCodeLayout.setVisibility(View.VISIBLE);
                        recoverFragment.getEmailEditText().setEnabled(false);
                        recoverFragment.viewModel.setHasPendingCode(true);
                        return;
                    } else if (recoverResult instanceof ApiResult.Failure) {
                        recoverFragment.getEmailEditText().setEnabled(true);
                        DialogUtilsKt.showRequestErrorDialog(recoverFragment, R.string.could_not_request_recover_code_title, ((ApiResult.Failure) recoverResult).getError());
                        RecoverPasswordViewModel recoverPasswordViewModel = recoverFragment.viewModel;
                        if (recoverPasswordViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        } else if (recoverPasswordViewModel.getHasPendingCode()) {
                            View resendCodeLayout = recoverFragment.resendCodeLayout;
                            if (resendCodeLayout != null) {
                                resendCodeLayout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("resendCodeLayout");
                                throw null;
                            }
                        } else {
                            View requestCodeBtn = recoverFragment.requestCodeBtn;
                            if (requestCodeBtn != null) {
                                requestCodeBtn.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("requestCodeBtn");
                                throw null;
                            }
                        }
                    } else {
                        // Results other than Success or Failure only hide the loading group.
                        return;
                    }
                }
                return;
            case 11:
                MoreQuotationsTabFragment quotationsFragment = (MoreQuotationsTabFragment) target;
                Event event = (Event) value;
                Intrinsics.checkNotNullParameter(quotationsFragment, "this$0");
                // A non-null event rebuilds the tabs and tells the activity which event, with its
                // type, is selected.
                if (event != null) {
                    quotationsFragment.setupTabs();
                    DialogUtilsKt.notifyActivityEventSelected(quotationsFragment, event.getType(), event);
                    MoreQuotationsViewModel quotationsViewModel = quotationsFragment.viewModel;
                    if (quotationsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // For live events the fragment subscribes to the default EventBus, and a
                    // listener is started for the event id held by the view model.
                    if (quotationsViewModel.eventMode == EventMode.LIVE) {
                        EventBus.getDefault().register(quotationsFragment);
                        // The manager comes from a lazily created delegate, and
                        // startSpecificListener is invoked statically with the context and the
                        // event id.
                        LiveEventManager liveEventManager = (LiveEventManager) quotationsFragment.liveEventManagerDelegate.getValue();
                        Context context = quotationsFragment.requireContext();
                        MoreQuotationsViewModel liveViewModel = quotationsFragment.viewModel;
                        if (liveViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        String eventId = liveViewModel.eventId;
                        liveEventManager.getClass();
                        LiveEventManager.startSpecificListener(context, eventId);
                    }
                    MoreQuotationsViewModel resetViewModel = quotationsFragment.viewModel;
                    if (resetViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Resetting the LiveData to null delivers null to this observer, which the
                    // null check ignores, so the setup above, EventBus registration included, runs
                    // once per event value.
                    resetViewModel.getEventLiveData().setValue(null);
                    return;
                }
                return;
            case 12:
                ListTransactionsFragment transactionsFragment = (ListTransactionsFragment) target;
                RequestError transactionsError = (RequestError) value;
                Intrinsics.checkNotNullParameter(transactionsFragment, "this$0");
                // A non-null error is shown from a coroutine on the main dispatcher, which calls
                // show on a continuation built from the fragment and the error.
                if (transactionsError != null) {
                    ShowRequestErrorContinuation showError = new ShowRequestErrorContinuation(transactionsFragment, transactionsError);
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null,
                            new MainCoroutine(continuation -> { showError.show(); return Unit.INSTANCE; }, null), 3);
                    return;
                }
                return;
            case 13:
                NewWithdrawFragment newWithdrawFragment = (NewWithdrawFragment) target;
                RequestError withdrawError = (RequestError) value;
                Intrinsics.checkNotNullParameter(newWithdrawFragment, "this$0");
                if (withdrawError != null) {
                    // The error dialog gets a dismiss listener attached; a null error shows
                    // nothing.
                    DialogUtilsKt.showRequestErrorDialog(newWithdrawFragment, R.string.cannot_register_the_deposit, withdrawError).setOnDismissListener(new DismissListener(1));
                    return;
                }
                return;
            // Every id not listed above lands here, so the input must be the withdraw detail
            // screen.
            default:
                WithdrawFullDetailFragment detailFragment = (WithdrawFullDetailFragment) target;
                RequestError detailError = (RequestError) value;
                Intrinsics.checkNotNullParameter(detailFragment, "this$0");
                // An error replaces the screen: the message is built from the error for the
                // current context, the error view is shown, and both loading and content are
                // hidden.
                if (detailError != null) {
                    ErrorView errorView = detailFragment.errorView;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    errorView.setMessage(RequestErrorMessages.getErrorMessage(detailFragment.requireContext(), detailError));
                    View detailErrorView = detailFragment.errorView;
                    if (detailErrorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    detailErrorView.setVisibility(View.VISIBLE);
                    View detailLoading = detailFragment.loadingView;
                    if (detailLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    detailLoading.setVisibility(View.GONE);
                    View detailContent = detailFragment.contentLayout;
                    if (detailContent != null) {
                        detailContent.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                }
                return;
        }
    }
}
