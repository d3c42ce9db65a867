/*
 * Routes a View click to one of fourteen numbered screen actions, or to a generic ClickAction,
 * chosen by the kind fixed at construction. Each instance pairs that kind with a target object,
 * and onClick casts target to the type its branch expects, so the two must be set together or the
 * first click fails with ClassCastException. Branches close dialogs, navigate up, validate form
 * input before showing errors or starting background coroutines, decide how a coupon bet is
 * placed, reset withdraw fields and launch casino play. Most branches read late-initialized fields
 * of their target and throw if one has not been set yet.
 */
package app.listeners2;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.bet.BetType;
import albezo.com.albezo.data.company.BetConfig;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.company.CustomBetConfig;
import albezo.com.albezo.data.company.PaymentConfig;
import albezo.com.albezo.data.deposit.PaymentProviderInfo;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.NewMainActivity;
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment;
import albezo.com.albezo.view.cards.create.CreateCardFragment;
import albezo.com.albezo.view.coupon.resume.CouponFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment;
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment;

import actions.ClickAction;
import app.misadex.BetTypeSheet;
import app.misadex.CasinoGameBottomSheet;
import app.casino.ChargeMode;
import app.coupon.resume.BetMenuItemListener;
import app.coupon.resume.CouponViewModel;
import app.base.DialogUtilsKt;
import app.flags.DefaultCoroutine;
import app.flags.IoCoroutine;
import app.flags.ValidationUtils;
import app.listeners.AccountSettingViewModel;
import app.listeners.Activate2FaCoroutine;
import app.listeners.DepositLimitsFragment;
import app.listeners.MonthlyLimitWatcher;
import app.listeners.TwoFactorAuthFragment;
import app.listevents.ListEventsViewModel;
import app.main.viewmodel.LoadAvailableEventsJob;
import app.measurement.work.CoroutineBuilders;
import app.tennis.ui.TennisViewHolder;
import telvero.NewWithdrawViewModel;
import app.stake.AmountInputFragment;
import clientprofile.ClientProfileActivity2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton;

import com.google.android.gms.internal.recaptcha.m1_2;
import com.google.android.material.textfield.TextInputLayout;

/** Dispatches clicks to the handler selected by {@code kind}, acting on {@code target}. */
public final class ClickDispatcher2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 13 map to fixed screen actions and any other
     * value falls through to the ClickAction default.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its runtime type must match the cast in that branch, and
     * it must not be null because each numbered branch checks it before use.
     */
    public final Object target;

    /**
     * Stores both values without checking that they agree, so a wrong pairing only surfaces when
     * the view is clicked.
     */
    public ClickDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each numbered branch returns after its action; branches that read a late-initialized field
     * throw UninitializedPropertyAccessException while it is unset, so clicks must only arrive
     * after the target's views and view models are bound.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Closes the coupon dialog if the activity currently holds one; with no dialog the
            // click does nothing.
            case 0: {
                NewMainActivity newMainActivity = (NewMainActivity) this.target;
                Integer[] dorneRelNavIds = NewMainActivity.dorneRelNavIds;
                // The null check runs after the cast, so a target of the wrong type throws
                // ClassCastException before this line, and a null target throws here.
                Intrinsics.checkNotNullParameter(newMainActivity, "this$0");
                AppCompatDialog alertDialog = newMainActivity.getCouponDialog();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                DepositLimitsFragment depositLimitsFragment = (DepositLimitsFragment) this.target;
                DepositLimitsFragment.Companion companion = DepositLimitsFragment.Companion;
                Intrinsics.checkNotNullParameter(depositLimitsFragment, "this$0");
                // Opens the limit dialog through showLimitDialog, handing it a MonthlyLimitWatcher
                // built from this fragment and the clicked view.
                depositLimitsFragment.showLimitDialog(new MonthlyLimitWatcher(depositLimitsFragment, view), 3);
                return;
            }
            case 2: {
                TwoFactorAuthFragment twoFactorAuthFragment = (TwoFactorAuthFragment) this.target;
                TwoFactorAuthFragment.Companion companion = TwoFactorAuthFragment.Companion;
                Intrinsics.checkNotNullParameter(twoFactorAuthFragment, "this$0");
                m1_2.d(twoFactorAuthFragment);
                View errorView = twoFactorAuthFragment.errorInputConfirmPassword;
                if (errorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorInputConfirmPassword");
                    throw null;
                }
                // The confirmation error is hidden first so an earlier failure does not stay on
                // screen when the new input turns out to be valid.
                errorView.setVisibility(View.GONE);
                TextInputLayout textInputLayout = twoFactorAuthFragment.inputFirstStep;
                if (textInputLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputFirstStep");
                    throw null;
                }
                EditText editText = textInputLayout.getEditText();
                Editable editable = editText != null ? editText.getText() : null;
                // A missing EditText or input that is empty or only whitespace skips activation
                // and goes to the error path below.
                if (editable != null && !StringsKt.isBlank(editable)) {
                    AccountSettingViewModel viewModel = twoFactorAuthFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The field is read again rather than reusing the earlier local, and this
                    // second read must also find an initialized layout.
                    textInputLayout = twoFactorAuthFragment.inputFirstStep;
                    if (textInputLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputFirstStep");
                        throw null;
                    }
                    EditText codeEditText = textInputLayout.getEditText();
                    // The code is read from the EditText again and converted to a String before
                    // being handed to the activation coroutine.
                    String code = String.valueOf(codeEditText != null ? codeEditText.getText() : null);
                    // Loading is flagged on the calling thread before the coroutine starts, so
                    // observers see the loading state before the activation work runs on the IO
                    // dispatcher.
                    viewModel.getLoadingLiveData().setValue(Boolean.TRUE);
                    Activate2FaCoroutine activateCoroutine = new Activate2FaCoroutine(viewModel, code, null);
                    // Runs the activation in a fresh IO-dispatcher scope created for this click,
                    // not tied to the fragment's lifecycle; the handler returns immediately.
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), null, new IoCoroutine(activateCoroutine, null), 3);
                    return;
                }
                // Example: an input of three spaces counts as blank, so this path shows the
                // confirmation error and no coroutine is launched.
                errorView = twoFactorAuthFragment.errorInputConfirmPassword;
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("errorInputConfirmPassword");
                    throw null;
                }
            }
            case 3: {
                CouponDetailCancelFragment couponDetailCancelFragment = (CouponDetailCancelFragment) this.target;
                Intrinsics.checkNotNullParameter(couponDetailCancelFragment, "this$0");
                // Leaves this screen by navigating up through the fragment's NavController.
                CoroutineBuilders.findNavController(couponDetailCancelFragment).navigateUp();
                return;
            }
            case 4: {
                CreateCardFragment createCardFragment = (CreateCardFragment) this.target;
                Intrinsics.checkNotNullParameter(createCardFragment, "this$0");
                // Opens the amount bottom sheet seeded with the card's current value, shown on the
                // parent fragment manager under the tag CARD_VALUE_BOTTOM_SHEET.
                new AmountInputFragment(createCardFragment, createCardFragment.getValue()).show(createCardFragment.getParentFragmentManager(), "CARD_VALUE_BOTTOM_SHEET");
                return;
            }
            case 5: {
                ClientProfileActivity2 clientProfileActivity2 = (ClientProfileActivity2) this.target;
                ClientProfileActivity2.Companion companion = ClientProfileActivity2.Companion;
                Intrinsics.checkNotNullParameter(clientProfileActivity2, "this$0");
                // The checkbox toggles only when the terms text reports no selection, meaning both
                // getSelectionStart and getSelectionEnd are -1; if either end is set the click
                // does nothing. Example: start -1 and end 4 returns early without toggling.
                TextView textView = clientProfileActivity2.termsTextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("termsTextView");
                    throw null;
                } else if (textView.getSelectionStart() != -1) {
                } else {
                    TextView textView2 = clientProfileActivity2.termsTextView;
                    if (textView2 != null) {
                        if (textView2.getSelectionEnd() != -1) {
                            return;
                        }
                        CompoundButton compoundButton = clientProfileActivity2.termsCheckbox;
                        if (compoundButton != null) {
                            compoundButton.toggle();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("termsCheckbox");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("termsTextView");
                        throw null;
                    }
                }
                return;
            }
            case 6: {
                CouponFragment couponFragment = (CouponFragment) this.target;
                Intrinsics.checkNotNullParameter(couponFragment, "this$0");
                // Throws if the clicked view is null, since it is passed on to the next call.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                m1_2.b(couponFragment.requireContext(), view);
                CouponViewModel viewModel = couponFragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (viewModel.getBetsRepository().getCurrentBet().hasCustomBetOdds()) {
                    viewModel = couponFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (viewModel.getBetsRepository().getCurrentBet().getEvents().size() == 1) {
                        DialogUtilsKt.showMessageDialog(couponFragment, R.string.custom_bet_min_limit_title, R.string.custom_bet_min_limit_message);
                        return;
                    }
                }
                viewModel = couponFragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The credit type menu is shown when the bet may be paid with bonus credits
                boolean chooseCredit = false;
                if (viewModel.getBetsRepository().getCurrentBet().hasCustomBetOdds()) {
                    viewModel = couponFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    CustomBetConfig customBetConfig = viewModel.getCompanyRepository().getCustomBetConfig();
                    // For custom-odds bets the choice depends only on the company's custom bet
                    // config: a missing config or a disabled bonus leaves chooseCredit false.
                    chooseCredit = customBetConfig != null && customBetConfig.getEnableBonus();
                }
                if (!chooseCredit) {
                    viewModel = couponFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Only bets without custom odds reach the user rules; a custom-odds bet whose
                    // config disallowed bonus skips this block and goes straight to a normal bet.
                    if (!viewModel.getBetsRepository().getCurrentBet().hasCustomBetOdds()) {
                        viewModel = couponFragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        BetConfig.BalanceUsageMode balanceUsageMode = null;
                        BetConfig betConfig = viewModel.getCompanyRepository().getClientBetConfig();
                        if (betConfig != null) {
                            balanceUsageMode = betConfig.getBalanceUsageMode();
                        }
                        User user = viewModel.getUserRepository().getUser();
                        // Example: a CLIENT user with 5.0 bonus credits under a config whose mode
                        // is null gets the credit menu; the same user under any mode other than
                        // USER_CHOICE, with 0.0 credits, or with another user type does not.
                        chooseCredit = user != null && user.getType() == User.Type.CLIENT && user.getBonusCredits() > 0.0f
                                && (balanceUsageMode == null || BetConfig.BalanceUsageMode.USER_CHOICE == balanceUsageMode);
                    }
                }
                // Without a credit choice the bet is placed as NORMAL, and if validateBet rejects
                // it the click ends here.
                if (!chooseCredit) {
                    BetType betType = BetType.NORMAL;
                    if (couponFragment.validateBet(betType, false)) {
                        viewModel = couponFragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        } else if (viewModel.getUserRepository().getUser() != null) {
                            couponFragment.dispatchBet(betType, false);
                            return;
                        } else {
                            viewModel = couponFragment.viewModel;
                            if (viewModel != null) {
                                CompanyInfo companyInfo = viewModel.getCompanyRepository().getCompanyInfo();
                                viewModel = couponFragment.viewModel;
                                if (viewModel != null) {
                                    new BetTypeSheet(couponFragment, companyInfo, viewModel.getBetsRepository().getCurrentBet().hasLiveGames()).show(couponFragment.getParentFragmentManager(), "BET_OPTION_MENU");
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                    }
                    return;
                }
                Button button = couponFragment.btnBet;
                if (button != null) {
                    // The popup is anchored to the bet button and styled through a themed wrapper
                    // of the activity; choosing an item is handled by BetMenuItemListener, which
                    // receives this fragment.
                    PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(couponFragment.requireActivity(), R.style.BetTypePopupMenuStyle), button);
                    popupMenu.getMenuInflater().inflate(R.menu.bet_credit, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new BetMenuItemListener(couponFragment));
                    popupMenu.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("btnBet");
                throw null;
            }
            case 7: {
                ProviderWithdrawFragment providerWithdrawFragment = (ProviderWithdrawFragment) this.target;
                Intrinsics.checkNotNullParameter(providerWithdrawFragment, "this$0");
                // paymentProviderInfo is read first, so it must be initialized even when the Pix
                // reset below is skipped.
                PaymentProviderInfo paymentProviderInfo = providerWithdrawFragment.paymentProviderInfo;
                if (paymentProviderInfo != null) {
                    PaymentConfig config = paymentProviderInfo.getConfig();
                    PaymentConfig.WithdrawConfig withdraw;
                    // The Pix inputs are only reset when keys other than the CPF are allowed
                    if (config != null && (withdraw = config.getWithdraw()) != null && !withdraw.getOnlyCpf()) {
                        TextView pixKey = providerWithdrawFragment.pixKey;
                        if (pixKey == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pixKey");
                            throw null;
                        }
                        pixKey.setText("");
                        AdapterView<?> pixTypeSpinner = providerWithdrawFragment.pixTypeSpinner;
                        if (pixTypeSpinner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pixTypeSpinner");
                            throw null;
                        }
                        // The spinner goes back to position 0 and the key field is disabled,
                        // matching the empty key and null type written to the view model below.
                        pixTypeSpinner.setSelection(0);
                        pixKey = providerWithdrawFragment.pixKey;
                        if (pixKey == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pixKey");
                            throw null;
                        }
                        pixKey.setEnabled(false);
                        NewWithdrawViewModel viewModel = providerWithdrawFragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        viewModel.getWithdraw().getPix().setKey("");
                        viewModel = providerWithdrawFragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        viewModel.getWithdraw().getPix().setType(null);
                    }
                    // The amount is cleared both in the field and in the model, so the shown text
                    // and the stored value 0.0 stay in step.
                    TextView withdrawValue = providerWithdrawFragment.withdrawValue;
                    if (withdrawValue != null) {
                        withdrawValue.setText("");
                        NewWithdrawViewModel withdrawViewModel = providerWithdrawFragment.viewModel;
                        if (withdrawViewModel != null) {
                            withdrawViewModel.getWithdraw().setValue(0.0f);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("withdrawValue");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("paymentProviderInfo");
                    throw null;
                }
            }
            case 8: {
                RecoverPasswordFragment recoverPasswordFragment = (RecoverPasswordFragment) this.target;
                Intrinsics.checkNotNullParameter(recoverPasswordFragment, "this$0");
                // The email text is converted with String.valueOf before being checked by
                // ValidationUtils.
                String email = String.valueOf(recoverPasswordFragment.getEmailEditText().getText());
                // A valid address switches the screen to the code step: the request layout is
                // hidden, the no-code button is shown, the email field is locked and the remaining
                // inputs are enabled.
                if (ValidationUtils.isValidEmail(email)) {
                    View requestCodeLayout = recoverPasswordFragment.requestCodeLayout;
                    if (requestCodeLayout != null) {
                        requestCodeLayout.setVisibility(View.GONE);
                        View iDontHaveCodeBtn = recoverPasswordFragment.iDontHaveCodeBtn;
                        if (iDontHaveCodeBtn != null) {
                            iDontHaveCodeBtn.setVisibility(View.VISIBLE);
                            recoverPasswordFragment.getEmailEditText().setEnabled(false);
                            recoverPasswordFragment.setInputsEnabled(true);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("iDontHaveCodeBtn");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("requestCodeLayout");
                    throw null;
                }
                // An invalid address only reveals the error view; nothing else on the screen
                // changes.
                View emailError = recoverPasswordFragment.emailError;
                if (emailError != null) {
                    emailError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailError");
                    throw null;
                }
            }
            case 9: {
                ListEventsFragment listEventsFragment = (ListEventsFragment) this.target;
                ListEventsFragment.Companion companion = ListEventsFragment.Companion;
                Intrinsics.checkNotNullParameter(listEventsFragment, "this$0");
                ListEventsViewModel listEventsViewModel = listEventsFragment.listEventsViewModel;
                if (listEventsViewModel != null) {
                    // Reloads the event list with the flag set to true, then launches a separate
                    // load of available events.
                    listEventsViewModel.loadEvents(listEventsFragment.requireContext(), true);
                    // mainViewModel is not passed to the job but must still be initialized; if it
                    // is not, the throw happens after loadEvents has already started.
                    if (listEventsFragment.mainViewModel != null) {
                        LoadAvailableEventsJob loadEventsJob = new LoadAvailableEventsJob(null);
                        // The job is wrapped in DefaultCoroutine and launched in a new scope on
                        // the Default dispatcher, so it runs off the main thread and the handler
                        // returns at once.
                        CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault()), null, new DefaultCoroutine(loadEventsJob, null), 3);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                throw null;
            }
            case 10: {
                TennisViewHolder tennisViewHolder = (TennisViewHolder) this.target;
                int zeroIndex = TennisViewHolder.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(tennisViewHolder, "this$0");
                View itemView = tennisViewHolder.itemView;
                // Opens event details using the holder's own item view rather than the clicked
                // view argument.
                tennisViewHolder.openEventDetails(itemView);
                return;
            }
            case 11: {
                // The target for this kind is the dialog itself, so the click only closes it.
                AlertDialog alertDialog = (AlertDialog) this.target;
                Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
                alertDialog.dismiss();
                return;
            }
            case 12: {
                QuotationButton quotationButton = (QuotationButton) this.target;
                int initMarker = QuotationButton.INIT_MARKER;
                Intrinsics.checkNotNullParameter(quotationButton, "this$0");
                // Flips the button's toggled state; what that state means is handled inside
                // QuotationButton.
                quotationButton.toggle();
                return;
            }
            case 13: {
                CasinoGameBottomSheet casinoGameBottomSheet = (CasinoGameBottomSheet) this.target;
                int defaultFlags = CasinoGameBottomSheet.defaultFlags;
                Intrinsics.checkNotNullParameter(casinoGameBottomSheet, "this$0");
                // The sheet is dismissed before the session is checked, so it closes on both
                // paths.
                casinoGameBottomSheet.dismiss();
                String str = casinoGameBottomSheet.getSession().getToken();
                // Both a null token and a zero-length one count as having no session and take the
                // login path.
                boolean urlMissing = str == null || str.length() == 0;
                ChargeMode chargeMode = ChargeMode.CHARGED;
                if (urlMissing) {
                    // The host context must be a BaseMainActivity here; any other host throws
                    // ClassCastException.
                    BaseMainActivity baseMainActivity = (BaseMainActivity) casinoGameBottomSheet.requireContext();
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "it.context");
                    // The play intent is built now and stored on the activity as pending, then the
                    // login-required dialog is shown with a LoginRedirect bound to that activity.
                    baseMainActivity.setPendingCasinoIntent(casinoGameBottomSheet.createPlayIntent(context, chargeMode));
                    DialogUtilsKt.showLoginRequiredDialog(baseMainActivity, R.string.login_required_to_play_casino_msg, new LoginRedirect(baseMainActivity));
                    return;
                }
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // With a token present the game starts at once from the clicked view's context, in
                // the same CHARGED mode used for the pending intent.
                context.startActivity(casinoGameBottomSheet.createPlayIntent(context, chargeMode));
                return;
            }
            default:
                ((ClickAction) this.target).perform();
                return;
        }
    }
}
