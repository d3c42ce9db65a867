/*
 * Routes clicks from many screens through one listener: the constructor's type picks a branch, and
 * the held object is cast to that screen's class before its action runs. Branches navigate up,
 * load a pre-bet by code, show card-cancel confirmation, validate and submit a password change,
 * forward a custom-bet event, check location restrictions and validate deposits, open an amount
 * input, move to password recovery, share or print detail items, confirm a printer choice, and
 * pick a share option. The password and online-credit branches check every field before deciding,
 * so all failing fields show their errors at once. Background work is launched only after the
 * checks pass. The casts are unchecked, so the held object must match the type.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import app.stake.AmountInputFragment;
import app.base.BaseDetailItemFragment;
import app.base.Formats;
import app.bets.load.LoadBetCoroutine;
import app.bets.load.LoadPreBetViewModel;
import app.misadex.ShareOptionSheet;
import app.changepassword.ChangePasswordContinuation;
import app.changepassword.ChangePasswordViewModel;
import kotlin.collections.CollectionsKt;
import coroutines.AppDispatchers;
import app.coupon.resume.CustomBetEventViewHolder;
import app.deposit.create.DepositViewModel;
import app.deposit.create.NewDepositViewModel;
import app.flags.IoCoroutine;
import app.flags.MainCoroutine;
import app.flags.ValidationUtils;
import app.measurement.work.CoroutineBuilders;
import app.pix.LocationPermissionHelper;
import kotlin.text.StringsKt;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.DataObject;
import albezo.com.albezo.data.bet.SelectedEvent;
import albezo.com.albezo.data.company.Company;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.company.LocationRestriction;
import albezo.com.albezo.data.deposit.TransactionMethod;
import albezo.com.albezo.data.online_credit.QuareRio;
import albezo.com.albezo.data.user.LastLocation;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.load.LoadPreBetFragment;
import albezo.com.albezo.view.cards.detail.CardDetailFragment;
import albezo.com.albezo.view.change_password.ChangePasswordFragment;
import albezo.com.albezo.view.deposit.create.DepositFragment;
import albezo.com.albezo.view.deposit.create.NewDepositFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderDepositFragment;
import albezo.com.albezo.view.login.LoginActivity;
import albezo.com.albezo.view.login.LoginFragment;
import albezo.com.albezo.view.online_credit.create.detail.CreatedQuareRioDetailFragment;
import albezo.com.albezo.view.online_credit.detail.QuareRioDetailFragment;
import albezo.com.albezo.view.printer.SelectPrinterDialogActivity;
import albezo.com.albezo.view.recover_password.RecoverPasswordActivity;
import albezo.com.albezo.view.shared.custom.fields.FieldView;

import com.google.android.gms.internal.recaptcha.m1_2;
import app.listeners.CachedViewsKt;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Branch selector: values 0 to 11 each map to one screen's action, and any other value falls
     * through to the share-sheet branch.
     */
    public final int type;
    public final Object v;

    public ViewClickDispatcher(int type, Object v) {
        this.type = type;
        this.v = v;
    }

    // The type selects which screen's click action runs on the held object.
    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object obj = this.v;
        String restrictedState = null;
        switch (type) {
            case 0: {
                BaseMainActivity baseMainActivity = (BaseMainActivity) obj;
                baseMainActivity.onSupportNavigateUp();
                return;
            }
            case 1: {
                LoadPreBetFragment loadPreBetFragment = (LoadPreBetFragment) obj;
                boolean hasCode = false;
                if (String.valueOf(loadPreBetFragment.codeInput.getText()).length() != 0) {
                    hasCode = true;
                }
                // An empty code shows the error label and stops. A non-empty code hides the label
                // and starts the load.
                if (!hasCode) {
                    ((AppCompatTextView) loadPreBetFragment.findErrorCodeView(R.id.error_code)).setVisibility(View.VISIBLE);
                } else {
                    ((AppCompatTextView) loadPreBetFragment.findErrorCodeView(R.id.error_code)).setVisibility(View.GONE);
                    LoadPreBetViewModel loadPreBetViewModel = loadPreBetFragment.viewModel;
                    String code = String.valueOf(loadPreBetFragment.codeInput.getText());
                    // Loading is set to true before the launch so the screen reflects it at once.
                    // The load runs in a new main-dispatcher scope, with LoadBetCoroutine wrapped
                    // in MainCoroutine and the code read at click time.
                    loadPreBetViewModel.getLoading().setValue(Boolean.TRUE);
                    LoadBetCoroutine loadBetCoroutine = new LoadBetCoroutine(loadPreBetViewModel, code, null);
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null,
                            new MainCoroutine(loadBetCoroutine, null), 3);
                }
                return;
            }
            case 2: {
                CardDetailFragment cardDetailFragment = (CardDetailFragment) obj;
                // Swaps the cancel button for the confirmation area and shows the canceling info.
                // It then previews the card value as a formatted zero in red.
                cardDetailFragment.confirmationBtnArea.setVisibility(View.VISIBLE);
                cardDetailFragment.btnCancelCard.setVisibility(View.GONE);
                ((AppCompatTextView) CachedViewsKt.findCachedView(cardDetailFragment, R.id.canceling_card_info)).setVisibility(View.VISIBLE);
                FieldView fieldView = cardDetailFragment.currentValueInfo;
                fieldView.setValue(Formats.formatCurrency(0.0f));
                FieldView fieldView2 = cardDetailFragment.currentValueInfo;
                fieldView2.setValueColor(R.color.red);
                return;
            }
            case 3: {
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) obj;
                m1_2.d(changePasswordFragment);
                // The view is made non-clickable and a ClickableRunnable for it is posted 500 ms
                // later, so taps on the view do not trigger clicks while it is non-clickable.
                view.setClickable(false);
                view.postDelayed(new ClickableRunnable(view, 4), 500);
                EditText editText = changePasswordFragment.currentPasswordLayout.getEditText();
                CharSequence text = editText != null ? editText.getText() : null;
                // isValid starts from the current-password check, and each later check can only
                // turn it false. All three fields are therefore checked and show their errors in
                // one pass instead of stopping at the first failure.
                boolean isValid;
                if (text == null || text.length() == 0) {
                    changePasswordFragment.currentPasswordError.setVisibility(View.VISIBLE);
                    changePasswordFragment.currentPasswordError.setText(changePasswordFragment.getString(R.string.empty_field));
                    isValid = false;
                } else {
                    changePasswordFragment.currentPasswordError.setVisibility(View.GONE);
                    isValid = true;
                }
                ValidationUtils validationUtils = ValidationUtils.INSTANCE;
                String newPassword = String.valueOf(changePasswordFragment.newPasswordInput.getText());
                validationUtils.getClass();
                if (!ValidationUtils.isValidPassword(newPassword)) {
                    changePasswordFragment.newPasswordError.setVisibility(View.VISIBLE);
                    changePasswordFragment.newPasswordError.setText(changePasswordFragment.getString(R.string.invalid_password_regex_error));
                    isValid = false;
                } else {
                    changePasswordFragment.newPasswordError.setVisibility(View.GONE);
                }
                String typedNewPassword = String.valueOf(changePasswordFragment.newPasswordInput.getText());
                // The confirmation must equal the new password exactly, case included. This check
                // runs whether or not the new password passed the rule check above.
                if (!typedNewPassword.equals(String.valueOf(changePasswordFragment.confirmationPasswordInput.getText()))) {
                    changePasswordFragment.confirmationPasswordError.setVisibility(View.VISIBLE);
                    changePasswordFragment.confirmationPasswordError.setText(changePasswordFragment.getString(R.string.invalid_confirmation_password_error));
                    isValid = false;
                } else {
                    changePasswordFragment.confirmationPasswordError.setVisibility(View.GONE);
                }
                if (isValid) {
                    // On success the form is hidden behind the loading view and the view model is
                    // flagged as changing. Then ChangePasswordContinuation runs, wrapped in
                    // IoCoroutine, on a new scope over AppDispatchers.io.
                    changePasswordFragment.loadingView.setVisibility(View.VISIBLE);
                    changePasswordFragment.rootView.setVisibility(View.GONE);
                    ChangePasswordViewModel changePasswordViewModel = changePasswordFragment.viewModel;
                    EditText editText2 = changePasswordFragment.currentPasswordLayout.getEditText();
                    // A missing EditText cannot reach this point, because a null text already set
                    // isValid to false in the empty-field check above.
                    String currentPassword = String.valueOf(editText2 != null ? editText2.getText() : null);
                    String newPasswordValue = String.valueOf(changePasswordFragment.newPasswordInput.getText());
                    changePasswordViewModel.setChanging(true);
                    ChangePasswordContinuation changePasswordContinuation = new ChangePasswordContinuation(changePasswordViewModel, currentPassword, newPasswordValue, null);
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.io), null,
                            new IoCoroutine(changePasswordContinuation, null), 3);
                }
                return;
            }
            case 4: {
                CustomBetEventViewHolder customBetEventViewHolder = (CustomBetEventViewHolder) obj;
                // Only the first selected event is used. An empty list, a missing event or a null
                // id makes the click do nothing.
                SelectedEvent selectedEvent = CollectionsKt.firstOrNull(customBetEventViewHolder.getSelectedEvents());
                if (selectedEvent != null) {
                    DataObject event = selectedEvent.getEvent();
                    if (event != null) {
                        String id = event.getId();
                        if (id != null) {
                            customBetEventViewHolder.getDelegate().onEventAction(id, null);
                        }
                    }
                }
                return;
            }
            case 5: {
                DepositFragment depositFragment = (DepositFragment) obj;
                DepositViewModel depositViewModel = depositFragment.viewModel;
                // Unrestricted users go straight to validateDepositValue. Otherwise the restricted
                // state is read through a null-checked chain, and the dialog receives null if any
                // link is missing.
                if (!depositViewModel.isUserLocationRestricted()) {
                    depositFragment.validateDepositValue();
                    return;
                }
                DepositViewModel depositViewModel2 = depositFragment.viewModel;
                CompanyInfo companyInfo = depositViewModel2.getCompanyRepository().getCompanyInfo();
                if (companyInfo != null) {
                    Company company = companyInfo.getCompany();
                    if (company != null) {
                        LocationRestriction locationRestriction = company.getLocationRestriction();
                        if (locationRestriction != null) {
                            restrictedState = locationRestriction.getState();
                        }
                    }
                }
                LocationPermissionHelper.showActionNotAllowedDialog(depositFragment, restrictedState);
                return;
            }
            case 6: {
                NewDepositFragment newDepositFragment = (NewDepositFragment) obj;
                Context context = newDepositFragment.getContext();
                // The keyboard is hidden first, whatever the outcome. A null context, or a service
                // that is not an InputMethodManager, skips this step.
                Object systemService = context != null ? context.getSystemService("input_method") : null;
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                NewDepositViewModel newDepositViewModel = newDepositFragment.viewModel;
                CompanyInfo companyInfo = newDepositViewModel.getCompanyRepository().getCompanyInfo();
                Company company = companyInfo != null ? companyInfo.getCompany() : null;
                // Deposits are blocked only when the company has a location restriction, a user is
                // loaded, and the user's last-location state differs from the restricted state,
                // ignoring case. Example: a restriction of "SP" with a last location of "sp"
                // passes, while a null restriction state or a null last location leaves sameState
                // false and blocks.
                boolean hasRestriction = company != null && company.hasLocationRestriction();
                User user = newDepositViewModel.getUserRepository().getUser();
                boolean outsideAllowedState = false;
                if (hasRestriction && user != null) {
                    boolean sameState = false;
                    if (company != null) {
                        LocationRestriction locationRestriction = company.getLocationRestriction();
                        if (locationRestriction != null) {
                            String state = locationRestriction.getState();
                            if (state != null) {
                                LastLocation lastLocation = user.getLastLocation();
                                sameState = StringsKt.equals(state, lastLocation != null ? lastLocation.getState() : null, true);
                            }
                        }
                    }
                    outsideAllowedState = !sameState;
                }
                if (outsideAllowedState) {
                    NewDepositViewModel newDepositViewModel2 = newDepositFragment.viewModel;
                    // The state shown in the dialog is read again from the repository rather than
                    // reused from the check above, and it becomes null if any link is missing.
                    CompanyInfo companyInfo2 = newDepositViewModel2.getCompanyRepository().getCompanyInfo();
                    if (companyInfo2 != null) {
                        Company company2 = companyInfo2.getCompany();
                        if (company2 != null) {
                            LocationRestriction locationRestriction2 = company2.getLocationRestriction();
                            if (locationRestriction2 != null) {
                                restrictedState = locationRestriction2.getState();
                            }
                        }
                    }
                    LocationPermissionHelper.showActionNotAllowedDialog(newDepositFragment, restrictedState);
                    return;
                }
                // The payment method maps to an index: ONLINE_CREDIT is 1, PIX is 2, any other
                // method is 0, and no method is -1. Both 0 and -1 only show the deposit-type
                // error.
                int methodIndex = -1;
                NewDepositViewModel newDepositViewModel3 = newDepositFragment.viewModel;
                TransactionMethod transactionMethod = newDepositViewModel3.getPaymentMethod();
                if (transactionMethod != null) {
                    methodIndex = transactionMethod == TransactionMethod.ONLINE_CREDIT ? 1 : transactionMethod == TransactionMethod.PIX ? 2 : 0;
                }
                if (methodIndex != 1) {
                    if (methodIndex != 2) {
                        newDepositFragment.depositTypeError.setVisibility(View.VISIBLE);
                    } else {
                        boolean valueValid = true;
                        NewDepositViewModel newDepositViewModel4 = newDepositFragment.viewModel;
                        // PIX amounts are checked against the minimum first and the maximum only
                        // if that passes, so at most one value message is set per click. Both
                        // bounds are inclusive. Example: with a minimum of 10 and a maximum of
                        // 500, both 10 and 500 pass, while 9.99 shows the minimum message.
                        if (newDepositViewModel4.getValue() < newDepositViewModel4.getPixMinValue()) {
                            newDepositFragment.valueError.setText(newDepositFragment.getString(R.string.invalid_card_min_value,
                                    Formats.formatCurrency(newDepositFragment.viewModel.getPixMinValue())));
                            newDepositFragment.valueError.setVisibility(View.VISIBLE);
                            valueValid = false;
                        } else {
                            NewDepositViewModel newDepositViewModel5 = newDepositFragment.viewModel;
                            if (newDepositViewModel5.getValue() > newDepositViewModel5.getPixMaxValue()) {
                                newDepositFragment.valueError.setText(newDepositFragment.getString(R.string.invalid_card_max_value,
                                        Formats.formatCurrency(newDepositFragment.viewModel.getPixMaxValue())));
                                newDepositFragment.valueError.setVisibility(View.VISIBLE);
                                valueValid = false;
                            }
                        }
                        if (valueValid) {
                            NewDepositViewModel newDepositViewModel6 = newDepositFragment.viewModel;
                            // The checkbox state is copied into the view model just before
                            // registerDeposit, so the deposit uses the box as it is at click time.
                            CompoundButton bonusCheckbox = newDepositFragment.welcomeBonusCheckbox;
                            newDepositViewModel6.setUseBonus(bonusCheckbox.isChecked());
                            newDepositFragment.viewModel.registerDeposit();
                        }
                    }
                } else {
                    // Online credit needs a code of exactly QuareRio.CODE_LENGHT characters and a
                    // pin of exactly QuareRio.PIN_LENGHT characters. Both are checked and flagged
                    // separately, and registerDeposit runs only when both pass.
                    boolean codeValid = false;
                    NewDepositViewModel newDepositViewModel7 = newDepositFragment.viewModel;
                    if (!TextUtils.isEmpty(newDepositViewModel7.getCode())) {
                        String code = newDepositFragment.viewModel.getCode();
                        if (code != null && code.length() == QuareRio.CODE_LENGHT) {
                            codeValid = true;
                        }
                    }
                    if (!codeValid) {
                        newDepositFragment.codeError.setVisibility(View.VISIBLE);
                    }
                    boolean pinValid = false;
                    NewDepositViewModel newDepositViewModel8 = newDepositFragment.viewModel;
                    if (!TextUtils.isEmpty(newDepositViewModel8.getPin())) {
                        String pin = newDepositFragment.viewModel.getPin();
                        if (pin != null && pin.length() == QuareRio.PIN_LENGHT) {
                            pinValid = true;
                        }
                    }
                    if (!pinValid) {
                        newDepositFragment.errorPin.setVisibility(View.VISIBLE);
                    }
                    if (pinValid && codeValid) {
                        newDepositFragment.viewModel.registerDeposit();
                    }
                }
                return;
            }
            case 7: {
                ProviderDepositFragment providerDepositFragment = (ProviderDepositFragment) obj;
                DepositViewModel depositViewModel3 = providerDepositFragment.viewModel;
                // The view model's current amount seeds the AmountInputFragment, which is shown on
                // the parent fragment manager under ProviderDepositFragment.TAG.
                float amount = depositViewModel3.getAmount();
                new AmountInputFragment(providerDepositFragment, amount).show(providerDepositFragment.getParentFragmentManager(), ProviderDepositFragment.TAG);
                return;
            }
            case 8: {
                LoginFragment loginFragment = (LoginFragment) obj;
                Context context = loginFragment.getContext();
                // Recovery starts before any finishing. The host activity is finished only when it
                // is a LoginActivity, so other hosts stay open. hideKeyboard runs last with the
                // clicked view.
                loginFragment.startActivity(new Intent(context, RecoverPasswordActivity.class));
                if (loginFragment.requireActivity() instanceof LoginActivity) {
                    loginFragment.requireActivity().finish();
                }
                loginFragment.hideKeyboard(view);
                return;
            }
            case 9: {
                // The object is cast to the concrete detail class but called through
                // BaseDetailItemFragment. A CreatedQuareRioDetailFragment is still required, even
                // though only shareItem is used.
                BaseDetailItemFragment baseDetailItemFragment = (CreatedQuareRioDetailFragment) obj;
                baseDetailItemFragment.shareItem();
                return;
            }
            case 10: {
                BaseDetailItemFragment baseDetailItemFragment2 = (QuareRioDetailFragment) obj;
                baseDetailItemFragment2.onPrintRequested();
                return;
            }
            case 11: {
                SelectPrinterDialogActivity selectPrinterDialogActivity = (SelectPrinterDialogActivity) obj;
                // Result code -1 is Activity.RESULT_OK, and an empty Intent is returned as data
                // before the activity finishes.
                selectPrinterDialogActivity.setResult(-1, new Intent());
                selectPrinterDialogActivity.finish();
                return;
            }
            default: {
                // Every type not listed above lands here, so an unexpected type casts the object
                // to ShareOptionSheet. IMAGE_AND_LINK is reported to the listener before the sheet
                // is dismissed.
                ShareOptionSheet shareOptionSheet = (ShareOptionSheet) obj;
                shareOptionSheet.getListener().onOptionSelected(ShareOptionSheet.ShareOption.IMAGE_AND_LINK);
                shareOptionSheet.dismiss();
                return;
            }
        }
    }
}
