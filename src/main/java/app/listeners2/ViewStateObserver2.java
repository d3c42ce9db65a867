/*
 * Applies an observed value to one of thirteen screens. The integer kind, fixed at construction,
 * picks the screen handler, and target is that screen. The value arrives as an untyped Object that
 * each case casts to the type it expects, so a mismatch between kind, target and the observed data
 * shows up as a ClassCastException on delivery. Most cases turn the value into view changes:
 * visibility of loading, content and error views, list submission, text fields or dialogs. Several
 * cases skip a null value, while the Boolean and collection cases dereference it and so need it
 * non-null.
 */
package app.listeners2;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.base.DialogUtils;
import app.base.Formats;
import app.common.RequestErrorMessages;
import app.common.SimpleResponse;
import app.dialogs.CreditDismissListener;
import app.deposits.list.ListDepositsViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import app.register.RegisterFirstStepFragment;
import app.register.RegisterFragment;
import app.register.ThirdStepFragment;
import app.listeners.DepositLimitsFragment;
import bonus.transfer.TransferCreditBackHandler;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.app_version.AppVersionInfo;
import albezo.com.albezo.data.user.Address;
import albezo.com.albezo.data.user.SelfManagement;
import albezo.com.albezo.data.user.StateInfo;
import albezo.com.albezo.data.withdraw.WithdrawAvailability;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.load.LoadPreBetFragment;
import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment;
import albezo.com.albezo.view.casino.list.CasinoGamesFragment;
import albezo.com.albezo.view.deposit.create.NewDepositFragment;
import albezo.com.albezo.view.deposit.list.ListDepositsFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.shared.custom.error.ErrorView;
import albezo.com.albezo.view.transactions.ListTransactionsFragment;
import albezo.com.albezo.view.withdraw.create.NewWithdrawFragment;
import albezo.com.albezo.view.withdraw.detail.WithdrawDetailFragment;

import com.google.android.material.card.MaterialCardView;

import java.util.Collection;

/* Observer shared by several screens; kind selects which screen's handler runs. */
public final class ViewStateObserver2 implements Observer<Object> {
    /**
     * Values 0 to 11 have their own case. Any other value runs the default branch, which shows a
     * request error on a WithdrawDetailFragment.
     */
    public final int kind;
    /**
     * The screen the chosen branch updates. It is cast without a check, so its type must match
     * kind.
     */
    public final Object target;

    /**
     * No check links obj to kind. A wrong pairing only fails when the first value is delivered.
     */
    public ViewStateObserver2(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                BaseMainActivity activity = (BaseMainActivity) target;
                // The value is forwarded even when null, and checkAppVersion is always given false
                // as its second argument from this path.
                AppVersionInfo appVersionInfo = (AppVersionInfo) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.checkAppVersion(appVersionInfo, false);
                return;
            case 1:
                DepositLimitsFragment limitsFragment = (DepositLimitsFragment) target;
                SelfManagement selfManagement = (SelfManagement) obj;
                DepositLimitsFragment.Companion limitsCompanion = DepositLimitsFragment.Companion;
                Intrinsics.checkNotNullParameter(limitsFragment, "this$0");
                // A null SelfManagement leaves all three limit fields as they were.
                if (selfManagement != null) {
                    TextView input24Hours = limitsFragment.input24Hours;
                    if (input24Hours == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input24Hours");
                        throw null;
                    }
                    // Each field falls back to 0 when the limits or their deposit block is
                    // missing. For example, limits present but deposit null shows
                    // formatCurrency(0) in the 24-hour, 7-day and 30-day fields alike.
                    SelfManagement.Limits dayLimits = selfManagement.getLimits();
                    // monthly keeps 0 unless a monthly deposit limit exists. The daily and weekly
                    // lines get the same fallback through inline conditionals.
                    float monthly = 0.0f;
                    SelfManagement.Limits.Deposit dayDeposit;
                    input24Hours.setText(Formats.FormatUtils.formatCurrency((dayLimits != null && (dayDeposit = dayLimits.getDeposit()) != null) ? dayDeposit.getDaily() : 0.0f));
                    TextView input7Days = limitsFragment.input7Days;
                    if (input7Days == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input7Days");
                        throw null;
                    }
                    SelfManagement.Limits weekLimits = selfManagement.getLimits();
                    SelfManagement.Limits.Deposit weekDeposit;
                    input7Days.setText(Formats.FormatUtils.formatCurrency((weekLimits != null && (weekDeposit = weekLimits.getDeposit()) != null) ? weekDeposit.getWeekly() : 0.0f));
                    TextView input30Days = limitsFragment.input30Days;
                    if (input30Days == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input30Days");
                        throw null;
                    }
                    SelfManagement.Limits monthLimits = selfManagement.getLimits();
                    SelfManagement.Limits.Deposit monthDeposit;
                    if (monthLimits != null && (monthDeposit = monthLimits.getDeposit()) != null) {
                        monthly = monthDeposit.getMonthly();
                    }
                    input30Days.setText(Formats.FormatUtils.formatCurrency(monthly));
                    return;
                }
                return;
            case 2:
                LoadPreBetFragment preBetFragment = (LoadPreBetFragment) target;
                Boolean isLoading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(preBetFragment, "this$0");
                // A null Boolean throws here, so only true or false is ever handled.
                Intrinsics.checkNotNullExpressionValue(isLoading, "it");
                // true shows the progress dialog under the DIALOG_LOADING tag. false dismisses it
                // only while it is added, so a false that arrives before any true does nothing.
                if (isLoading.booleanValue()) {
                    androidx.fragment.app.DialogFragment progressHelper = preBetFragment.progressHelper;
                    // progressHelper must be non-null in both branches, or checkNotNull throws.
                    Intrinsics.checkNotNull(progressHelper);
                    progressHelper.show(preBetFragment.getParentFragmentManager(), "DIALOG_LOADING");
                    return;
                }
                androidx.fragment.app.Fragment progressFragment = preBetFragment.progressHelper;
                Intrinsics.checkNotNull(progressFragment);
                if (progressFragment.isAdded()) {
                    androidx.fragment.app.DialogFragment progressDialog = preBetFragment.progressHelper;
                    Intrinsics.checkNotNull(progressDialog);
                    progressDialog.dismiss();
                    return;
                }
                return;
            case 3:
                TransferCreditFragment transferFragment = (TransferCreditFragment) target;
                SimpleResponse response = (SimpleResponse) obj;
                Intrinsics.checkNotNullParameter(transferFragment, "this$0");
                // Any non-null response counts as success and opens the transfer success dialog
                // with a TransferCreditBackHandler bound to this fragment. A null response does
                // nothing.
                if (response != null) {
                    DialogUtils.showMessageDialogWithCallback(transferFragment, R.string.transfer_success_title, R.string.transfer_bonus_request_success_msg, new TransferCreditBackHandler(transferFragment));
                    return;
                }
                return;
            case 4:
                CasinoGamesFragment casinoFragment = (CasinoGamesFragment) target;
                Boolean isCasinoLoading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(casinoFragment, "this$0");
                // A null Boolean throws here.
                Intrinsics.checkNotNullExpressionValue(isCasinoLoading, "it");
                // Only true is handled: the error view and games card are hidden and the progress
                // bar shown. false changes nothing in this observer.
                if (isCasinoLoading.booleanValue()) {
                    View casinoErrorView = casinoFragment.errorView;
                    if (casinoErrorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    casinoErrorView.setVisibility(View.GONE);
                    ((MaterialCardView) casinoFragment.requireView().findViewById(R.id.casino_games_card_view)).setVisibility(View.GONE);
                    ((ProgressBar) casinoFragment.requireView().findViewById(R.id.loading)).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 5:
                NewDepositFragment depositFragment = (NewDepositFragment) target;
                RequestError requestError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(depositFragment, "this$0");
                // A null error is ignored. Otherwise the error dialog titled
                // cannot_register_the_deposit is shown, with CreditDismissListener(0) set as its
                // dismiss listener.
                if (requestError != null) {
                    DialogUtils.showRequestErrorDialog(depositFragment, R.string.cannot_register_the_deposit, requestError).setOnDismissListener(new CreditDismissListener(0));
                    return;
                }
                return;
            case 6:
                ListDepositsFragment depositsFragment = (ListDepositsFragment) target;
                // Empty and non-empty collections are both handled, but a null value throws at
                // isEmpty.
                Collection deposits = (Collection) obj;
                ListDepositsFragment.Companion depositsCompanion = ListDepositsFragment.Companion;
                Intrinsics.checkNotNullParameter(depositsFragment, "this$0");
                // The load-requested flag is cleared first, whichever branch follows.
                depositsFragment.setLoadRequested(false);
                if (deposits.isEmpty()) {
                    ListDepositsViewModel listDepositsViewModel = depositsFragment.viewModel;
                    if (listDepositsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The search item is hidden only when the list is empty and no search query is
                    // set. An empty result for a non-empty query keeps search visible, so the
                    // query can still be changed.
                    if (TextUtils.isEmpty(listDepositsViewModel.getSearchQuery())) {
                        depositsFragment.setSearchMenuItemVisible(false);
                    }
                    // The empty state shows no_deposits_in_period through showErrorState and hides
                    // the recycler.
                    depositsFragment.showErrorState(R.string.no_deposits_in_period, false);
                    ((RecyclerView) depositsFragment.requireView().findViewById(R.id.cards_recycler)).setVisibility(View.GONE);
                } else {
                    depositsFragment.setSearchMenuItemVisible(true);
                    androidx.recyclerview.widget.ListAdapter depositsAdapter = depositsFragment.adapter;
                    if (depositsAdapter != null) {
                        // The collection is copied into a List for submitList. With no adapter the
                        // data is dropped, but the error view is still hidden and the recycler
                        // still shown.
                        depositsAdapter.submitList(kotlin.collections.CollectionsKt.toList((Iterable) deposits));
                    }
                    View depositsErrorView = depositsFragment.errorView;
                    if (depositsErrorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    depositsErrorView.setVisibility(View.GONE);
                    ((RecyclerView) depositsFragment.requireView().findViewById(R.id.cards_recycler)).setVisibility(View.VISIBLE);
                }
                ((ProgressBar) depositsFragment.requireView().findViewById(R.id.loading)).setVisibility(View.GONE);
                // Reached after either branch, once the main progress bar is hidden.
                // demandLoadingBar must be bound, or this throws.
                View demandLoading = depositsFragment.demandLoadingBar;
                if (demandLoading != null) {
                    demandLoading.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("demandLoading");
                    throw null;
                }
            case 7:
                ProviderWithdrawFragment providerFragment = (ProviderWithdrawFragment) target;
                WithdrawAvailability withdrawAvailability = (WithdrawAvailability) obj;
                Intrinsics.checkNotNullParameter(providerFragment, "this$0");
                // A null availability is ignored and loading stays visible. Otherwise the
                // available amount is shown as currency, then loading is hidden.
                if (withdrawAvailability != null) {
                    TextView availableAmount = providerFragment.availableAmount;
                    if (availableAmount == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("availableAmount");
                        throw null;
                    }
                    availableAmount.setText(Formats.FormatUtils.formatCurrency(withdrawAvailability.getValue()));
                    providerFragment.hideLoading();
                    return;
                }
                return;
            case 8:
                RegisterFirstStepFragment registerFirstStepFragment = (RegisterFirstStepFragment) target;
                // The loading view is hidden and the content shown before the dialog, so the form
                // is usable again behind it. num is passed to showMessageDialog even when null.
                Integer num = (Integer) obj;
                int requestNone = RegisterFirstStepFragment.REQUEST_NONE;
                Intrinsics.checkNotNullParameter(registerFirstStepFragment, "this$0");
                View firstStepLoading = registerFirstStepFragment.loadingView;
                if (firstStepLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                    throw null;
                }
                firstStepLoading.setVisibility(View.GONE);
                View firstStepContent = registerFirstStepFragment.contentLayout;
                if (firstStepContent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                firstStepContent.setVisibility(View.VISIBLE);
                DialogUtils.showMessageDialog(registerFirstStepFragment, R.string.error_dialog_client_register_title, num);
                return;
            case 9:
                ThirdStepFragment thirdStepFragment = (ThirdStepFragment) target;
                Address address = (Address) obj;
                int defaultValue = ThirdStepFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(thirdStepFragment, "this$0");
                // Only a non-null address fills the form. A null value leaves every field as it
                // was.
                if (address != null) {
                    // The load-address group is hidden first, then each text field is filled from
                    // the address. Every view must be bound, or a throw leaves the form half
                    // filled.
                    Group loadAddress = thirdStepFragment.loadAddressGroup;
                    if (loadAddress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadAddress");
                        throw null;
                    }
                    loadAddress.setVisibility(View.GONE);
                    TextView street = thirdStepFragment.streetInput;
                    if (street == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("street");
                        throw null;
                    }
                    street.setText(address.getStreet());
                    TextView city = thirdStepFragment.cityInput;
                    if (city == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("city");
                        throw null;
                    }
                    city.setText(address.getCity());
                    TextView addInfo = thirdStepFragment.addInfoInput;
                    if (addInfo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addInfo");
                        throw null;
                    }
                    addInfo.setText(address.getComplement());
                    TextView neighborhood = thirdStepFragment.neighborhoodInput;
                    if (neighborhood == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("neighborhood");
                        throw null;
                    }
                    neighborhood.setText(address.getNeighborhood());
                    AdapterView statesSpinner = thirdStepFragment.statesSpinner;
                    if (statesSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statesSpinner");
                        throw null;
                    }
                    ArrayAdapter statesAdapter = thirdStepFragment.statesAdapter;
                    if (statesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statesAdapter");
                        throw null;
                    }
                    // The state is found by passing getPosition a StateInfo made from the
                    // address's state and an empty second field. Whether it matches depends on how
                    // StateInfo defines equality.
                    statesSpinner.setSelection(statesAdapter.getPosition(new StateInfo(address.getState(), "")));
                    View number = thirdStepFragment.numberInput;
                    if (number == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("number");
                        throw null;
                    }
                    // Focus goes to the number field, which is the one field here the address does
                    // not fill.
                    number.requestFocus();
                    // The host fragment holds the shared profile view model, and it must be set
                    // before an address is delivered.
                    RegisterFragment registerFragment = thirdStepFragment.registerFragment;
                    if (registerFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                        throw null;
                    }
                    // The address was consumed; clear it so it is not applied again.
                    registerFragment.getClientProfileViewModel().getAddressResult().setValue(null);
                    return;
                }
                return;
            case 10:
                ListTransactionsFragment transactionsFragment = (ListTransactionsFragment) target;
                Collection transactions = (Collection) obj;
                Intrinsics.checkNotNullParameter(transactionsFragment, "this$0");
                // An empty list shows no_transactions_in_period and hides the recycler, and a null
                // value throws. Unlike the deposits case, there is no search item or load flag to
                // update.
                if (transactions.isEmpty()) {
                    transactionsFragment.showError(R.string.no_transactions_in_period, false);
                    ((RecyclerView) transactionsFragment.requireView().findViewById(R.id.cards_recycler)).setVisibility(View.GONE);
                } else {
                    androidx.recyclerview.widget.ListAdapter transactionsAdapter = transactionsFragment.adapter;
                    if (transactionsAdapter != null) {
                        // The collection is copied into a List. With no adapter the data is
                        // dropped, but the views still switch to the list state.
                        transactionsAdapter.submitList(kotlin.collections.CollectionsKt.toList((Iterable) transactions));
                    }
                    View transactionsErrorView = transactionsFragment.errorView;
                    if (transactionsErrorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    transactionsErrorView.setVisibility(View.GONE);
                    ((RecyclerView) transactionsFragment.requireView().findViewById(R.id.cards_recycler)).setVisibility(View.VISIBLE);
                }
                ((ProgressBar) transactionsFragment.requireView().findViewById(R.id.loading)).setVisibility(View.GONE);
                // The progress bar is hidden for both empty and non-empty results.
                return;
            case 11:
                NewWithdrawFragment newWithdrawFragment = (NewWithdrawFragment) target;
                Boolean isWithdrawLoading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(newWithdrawFragment, "this$0");
                // A null Boolean throws here.
                Intrinsics.checkNotNullExpressionValue(isWithdrawLoading, "it");
                // true switches to loading: loading shown, content and error hidden, and each view
                // must be bound. false hands over to showContent.
                if (isWithdrawLoading.booleanValue()) {
                    View withdrawLoading = newWithdrawFragment.loading;
                    if (withdrawLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    withdrawLoading.setVisibility(View.VISIBLE);
                    View withdrawContent = newWithdrawFragment.content;
                    if (withdrawContent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    withdrawContent.setVisibility(View.GONE);
                    View withdrawError = newWithdrawFragment.error;
                    if (withdrawError == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("error");
                        throw null;
                    }
                    withdrawError.setVisibility(View.GONE);
                    return;
                }
                newWithdrawFragment.showContent();
                return;
            default:
                WithdrawDetailFragment withdrawDetailFragment = (WithdrawDetailFragment) target;
                RequestError detailError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(withdrawDetailFragment, "this$0");
                // A null error leaves the screen unchanged. A non-null one puts its message from
                // RequestErrorMessages into the error view, then shows that view and hides loading
                // and content.
                if (detailError != null) {
                    ErrorView errorView = withdrawDetailFragment.errorView;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    errorView.setMessage(RequestErrorMessages.getErrorMessage(withdrawDetailFragment.requireContext(), detailError));
                    // The same errorView field is read again for the visibility change, so it is
                    // checked for binding a second time.
                    View detailErrorPanel = withdrawDetailFragment.errorView;
                    if (detailErrorPanel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    detailErrorPanel.setVisibility(View.VISIBLE);
                    View detailLoading = withdrawDetailFragment.loading;
                    if (detailLoading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    detailLoading.setVisibility(View.GONE);
                    View detailContent = withdrawDetailFragment.content;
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
