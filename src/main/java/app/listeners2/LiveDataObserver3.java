/*
 * A single LiveData observer whose behavior is picked by an integer code set at construction;
 * onChanged casts the stored target and the emitted value to the types that code expects and
 * updates that screen. Codes 0 to 13 and the default cover loading flags, two-factor results, bet
 * and card details, deposit promotions, Pix deposits, withdraw errors and results, online credit
 * creation and lists, and soccer data. A branch that reaches a view or view model field still
 * unset throws UninitializedPropertyAccessException, so those fields must be bound before values
 * arrive.
 */
package app.listeners2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.base.DialogUtilsKt;
import app.base.Formats.FormatUtils;
import app.common.ApiResult;
import app.common.RequestErrorMessages;
import bonus.transfer.TransferDismissListener;
import app.flags.MainCoroutine;
import app.listeners.AccountSettingViewModel;
import app.listeners.PausedPeriodFragment;
import app.listeners.TwoFactorAuthFragment;
import app.quarerio.list.ListOnlineCreditsViewModel;
import app.dranotix.BaseDranoTixFragment;
import app.dranotix.OnSoccerLoadedAction;
import app.spinner.PromotionSpinnerAdapter;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.bet.Bet;
import albezo.com.albezo.data.card.Card;
import albezo.com.albezo.data.deposit.Deposit;
import albezo.com.albezo.data.event.soccer.Soccer;
import albezo.com.albezo.data.online_credit.QuareRio;
import albezo.com.albezo.data.user.TwoFactorAuth;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.data.withdraw.Withdraw;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.services.PixConfirmationService;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.detail.CouponDetailFragment;
import albezo.com.albezo.view.bets.search.SearchCouponFragment;
import albezo.com.albezo.view.cards.create.CreateCardDetailFragment;
import albezo.com.albezo.view.cards.search.SearchCardFragment;
import albezo.com.albezo.view.deposit.create.DepositFragment;
import albezo.com.albezo.view.deposit.create.PixDepositFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.online_credit.create.form.CreateQuareRioFragment;
import albezo.com.albezo.view.online_credit.list.ListOnlineCreditsFragment;
import albezo.com.albezo.view.shared.custom.deposit.DepositView;
import albezo.com.albezo.view.shared.custom.fields.FieldView;
import albezo.com.albezo.view.withdraw.create.AgentWithdrawFragment;
import albezo.com.albezo.view.withdraw.create.WithdrawConfirmationFragment;

import app.base.KeyboardToastUtilsKt;
import com.google.android.material.textfield.TextInputLayout;

import quarerio.create.CreateQuareRioViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Each instance serves one screen; the same class is registered with different codes rather than
 * one observer per screen.
 */
public final class LiveDataObserver3 implements Observer<Object> {
    /**
     * Values 0 to 13 pick a specific branch; anything else falls to the withdraw confirmation
     * loading handler.
     */
    public final int branch;
    /**
     * Runtime type must match the branch's cast, or onChanged throws ClassCastException on the
     * first emitted value.
     */
    public final Object target;

    public LiveDataObserver3(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int branch = this.branch;
        // Read only by code 2; stays false unless the user, its two-factor settings and the enable
        // flag are all present and true.
        boolean twoFactorEnabled = false;
        Object target = this.target;
        switch (branch) {
            // Code 0: the loading flag goes straight to the main activity; a null value fails the
            // not-null check instead of being ignored.
            case 0:
                BaseMainActivity baseMainActivity = (BaseMainActivity) target;
                Boolean isLoading = (Boolean) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseMainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isLoading, "it");
                baseMainActivity.onLoadingChanged(isLoading);
                return;
            case 1:
                PausedPeriodFragment pausedPeriodFragment = (PausedPeriodFragment) target;
                Boolean visible = (Boolean) value;
                PausedPeriodFragment.Companion companion = PausedPeriodFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pausedPeriodFragment, "this$0");
                // Code 1: a null flag is skipped; true shows the loading view and false sets it
                // GONE, so it takes no layout space when hidden.
                if (visible != null) {
                    boolean showLoading = visible.booleanValue();
                    View loadingView = pausedPeriodFragment.loadingView;
                    if (loadingView != null) {
                        loadingView.setVisibility(showLoading ? 0 : 8);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                        throw null;
                    }
                }
                return;
            case 2:
                TwoFactorAuthFragment twoFactorAuthFragment = (TwoFactorAuthFragment) target;
                ApiResult apiResult = (ApiResult) value;
                TwoFactorAuthFragment.Companion twoFactorCompanion = TwoFactorAuthFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(twoFactorAuthFragment, "this$0");
                // Code 2: a null result does nothing; only Success and Failure results are
                // handled.
                if (apiResult != null) {
                    if (apiResult instanceof ApiResult.Success) {
                        AccountSettingViewModel accountSettingViewModel = twoFactorAuthFragment.viewModel;
                        if (accountSettingViewModel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The toast reports the state now stored on the user: enable true gives
                        // the activated text, while a missing user, missing settings, or null or
                        // false flag give the deactivated text.
                        User user = accountSettingViewModel.getUserRepository().getUser();
                        if (user != null) {
                            TwoFactorAuth twoFactorAuth = user.getTwoFactorAuth();
                            if (twoFactorAuth != null) {
                                Boolean enable = twoFactorAuth.getEnable();
                                if (enable != null) {
                                    twoFactorEnabled = enable.booleanValue();
                                }
                            }
                        }
                        int typeMessageResId = twoFactorEnabled ? R.string.two_factor_auth_activated_toast : R.string.two_factor_auth_deactivated_toast;
                        Toast.makeText(twoFactorAuthFragment.requireContext(), twoFactorAuthFragment.getString(typeMessageResId), Toast.LENGTH_LONG).show();
                        // After the toast, the first-step input, security code, QR image, manual
                        // key and view-model QR text are all cleared, and updateVisibility runs
                        // only after every field is blank.
                        TextInputLayout textInputLayout = twoFactorAuthFragment.inputFirstStep;
                        if (textInputLayout == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("inputFirstStep");
                            throw null;
                        }
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            Editable text = editText.getText();
                            if (text != null) {
                                text.clear();
                            }
                        }
                        AppCompatEditText appCompatEditText = twoFactorAuthFragment.securityCode;
                        if (appCompatEditText == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("securityCode");
                            throw null;
                        }
                        Editable securityCodeText = appCompatEditText.getText();
                        if (securityCodeText != null) {
                            securityCodeText.clear();
                        }
                        AppCompatImageView appCompatImageView = twoFactorAuthFragment.twoFactorAuthQrCodeImage;
                        if (appCompatImageView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("twoFactorAuthQrCodeImage");
                            throw null;
                        }
                        // Cancels any Coil image request still tied to the QR view, so a late load
                        // cannot redraw the old code.
                        coil.util.CoilUtils.dispose(appCompatImageView);
                        TextView manualEntryKeyView = twoFactorAuthFragment.manualEntryKey;
                        if (manualEntryKeyView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("manualEntryKey");
                            throw null;
                        }
                        manualEntryKeyView.setText("");
                        AccountSettingViewModel settingsViewModel = twoFactorAuthFragment.viewModel;
                        if (settingsViewModel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        settingsViewModel.setQrCodeText("");
                        twoFactorAuthFragment.updateVisibility();
                        return;
                    } else {
                        // Any result that is not Success is cast to Failure; only the invalid-code
                        // and wrong-credentials error codes show a dialog, and every other code
                        // returns silently.
                        int code = ((ApiResult.Failure) apiResult).getError().getCode();
                        if (code == RequestError.Msg.INVALID_TWO_FACTOR_AUTHENTICATION.getCode()) {
                            DialogUtilsKt.showMessageDialog(twoFactorAuthFragment, R.string.two_factor_auth, R.string.invalid_two_auth_msg);
                            return;
                        } else if (code == RequestError.Msg.WRONG_USERNAME_PASSWORD.getCode()) {
                            DialogUtilsKt.showMessageDialog(twoFactorAuthFragment, R.string.two_factor_auth, R.string.invalid_username_or_password);
                            return;
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 3:
                // Code 3: binding and the view swap share one try block. Any exception, including
                // a null bet failing the not-null check or an unset view, shows the load error
                // with true as its flag.
                CouponDetailFragment couponDetailFragment = (CouponDetailFragment) target;
                Bet couponBet = (Bet) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailFragment, "this$0");
                try {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(couponBet, "it");
                    couponDetailFragment.bindBet(couponBet);
                    View betContentView = couponDetailFragment.betContent;
                    if (betContentView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("betContentGroup");
                        throw null;
                    }
                    // Content is made visible before loading is hidden, so an unset loading view
                    // throws with content already showing; the catch then adds the error.
                    betContentView.setVisibility(View.VISIBLE);
                    View couponLoadingView = couponDetailFragment.load;
                    if (couponLoadingView != null) {
                        couponLoadingView.setVisibility(View.GONE);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("load");
                        throw null;
                    }
                } catch (Exception e) {
                    couponDetailFragment.showError(R.string.load_bet_error_msg, true);
                    return;
                }
            case 4:
                // Code 4: a null bet does nothing. A found bet restores the search form and clears
                // both the PIN and coupon code inputs, so the form is empty on return, then
                // navigates.
                SearchCouponFragment searchCouponFragment = (SearchCouponFragment) target;
                Bet bet = (Bet) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchCouponFragment, "this$0");
                if (bet != null) {
                    View searchLayoutView = searchCouponFragment.searchLayout;
                    if (searchLayoutView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("searchLayout");
                        throw null;
                    }
                    searchLayoutView.setVisibility(View.VISIBLE);
                    View searchLoadingView = searchCouponFragment.loadingView;
                    if (searchLoadingView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    searchLoadingView.setVisibility(View.GONE);
                    TextView pinInputView = searchCouponFragment.pinInput;
                    if (pinInputView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pinInput");
                        throw null;
                    }
                    pinInputView.setText("");
                    TextView couponCodeView = searchCouponFragment.couponCodeEditText;
                    if (couponCodeView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("couponCodeEditText");
                        throw null;
                    }
                    couponCodeView.setText("");
                    String betIdentifier = bet.getId();
                    // A null bet id throws here, before any navigation is attempted.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(betIdentifier, "betIdentifier");
                    NavController navController = app.measurement.work.CoroutineBuilders.findNavController(searchCouponFragment);
                    Bundle bundle = new Bundle();
                    bundle.putString("betIdentifier", betIdentifier);
                    // Coupon detail receives the id and fetchBet false; both keys must match what
                    // that destination reads.
                    bundle.putBoolean("fetchBet", false);
                    navController.navigate(R.id.coupon_detail_action, bundle, null);
                    return;
                }
                return;
            case 5:
                // Code 5: fills four fields in the order bettor, masked code, currency value and
                // date. The card must be non-null, and an unset field throws with the earlier
                // fields already filled.
                CreateCardDetailFragment createCardDetailFragment = (CreateCardDetailFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(createCardDetailFragment, "this$0");
                Card card = (Card) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(card, "it");
                FieldView bettorView = createCardDetailFragment.bettorInfoView;
                if (bettorView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bettorInfo");
                    throw null;
                }
                bettorView.setValue(card.getBettor());
                FieldView codeView = createCardDetailFragment.codeInfoView;
                if (codeView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("codeInfo");
                    throw null;
                }
                // The card code goes through the masked-document formatter; value and date use the
                // shared currency and date-time formatters.
                codeView.setValue(FormatUtils.formatMaskedDocument(card.getCode(), false));
                FieldView valueView = createCardDetailFragment.valueInfoView;
                if (valueView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valueInfo");
                    throw null;
                }
                valueView.setValue(FormatUtils.formatCurrency(card.getValue()));
                FieldView dateView = createCardDetailFragment.dateInfoView;
                if (dateView != null) {
                    dateView.setValue(FormatUtils.formatDateTime(card.getDate(), false));
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dateInfo");
                    throw null;
                }
            case 6:
                SearchCardFragment searchCardFragment = (SearchCardFragment) target;
                RequestError requestError = (RequestError) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchCardFragment, "this$0");
                if (requestError != null) {
                    View searchLoadView = searchCardFragment.loadingView;
                    if (searchLoadView != null) {
                        searchLoadView.setVisibility(View.GONE);
                        View searchContentView = searchCardFragment.contentLayout;
                        if (searchContentView != null) {
                            searchContentView.setVisibility(View.VISIBLE);
                            if (DialogUtilsKt.handleUnauthorizedError(searchCardFragment, requestError)) {
                                return;
                            }
                            DialogUtilsKt.showMessageDialog(searchCardFragment, R.string.card_not_found, RequestErrorMessages.getTypeMessageResId(requestError));
                            return;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("load");
                    throw null;
                }
                return;
            case 7:
                // Code 6 (card search error): a null error does nothing. A non-null error ends
                // loading and shows content, then calls the unauthorized handler; only when that
                // returns false does a card-not-found dialog show, with text picked from the
                // error's type.
                DepositFragment depositFragment = (DepositFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(depositFragment, "this$0");
                // Code 7: content is shown for every list, empty or not; the value must be
                // non-null because isEmpty is called on it directly.
                depositFragment.showDepositContent();
                Collection collection = (Collection) value;
                if (!collection.isEmpty()) {
                    Group promotionGroup = depositFragment.promotionBonusSpinnerGroup;
                    if (promotionGroup == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("promotionBonusSpinnerGroup");
                        throw null;
                    }
                    promotionGroup.setVisibility(View.VISIBLE);
                    PromotionSpinnerAdapter promotionSpinnerAdapter = depositFragment.promotionSpinnerAdapter;
                    if (promotionSpinnerAdapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("promotionSpinnerAdapter");
                        throw null;
                    }
                    List promotions = kotlin.collections.CollectionsKt.toMutableList(collection);
                    // The adapter's own list is cleared and refilled in place, then redrawn. For
                    // example, two promotions give three rows: the empty choice at 0 and promotion
                    // i at position i + 1.
                    List items = promotionSpinnerAdapter.getItems();
                    items.clear();
                    // the first entry stays empty for "no promotion"
                    items.add(0, null);
                    items.addAll(promotions);
                    promotionSpinnerAdapter.notifyDataSetChanged();
                    return;
                }
                // An empty list hides the whole promotion group, so no spinner with only the empty
                // entry is ever shown.
                Group hiddenPromotionGroup = depositFragment.promotionBonusSpinnerGroup;
                if (hiddenPromotionGroup != null) {
                    hiddenPromotionGroup.setVisibility(View.GONE);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("promotionBonusSpinnerGroup");
                    throw null;
                }
            case 8:
                // Code 8: a null deposit does nothing. Otherwise the Pix confirmation service is
                // started with the deposit id before any view work, then the deposit is bound in
                // registered mode, content is shown, and the new-deposit button follows the
                // deposit's status.
                PixDepositFragment pixDepositFragment = (PixDepositFragment) target;
                Deposit deposit = (Deposit) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pixDepositFragment, "this$0");
                if (deposit != null) {
                    PixConfirmationService.Companion pixCompanion = PixConfirmationService.Companion;
                    Context context = pixDepositFragment.requireContext();
                    String depositId = deposit.getId();
                    pixCompanion.getClass();
                    PixConfirmationService.Companion.start(context, depositId, false, null);
                    DepositView depositView = pixDepositFragment.depositView;
                    if (depositView != null) {
                        depositView.bindDeposit(deposit, DepositView.Mode.DEPOSIT_REGISTERED, null);
                        pixDepositFragment.showContent();
                        pixDepositFragment.updateNewDepositButton(deposit.getStatus());
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("depositView");
                        throw null;
                    }
                }
                return;
            case 9:
                // Code 9: every emitted error gets the same terms-not-accepted dialog after
                // loading is hidden; the error's contents are not read, and closing the dialog
                // runs a TransferDismissListener.
                ProviderWithdrawFragment providerWithdrawFragment = (ProviderWithdrawFragment) target;
                RequestError withdrawError = (RequestError) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(providerWithdrawFragment, "this$0");
                providerWithdrawFragment.hideLoading();
                DialogUtilsKt.showMessageDialog(providerWithdrawFragment, R.string.could_not_accept_terms_and_conditions, R.string.try_again_or_contact_support).setOnDismissListener(new TransferDismissListener());
                return;
            case 10:
                // Code 10: a null credit does nothing. A created credit has its id checked as
                // non-null, then the view model's result is set back to null before navigation, so
                // any later delivery of that result hits the null check and does not navigate a
                // second time.
                CreateQuareRioFragment createQuareRioFragment = (CreateQuareRioFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(createQuareRioFragment, "this$0");
                QuareRio quareRio = (QuareRio) value;
                if (quareRio != null) {
                    String creditId = quareRio.getId();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(creditId, "creditId");
                    CreateQuareRioViewModel createQuareRioViewModel = createQuareRioFragment.viewModel;
                    if (createQuareRioViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    createQuareRioViewModel.getCreditResult().setValue(null);
                    NavController creditNavController = app.measurement.work.CoroutineBuilders.findNavController(createQuareRioFragment);
                    Bundle creditBundle = new Bundle();
                    creditBundle.putString("creditId", creditId);
                    creditNavController.navigate(R.id.show_created_online_credit_action, creditBundle, null);
                    return;
                }
                return;
            case 11:
                // Code 11: the value must be a non-null collection. Empty shows the no-credits
                // message and hides the list, and hides search only when no filter text is set, so
                // a filter that matched nothing keeps search visible. Non-empty shows search,
                // submits the credits, and hides the error view. The loading bar is hidden in both
                // cases.
                ListOnlineCreditsFragment listOnlineCreditsFragment = (ListOnlineCreditsFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listOnlineCreditsFragment, "this$0");
                Collection credits = (Collection) value;
                if (credits.isEmpty()) {
                    ListOnlineCreditsViewModel listOnlineCreditsViewModel = listOnlineCreditsFragment.viewModel;
                    if (listOnlineCreditsViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    if (TextUtils.isEmpty(listOnlineCreditsViewModel.getFilterText())) {
                        listOnlineCreditsFragment.setSearchVisible(false);
                    }
                    listOnlineCreditsFragment.showError(R.string.no_online_credits_in_period, false);
                    ((RecyclerView) listOnlineCreditsFragment.findCachedView(R.id.cards_recycler)).setVisibility(View.GONE);
                } else {
                    listOnlineCreditsFragment.setSearchVisible(true);
                    androidx.recyclerview.widget.ListAdapter onlineCreditsAdapter = listOnlineCreditsFragment.adapter;
                    if (onlineCreditsAdapter != null) {
                        // A fresh list is submitted because ListAdapter ignores a list that is the
                        // same instance as its current one; if the adapter is unset, submission is
                        // skipped without error.
                        onlineCreditsAdapter.submitList(kotlin.collections.CollectionsKt.toList((Iterable) credits));
                    }
                    View errorView = listOnlineCreditsFragment.errorView;
                    if (errorView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    errorView.setVisibility(View.GONE);
                    ((RecyclerView) listOnlineCreditsFragment.findCachedView(R.id.cards_recycler)).setVisibility(View.VISIBLE);
                }
                ((ProgressBar) listOnlineCreditsFragment.findCachedView(R.id.loading)).setVisibility(View.GONE);
                return;
            case 12:
                // Code 12: the value is logged every time but applied only once the odds layout is
                // inflated; before that, the soccer data is dropped for this emission.
                BaseDranoTixFragment dranoTixFragment = (BaseDranoTixFragment) target;
                Soccer soccer = (Soccer) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dranoTixFragment, "this$0");
                Log.d("SOCCER_FLOW", "Call onSoccerLoaded from Listener: oddsInflated " + dranoTixFragment.isOddsInflated + " Page: " + dranoTixFragment.getViewModel().tab);
                if (dranoTixFragment.isOddsInflated) {
                    // OnSoccerLoadedAction, wrapped in MainCoroutine, is given a scope on the main
                    // dispatcher, so the soccer update touches views on the main thread.
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new MainCoroutine(new OnSoccerLoadedAction(soccer, dranoTixFragment, null), null), 3);
                    return;
                }
                return;
            case 13:
                // Code 13: confirms a requested withdraw and then pops back one destination.
                AgentWithdrawFragment agentWithdrawFragment = (AgentWithdrawFragment) target;
                Withdraw withdraw = (Withdraw) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(agentWithdrawFragment, "this$0");
                if (withdraw != null) {
                    KeyboardToastUtilsKt.toast(agentWithdrawFragment, R.string.requested_withdraw_successful);
                    // The withdraw screen goes up only for a non-null withdraw, after the
                    // success message.
                    app.measurement.work.CoroutineBuilders.findNavController(agentWithdrawFragment).navigateUp();
                    return;
                }
                return;
            default:
                // Any other code: the flag switches the withdraw confirmation screen between
                // loading and content; a null value fails the not-null check.
                WithdrawConfirmationFragment withdrawConfirmationFragment = (WithdrawConfirmationFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(withdrawConfirmationFragment, "this$0");
                Boolean loading = (Boolean) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                if (loading.booleanValue()) {
                    withdrawConfirmationFragment.showLoading();
                    return;
                } else {
                    withdrawConfirmationFragment.showContent();
                    return;
                }
        }
    }
}
