/*
 * Routes LiveData emissions to one of sixteen screen-specific branches, picked by an integer case
 * fixed at construction, with the screen object supplied as an untyped target. onChanged casts
 * both the target and the emitted value to the types its branch expects, so a mismatched pairing
 * fails with a ClassCastException on the first emission. Several branches pass errors or results
 * to a coroutine launched on the main dispatcher; the rest drive views, dialogs and navigation
 * directly through the fragment's fields. View and view-model fields are checked before use and
 * throw if the fragment has not assigned them yet. Cases 4 and 6 reset their source LiveData, and
 * the default branch resets the view model's printer state, so one value is not acted on twice.
 */
package app.listeners2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.bet.Bet;
import albezo.com.albezo.data.card.Card;
import albezo.com.albezo.data.deposit.Deposit;
import albezo.com.albezo.data.online_credit.QuareRio;
import albezo.com.albezo.data.user.UserCpfInfo;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment;
import albezo.com.albezo.view.bets.list.ListCouponsFragment;
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment;
import albezo.com.albezo.view.cards.create.CreateCardFragment;
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.client_profile.ClientProfileViewModel;
import albezo.com.albezo.view.client_profile.ProfileMode;
import albezo.com.albezo.view.deposit.detail.DepositDetailFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderDepositFragment;
import albezo.com.albezo.view.online_credit.detail.QuareRioDetailFragment;
import albezo.com.albezo.view.printer.PrinterSettingsFragment;
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment;
import albezo.com.albezo.view.shared.custom.error.ErrorView;
import albezo.com.albezo.view.shared.custom.fields.FieldView;
import albezo.com.albezo.view.table.EventTableFragment;

import android.widget.Toast;

import java.util.List;

import app.bets.detail.CouponDetailCancelRefreshLambda;
import app.bonus.BonusDetailErrorHandler;
import app.casino2.ShowErrorCoroutine;
import app.common.ApiResult;
import app.common.RequestErrorMessages;
import app.base.DialogUtilsKt;
import app.base.Formats;
import app.deposit.flow.PixDepositDetailAction;
import app.flags.MainCoroutine;
import app.listevents.ListEventsErrorContinuation;
import app.register.SecondStepFragment;
import card.create.CreateCardViewModel;
import app.printer.BasePrinter.ActionState;
import printer.settings.PrinterListUpdater;
import eventtable.EventTableViewModel;
import clientprofile.FragmentVerificationCodeCallback;
import clientprofile.FragmentVerificationRequester;
import albezo.rules.RuleFragment;
import albezo.rules.ShowRulesErrorCoroutine;
import quotation.BaseEventOddsFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ResultObserver implements Observer<Object> {
    /**
     * Selects the branch in onChanged: 0 to 14 each have their own case, and every other value,
     * negatives included, falls to the default EventTableFragment branch.
     */
    public final int caseId;
    /**
     * Screen object the branch acts on, stored as Object and cast per case, so it must be the
     * class that case names, e.g. a ListCouponsFragment for case 2.
     */
    public final Object target;

    public ResultObserver(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    /**
     * LiveData calls this on the main thread with each new value; every branch returns right after
     * its work, so no case falls through into the next.
     */
    @Override
    public final void onChanged(Object obj) {
        int helper = this.caseId;
        Object binding = this.target;
        // Each case casts both the target and the emitted value; the value type an observer is
        // registered on must match the case, e.g. case 2 expects a non-null Boolean and case 9 a
        // non-null QuareRio.
        switch (helper) {
            // Case 0: the RequestError itself is never read; any emission closes the loading
            // dialog if needed and then shows a fixed loading_shared_bet_error toast.
            case 0: {
                BaseMainActivity activity = (BaseMainActivity) binding;
                RequestError error = (RequestError) obj;
                Log.d("SHARED_BET", "Erro ao tentar encontrar bilhete compartilhado");
                DialogFragment loadingDialog = activity.getLoadingDialog();
                // Dismiss is attempted only when the loading dialog exists and is currently added;
                // a null dialog or one that is not added is left alone.
                boolean bool = false;
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    bool = true;
                }

                if (bool) {
                    DialogFragment dialog = activity.getLoadingDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                Toast.makeText(activity, R.string.loading_shared_bet_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Case 1: each emitted Bet starts a new main-dispatcher coroutine that runs the coupon
            // refresh for this fragment and bet; the scope is built per emission, not held by the
            // observer.
            case 1: {
                CouponDetailCancelFragment fragment = (CouponDetailCancelFragment) binding;
                Bet bet = (Bet) obj;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainCoroutine(continuation -> { new CouponDetailCancelRefreshLambda(fragment, bet).invoke(); return kotlin.Unit.INSTANCE; }, null));
                return;
            }
            // Case 2: a null value throws at the check below rather than being read as false.
            case 2: {
                ListCouponsFragment fragment = (ListCouponsFragment) binding;
                Boolean loading = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                // While loading, the list, the search item, the error view and the resume layout
                // are all hidden behind the progress bar; when loading ends only the list and the
                // progress bar are toggled, and the error view and resume layout keep the
                // visibility they had.
                if (loading)
                {
                    fragment.setSearchMenuItemVisible(false);
                    ((RecyclerView) fragment.findViewCached(R.id.bet_recycler)).setVisibility(View.GONE);
                    ((ProgressBar) fragment.findViewCached(R.id.loading)).setVisibility(View.VISIBLE);
                    View errorView = fragment.errorView;
                    if (errorView == null)
                    {
                        // Throws if the fragment has not assigned this field yet; every view and
                        // view-model field below uses the same guard.
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                    }
                    errorView.setVisibility(View.GONE);

                    View resumeLayout = fragment.resumeLayout;
                    if (resumeLayout == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("resumeLayout");
                    }
                    resumeLayout.setVisibility(View.GONE);
                } else
                {
                    ((RecyclerView) fragment.findViewCached(R.id.bet_recycler)).setVisibility(View.VISIBLE);
                    ((ProgressBar) fragment.findViewCached(R.id.loading)).setVisibility(View.GONE);
                }
                return;
            }
            // Case 3: a null error is ignored; any other error goes to BonusDetailErrorHandler in
            // a main-dispatcher coroutine.
            case 3: {
                CasinoBonusDetailFragment fragment = (CasinoBonusDetailFragment) binding;
                RequestError error = (RequestError) obj;
                if (error != null) {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainCoroutine(continuation -> { new BonusDetailErrorHandler(fragment, error).invokeSuspend(); return kotlin.Unit.INSTANCE; }, null));
                }

                return;
            }
            // Case 4: for a non-null Card the fragment navigates to the create_card_detail_action
            // destination, with the card id in a bundle under the key cardId; null does nothing.
            case 4: {
                CreateCardFragment fragment = (CreateCardFragment) binding;
                Card card = (Card) obj;
                if (card != null) {
                    String cardId = card.getId();
                    Intrinsics.checkNotNullParameter(cardId, "cardId");
                    CreateCardViewModel viewModel = fragment.viewModel;
                    if (viewModel == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }
                    // Clearing the card first matters because LiveData replays its last value to
                    // new observers: when this screen is observed again it gets null and skips
                    // navigation. postValue is asynchronous, so that null arrives after this
                    // navigation call.
                    viewModel.getCard().postValue(null);
                    NavController navController = NavHostFragment.findNavController(fragment);
                    Bundle bundle = new Bundle();
                    bundle.putString("cardId", cardId);
                    navController.navigate(R.id.create_card_detail_action, bundle, null);
                }

                return;
            }
            // Case 5: null errors are skipped; others are shown by ShowErrorCoroutine on the main
            // dispatcher.
            case 5: {
                GroupedCasinoGamesFragment fragment = (GroupedCasinoGamesFragment) binding;
                RequestError error = (RequestError) obj;
                if (error != null) {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainCoroutine(new ShowErrorCoroutine(fragment, error, null), null));
                }

                return;
            }
            // Case 6: handles the register result. A null result does nothing, and that includes
            // the null this branch itself sets at the end.
            case 6: {
                ClientProfileFragment fragment = (ClientProfileFragment) binding;
                ApiResult result = (ApiResult) obj;
                if (result != null) {
                    // On success the activity always finishes; it reports result code -1
                    // (RESULT_OK) only in REGISTER or EDIT mode, so in other modes it closes with
                    // the default result.
                    if (result instanceof ApiResult.Success) {
                        ClientProfileViewModel viewModel = fragment.viewModel;
                        if (viewModel == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        }
                        if (viewModel.getMode() == ProfileMode.REGISTER || viewModel.getMode() == ProfileMode.EDIT)
                        {
                            fragment.requireActivity().setResult(-1);
                        }
                        fragment.requireActivity().finish();
                    }
                    else if (result instanceof ApiResult.Failure)
                    {
                        ApiResult.Failure failure = (ApiResult.Failure) result;
                        RequestError error = failure.getError();
                        // The dialog is chosen in order: a timeout type wins before any code is
                        // compared, then the missing-code, invalid-document and confirmation-code
                        // checks run, and anything unmatched gets the generic request error
                        // dialog.
                        if (error.getType() == RequestError.Type.TIMEOUT_ERROR)
                        {
                            DialogUtilsKt.showMessageDialog(fragment, R.string.error_dialog_client_register_title, R.string.bet_timeout_error);
                        }
                        else if (error.getCode() == RequestError.Msg.MISSING_CONFIRMATION_CODE.getCode())
                        {
                            ClientProfileViewModel viewModel = fragment.viewModel;
                            if (viewModel == null)
                            {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            }
                            // A missing confirmation code opens the code-entry dialog for the view
                            // model's verification target, with a FragmentVerificationCodeCallback
                            // bound to this fragment.
                            DialogUtilsKt.showRegistrationCodeDialog(fragment, viewModel.getVerificationTarget(), new FragmentVerificationCodeCallback(fragment));
                        }
                        else if (error.getCode() == RequestError.Msg.INVALID_DOCUMENT_NUMBER.getCode())
                        {
                            DialogUtilsKt.showMessageDialog(fragment, R.string.error_dialog_client_register_title, R.string.invalid_document_error);
                        }
                        else
                            if (error.getCode() != RequestError.Msg.INVALID_CONFIRMATION_CODE.getCode() && error.getCode() != RequestError.Msg.CODE_EXPIRED_RESENT.getCode())
                            {
                                DialogUtilsKt.showRequestErrorDialog(fragment, R.string.error_dialog_client_register_title, error);
                            } else
                        {
                            // Invalid codes and expired-and-resent codes get the error dialog plus
                            // a FragmentVerificationRequester callback instead of the plain
                            // dialog.
                            DialogUtilsKt.showRequestErrorDialogWithCallback(fragment, R.string.error_dialog_client_register_title, error, new FragmentVerificationRequester(fragment));
                        }

                        // Each failure resets the fragment's flow after its dialog is shown,
                        // whichever branch chose that dialog.
                        fragment.resetFlow();
                    }

                    ClientProfileViewModel viewModel = fragment.viewModel;
                    if (viewModel == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }
                    // The result is cleared for success, failure and any other result type alike,
                    // so re-observing does not replay it; because setValue dispatches
                    // synchronously, this observer is handed the null as well, and the null check
                    // above skips it.
                    viewModel.getRegisterResult().setValue(null);
                }

                return;
            }
            // Case 7: a non-null error swaps the loading and content views for the error view and
            // shows the message RequestErrorMessages derives for it; null leaves the screen as it
            // is.
            case 7: {
                DepositDetailFragment fragment = (DepositDetailFragment) binding;
                RequestError error = (RequestError) obj;
                if (error != null)
                {
                        ErrorView errorView = fragment.errorView;
                        if (errorView == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        }
                        errorView.setMessage(RequestErrorMessages.getErrorMessage(fragment.requireContext(), error));
                        View errorLayout = fragment.errorView;
                        if (errorLayout == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        }
                        errorLayout.setVisibility(View.VISIBLE);

                        View loadingView = fragment.loadingView;
                        if (loadingView == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("loading");
                        }
                        loadingView.setVisibility(View.GONE);

                        View contentLayout = fragment.contentLayout;
                        if (contentLayout == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                        }
                        contentLayout.setVisibility(View.GONE);

                }

                return;
            }
            // Case 8: the loading indicator is hidden on every emission, including null, before a
            // non-null Deposit triggers navigation to its detail by id.
            case 8: {
                ProviderDepositFragment fragment = (ProviderDepositFragment) binding;
                Deposit deposit = (Deposit) obj;
                fragment.hideLoading();
                if (deposit != null)
                {
                    String depositId = deposit.getId();
                    Intrinsics.checkNotNullParameter(depositId, "depositId");
                    PixDepositDetailAction action2 = new PixDepositDetailAction(depositId, false, null);
                    NavHostFragment.findNavController(fragment).navigate(action2);
                }

                return;
            }
            // Case 9: fills the detail screen from a QuareRio; a null value throws at the check
            // below instead of rendering.
            case 9: {
                QuareRioDetailFragment fragment = (QuareRioDetailFragment) binding;
                QuareRio quareRio = (QuareRio) obj;
                Intrinsics.checkNotNullExpressionValue(quareRio, "it");
                FieldView codeInfo = fragment.codeInfo;
                if (codeInfo == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("codeInfo");
                }
                codeInfo.setValue(Formats.FormatUtils.formatMaskedDocument(quareRio.getCode(), false));
                TextView value = fragment.valueText;
                if (value == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("value");
                }
                value.setText(Formats.FormatUtils.formatCurrency(quareRio.getValue()));
                FieldView data = fragment.dateInfo;
                if (data == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("dateInfo");
                }
                data.setValue(Formats.FormatUtils.formatDateTime(quareRio.getDate(), false));
                // The confirmation layout and cancel button are hidden first, so the cancel button
                // can end up visible only in the not-used, cancelable branch below, and a
                // re-emission never leaves an earlier button showing.
                View confirmationLayout = fragment.cancelConfirmationLayout;
                if (confirmationLayout == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("cancelConfirmationLayout");
                }
                confirmationLayout.setVisibility(View.GONE);
                View button = fragment.cancelBtn;
                if (button == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("cancelBtn");
                }
                button.setVisibility(View.GONE);
                QuareRio.Cancelling cancelling = quareRio.getCancelling();

                // A null Cancelling counts as not cancelled; further down, a null Usage counts as
                // not used in the same way.
                final boolean cancelled;
                if (cancelling != null && cancelling.getCancelled()) {
                    cancelled = true;
                } else {
                    cancelled = false;
                }

                int color;
                int iconRes;
                // Cancelled is checked before used, so an item with both flags set shows red with
                // ic_cancel and online_credit_cancelled. Only the cancelled and used states hide
                // the print and share buttons.
                if (cancelled)
                {
                    color = ContextCompat.getColor(fragment.requireContext(), R.color.red);
                    TextView status = fragment.statusText;
                    if (status == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                    }
                    status.setText(fragment.getString(R.string.online_credit_cancelled));
                    button = fragment.btnPrint;
                    if (button == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPrint");
                    }
                    button.setVisibility(View.GONE);
                    button = fragment.btnShare;
                    if (button == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("btnShare");
                    }
                    button.setVisibility(View.GONE);
                    iconRes = R.drawable.ic_cancel;
                }
                else
                {
                    QuareRio.Usage usage = quareRio.getUsage();
                    final boolean used;
                    if (usage != null && usage.getUsed()) {
                        used = true;
                    } else {
                        used = false;
                    }

                    if (used)
                    {
                        color = ContextCompat.getColor(fragment.requireContext(), R.color.green);
                        TextView status = fragment.statusText;
                        if (status == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                        }
                        status.setText(fragment.getString(R.string.online_credit_status_debited));
                        button = fragment.btnPrint;
                        if (button == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("btnPrint");
                        }
                        button.setVisibility(View.GONE);
                        button = fragment.btnShare;
                        if (button == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("btnShare");
                        }
                        button.setVisibility(View.GONE);
                        iconRes = R.drawable.ic_check_circle;
                    }
                    else
                    {
                        // Neither cancelled nor used: orange with ic_remove_circle, print and
                        // share left as they were, and the cancel button shown only when
                        // getCancelable returns true.
                        color = ContextCompat.getColor(fragment.requireContext(), R.color.orange);
                        TextView status = fragment.statusText;
                        if (status == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                        }
                        status.setText(fragment.getString(R.string.online_credit_not_used));
                        if (quareRio.getCancelable())
                        {
                            button = fragment.cancelBtn;
                            if (button == null)
                            {
                                Intrinsics.throwUninitializedPropertyAccessException("cancelBtn");
                            }
                            button.setVisibility(View.VISIBLE);
                        }

                        iconRes = R.drawable.ic_remove_circle;
                    }
                }

                // The chosen color tints the icon and colors both the status and value text, so
                // all three match the state picked above.
                AppCompatImageView statusIcon = fragment.statusIcon;
                if (statusIcon == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("statusIcon");
                }
                statusIcon.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), iconRes));
                ImageView icon = fragment.statusIcon;
                if (icon == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("statusIcon");
                }
                icon.setColorFilter(color);
                TextView status = fragment.statusText;
                if (status == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                }
                status.setTextColor(color);
                TextView valueView = fragment.valueText;
                if (valueView == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("value");
                }
                valueView.setTextColor(color);
                // The content is revealed only after every field and the status have been set.
                fragment.showContent();
                return;
            }
            // Case 10: a non-null printer list is passed to PrinterListUpdater on the main
            // dispatcher; null is ignored.
            case 10: {
                PrinterSettingsFragment fragment = (PrinterSettingsFragment) binding;
                List result = (List) obj;
                if (result != null) {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainCoroutine(continuation -> { new PrinterListUpdater(fragment, result).update(); return kotlin.Unit.INSTANCE; }, null));
                }
                return;
            }
            // Case 11: copies the CPF info into the form; only the CPF is run through a formatter,
            // and the name and birth date are shown as received.
            case 11: {
                SecondStepFragment fragment = (SecondStepFragment) binding;
                UserCpfInfo userCpfInfo = (UserCpfInfo) obj;
                TextView cpfValue = fragment.cpf;
                if (cpfValue == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("cpf");
                }
                cpfValue.setText(Formats.FormatUtils.formatCpf(userCpfInfo.getCpf()));
                TextView fullNameValue = fragment.fullName;
                if (fullNameValue == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("fullName");
                }
                fullNameValue.setText(userCpfInfo.getName());
                TextView birthdayValue = fragment.birthday;
                if (birthdayValue == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("birthday");
                }
                birthdayValue.setText(userCpfInfo.getBirthDate());
                return;
            }
            // Case 12: non-null errors go to ListEventsErrorContinuation on the main dispatcher;
            // null is ignored.
            case 12: {
                ListEventsFragment fragment = (ListEventsFragment) binding;
                RequestError error = (RequestError) obj;
                if (error != null) {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainCoroutine(new ListEventsErrorContinuation(error, fragment, null), null));
                }

                return;
            }
            // Case 13: only the start of loading is handled here, by hiding the odds container and
            // showing the loading view; false does nothing, and null throws at the check.
            case 13: {
                BaseEventOddsFragment fragment = (BaseEventOddsFragment) binding;
                Boolean isLoading = (Boolean) obj;
                Intrinsics.checkNotNullExpressionValue(isLoading, "it");
                if (isLoading)
                {
                    View containerOddsLayout = fragment.containerOdds;
                    if (containerOddsLayout == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("containerOdds");
                    }
                    containerOddsLayout.setVisibility(View.GONE);
                    View loading = fragment.loadInflate;
                    if (loading == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("loadInflate");
                    }
                    loading.setVisibility(View.VISIBLE);
                }

                return;
            }
            // Case 14: non-null errors are shown through ShowRulesErrorCoroutine on the main
            // dispatcher.
            case 14: {
                RuleFragment fragment = (RuleFragment) binding;
                RequestError error = (RequestError) obj;
                if (error != null) {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainCoroutine(new ShowRulesErrorCoroutine(error, fragment, null), null));
                }

                return;
            }
            // Default branch: reached by any caseId outside 0 to 14, and it expects an
            // EventTableFragment observing a printing flag.
            default: {
                EventTableFragment fragment = (EventTableFragment) binding;
                Boolean printing = (Boolean) obj;
                // Only the end of printing, a false value, is acted on; true is ignored.
                if (printing == false)
                {
                    // The printer loading dialog is closed before the outcome is read, whatever
                    // that outcome turns out to be.
                    DialogFragment dialog = fragment.getPrinterLoadingDialog();
                    if (dialog != null)
                    {
                        dialog.dismiss();
                    }
                    EventTableViewModel viewModel = fragment.viewModel;
                    if (viewModel == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }
                    // With a null state nothing follows the dismissal. PRINT_SUCCESS pops back to
                    // the previous destination; any other state shows a status snackbar and the
                    // screen stays open.
                    ActionState printer = viewModel.getPrinter();
                    if (printer != null)
                    {
                        if (printer == ActionState.PRINT_SUCCESS)
                        {
                            NavController navController = NavHostFragment.findNavController(fragment);
                            navController.popBackStack();
                        }
                        else
                        {
                            DialogUtilsKt.showPrinterStatusSnackbar(fragment, printer);
                        }

                        EventTableViewModel state = fragment.viewModel;
                        if (state == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        }
                        // The state is cleared once handled, so a later false emission neither
                        // pops the screen nor shows the snackbar a second time.
                        state.setPrinter(null);
                    }
                }
                return;
            }
        }

    }
}
