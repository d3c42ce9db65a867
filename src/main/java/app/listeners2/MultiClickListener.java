/*
 * Routes a click to one of thirteen handlers, chosen by the action code given at construction.
 * Codes 0 to 11 each have a branch, and any other code reaches the image-share branch. Each branch
 * casts the stored target to the screen or view it serves, checks it is not null, and acts on it,
 * mostly with one call. The deposit branch checks the amount against its bounds before starting
 * captcha. The bank and Pix branch turns the user's stored details into error labels and moves to
 * the next page only when every required part passes.
 */
package app.listeners2;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.base.BaseDetailItemFragment;
import app.base.DialogUtilsKt;
import app.base.Formats;
import app.misadex.ShareOptionSheet;
import app.captcha.CaptchaAction;
import app.captcha.CaptchaVerifier;
import app.deposit.create.DepositViewModel;
import app.flags.ValidationUtils;
import app.loading.CustomLoadingFragment;
import app.main.viewmodel.MainViewModel;
import app.pix.LocationPermissionHelper;
import app.register.BankPixInfoFragment;
import app.register.RegisterFragment;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.company.Company;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.company.LocationRestriction;
import albezo.com.albezo.data.deposit.TransactionMethod;
import albezo.com.albezo.data.user.BankInfo;
import albezo.com.albezo.data.user.Pix;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.cards.detail.CardDetailFragment;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.coupon.confirmation.CouponConfirmationFragment;
import albezo.com.albezo.view.deposit.create.DepositFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderDepositFragment;
import albezo.com.albezo.view.login.LoginFragment;
import albezo.com.albezo.view.online_credit.detail.QuareRioDetailFragment;
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsByTeamOddView;
import net.cachapa.expandablelayout.ExpandableLayout;
import kotlin.reflect.KProperty;
import strings.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import ui.baseball.BaseballEventViewHolder;
import ui.hockey.IceHockeyViewHolder;
import kotlin.Unit;
import app.card.CardDetailViewModel;
import app.measurement.work.CoroutineBuilders;
import coroutines.AppDispatchers;
import app.flags.IoCoroutine;
import app.card.CancelCardCoroutine;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; values outside 0 to 11 fall to the default image-share branch.
     */
    public final int action;
    /**
     * Must be an instance of the type the chosen branch casts to, or the click throws
     * ClassCastException; a null target fails the not-null check in that branch.
     */
    public final Object target;

    public MultiClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        boolean isValid;

        switch (action) {

            // BaseMainActivity -> settings
            case 0: {
                BaseMainActivity activity = (BaseMainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                activity.onSettings();
                return;
            }

            // CardDetailFragment -> cancel card
            case 1: {
                CardDetailFragment fragment = (CardDetailFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Loading is shown before the cancel work is launched, so it is visible while the
                // work runs. The click handler itself does not wait for the result.
                fragment.showLoading();

                CardDetailViewModel viewModel = fragment.viewModel;

                // The view model is handed to the cancel coroutine, which is wrapped in
                // IoCoroutine before it is launched.
                CancelCardCoroutine cancelCoroutine = new CancelCardCoroutine(viewModel, null);

                // The scope is built here on the IO dispatcher rather than taken from the
                // fragment, so the fragment's lifecycle does not cancel the work.
                CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.io), null, new IoCoroutine(cancelCoroutine, null), 3);
                return;
            }

            // ClientProfileFragment -> toggle terms
            case 2: {
                ClientProfileFragment fragment = (ClientProfileFragment) target;
                ClientProfileFragment.ClientProfileCompanion property = ClientProfileFragment.ClientProfileCompanion;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The checkbox is toggled only when the terms text has no selection, meaning both
                // start and end are -1. If the text has any selection, the tap leaves the checkbox
                // as it is.
                if (fragment.getTermsTextView().getSelectionStart() == -1 &&
                        fragment.getTermsTextView().getSelectionEnd() == -1 ) {

                    fragment.getTermsCheckbox().toggle();
                }
                return;
            }

            // CouponConfirmationFragment -> location check, then validate bet
            case 3: {
                CouponConfirmationFragment fragment = (CouponConfirmationFragment) target;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                MainViewModel mainViewModel = fragment.getCouponViewModel();

                // A restricted location shows the not-allowed dialog with the view model's
                // restricted state, and the bet is not validated. Only an unrestricted location
                // reaches validateBet.
                if (mainViewModel.isLocationRestricted()) {
                    LocationPermissionHelper.showActionNotAllowedDialog(
                            fragment,
                            fragment.getCouponViewModel().getRestrictedState()
                    );

                } else {
                    fragment.validateBet();
                }
                return;
            }

            // DepositFragment -> check deposit value, then start captcha
            case 4: {
                DepositFragment fragment = (DepositFragment) target;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                DepositViewModel viewModel = fragment.getViewModel();

                // Both bounds are inclusive: an amount equal to the minimum or the maximum passes.
                // For example, with a minimum of 10 and a maximum of 500, an amount of 5 shows the
                // minimum message, 600 shows the maximum message, and 10 or 500 continue.
                if (viewModel.getAmount() < viewModel.minPixAmount()) {

                    isValid = false;

                    // The dialog title is the invalid-deposit string, and the body is built from
                    // the minimum-value string formatted with the minimum as currency.
                    Integer messageId = R.string.invalid_deposit_value;

                    Object[] args = new Object[1];
                    Formats textFormat = Formats.INSTANCE;
                    String currency = Formats.formatCurrency(fragment.getViewModel().minPixAmount());
                    args[0] = currency;

                    String message = fragment.getString(R.string.invalid_card_min_value, args);
                    DialogUtilsKt.showMessageDialogText(fragment, messageId, message);

                } else if (viewModel.getAmount() > viewModel.maxPixAmount()) {

                    isValid = false;

                    Integer messageId = R.string.invalid_deposit_value;

                    Object[] args = new Object[1];
                    Formats textFormat = Formats.INSTANCE;
                    String currency = Formats.formatCurrency(fragment.getViewModel().maxPixAmount());
                    args[0] = currency;

                    String message = fragment.getString(R.string.invalid_card_max_value, args);
                    DialogUtilsKt.showMessageDialogText(fragment, messageId, message);

                } else {
                    isValid = true;
                }

                // The loading dialog is shown and stored on the fragment before captcha
                // verification starts, so it already exists while verification runs.
                if (isValid) {
                    CustomLoadingFragment loadingFragment = new CustomLoadingFragment(R.string.loading_deposit_data);
                    // The dialog is added to the host activity's fragment manager under the tag
                    // DIALOG_SHOW. requireActivity throws if the fragment is detached.
                    loadingFragment.show(fragment.requireActivity().getSupportFragmentManager(), "DIALOG_SHOW");
                    fragment.setLoadingDialog(loadingFragment);

                    // The fragment is passed as the third argument and the activity as the
                    // context, with the guest-deposit captcha action.
                    CaptchaVerifier.verifyDefault(
                            fragment.requireActivity(),
                            CaptchaAction.GUEST_DEPOSIT,
                            fragment,
                            24
                    );
                }
                return;
            }

            // ProviderDepositFragment -> Validate deposit
            case 5: {
                ProviderDepositFragment fragment = (ProviderDepositFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                DepositViewModel viewModel = fragment.getViewModel();

                // For a restricted user, the state shown in the dialog is taken from the company's
                // location restriction. Any missing step in the chain leaves the state null, and
                // the dialog receives null.
                if (viewModel.isUserLocationRestricted()) {
                    String state = null;
                    CompanyInfo companyInfo = fragment.getViewModel().getCompanyRepository().getCompanyInfo();

                    if (companyInfo != null) {
                        Company company = companyInfo.getCompany();
                        if (company != null) {
                            LocationRestriction locationRestriction = company.getLocationRestriction();
                            if (locationRestriction != null) {
                                state = locationRestriction.getState();
                            }
                        }
                    }

                    LocationPermissionHelper.showActionNotAllowedDialog(fragment, state);

                } else if (fragment.getPaymentProviderInfo().getMethod() == TransactionMethod.PIX) {
                    // Only the PIX method reaches validation here; for any other method, an
                    // unrestricted click does nothing.
                    fragment.validateDepositValue();
                }
                return;
            }

            // LoginFragment -> hide keyboard
            case 6: {
                LoginFragment fragment = (LoginFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Throws if the clicked view is null, because the keyboard is hidden using the
                // view that was clicked.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                fragment.hideKeyboard(view);
                return;
            }

            // QuareRioDetailFragment -> share as image
            case 7: {
                BaseDetailItemFragment fragment = (QuareRioDetailFragment) target;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // The target is cast to the detail fragment but held as its base type, and sharing
                // goes through the base type's shareItem.
                fragment.shareItem();
                return;
            }

            // BankPixInfoFragment -> Validate bank/pix fields
            case 8: {
                BankPixInfoFragment fragment = (BankPixInfoFragment) target;
                int initialZero = BankPixInfoFragment.INITIAL_ZERO;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                RegisterFragment registerFragment = fragment.getRegisterFragment();
                // The user is read once here and reused for both the bank and the Pix checks. It
                // may be null.
                User user = registerFragment.getClientProfileViewModel().getUser().getValue();

                // The bank fields are checked and their labels updated only when the profile view
                // model says bank info is required. Otherwise the bank part counts as passed.
                boolean hasBankTab = fragment.getRegisterFragment().getClientProfileViewModel().getBankInfoRequired();

                boolean ok, pixOk;
                if (hasBankTab) {
                    boolean bankOk, agencyOk, accountOk;

                    // unitBank is set only when a BankInfo object exists. It lets the check below
                    // fail the bank part when the user or the bank info is missing.
                    Unit unitBank = null;

                    if (user != null) {
                        BankInfo bankInfo = user.getBankInfo();

                        if (bankInfo != null) {
                            // Empty bank info fails all three fields, so all three error labels
                            // become visible.
                            if (bankInfo.isEmpty()) {
                                bankOk = false;
                                agencyOk = false;
                                accountOk = false;
                                ok = false;
                            } else {
                                // Each field passes when its text is not empty, and the bank part
                                // passes only when all three pass. For example, with a bank and an
                                // agency but an empty account, only the account error shows and ok
                                // is false.
                                bankOk = !(StringUtils.isEmpty(bankInfo.getBank()));
                                agencyOk = !(StringUtils.isEmpty(bankInfo.getAgency()));
                                accountOk = !(StringUtils.isEmpty(bankInfo.getAccount()));

                                ok = bankOk && agencyOk && accountOk;
                            }

                            unitBank = Unit.INSTANCE;
                        } else {
                            // With no bank info, each field counts as passed so no labels are
                            // shown, but ok is forced to false below because unitBank stays null.
                            bankOk = true;
                            agencyOk = true;
                            accountOk = true;
                            ok = true;
                        }

                    } else {
                        // With no user, the outcome is the same as with no bank info: labels
                        // hidden, and the bank part failed by the unitBank check.
                        bankOk = true;
                        agencyOk = true;
                        accountOk = true;
                        ok = true;
                    }

                    if (unitBank == null) {
                        ok = false;
                    }

                    // Each label's visibility follows its own flag, so the labels can differ: only
                    // fields that failed show an error.
                    if (bankOk) {
                        AppCompatTextView bankError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.bank_error);
                        Intrinsics.checkNotNullExpressionValue(bankError, "bank_error");
                        bankError.setVisibility(View.GONE);
                    } else {
                        AppCompatTextView bankError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.bank_error);
                        Intrinsics.checkNotNullExpressionValue(bankError, "bank_error");
                        bankError.setVisibility(View.VISIBLE);
                    }

                    if (agencyOk) {
                        AppCompatTextView agencyError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.agency_error);
                        Intrinsics.checkNotNullExpressionValue(agencyError, "agency_error");
                        agencyError.setVisibility(View.GONE);
                    } else {
                        AppCompatTextView agencyError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.agency_error);
                        Intrinsics.checkNotNullExpressionValue(agencyError, "agency_error");
                        agencyError.setVisibility(View.VISIBLE);
                    }

                    if (accountOk) {
                        AppCompatTextView accountNumberError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.account_number_error);
                        Intrinsics.checkNotNullExpressionValue(accountNumberError, "account_number_error");
                        accountNumberError.setVisibility(View.GONE);
                    } else {
                        AppCompatTextView accountNumberError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.account_number_error);
                        Intrinsics.checkNotNullExpressionValue(accountNumberError, "account_number_error");
                        accountNumberError.setVisibility(View.VISIBLE);
                    }

                } else {
                    ok = true;
                }

                // The Pix part runs on its own flag, independent of the bank result, so both sets
                // of labels are updated on the same click.
                boolean hasPixTab = fragment.getRegisterFragment().getClientProfileViewModel().getPixRequired();
                if (hasPixTab) {
                    Pix pix = null;
                    if (user != null) {
                        pix = user.getPix();
                    }

                    boolean hasType, valueOk;

                    // unitPix is set only when a Pix object exists, and it fails the Pix part
                    // below when the user or the Pix is missing.
                    Unit unitPix = null;

                    if (pix != null) {

                        // An empty Pix fails both the type and the key, so both error labels are
                        // shown.
                        if (pix.isEmpty()) {
                            hasType = false;
                            valueOk = false;
                            pixOk = false;

                        } else {

                            // A missing type fails the Pix part and shows the type error, while
                            // valueOk stays true, so the key error stays hidden.
                            hasType = pix.getType() != null;
                            valueOk = true;

                            if (hasType) {
                                Pix.Type type = pix.getType();
                                if (type != null) {
                                    // The key is checked with the validator for its type. On
                                    // failure, the key error text is switched to that type's
                                    // message before the label is made visible below. Types
                                    // without a case leave valueOk true.
                                    switch (type) {
                                        case CPF: {
                                            ValidationUtils validationUtils = ValidationUtils.INSTANCE;
                                            valueOk = validationUtils.isValidCpf(pix.getKey());
                                            if (!valueOk) {
                                                AppCompatTextView pixKeyError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.pix_key_error);
                                                pixKeyError.setText(R.string.invalid_cpf_error);
                                            }
                                            break;
                                        }
                                        case EMAIL: {
                                            ValidationUtils validationUtils = ValidationUtils.INSTANCE;
                                            valueOk = validationUtils.isValidEmail(pix.getKey());
                                            if (!valueOk) {
                                                AppCompatTextView pixKeyError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.pix_key_error);
                                                pixKeyError.setText(R.string.invalid_email_error);
                                            }
                                            break;
                                        }
                                        case PHONE: {
                                            ValidationUtils validationUtils = ValidationUtils.INSTANCE;
                                            valueOk = validationUtils.isValidIdentifier(pix.getKey());
                                            if (!valueOk) {
                                                AppCompatTextView pixKeyError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.pix_key_error);
                                                pixKeyError.setText(R.string.invalid_phone_error);
                                            }
                                            break;
                                        }
                                        case RANDOM_KEY: {
                                            ValidationUtils validationUtils = ValidationUtils.INSTANCE;
                                            valueOk = validationUtils.isValidHash(pix.getKey());
                                            if (!valueOk) {
                                                AppCompatTextView pixKeyError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.pix_key_error);
                                                pixKeyError.setText(R.string.invalid_random_pix_key_error);
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }

                                // An empty or null key fails the value after the type check, even
                                // for a type with no validator. In that case the label shows
                                // whatever text it already had.
                                if (TextUtils.isEmpty(pix.getKey())) {
                                    valueOk = false;
                                }
                            }

                            // The Pix part passes only when a type is set and the key passed. For
                            // example, a CPF type with an invalid key gives hasType true, valueOk
                            // false and pixOk false.
                            pixOk = hasType && valueOk;
                        }

                        unitPix = Unit.INSTANCE;
                    } else {
                        // With no Pix, both labels are hidden, but pixOk is then forced to false
                        // because unitPix stays null.
                        hasType = true;
                        valueOk = true;
                        pixOk = true;
                    }

                    if (unitPix == null) {
                        pixOk = false;
                    }

                    // The type error is visible exactly when hasType is false, and the key error
                    // exactly when valueOk is false.
                    if (hasType) {
                        AppCompatTextView pixTypeError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.pix_type_error);
                        Intrinsics.checkNotNullExpressionValue(pixTypeError, "pix_type_error");
                        pixTypeError.setVisibility(View.GONE);
                    } else {
                        AppCompatTextView pixTypeError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.pix_type_error);
                        Intrinsics.checkNotNullExpressionValue(pixTypeError, "pix_type_error");
                        pixTypeError.setVisibility(View.VISIBLE);
                    }

                    AppCompatTextView pivKeyError = (AppCompatTextView) fragment._$_findCachedViewById(R.id.pix_key_error);
                    Intrinsics.checkNotNullExpressionValue(pivKeyError, "pix_key_error");

                    if (valueOk) {
                        pivKeyError.setVisibility(View.GONE);
                    } else {
                        pivKeyError.setVisibility(View.VISIBLE);
                    }

                } else {
                    pixOk = true;
                }

                // The page advances only when both parts pass. When neither bank nor Pix is
                // required, both count as passed and any click advances.
                if (!ok || !pixOk) {
                    isValid = false;
                } else {
                    isValid = true;
                }

                if (isValid) {
                    RegisterFragment registerFragment2 = fragment.getRegisterFragment();
                    registerFragment2.goToNextPage();
                }
                return;
            }

            // BaseballEventViewHolder -> open baseball detail
            case 9: {
                BaseballEventViewHolder holder = (BaseballEventViewHolder) target;
                int position = BaseballEventViewHolder.Companion.getDEFAULT_POSITION();

                Intrinsics.checkNotNullParameter(holder, "this$0");

                // Opens the detail screen using the holder's whole item view.
                holder.openBaseballDetail(holder.itemView);
                return;
            }

            // IceHockeyViewHolder -> open detail
            case 10: {
                IceHockeyViewHolder holder = (IceHockeyViewHolder) target;
                int position = IceHockeyViewHolder.DEFAULT_POSITION;

                Intrinsics.checkNotNullParameter(holder, "this$0");

                // Opens the event details using the holder's whole item view.
                holder.openEventDetails(holder.itemView);
                return;
            }

            // PlayerQuotationsByTeamOddView -> toggle expansion
            case 11: {
                PlayerQuotationsByTeamOddView quotationsView = (PlayerQuotationsByTeamOddView) target;
                int flag = PlayerQuotationsByTeamOddView.DEFAULT_FLAG;

                Intrinsics.checkNotNullParameter(quotationsView, "this$0");

                ExpandableLayout expandableLayout = quotationsView.getExpandableLayout();

                // The layout is toggled first, and the arrow is then chosen from isExpanded read
                // afterwards: up when it returns true, down otherwise.
                expandableLayout.toggle();

                if (expandableLayout.isExpanded()) {
                    quotationsView.getArrowIcon().setImageResource(R.drawable.ic_keyboard_arrow_up);
                } else {
                    quotationsView.getArrowIcon().setImageResource(R.drawable.ic_keyboard_arrow_down);
                }
                return;
            }

            // ShareOptionSheet -> pick IMAGE
            default: {
                ShareOptionSheet sheet = (ShareOptionSheet) target;
                int defaultValue = ShareOptionSheet.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(sheet, "this$0");

                // Reached by every action value other than 0 to 11. The listener receives the
                // image choice before the sheet is dismissed.
                sheet.getListener().onOptionSelected(ShareOptionSheet.ShareOption.IMAGE);
                sheet.dismiss();
                return;
            }
        }
    }
}
