/*
 * Routes clicks from many unrelated screens through one View.OnClickListener, picking one of
 * fifteen behaviours by an integer fixed at construction and acting on the object stored with it.
 * onClick switches on that integer, casts the stored target to the type that branch expects, and
 * then acts on it. The branches validate and submit a two-factor form, open amount bottom sheets,
 * navigate, launch background coroutines, start captcha checks, toggle expandable views or dismiss
 * a sheet. The integer and the target must be given as a matching pair, because a target of the
 * wrong type fails with a ClassCastException only when the view is clicked.
 */
package app.listeners;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.navigation.NavController;

import app.stake.AmountInputFragment;
import app.bets.detail.CouponDetailViewModel;
import app.captcha.CaptchaAction;
import app.captcha.CaptchaVerifier;
import app.credit.CancelQuareRioCoroutine;
import app.credit.QuareRioDetailViewModel;
import app.deposit.create.DepositViewModel;
import app.deposit.create.NewDepositViewModel;
import coroutines.AppDispatchers;
import app.flags.IoCoroutine;
import midelia.MideLiaViewHolder;
import app.market.viewholder.QuotationAdapter;
import app.measurement.work.CoroutineBuilders;
import app.register.RegisterFirstStepFragment;
import app.register.RegisterFragment;
import app.misadex.ShareOptionSheet;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.DataObject;
import albezo.com.albezo.data.bet.Bet;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.detail.CouponDetailFragment;
import albezo.com.albezo.view.client_profile.ClientProfileActivity;
import albezo.com.albezo.view.deposit.create.DepositFragment;
import albezo.com.albezo.view.deposit.create.NewDepositFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderDepositFragment;
import albezo.com.albezo.view.login.LoginActivity;
import albezo.com.albezo.view.login.LoginFragment;
import albezo.com.albezo.view.online_credit.create.detail.CreatedQuareRioDetailFragment;
import albezo.com.albezo.view.online_credit.detail.QuareRioDetailFragment;
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment;
import albezo.com.albezo.view.shared.custom.deposit.DepositView;
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView;
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayersOddCombinationView;

import com.google.android.gms.internal.recaptcha.m1_2;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class ClickDispatcher2 implements View.OnClickListener
{
    /**
     * Branch selector read by onClick; values 0 to 13 have their own branches and any other value,
     * negative ones included, falls to the share-sheet default.
     */
    public final int action;
    /**
     * Receiver of the click behaviour; its runtime type must match what the branch for action
     * casts it to, for example a CouponDetailFragment when action is 1.
     */
    public final Object target;

    /**
     * Stores the pair without checking it, so a mismatched action and target is only detected by
     * the cast inside onClick.
     */
    public ClickDispatcher2(int actions, Object context)
        {
        this.action = actions;
        this.target = context;
        }

    /**
     * Each branch casts target, rejects a null target through Intrinsics.checkNotNullParameter,
     * and reads late-initialised fields through explicit null checks, so a click that arrives
     * before the owner has bound its views throws instead of acting on half-built state.
     */
    @Override
    public final void onClick(View view)
        {
        // action selects which target type this listener serves and how it handles the click
        switch (action)
            {
            case 0 ->
                {
                // Case 0 validates the password and security-code inputs and, when both hold
                // non-blank text, submits them to turn two-factor authentication off.
                TwoFactorAuthFragment twoFactorAuthFragment = (TwoFactorAuthFragment) target;
                // The companion is read but not used further in this branch.
                TwoFactorAuthFragment.Companion companion = TwoFactorAuthFragment.Companion;
                Intrinsics.checkNotNullParameter(twoFactorAuthFragment, "this$0");
                m1_2.d(twoFactorAuthFragment);
                View confirmPasswordError = twoFactorAuthFragment.errorInputConfirmPassword;
                // Intrinsics.throwUninitializedPropertyAccessException always throws, so the throw
                // null after it is never reached; the same guard repeats for every
                // late-initialised field in this method.
                if (confirmPasswordError == null)
                    {
                    Intrinsics.throwUninitializedPropertyAccessException("errorInputConfirmPassword");
                    throw null;
                    }
                // Both error views are hidden first so that every outcome below starts from a
                // clean state and only shows the errors that still apply.
                confirmPasswordError.setVisibility(View.GONE);
                View securityCodeError = twoFactorAuthFragment.errorInputSecurityCode;
                if (securityCodeError == null)
                    {
                    Intrinsics.throwUninitializedPropertyAccessException("errorInputSecurityCode");
                    throw null;
                    }
                securityCodeError.setVisibility(View.GONE);
                TextInputLayout textInputLayout = twoFactorAuthFragment.inputFirstStep;
                if (textInputLayout == null)
                    {
                    Intrinsics.throwUninitializedPropertyAccessException("inputFirstStep");
                    throw null;
                    }
                EditText editText = textInputLayout.getEditText();
                // A TextInputLayout may have no EditText, so a missing field yields null and is
                // treated the same as blank text.
                Editable passwordText = editText == null ? null : editText.getText();
                // Both fields filled: submit them
                if (passwordText != null && !StringsKt.isBlank(passwordText))
                    {
                    AppCompatEditText codeInput = twoFactorAuthFragment.securityCode;
                    if (codeInput == null)
                        {
                        Intrinsics.throwUninitializedPropertyAccessException("securityCode");
                        throw null;
                        }
                    Editable codeText = codeInput.getText();
                    if (codeText != null && !StringsKt.isBlank(codeText))
                        {
                        AccountSettingViewModel viewModel = twoFactorAuthFragment.viewModel;
                        if (viewModel == null)
                            {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                            }
                        TextInputLayout passwordLayout = twoFactorAuthFragment.inputFirstStep;
                        if (passwordLayout == null)
                            {
                            Intrinsics.throwUninitializedPropertyAccessException("inputFirstStep");
                            throw null;
                            }
                        EditText passwordEdit = passwordLayout.getEditText();
                        // String.valueOf turns a missing EditText into the text "null"; the outer
                        // check has already confirmed the field holds non-blank text, so this does
                        // not happen here.
                        String password = String.valueOf(passwordEdit == null ? null : passwordEdit.getText());
                        AppCompatEditText codeEdit = twoFactorAuthFragment.securityCode;
                        if (codeEdit == null)
                            {
                            Intrinsics.throwUninitializedPropertyAccessException("securityCode");
                            throw null;
                            }
                        String code = String.valueOf(codeEdit.getText());
                        // The loading flag is set on the calling thread before the coroutine
                        // starts, so observers see the spinner before any background work can
                        // finish.
                        viewModel.getLoadingLiveData().setValue(Boolean.TRUE);
                        Deactivate2FACoroutine deactivate2FA = new Deactivate2FACoroutine(viewModel, password, code, null);
                        // The deactivation runs inside an IoCoroutine in a scope built on
                        // AppDispatchers.background, and the click handler returns at once without
                        // waiting for the result.
                        CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.background), null, new IoCoroutine(deactivate2FA, null), 3);
                        return;
                        }
                    }
                // Reached when either field is blank; for example, a filled password with an empty
                // code skips the next block because the password is not blank and then shows only
                // the code error below.
                TextInputLayout firstStepLayout = twoFactorAuthFragment.inputFirstStep;
                if (firstStepLayout == null)
                    {
                    Intrinsics.throwUninitializedPropertyAccessException("inputFirstStep");
                    throw null;
                    }
                EditText firstStepEdit = firstStepLayout.getEditText();
                Editable firstStepText = firstStepEdit == null ? null : firstStepEdit.getText();
                // Both fields empty: mark both
                if (firstStepText == null || StringsKt.isBlank(firstStepText))
                    {
                    AppCompatEditText codeInput = twoFactorAuthFragment.securityCode;
                    if (codeInput == null)
                        {
                        Intrinsics.throwUninitializedPropertyAccessException("securityCode");
                        throw null;
                        }
                    Editable codeText = codeInput.getText();
                    if (codeText == null || StringsKt.isBlank(codeText))
                        {
                        View confirmError = twoFactorAuthFragment.errorInputConfirmPassword;
                        if (confirmError == null)
                            {
                            Intrinsics.throwUninitializedPropertyAccessException("errorInputConfirmPassword");
                            throw null;
                            }
                        confirmError.setVisibility(View.VISIBLE);
                        View codeError = twoFactorAuthFragment.errorInputSecurityCode;
                        if (codeError == null)
                            {
                            Intrinsics.throwUninitializedPropertyAccessException("errorInputSecurityCode");
                            throw null;
                            }
                        codeError.setVisibility(View.VISIBLE);
                        return;
                        }
                    }
                // Only one field empty: mark that one
                AppCompatEditText securityCodeInput = twoFactorAuthFragment.securityCode;
                if (securityCodeInput == null)
                    {
                    Intrinsics.throwUninitializedPropertyAccessException("securityCode");
                    throw null;
                    }
                Editable securityCodeText = securityCodeInput.getText();
                if (securityCodeText == null || StringsKt.isBlank(securityCodeText))
                    {
                    View codeError = twoFactorAuthFragment.errorInputSecurityCode;
                    if (codeError == null)
                        {
                        Intrinsics.throwUninitializedPropertyAccessException("errorInputSecurityCode");
                        throw null;
                        }

                    codeError.setVisibility(View.VISIBLE);
                    }
                else
                    {
                    TextInputLayout passwordLayout = twoFactorAuthFragment.inputFirstStep;
                    if (passwordLayout == null)
                        {
                        Intrinsics.throwUninitializedPropertyAccessException("inputFirstStep");
                        throw null;
                        }
                    EditText passwordEdit = passwordLayout.getEditText();
                    Editable passwordValue = passwordEdit == null ? null : passwordEdit.getText();
                    if (passwordValue == null || StringsKt.isBlank(passwordValue))
                        {
                        View confirmError = twoFactorAuthFragment.errorInputConfirmPassword;
                        if (confirmError == null)
                            {
                            Intrinsics.throwUninitializedPropertyAccessException("errorInputConfirmPassword");
                            throw null;
                            }

                        confirmError.setVisibility(View.VISIBLE);
                        }
                    }
                return;
                }
            case 1 ->
                {
                // Case 1 opens the cash-out flow for the bet currently shown in the coupon detail.
                CouponDetailFragment couponDetailFragment = (CouponDetailFragment) target;
                Intrinsics.checkNotNullParameter(couponDetailFragment, "this$0");
                CouponDetailViewModel couponDetailViewModel = couponDetailFragment.viewModel;
                if (couponDetailViewModel != null)
                    {
                    DataObject bet = couponDetailViewModel.getBetData().getValue();
                    // If no bet is loaded, String.valueOf yields the text "null" rather than
                    // throwing, so the destination receives "null" as the identifier; a bet with
                    // id 42 sends "42".
                    String id = String.valueOf(bet == null ? null : bet.getId());
                    NavController navController = CoroutineBuilders.findNavController(couponDetailFragment);
                    Bundle bundle = new Bundle();
                    // The destination reads these three arguments; the event identifier is always
                    // empty here and isCashout is always true.
                    bundle.putString("betIdentifier", id);
                    bundle.putString("eventIdentifier", "");
                    bundle.putBoolean("isCashout", true);
                    // Passing null as NavOptions keeps the navigation graph's own options for this
                    // action.
                    navController.navigate(R.id.coupon_detail_cancel_action, bundle, null);
                    return;
                    }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
                }
            case 2 ->
                {
                // Case 2 opens an amount-entry bottom sheet prefilled with the deposit view
                // model's current amount.
                final DepositFragment depositFragment = (DepositFragment) target;
                Intrinsics.checkNotNullParameter(depositFragment, "this$0");
                DepositViewModel depositViewModel = depositFragment.viewModel;
                if (depositViewModel != null)
                    {
                    float amount = depositViewModel.getAmount();

                    AmountInputFragment amountInputFragment = new AmountInputFragment(depositFragment, amount);
                    // The sheet is shown on the parent fragment manager under the tag
                    // "DepositFragment", which is the key for finding it again through that
                    // manager.
                    amountInputFragment.show(depositFragment.getParentFragmentManager(), "DepositFragment");
                    return;
                    }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
                }
            case 3 ->
                {
                // Case 3 does the same for the newer deposit screen, using its view model's value
                // and a different tag.
                NewDepositFragment newDepositFragment = (NewDepositFragment) target;
                Intrinsics.checkNotNullParameter(newDepositFragment, "this$0");
                NewDepositViewModel newDepositViewModel = newDepositFragment.viewModel;
                if (newDepositViewModel != null)
                    {
                    float f2 = newDepositViewModel.getValue();
                    final AmountInputFragment amountInputFragment2 = new AmountInputFragment(newDepositFragment, f2);
                    amountInputFragment2.show(newDepositFragment.getParentFragmentManager(), "DEPOSIT_VALUE_BOTTOM_SHEET");
                    return;
                    }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
                }
            case 4 ->
                {
                // Case 4 steps back one destination in the provider deposit flow's navigation
                // graph.
                ProviderDepositFragment providerDepositFragment = (ProviderDepositFragment) target;
                Intrinsics.checkNotNullParameter(providerDepositFragment, "this$0");
                CoroutineBuilders.findNavController(providerDepositFragment).navigateUp();
                return;
                }
            case 5 ->
                {
                // Case 5 leaves the login screen for the client profile screen.
                LoginFragment loginFragment = (LoginFragment) target;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                // The clicked view must not be null because it is handed to hideKeyboard to close
                // the soft keyboard.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                loginFragment.hideKeyboard(view);
                int defaultValue = ClientProfileActivity.UNSET_VALUE;
                // The profile activity is started before the current one is finished, so there is
                // always an activity on screen during the switch.
                ClientProfileActivity.Navigator.start(loginFragment.requireContext());
                // The host activity is closed only when it is a LoginActivity; when the login
                // fragment lives in another activity that activity stays open beneath the profile
                // screen.
                if (loginFragment.requireActivity() instanceof LoginActivity) {
                    loginFragment.requireActivity().finish();
                    return;
                }
                return;
                }
            case 6 ->
                {
                // Case 6 delegates straight to the fragment's ticket printing.
                CreatedQuareRioDetailFragment createdQuareRioDetailFragment = (CreatedQuareRioDetailFragment) target;
                Intrinsics.checkNotNullParameter(createdQuareRioDetailFragment, "this$0");
                createdQuareRioDetailFragment.printTicket();
                return;
                }
            case 7 ->
                {
                // Case 7 swaps the detail content for a loading view and cancels the record in the
                // background.
                QuareRioDetailFragment quareRioDetailFragment = (QuareRioDetailFragment) target;
                Intrinsics.checkNotNullParameter(quareRioDetailFragment, "this$0");
                // Loading is checked first, so a missing loading view throws before any visibility
                // changes; a missing content layout throws only after loading has already been
                // made visible.
                View loading = quareRioDetailFragment.loading;
                if (loading != null)
                    {
                    loading.setVisibility(View.VISIBLE);
                    View contentLayout = quareRioDetailFragment.quareRioContentLayout;
                    if (contentLayout != null)
                        {
                        contentLayout.setVisibility(View.GONE);
                        QuareRioDetailViewModel quareRioDetailViewModel = quareRioDetailFragment.viewModel;
                        if (quareRioDetailViewModel != null)
                            {
                            // The cancel work is wrapped in an IoCoroutine and launched in a scope
                            // built on AppDispatchers.background, the same pattern case 0 uses.
                            CancelQuareRioCoroutine cancelQuareRioCoroutine = new CancelQuareRioCoroutine(quareRioDetailViewModel, null);
                            CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.background), null, new IoCoroutine(cancelQuareRioCoroutine, null), 3);
                            return;
                            }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                        }
                    Intrinsics.throwUninitializedPropertyAccessException("quareRioContentLayout");
                    throw null;
                    }
                Intrinsics.throwUninitializedPropertyAccessException("loading");
                throw null;
                }
            case 8 ->
                {
                // Case 8 only closes the soft keyboard; the click has no other effect in this
                // handler.
                RecoverPasswordFragment recoverPasswordFragment = (RecoverPasswordFragment) target;
                Intrinsics.checkNotNullParameter(recoverPasswordFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                recoverPasswordFragment.hideKeyboard(view);
                return;
                }
            case 9 ->
                {
                // Case 9 advances the registration from its first step, passing through a captcha
                // check first when the CPF API is enabled.
                RegisterFirstStepFragment registerFirstStepFragment = (RegisterFirstStepFragment) target;
                int defaultValue = RegisterFirstStepFragment.REQUEST_NONE;
                Intrinsics.checkNotNullParameter(registerFirstStepFragment, "this$0");
                View loading = registerFirstStepFragment.loadingView;
                if (loading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                    throw null;
                }
                // Loading is shown and the content hidden before branching, so both paths start
                // with the form blocked against further input.
                loading.setVisibility(View.VISIBLE);
                View content = registerFirstStepFragment.contentLayout;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                content.setVisibility(View.GONE);
                // Called after the views are swapped and before the registration fragment is read.
                m1_2.d(registerFirstStepFragment);
                RegisterFragment registerFragment = registerFirstStepFragment.registerFragment;
                if (registerFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                    throw null;
                }
                // The client profile view model decides the path: enabled sends the user through
                // hCaptcha, disabled moves to the next page at once.
                if (registerFragment.getClientProfileViewModel().isCpfApiEnabled()) {
                    RegisterFragment verifyingFragment = registerFirstStepFragment.registerFragment;
                    if (verifyingFragment != null) {
                        CaptchaAction action = CaptchaAction.CPF_API;
                        // The registration fragment is passed as the receiver of the verification,
                        // and this branch returns with the loading view still visible and the
                        // content still hidden.
                        CaptchaVerifier.INSTANCE.verifyWithHCaptcha(verifyingFragment.requireActivity(), action, verifyingFragment);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                        throw null;
                    }
                } else {
                    RegisterFragment nextFragment = registerFirstStepFragment.registerFragment;
                    if (nextFragment != null) {
                        // The page changes first and the loading view and content are restored
                        // afterwards, so the first step is usable again if the user returns to it.
                        nextFragment.goToNextPage();
                        View hiddenLoading = registerFirstStepFragment.loadingView;
                        if (hiddenLoading != null) {
                            hiddenLoading.setVisibility(View.GONE);
                            View shownContent = registerFirstStepFragment.contentLayout;
                            if (shownContent != null) {
                                shownContent.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                    throw null;
                }
                }
            case 10 ->
                {
                // Case 10 opens the event details for this list row, passing the row's own
                // itemView rather than the clicked view.
                MideLiaViewHolder mideLiaViewHolder = (MideLiaViewHolder) target;
                int defaultValue = MideLiaViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mideLiaViewHolder, "this$0");
                mideLiaViewHolder.openEventDetails(mideLiaViewHolder.itemView);
                return;
                }
            case 11 ->
                {
                // Case 11 expects target to be a Context that is a BaseMainActivity, and forwards
                // the click to its onBackPressed; any other Context fails the cast.
                Context context3 = (Context) target;
                int defaultValue = DepositView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(context3, "$context");
                ((BaseMainActivity) context3).onBackPressed();
                return;
                }
            case 12 ->
                {
                // Case 12 flips the expandable section open or closed.
                MultipleOddView multipleOddView = (MultipleOddView) target;
                int defaultValue = MultipleOddView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(multipleOddView, "this$0");
                multipleOddView.getExpandableLayout().toggle();
                // The state is read after toggle, so a section that was collapsed before the click
                // reports expanded here and gets the up arrow.
                if (multipleOddView.getExpandableLayout().isExpanded()) {
                    multipleOddView.getArrowIcon().setImageResource(R.drawable.ic_keyboard_arrow_up);
                    return;
                } else {
                    multipleOddView.getArrowIcon().setImageResource(R.drawable.ic_keyboard_arrow_down);
                    return;
                }
                }
            case 13 ->
                {
                // Case 13 toggles like case 12 and also notifies an optional listener of the new
                // state.
                PlayersOddCombinationView playersOddCombinationView = (PlayersOddCombinationView) target;
                int defaultState = PlayersOddCombinationView.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(playersOddCombinationView, "this$0");
                playersOddCombinationView.expandableLayout.toggle();
                if (playersOddCombinationView.expandableLayout.isExpanded()) {
                    // The listener may be unset; when null, the notification is skipped and only
                    // the arrow icon changes.
                    QuotationAdapter.QuotationListener listener = playersOddCombinationView.expandListener;
                    if (listener != null) {
                        listener.onShow();
                    }
                    // The listener is told before the arrow is updated, and onShow or onHide
                    // matches the state that toggle produced.
                    playersOddCombinationView.arrowIcon.setImageResource(R.drawable.ic_keyboard_arrow_up);
                    return;
                } else {
                    QuotationAdapter.QuotationListener listener2 = playersOddCombinationView.expandListener;
                    if (listener2 != null) {
                        listener2.onHide();
                    }
                    playersOddCombinationView.arrowIcon.setImageResource(R.drawable.ic_keyboard_arrow_down);
                    return;
                }
                }
            default ->
                {
                // Every action value without its own case lands here, so a target that is not a
                // ShareOptionSheet fails the cast at click time.
                ShareOptionSheet shareOptionSheet = (ShareOptionSheet) target;
                int defaultValue = ShareOptionSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(shareOptionSheet, "this$0");
                // Dismissing closes the share sheet without choosing any option.
                shareOptionSheet.dismiss();
                }
            }
        }
    }
