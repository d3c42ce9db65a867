/*
 * Routes LiveData emissions for many unrelated screens through one Observer, choosing the handler
 * by an integer kind fixed at construction. Each kind casts the stored target to one specific
 * activity or fragment, and casts the emitted value to the type that screen expects. The handler
 * then updates views, shows dialogs, navigates, or writes back to a view model. Both fields are
 * final, so one instance serves one screen and one stream for its whole life. Most branches read
 * lateinit-style view fields and throw UninitializedPropertyAccessException if the screen has not
 * bound them yet, so observation must start after those fields are assigned.
 */
package app.listeners2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.ListAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.agreement.AgreementDialog;
import app.base.DialogUtilsKt;
import app.base.Formats;
import app.bets.detail.CouponDetailViewModel;
import app.common.ApiResult;
import bonus.transfer.TransferDismissListener;
import app.dialog.DismissAction;
import app.flags.MainCoroutine;
import app.listeners.AccountSettingViewModel;
import app.listeners.PausedPeriodFragment;
import app.listeners.TwoFactorAuthFragment;
import app.main.viewmodel.MainViewModel;
import app.measurement.work.CoroutineBuilders;
import app.printer.BasePrinter;
import app.dranotix.BaseDranoTixFragment;
import accountability.ErrorDisplayCoroutine;
import card.create.CreateCardDetailViewModel;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.card.Card;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.company.MainScreenConfig;
import albezo.com.albezo.data.menu.CountEvents;
import albezo.com.albezo.data.user.QrCodeResponse;
import albezo.com.albezo.data.user.SelfManagement;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.RedeSportsProActivity;
import albezo.com.albezo.view.accountability.ListAccountabilityFragment;
import albezo.com.albezo.view.bets.detail.CouponDetailFragment;
import albezo.com.albezo.view.bets.search.SearchCouponFragment;
import albezo.com.albezo.view.bonus.detail.CasinoBonusTransactionsFragment;
import albezo.com.albezo.view.cards.create.CreateCardDetailFragment;
import albezo.com.albezo.view.cards.search.SearchCardFragment;
import albezo.com.albezo.view.change_password.ChangePasswordFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.main.home.HomeFragment;
import albezo.com.albezo.view.online_credit.create.form.CreateQuareRioFragment;
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment;
import albezo.com.albezo.view.register_bet.events.EventsFragment;
import albezo.com.albezo.view.shared.custom.error.ErrorView;
import albezo.com.albezo.view.shared.custom.highlight_widget.HighlightWidgetView;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * A single-method switch dispatcher: nothing here checks that a kind is paired with the right
 * target type, so the caller that builds an instance carries that contract alone.
 */
public final class LiveDataObserver2 implements Observer<Object> {
    /**
     * Selects the branch in onChanged: 0 through 15 each have a dedicated handler, and any other
     * int, negative or above 15, reaches the default branch.
     */
    public final int kind;
    /**
     * The screen that owns this observer. Every branch casts it to its own expected type, so
     * pairing a kind with the wrong target fails with ClassCastException on the first emission,
     * not at construction.
     */
    public final Object target;

    /**
     * Stores the pair without validating it; a mismatch between kind and target only surfaces when
     * a value arrives.
     */
    public LiveDataObserver2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * LiveData calls this on the main thread for each new value, so every branch can touch views
     * directly. Each case ends in a return or a throw, so no case ever falls through into the
     * next.
     */
    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                BaseMainActivity baseMainActivity = (BaseMainActivity) target;
                CountEvents countEvents = (CountEvents) value;
                // checkNotNullParameter rejects a null target with an exception before any view is
                // touched. The same guard opens every branch below.
                Intrinsics.checkNotNullParameter(baseMainActivity, "this$0");
                // A null count is ignored, so the activity keeps whatever it last showed.
                if (countEvents != null) {
                    baseMainActivity.onCountEventsChanged(countEvents);
                    return;
                }
                return;
            case 1:
                RedeSportsProActivity redeSportsProActivity = (RedeSportsProActivity) target;
                List list = (List) value;
                int defaultValue = RedeSportsProActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(redeSportsProActivity, "this$0");
                // A non-null list is always submitted to the adapter first, and the recycler's
                // visibility is decided afterwards. Submitting happens even when the recycler is
                // about to be hidden, so the data is ready if it is shown later.
                if (list != null) {
                    ListAdapter highlightsAdapter = redeSportsProActivity.highlightsAdapter;
                    if (highlightsAdapter == null) {
                        // throwUninitializedPropertyAccessException always throws, so the throw
                        // null after it is never reached. This pair recurs below for every view or
                        // view model field that might not be assigned yet.
                        Intrinsics.throwUninitializedPropertyAccessException("highlightsAdapter");
                        throw null;
                    }
                    highlightsAdapter.submitList(list);
                    // With a non-null list there are three outcomes. If the setting is off, the
                    // recycler is hidden. If the setting is on and the current destination is
                    // nav_home, it is shown. If the setting is on and any other destination is
                    // current, its visibility is left exactly as it was.
                    if (redeSportsProActivity.viewModel.getSettingsService().getHighLightEvents()) {
                        NavDestination currentDestination = redeSportsProActivity.getNavController().getCurrentDestination();
                        // getCurrentDestination can be null, for example before a graph is set.
                        // That case takes the same path as a non-home destination and changes
                        // nothing.
                        if (currentDestination != null && R.id.nav_home == currentDestination.getId()) {
                            View shownRecycler = redeSportsProActivity.highlightsRecycler;
                            if (shownRecycler != null) {
                                shownRecycler.setVisibility(View.VISIBLE);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("highlightsRecycler");
                            throw null;
                        }
                        return;
                    }
                    View hiddenRecycler = redeSportsProActivity.highlightsRecycler;
                    if (hiddenRecycler != null) {
                        hiddenRecycler.setVisibility(View.GONE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("highlightsRecycler");
                    throw null;
                } else {
                    // A null list hides the recycler but does not touch the adapter, so the
                    // adapter keeps the last list it was given.
                    View emptyRecycler = redeSportsProActivity.highlightsRecycler;
                    if (emptyRecycler != null) {
                        emptyRecycler.setVisibility(View.GONE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("highlightsRecycler");
                    throw null;
                }
            case 2:
                ListAccountabilityFragment listAccountabilityFragment = (ListAccountabilityFragment) target;
                RequestError requestError = (RequestError) value;
                Intrinsics.checkNotNullParameter(listAccountabilityFragment, "this$0");
                // A null error is ignored. A non-null error is handed to an ErrorDisplayCoroutine,
                // wrapped in MainCoroutine, and launched through CoroutineBuilders.launch on a new
                // scope built from Dispatchers.getMain(), instead of being shown inline here.
                if (requestError != null) {
                    ErrorDisplayCoroutine errorDisplayCoroutine = new ErrorDisplayCoroutine(listAccountabilityFragment, requestError, null);
                    kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new MainCoroutine(errorDisplayCoroutine, null), 3);
                    return;
                }
                return;
            case 3:
                PausedPeriodFragment pausedPeriodFragment = (PausedPeriodFragment) target;
                SelfManagement selfManagement = (SelfManagement) value;
                PausedPeriodFragment.Companion pausedPeriodCompanion = PausedPeriodFragment.Companion;
                Intrinsics.checkNotNullParameter(pausedPeriodFragment, "this$0");
                // A null SelfManagement stops the branch before any label or the filter
                // description is touched.
                if (selfManagement == null) {
                    return;
                }
                SelfManagement.BreakPeriod breakPeriod = selfManagement.getBreakPeriod();
                // The break period and its start date may each be null. In either case the start
                // label keeps its previous text rather than being cleared.
                Date startDate = breakPeriod != null ? breakPeriod.getStartDate() : null;
                if (startDate != null) {
                    TextView previousStartDate = pausedPeriodFragment.previousStartDate;
                    if (previousStartDate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("previousStartDate");
                        throw null;
                    }
                    previousStartDate.setText(Formats.FormatUtils.formatDateTimeSeconds(startDate));
                }
                SelfManagement.BreakPeriod endBreakPeriod = selfManagement.getBreakPeriod();
                // The break period is read a second time for the end date. A missing period or a
                // missing end date leaves the end label unchanged, independent of what happened to
                // the start label.
                Date endDate = endBreakPeriod != null ? endBreakPeriod.getEndDate() : null;
                if (endDate != null) {
                    TextView previousEndDate = pausedPeriodFragment.previousEndDate;
                    if (previousEndDate != null) {
                        previousEndDate.setText(Formats.FormatUtils.formatDateTimeSeconds(endDate));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("previousEndDate");
                        throw null;
                    }
                }
                // The filter description is refreshed on every non-null emission, whether or not a
                // break period exists. Its dates come from the view model's date range, not from
                // the emitted SelfManagement.
                View filterDataLayout = pausedPeriodFragment.filterDataLayout;
                if (filterDataLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filterDataLayout");
                    throw null;
                }
                TextView filterDesc = (AppCompatTextView) filterDataLayout.findViewById(R.id.filter_desc);
                Context context = pausedPeriodFragment.requireContext();
                Object[] formatArgs = new Object[2];
                AccountSettingViewModel settingViewModel = pausedPeriodFragment.viewModel;
                if (settingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The first element of the date range fills the first placeholder of
                // default_filter_date_desc, and the second element fills the second. For a range
                // pair (start, end), the text gets formatDateTimeSeconds(start) and then
                // formatDateTimeSeconds(end).
                formatArgs[0] = Formats.FormatUtils.formatDateTimeSeconds((Date) settingViewModel.getDateRange().getFirst());
                // The same viewModel field is read and checked again for the second date; it is
                // the same object as above.
                AccountSettingViewModel rangeViewModel = pausedPeriodFragment.viewModel;
                if (rangeViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                formatArgs[1] = Formats.FormatUtils.formatDateTimeSeconds((Date) rangeViewModel.getDateRange().getSecond());
                filterDesc.setText(context.getString(R.string.default_filter_date_desc, formatArgs));
                return;
            case 4:
                TwoFactorAuthFragment twoFactorAuthFragment = (TwoFactorAuthFragment) target;
                ApiResult qrCodeResult = (ApiResult) value;
                TwoFactorAuthFragment.Companion twoFactorCompanion = TwoFactorAuthFragment.Companion;
                Intrinsics.checkNotNullParameter(twoFactorAuthFragment, "this$0");
                // A null result, and any ApiResult that is neither Success nor Failure, leaves the
                // screen untouched.
                if (qrCodeResult != null) {
                    if (qrCodeResult instanceof ApiResult.Success) {
                        // The Success payload is cast to QrCodeResponse. Its image string may be
                        // null, and only the image steps depend on it.
                        QrCodeResponse qrCodeResponse = (QrCodeResponse) ((ApiResult.Success) qrCodeResult).getData();
                        String qrCodeImage = qrCodeResponse.getQrCodeImage();
                        // Each replace is case-sensitive (ignoreCase false), and they run in
                        // sequence. So "data:image/png;base64,<payload>" becomes "<payload>",
                        // while a string with neither prefix passes through unchanged.
                        if (qrCodeImage != null) {
                            // strip the data URI prefix so only the base64 payload remains
                            qrCodeImage = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(qrCodeImage, "data:image/png;base64,", "", false), "data:image/jpeg;base64,", "", false);
                        }
                        if (qrCodeImage != null) {
                            // Flag 0 is Base64.DEFAULT, and malformed input makes decode throw
                            // IllegalArgumentException. decodeByteArray returns null when the
                            // bytes are not a decodable image, and the check at 218 then throws
                            // instead of loading an empty bitmap.
                            byte[] decodedBytes = Base64.decode(qrCodeImage, 0);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                            AppCompatImageView qrCodeImageView = twoFactorAuthFragment.twoFactorAuthQrCodeImage;
                            if (qrCodeImageView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("twoFactorAuthQrCodeImage");
                                throw null;
                            }
                            Intrinsics.checkNotNullExpressionValue(decodedByte, "decodedByte");
                            DialogUtilsKt.loadBitmapIntoImageView(qrCodeImageView, decodedByte);
                        }
                        // The steps from here on run even when the image string was null. In that
                        // case the manual key and input controls are still revealed, just without
                        // a QR image.
                        View twoFactorContent = twoFactorAuthFragment.content;
                        if (twoFactorContent == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        twoFactorContent.setVisibility(View.VISIBLE);
                        View qrCodeText = twoFactorAuthFragment.qrCodeText;
                        if (qrCodeText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("qrCodeText");
                            throw null;
                        }
                        // The placeholder text is hidden once real content is available, and the
                        // manual-entry label is shown in its place.
                        qrCodeText.setVisibility(View.GONE);
                        View manualEntryKeyLabel = twoFactorAuthFragment.manualEntryKeyLabel;
                        if (manualEntryKeyLabel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("manualEntryKeyLabel");
                            throw null;
                        }
                        manualEntryKeyLabel.setVisibility(View.VISIBLE);
                        TextView manualEntryKey = twoFactorAuthFragment.manualEntryKey;
                        if (manualEntryKey == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("manualEntryKey");
                            throw null;
                        }
                        // The manual key comes from getQrCode, a separate field from the image, so
                        // it can be shown even when no image decoded.
                        manualEntryKey.setText(qrCodeResponse.getQrCode());
                        View securityCode = twoFactorAuthFragment.securityCode;
                        if (securityCode == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("securityCode");
                            throw null;
                        }
                        // The security code field is both enabled and made focusable, so the user
                        // can type the code; each step re-reads and re-checks the same field.
                        securityCode.setEnabled(true);
                        View focusableSecurityCode = twoFactorAuthFragment.securityCode;
                        if (focusableSecurityCode == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("securityCode");
                            throw null;
                        }
                        focusableSecurityCode.setFocusable(true);
                        View copyButton = twoFactorAuthFragment.copyButton;
                        if (copyButton != null) {
                            // The copy button becomes visible last, after the key text it relates
                            // to has been set.
                            copyButton.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("copyButton");
                            throw null;
                        }
                    } else if (qrCodeResult instanceof ApiResult.Failure) {
                        // Any Failure shows the same fixed title and message; the error inside the
                        // Failure is not read.
                        DialogUtilsKt.showMessageDialog(twoFactorAuthFragment, R.string.two_factor_auth, R.string.invalid_username_or_password);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                CouponDetailFragment couponDetailFragment = (CouponDetailFragment) target;
                Boolean couponLoading = (Boolean) value;
                Intrinsics.checkNotNullParameter(couponDetailFragment, "this$0");
                // The Boolean is unboxed without a prior null check, so a null emission throws
                // NullPointerException. Only false does anything; true leaves the screen as it is.
                if (!couponLoading.booleanValue()) {
                    couponDetailFragment.dismissLoading();
                    CouponDetailViewModel couponViewModel = couponDetailFragment.viewModel;
                    if (couponViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The pending printer action is consumed once: it is shown as a snackbar and
                    // then set to null. A later false emission therefore finds nothing and shows
                    // no second snackbar.
                    BasePrinter.ActionState pendingAction = couponViewModel.getPendingAction();
                    if (pendingAction != null) {
                        DialogUtilsKt.showPrinterStatusSnackbar(couponDetailFragment, pendingAction);
                        CouponDetailViewModel clearedCouponViewModel = couponDetailFragment.viewModel;
                        if (clearedCouponViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        clearedCouponViewModel.setPendingAction(null);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                SearchCouponFragment searchCouponFragment = (SearchCouponFragment) target;
                Boolean searchingCoupon = (Boolean) value;
                Intrinsics.checkNotNullParameter(searchCouponFragment, "this$0");
                // checkNotNullExpressionValue throws if the emitted Boolean is null. Only true is
                // handled, swapping the search layout for the loading view; false leaves both
                // views as they were.
                Intrinsics.checkNotNullExpressionValue(searchingCoupon, "it");
                if (searchingCoupon.booleanValue()) {
                    View searchLayout = searchCouponFragment.searchLayout;
                    if (searchLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchLayout");
                        throw null;
                    }
                    searchLayout.setVisibility(View.GONE);
                    View searchLoading = searchCouponFragment.loadingView;
                    if (searchLoading != null) {
                        searchLoading.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                }
                return;
            case 7:
                CasinoBonusTransactionsFragment casinoBonusTransactionsFragment = (CasinoBonusTransactionsFragment) target;
                // A null collection throws at isEmpty, since nothing here checks for null before
                // that call.
                Collection collection = (Collection) value;
                Intrinsics.checkNotNullParameter(casinoBonusTransactionsFragment, "this$0");
                // An empty collection shows the "no transactions" error view in place of the list.
                // A non-empty one is copied with toList before it is submitted to the
                // adapter.
                if (collection.isEmpty()) {
                    ErrorView errorView = casinoBonusTransactionsFragment.errorView;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    errorView.setIcon(R.drawable.ic_msg_no_cupon);
                    ErrorView messageErrorView = casinoBonusTransactionsFragment.errorView;
                    if (messageErrorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    messageErrorView.setMessage(R.string.no_transactions_in_period);
                    View shownErrorView = casinoBonusTransactionsFragment.errorView;
                    if (shownErrorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    shownErrorView.setVisibility(View.VISIBLE);
                    View hiddenTransactions = casinoBonusTransactionsFragment.recyclerViewCasinoBonusTransactions;
                    if (hiddenTransactions != null) {
                        hiddenTransactions.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewCasinoBonusTransactions");
                        throw null;
                    }
                } else {
                    ListAdapter transactionsAdapter = casinoBonusTransactionsFragment.adapter;
                    if (transactionsAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // toList turns whatever Collection was emitted into a List, which submitList
                    // requires.
                    transactionsAdapter.submitList(kotlin.collections.CollectionsKt.toList(collection));
                    View hiddenErrorView = casinoBonusTransactionsFragment.errorView;
                    if (hiddenErrorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    hiddenErrorView.setVisibility(View.GONE);
                    View shownTransactions = casinoBonusTransactionsFragment.recyclerViewCasinoBonusTransactions;
                    if (shownTransactions == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewCasinoBonusTransactions");
                        throw null;
                    }
                    shownTransactions.setVisibility(View.VISIBLE);
                }
                // The loading view is hidden after either branch, so both an empty result and a
                // filled result end the loading state.
                View transactionsLoadingView = casinoBonusTransactionsFragment.loadingView;
                if (transactionsLoadingView != null) {
                    transactionsLoadingView.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
            case 8:
                CreateCardDetailFragment createCardDetailFragment = (CreateCardDetailFragment) target;
                Boolean cardLoading = (Boolean) value;
                Intrinsics.checkNotNullParameter(createCardDetailFragment, "this$0");
                // Same shape as the coupon branch: the Boolean is unboxed unchecked, only false is
                // handled, and loading is dismissed before the ticket is examined.
                if (!cardLoading.booleanValue()) {
                    createCardDetailFragment.dismissLoading();
                    CreateCardDetailViewModel cardViewModel = createCardDetailFragment.viewModel;
                    if (cardViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The ticket is shown as a printer status snackbar once and then cleared to
                    // null, so the same ticket is not shown again on the next false emission.
                    BasePrinter.ActionState ticket = cardViewModel.getTicket();
                    if (ticket != null) {
                        DialogUtilsKt.showPrinterStatusSnackbar(createCardDetailFragment, ticket);
                        CreateCardDetailViewModel clearedCardViewModel = createCardDetailFragment.viewModel;
                        if (clearedCardViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        clearedCardViewModel.setTicket(null);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                SearchCardFragment searchCardFragment = (SearchCardFragment) target;
                Card card = (Card) value;
                Intrinsics.checkNotNullParameter(searchCardFragment, "this$0");
                // A null card is ignored and no navigation happens.
                if (card == null) {
                    return;
                }
                String id = card.getId();
                // A null id throws here, before the NavController is looked up or any navigation
                // happens.
                Intrinsics.checkNotNullParameter(id, "cardId");
                NavController navController = CoroutineBuilders.findNavController(searchCardFragment);
                Bundle bundle = new Bundle();
                // The bundle keys "cardId" and "fetchCard" must match the argument names the
                // card_detail_action destination reads. fetchCard is always false from this path.
                bundle.putString("cardId", id);
                bundle.putBoolean("fetchCard", false);
                navController.navigate(R.id.card_detail_action, bundle, null);
                return;
            case 10:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) target;
                ApiResult changePasswordResult = (ApiResult) value;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                // instanceof is false for null, so a null result, like any ApiResult other than
                // Failure or Success, falls to the final return and changes nothing.
                if (changePasswordResult instanceof ApiResult.Failure) {
                    // On failure, the form is restored and loading hidden before any dialog opens,
                    // so the user can retry once the dialog is dismissed.
                    View changePasswordContent = changePasswordFragment.rootView;
                    if (changePasswordContent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    changePasswordContent.setVisibility(View.VISIBLE);
                    View changePasswordLoading = changePasswordFragment.loadingView;
                    if (changePasswordLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    changePasswordLoading.setVisibility(View.GONE);
                    RequestError changePasswordError = ((ApiResult.Failure) changePasswordResult).getError();
                    // Codes are compared as numbers. A code equal to UNAUTHORIZED_USER's gets the
                    // wrong-current-password message, and any other code gets the generic request
                    // error dialog carrying the error itself.
                    if (changePasswordError.getCode() == RequestError.Msg.UNAUTHORIZED_USER.getCode()) {
                        DialogUtilsKt.showMessageDialog(changePasswordFragment, R.string.could_not_change_password, R.string.wrong_current_password);
                        return;
                    } else {
                        DialogUtilsKt.showRequestErrorDialog(changePasswordFragment, R.string.could_not_change_password, changePasswordError);
                        return;
                    }
                } else if (changePasswordResult instanceof ApiResult.Success) {
                    String successMessage = changePasswordFragment.getString(R.string.password_changed_success);
                    Intrinsics.checkNotNullExpressionValue(successMessage, "getString(R.string.password_changed_success)");
                    Toast.makeText(changePasswordFragment.requireContext(), successMessage, Toast.LENGTH_LONG).show();
                    // -1 is Activity.RESULT_OK. finish then returns to the calling activity with
                    // that result, and the toast remains on screen after the activity closes.
                    changePasswordFragment.requireActivity().setResult(-1);
                    changePasswordFragment.requireActivity().finish();
                    return;
                } else {
                    return;
                }
            case 11:
                ProviderWithdrawFragment providerWithdrawFragment = (ProviderWithdrawFragment) target;
                RequestError withdrawError = (RequestError) value;
                Intrinsics.checkNotNullParameter(providerWithdrawFragment, "this$0");
                // hideLoading runs before the null check, so even a null emission ends the loading
                // state.
                providerWithdrawFragment.hideLoading();
                if (withdrawError != null) {
                    // Matching the pending-bonus code only reveals the group and does not return.
                    // Execution continues to the dialog choice below, so the generic error dialog
                    // also appears unless that same code also equals one of the KYC codes.
                    if (withdrawError.getCode() == RequestError.Msg.USER_HAS_PENDING_BONUS_RESOURCES.getCode()) {
                        Group pendingBonusGroup = providerWithdrawFragment.bonusPendingGroup;
                        if (pendingBonusGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pendingBonusGroup");
                            throw null;
                        }
                        pendingBonusGroup.setVisibility(View.VISIBLE);
                    }
                    // Either KYC code opens an AgreementDialog on the parent fragment manager
                    // under the tag "KYC", instead of the error dialog.
                    if (withdrawError.getCode() == RequestError.Msg.MISSING_KYC_ACCEPT_TERMS.getCode() || withdrawError.getCode() == RequestError.Msg.KYC_ERROR.getCode()) {
                        new AgreementDialog(providerWithdrawFragment).show(providerWithdrawFragment.getParentFragmentManager(), "KYC");
                        return;
                    } else {
                        // Every other code, including the pending-bonus one, shows the withdraw
                        // error dialog, and a TransferDismissListener runs when that dialog is
                        // dismissed.
                        DialogUtilsKt.showRequestErrorDialog(providerWithdrawFragment, R.string.cannot_request_the_withdraw, withdrawError).setOnDismissListener(new TransferDismissListener());
                        return;
                    }
                } else {
                    return;
                }
            case 12:
                HomeFragment homeFragment = (HomeFragment) target;
                Boolean widgetsHidden = (Boolean) value;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(widgetsHidden, "it");
                // true hides both the highlight widget and the challenges card, with no config
                // lookup.
                if (widgetsHidden.booleanValue()) {
                    View hiddenWidgetView = homeFragment.widgetView;
                    if (hiddenWidgetView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("widgetView");
                        throw null;
                    }
                    hiddenWidgetView.setVisibility(View.GONE);
                    View hiddenChallengesCard = homeFragment.challengesWidgetCard;
                    if (hiddenChallengesCard != null) {
                        hiddenChallengesCard.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("challengesWidgetCard");
                        throw null;
                    }
                } else {
                    MainViewModel homeMainViewModel = homeFragment.mainViewModel;
                    if (homeMainViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // Each link in this chain may be null: company info, config, main screen. Any
                    // null yields a null mobile, which leaves superOddsEnabled false.
                    CompanyInfo companyInfo = homeMainViewModel.getCompanyRepository().getCompanyInfo();
                    CompanyInfo.Config config;
                    MainScreenConfig mainScreen;
                    MainScreenConfig.MainScreenItem mobile;
                    if (companyInfo != null && (config = companyInfo.getConfig()) != null
                            && (mainScreen = config.getMainScreen()) != null) {
                        mobile = mainScreen.getMobile();
                    } else {
                        mobile = null;
                    }
                    boolean superOddsEnabled = false;
                    if (mobile != null) {
                        MainScreenConfig.MainScreenItemConfig superOdds = mobile.getSuperOdds();
                        // enable must equal Boolean.TRUE exactly. A null enable counts as
                        // disabled, as does a null superOdds entry; for example, enable null gives
                        // superOddsEnabled false.
                        superOddsEnabled = superOdds != null ? Intrinsics.areEqual(superOdds.getEnable(), Boolean.TRUE) : false;
                    }
                    // When super odds is disabled, or the adapter list is empty, nothing is
                    // changed. The widget and card keep whatever visibility they had, and they are
                    // not hidden here.
                    if (superOddsEnabled) {
                        ListAdapter challengesAdapter = homeFragment.challengesAdapter;
                        if (challengesAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("challengesAdapter");
                            throw null;
                        }
                        // The adapter's current list is checked, not the emitted value. So the
                        // widget only appears if challenges were already submitted to the adapter
                        // before false arrives.
                        List challenges = challengesAdapter.getCurrentList();
                        Intrinsics.checkNotNullExpressionValue(challenges, "challengesAdapter.currentList");
                        if (!challenges.isEmpty()) {
                            View shownWidgetView = homeFragment.widgetView;
                            if (shownWidgetView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("widgetView");
                                throw null;
                            }
                            shownWidgetView.setVisibility(View.VISIBLE);
                            View shownChallengesCard = homeFragment.challengesWidgetCard;
                            if (shownChallengesCard == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("challengesWidgetCard");
                                throw null;
                            }
                            shownChallengesCard.setVisibility(View.VISIBLE);
                            // mobile and getSuperOdds() are non-null here, because
                            // superOddsEnabled could only become true after both were read as
                            // non-null. An empty configured title falls back to the
                            // challenge_highlights string.
                            String title = mobile.getSuperOdds().getTitle();
                            if (title.length() == 0) {
                                title = homeFragment.getString(R.string.challenge_highlights);
                                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.challenge_highlights)");
                            }
                            HighlightWidgetView highlightWidgetView = homeFragment.widgetView;
                            if (highlightWidgetView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("widgetView");
                                throw null;
                            }
                            highlightWidgetView.setWidgetTitle(title);
                            HighlightWidgetView iconWidgetView = homeFragment.widgetView;
                            if (iconWidgetView != null) {
                                // The configured icon is passed straight to the widget and is set
                                // after the title.
                                iconWidgetView.setWidgetIcon(mobile.getSuperOdds().getIcon());
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("widgetView");
                                throw null;
                            }
                        }
                        return;
                    }
                    return;
                }
            case 13:
                CreateQuareRioFragment createQuareRioFragment = (CreateQuareRioFragment) target;
                Boolean creditLoading = (Boolean) value;
                Intrinsics.checkNotNullParameter(createQuareRioFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(creditLoading, "it");
                // true shows loading and hides the content. Any other value falls to the block
                // below, which does the reverse, so the two views are never both shown by this
                // branch.
                if (creditLoading.booleanValue()) {
                    View shownCreditLoading = createQuareRioFragment.loadingView;
                    if (shownCreditLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    shownCreditLoading.setVisibility(View.VISIBLE);
                    View hiddenCreditContent = createQuareRioFragment.contentLayout;
                    if (hiddenCreditContent != null) {
                        hiddenCreditContent.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                }
                // The false path: loading hidden, content shown.
                View hiddenCreditLoading = createQuareRioFragment.loadingView;
                if (hiddenCreditLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                    throw null;
                }
                hiddenCreditLoading.setVisibility(View.GONE);
                View shownCreditContent = createQuareRioFragment.contentLayout;
                if (shownCreditContent != null) {
                    shownCreditContent.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
            case 14:
                RecoverPasswordFragment recoverPasswordFragment = (RecoverPasswordFragment) target;
                ApiResult recoverResult = (ApiResult) value;
                Intrinsics.checkNotNullParameter(recoverPasswordFragment, "this$0");
                if (recoverResult != null) {
                    // Any non-null result hides the request-code loading group first, whether it
                    // is Success, Failure or another ApiResult.
                    Group requestCodeLoading = recoverPasswordFragment.requestCodeLoading;
                    if (requestCodeLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("requestCodeLoading");
                        throw null;
                    }
                    requestCodeLoading.setVisibility(View.GONE);
                    if (recoverResult instanceof ApiResult.Success) {
                        // Success shows a confirmation dialog and attaches DismissAction(0,
                        // fragment) to run when it closes. loadingView and viewForm are left as
                        // they are.
                        DialogUtilsKt.showMessageDialog(recoverPasswordFragment, R.string.change_password_success_title, R.string.change_password_success_msg).setOnDismissListener(new DismissAction(0, recoverPasswordFragment));
                        return;
                    } else if (recoverResult instanceof ApiResult.Failure) {
                        // Failure restores the form and hides loading before the error dialog
                        // opens, so the user can correct the input and resend.
                        View recoverLoading = recoverPasswordFragment.loadingView;
                        if (recoverLoading == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loading");
                            throw null;
                        }
                        recoverLoading.setVisibility(View.GONE);
                        View viewForm = recoverPasswordFragment.viewForm;
                        if (viewForm == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewForm");
                            throw null;
                        }
                        viewForm.setVisibility(View.VISIBLE);
                        DialogUtilsKt.showRequestErrorDialog(recoverPasswordFragment, R.string.could_not_change_password_title, ((ApiResult.Failure) recoverResult).getError());
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 15:
                EventsFragment eventsFragment = (EventsFragment) target;
                Boolean moveToNextPage = (Boolean) value;
                Intrinsics.checkNotNullParameter(eventsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(moveToNextPage, "it");
                // Only true is handled, and only when the pager is on its first page.
                if (moveToNextPage.booleanValue()) {
                    ViewPager2 viewPager = eventsFragment.viewPager;
                    if (viewPager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    } else if (viewPager.getCurrentItem() == 0) {
                        ViewPager2 pagingViewPager = eventsFragment.viewPager;
                        if (pagingViewPager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }
                        pagingViewPager.setCurrentItem(pagingViewPager.getCurrentItem() + 1);
                        MainViewModel eventsMainViewModel = eventsFragment.mainViewModel;
                        if (eventsMainViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                            throw null;
                        }
                        // After paging, false is written to the view model's bettingEnabled
                        // stream. postValue delivers it asynchronously on the main thread, so its
                        // observers see the change only after this call has returned.
                        eventsMainViewModel.getBettingEnabled().postValue(Boolean.FALSE);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            // Every kind not listed above, including negative values, lands here and is treated as
            // a BaseDranoTixFragment. Only true is handled: it swaps the odds container for the
            // loading view.
            default:
                BaseDranoTixFragment baseDranoTixFragment = (BaseDranoTixFragment) target;
                Boolean oddsLoading = (Boolean) value;
                Intrinsics.checkNotNullParameter(baseDranoTixFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(oddsLoading, "it");
                if (oddsLoading.booleanValue()) {
                    View containerOdds = baseDranoTixFragment.containerOdds;
                    if (containerOdds == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("containerOdds");
                        throw null;
                    }
                    // The odds container is hidden before the loading view is shown. A false
                    // emission leaves both as they were, so something else must restore the
                    // container.
                    containerOdds.setVisibility(View.GONE);
                    View loadInflate = baseDranoTixFragment.loadInflate;
                    if (loadInflate != null) {
                        loadInflate.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadInflate");
                        throw null;
                    }
                }
                return;
        }
    }
}
