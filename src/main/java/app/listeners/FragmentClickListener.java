/*
 * Routes one View.OnClickListener to one of several screen actions. The constructor fixes an int
 * kind and a target object; onClick switches on kind, casts target to the type that case needs,
 * and runs that screen's action. Kinds 0 to 9 each name a concrete type, and every other value
 * runs the password toggle, so a kind paired with the wrong target fails with a ClassCastException
 * on the first click. Most branches read lateinit-style properties of the target, and an unset one
 * throws UninitializedPropertyAccessException. The form branches share one pattern: compute a
 * validity flag, show or hide each field's error, and only when everything passes set the view
 * model's loading flag and launch an IO coroutine.
 */
package app.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineScopeKt;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import app.stake.AmountInputFragment;
import app.base.DialogUtilsKt;
import app.base.Formats;
import app.misadex.BetTypeSheet;
import app.flags.IoCoroutine;
import app.flags.ValidationUtils;
import app.measurement.work.CoroutineBuilders;
import app.register.RegisterFifthStepFragment;
import app.register.RegisterFragment;
import app.register.SecondStepFragment;
import albezo.com.albezo.br_bet.R;
import albezo.com.albezo.data.bet.BetType;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.company.QuareRioConfig;
import albezo.com.albezo.data.company.PaymentConfig;
import albezo.com.albezo.data.company.Zone;
import albezo.com.albezo.data.deposit.PaymentProviderInfo;
import albezo.com.albezo.data.deposit.TransactionMethod;
import albezo.com.albezo.data.user.DocumentType;
import albezo.com.albezo.data.user.Pix;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.data.withdraw.Withdraw;
import albezo.com.albezo.data.withdraw.WithdrawAvailability;
import albezo.com.albezo.view.cards.create.CreateCardDetailFragment;
import albezo.com.albezo.view.client_profile.ClientProfileViewModel;
import albezo.com.albezo.view.coupon.result.BetResultFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.online_credit.create.form.CreateQuareRioFragment;
import albezo.com.albezo.view.withdraw.create.AgentWithdrawFragment;

import com.google.android.gms.internal.recaptcha.KeyboardUtils;

import coroutines.AppDispatchers;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import quarerio.create.CreateQuareRioCoroutine;
import quarerio.create.CreateQuareRioViewModel;

import passwordtoggle.PasswordToggleHolder;

import kotlin.text.StringsKt;

import telvero.RegisterManualWithdrawCoroutine;
import telvero.NewWithdrawViewModel;

/**
 * Click listener shared by several screens; {@code kind} selects which screen handles the click.
 */
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Chooses the case in onClick and never changes after construction. Values 0 to 9 have their
     * own case; any other value, negative ones included, reaches the default password-toggle
     * branch.
     */
    public final int kind;
    /**
     * The screen or holder that handles the click; it is cast to the type that kind selects, and
     * kind 0 expects a TwoFactorAuthFragment.
     */
    public final Object target;

    /**
     * Nothing here checks that target matches kind. A mismatch shows up only as a
     * ClassCastException inside onClick when the view is clicked.
     */
    public FragmentClickListener(int kind, Object target) {
        // Both fields are final and set once, so one listener instance always performs the same
        // action on the same target.
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs as an ordinary click callback, so every view update below happens synchronously. Kinds
     * 4 and 9 are the only ones that start background work, and only after their checks pass.
     */
    @Override
    public final void onClick(View view) {
        // Each case ends with a return after its action, so no case falls through into the next.
        switch (kind) {
            case 0: {
                TwoFactorAuthFragment twoFactorAuthFragment = (TwoFactorAuthFragment) this.target;
                TwoFactorAuthFragment.Companion companion = TwoFactorAuthFragment.Companion;
                Intrinsics.checkNotNullParameter(twoFactorAuthFragment, "this$0");
                // Builds a new ClickDispatcher2 on every click, with kind 0 and the same fragment,
                // and forwards the clicked view to it. The real handling for this case therefore
                // lives in that class.
                new ClickDispatcher2(0, twoFactorAuthFragment).onClick(view);
                return;
            }
            case 1: {
                CreateCardDetailFragment createCardDetailFragment = (CreateCardDetailFragment) this.target;
                // checkNotNullParameter throws if target is null before any member of it is used.
                // Every case repeats this guard on its cast target.
                Intrinsics.checkNotNullParameter(createCardDetailFragment, "this$0");
                // Forwards straight to the fragment's onPrintRequested; this branch adds no checks
                // or state of its own.
                createCardDetailFragment.onPrintRequested();
                return;
            }
            case 2: {
                BetResultFragment betResultFragment = (BetResultFragment) this.target;
                Intrinsics.checkNotNullParameter(betResultFragment, "this$0");
                // Finishes the whole hosting activity rather than only this fragment.
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                betResultFragment.requireActivity().finish();
                return;
            }
            case 3: {
                ProviderWithdrawFragment providerWithdrawFragment = (ProviderWithdrawFragment) this.target;
                Intrinsics.checkNotNullParameter(providerWithdrawFragment, "this$0");
                // paymentProviderInfo must already be set when this button is clicked; otherwise
                // the check below throws.
                PaymentProviderInfo paymentProviderInfo = providerWithdrawFragment.paymentProviderInfo;
                if (paymentProviderInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paymentProviderInfo");
                    // throw null is never reached because the call above always throws. It only
                    // marks the end of the branch for Java's flow analysis, and the same pair
                    // recurs for every lateinit-style property below.
                    throw null;
                }
                PaymentConfig config = paymentProviderInfo.getConfig();
                // minValue and maxValue stay null when the provider has no config. A null or
                // non-positive limit turns that bound off entirely, as the checks below show.
                Float minValue = config != null ? config.getMinValue() : null;
                PaymentProviderInfo paymentProviderInfo2 = providerWithdrawFragment.paymentProviderInfo;
                if (paymentProviderInfo2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paymentProviderInfo");
                    throw null;
                }
                PaymentConfig config2 = paymentProviderInfo2.getConfig();
                Float maxValue = config2 != null ? config2.getMaxValue() : null;
                NewWithdrawViewModel withdrawViewModel = providerWithdrawFragment.viewModel;
                if (withdrawViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A missing availability counts as 0, so with no availability data any positive
                // amount fails the availability check below.
                WithdrawAvailability availability = withdrawViewModel.getAvailability().getValue();
                float availableValue = availability != null ? availability.getValue() : 0.0f;
                // validFields acts as a boolean: 1 when the amount passes every bound. The checks
                // run in the order minimum, availability, maximum and stop at the first failure,
                // so only one value message is written per click.
                int validFields;
                boolean belowMin = false;
                // Example: minValue 10 with a withdraw of 5 sets belowMin and shows the minimum
                // message. With minValue 0 or null the comparison is skipped and belowMin stays
                // false.
                if (minValue != null && minValue > 0.0f) {
                    NewWithdrawViewModel withdrawViewModel2 = providerWithdrawFragment.viewModel;
                    if (withdrawViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    belowMin = withdrawViewModel2.getWithdraw().getValue() < minValue;
                }
                if (belowMin) {
                    TextView valueError = providerWithdrawFragment.valueError;
                    if (valueError == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("valueError");
                        throw null;
                    }
                    // The minimum, formatted as currency, is the single format argument of the
                    // message string; the error view is then made visible.
                    valueError.setText(providerWithdrawFragment.getString(R.string.invalid_card_min_value, Formats.FormatUtils.formatCurrency(minValue)));
                    View valueErrorView = providerWithdrawFragment.valueError;
                    if (valueErrorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("valueError");
                        throw null;
                    }
                    valueErrorView.setVisibility(View.VISIBLE);
                    validFields = 0;
                } else {
                    NewWithdrawViewModel withdrawViewModel3 = providerWithdrawFragment.viewModel;
                    if (withdrawViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Availability is checked before the provider maximum. Example: available 100,
                    // max 500 and a request of 200 give the availability message, not the maximum
                    // one.
                    if (withdrawViewModel3.getWithdraw().getValue() > availableValue) {
                        TextView valueError = providerWithdrawFragment.valueError;
                        if (valueError == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("valueError");
                            throw null;
                        }
                        valueError.setText(providerWithdrawFragment.getString(R.string.max_withdraw_availability_value, Formats.FormatUtils.formatCurrency(availableValue)));
                        View valueErrorView = providerWithdrawFragment.valueError;
                        if (valueErrorView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("valueError");
                            throw null;
                        }
                        valueErrorView.setVisibility(View.VISIBLE);
                        validFields = 0;
                    } else if (maxValue != null && maxValue > 0.0f) {
                        NewWithdrawViewModel withdrawViewModel4 = providerWithdrawFragment.viewModel;
                        if (withdrawViewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Example: maxValue 300, available 1000 and a request of 400 pass the
                        // availability check and fail here with the maximum message.
                        if (withdrawViewModel4.getWithdraw().getValue() > maxValue) {
                            TextView valueError = providerWithdrawFragment.valueError;
                            if (valueError == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("valueError");
                                throw null;
                            }
                            valueError.setText(providerWithdrawFragment.getString(R.string.invalid_card_max_value, Formats.FormatUtils.formatCurrency(maxValue)));
                            View valueErrorView = providerWithdrawFragment.valueError;
                            if (valueErrorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("valueError");
                                throw null;
                            }
                            valueErrorView.setVisibility(View.VISIBLE);
                            validFields = 0;
                        } else {
                            validFields = 1;
                        }
                    } else {
                        validFields = 1;
                    }
                }
                NewWithdrawViewModel withdrawViewModel5 = providerWithdrawFragment.viewModel;
                if (withdrawViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // getPix is used without a null check, so the withdraw draft must carry a Pix
                // object when this runs.
                Pix pix = withdrawViewModel5.getWithdraw().getPix();
                // A missing Pix type fails the form through hasPixType but leaves validPixKey
                // true. In that case only the type error appears, not the key error.
                boolean hasPixType = pix.getType() != null;
                boolean validPixKey;
                if (hasPixType) {
                    Pix.Type type = pix.getType();
                    // typeCase numbers the types in declaration order (CPF 1, EMAIL 2, PHONE 3,
                    // RANDOM_KEY 4); -1 and other values accept any key.
                    int typeCase = type == null ? -1 : type.ordinal() + 1;
                    // Each recognised type runs its own validator on the raw key. On failure it
                    // writes a type-specific message into the key error text; the visibility of
                    // that view is set further down, from validPixKey.
                    if (typeCase == 1) {
                        validPixKey = ValidationUtils.isValidCpf(pix.getKey());
                        if (!validPixKey) {
                            ((AppCompatTextView) providerWithdrawFragment.findCachedView(R.id.pix_key_error)).setText(R.string.invalid_cpf_error);
                        }
                    } else if (typeCase == 2) {
                        validPixKey = ValidationUtils.isValidEmail(pix.getKey());
                        if (!validPixKey) {
                            ((AppCompatTextView) providerWithdrawFragment.findCachedView(R.id.pix_key_error)).setText(R.string.invalid_email_error);
                        }
                    } else if (typeCase == 3) {
                        validPixKey = ValidationUtils.isValidPhone(pix.getKey(), true);
                        if (!validPixKey) {
                            ((AppCompatTextView) providerWithdrawFragment.findCachedView(R.id.pix_key_error)).setText(R.string.invalid_phone_error);
                        }
                    } else if (typeCase == 4) {
                        validPixKey = ValidationUtils.isValidHash(pix.getKey());
                        if (!validPixKey) {
                            ((AppCompatTextView) providerWithdrawFragment.findCachedView(R.id.pix_key_error)).setText(R.string.invalid_random_pix_key_error);
                        }
                    } else {
                        // An unrecognised type value accepts any key, so the form is then judged
                        // only on amount and type presence.
                        validPixKey = true;
                    }
                } else {
                    validPixKey = true;
                }
                // All three conditions must hold: amount inside its bounds, a type chosen, and a
                // key valid for that type. The error views below are updated whether or not
                // canProceed is true.
                boolean canProceed = validFields != 0 && hasPixType && validPixKey;
                // Type-error visibility is recomputed on every click, so an error the user has
                // fixed disappears on the next attempt.
                if (hasPixType) {
                    View pixTypeError = providerWithdrawFragment.pixTypeError;
                    if (pixTypeError == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pixTypeError");
                        throw null;
                    }
                    pixTypeError.setVisibility(View.GONE);
                } else {
                    View pixTypeError = providerWithdrawFragment.pixTypeError;
                    if (pixTypeError == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pixTypeError");
                        throw null;
                    }
                    pixTypeError.setVisibility(View.VISIBLE);
                }
                // Key-error visibility depends only on validPixKey. Because it stays true when no
                // type is chosen, the key error is hidden in that case.
                if (validPixKey) {
                    View pixKeyError = providerWithdrawFragment.pixKeyError;
                    if (pixKeyError == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pixKeyError");
                        throw null;
                    }
                    pixKeyError.setVisibility(View.GONE);
                } else {
                    View pixKeyError = providerWithdrawFragment.pixKeyError;
                    if (pixKeyError == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pixKeyError");
                        throw null;
                    }
                    pixKeyError.setVisibility(View.VISIBLE);
                }
                // On success the screen moves to its confirmation stage: the request section
                // appears, the proceed controls are hidden, the amount is echoed, and the amount,
                // type and key inputs are locked.
                if (canProceed) {
                    View requestWithdrawContent = providerWithdrawFragment.requestWithdrawContent;
                    if (requestWithdrawContent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("requestWithdrawContent");
                        throw null;
                    }
                    requestWithdrawContent.setVisibility(View.VISIBLE);
                    PaymentProviderInfo paymentProviderInfo3 = providerWithdrawFragment.paymentProviderInfo;
                    if (paymentProviderInfo3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("paymentProviderInfo");
                        throw null;
                    }
                    PaymentConfig config3 = paymentProviderInfo3.getConfig();
                    // unit stays null unless the chain config, withdraw and passwordConfig is
                    // complete. The fallback below uses that null to tell when the chain broke.
                    Unit unit = null;
                    if (config3 != null) {
                        PaymentConfig.WithdrawConfig withdraw = config3.getWithdraw();
                        if (withdraw != null) {
                            PaymentConfig.PasswordConfig passwordConfig = withdraw.getPasswordConfig();
                            if (passwordConfig != null) {
                                // The password may be skipped when disabled and the amount is within its limit.
                                boolean hidePassword = false;
                                // Example: disable true with maxValue 200 hides the password for a
                                // 150 withdrawal and shows it for 250. With disable false the
                                // password group is always shown.
                                if (passwordConfig.getDisable()) {
                                    NewWithdrawViewModel withdrawViewModel6 = providerWithdrawFragment.viewModel;
                                    if (withdrawViewModel6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                    hidePassword = withdrawViewModel6.getWithdraw().getValue() <= passwordConfig.getMaxValue();
                                }
                                // The password group and the withdraw button always change
                                // together: a hidden group comes with an enabled button, a visible
                                // group with a disabled one.
                                if (hidePassword) {
                                    Group group = providerWithdrawFragment.passwordGroup;
                                    if (group == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("passwordGroup");
                                        throw null;
                                    }
                                    group.setVisibility(View.GONE);
                                    View withdrawButton = providerWithdrawFragment.withdrawButton;
                                    if (withdrawButton == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("withdrawButton");
                                        throw null;
                                    }
                                    withdrawButton.setEnabled(true);
                                } else {
                                    Group group = providerWithdrawFragment.passwordGroup;
                                    if (group == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("passwordGroup");
                                        throw null;
                                    }
                                    group.setVisibility(View.VISIBLE);
                                    View withdrawButton = providerWithdrawFragment.withdrawButton;
                                    if (withdrawButton == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("withdrawButton");
                                        throw null;
                                    }
                                    withdrawButton.setEnabled(false);
                                }
                                unit = Unit.INSTANCE;
                            }
                        }
                    }
                    // With no password config anywhere in the chain, the screen takes the same
                    // state as the password-required branch: group visible and button disabled.
                    if (unit == null) {
                        Group group = providerWithdrawFragment.passwordGroup;
                        if (group == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("passwordGroup");
                            throw null;
                        }
                        group.setVisibility(View.VISIBLE);
                        View withdrawButton = providerWithdrawFragment.withdrawButton;
                        if (withdrawButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("withdrawButton");
                            throw null;
                        }
                        withdrawButton.setEnabled(false);
                    }
                    // proceedGroup is hidden once the request section is visible, so the proceed
                    // controls and the request section never show together after a successful
                    // click.
                    Group proceedGroup = providerWithdrawFragment.proceedGroup;
                    if (proceedGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("proceedGroup");
                        throw null;
                    }
                    proceedGroup.setVisibility(View.GONE);
                    TextView requestedAmount = providerWithdrawFragment.requestedAmount;
                    if (requestedAmount == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("requestedAmount");
                        throw null;
                    }
                    NewWithdrawViewModel withdrawViewModel7 = providerWithdrawFragment.viewModel;
                    if (withdrawViewModel7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The echoed amount is read again from the view model, the same value that
                    // passed the bound checks above.
                    requestedAmount.setText(Formats.FormatUtils.formatCurrency(withdrawViewModel7.getWithdraw().getValue()));
                    View withdrawValue = providerWithdrawFragment.withdrawValue;
                    if (withdrawValue == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("withdrawValue");
                        throw null;
                    }
                    // Disabling the amount, type and key inputs freezes the values that were just
                    // validated; nothing in this branch enables them again.
                    withdrawValue.setEnabled(false);
                    View pixTypeSpinner = providerWithdrawFragment.pixTypeSpinner;
                    if (pixTypeSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pixTypeSpinner");
                        throw null;
                    }
                    pixTypeSpinner.setEnabled(false);
                    View pixKey = providerWithdrawFragment.pixKey;
                    if (pixKey == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pixKey");
                        throw null;
                    }
                    pixKey.setEnabled(false);
                }
                return;
            }
            case 4: {
                CreateQuareRioFragment createQuareRioFragment = (CreateQuareRioFragment) this.target;
                Intrinsics.checkNotNullParameter(createQuareRioFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Hides the soft keyboard using the clicked view's window token. If the fragment
                // is detached, getContext returns null and this step is skipped without error.
                Context context = createQuareRioFragment.getContext();
                Object systemService = null;
                if (context != null) {
                    systemService = context.getSystemService("input_method");
                }
                // The instanceof check also covers a null service, so the keyboard step never
                // throws.
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The amount limits come from the current user's zone. When there is no user, no
                // zone or no zone config, 1.0 is the minimum and 1000.0 the maximum.
                float amount = createQuareRioFragment.getValue();
                CreateQuareRioViewModel createQuareRioViewModel = createQuareRioFragment.viewModel;
                if (createQuareRioViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                User user = createQuareRioViewModel.getUserRepository().getUser();
                Zone zone = user != null ? user.getZone() : null;
                QuareRioConfig quareRio;
                // Example: with no logged-in user minValue is 1.0, so an amount of 0.5 shows the
                // minimum error, formatted from 1.0.
                float minValue = zone != null && (quareRio = zone.getQuareRio()) != null ? quareRio.getMinValue() : 1.0f;
                int validFields;
                if (amount < minValue) {
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_value)).setVisibility(View.VISIBLE);
                    AppCompatTextView errorValue = (AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_value);
                    Object[] formatArgs = new Object[1];
                    CreateQuareRioViewModel createQuareRioViewModel2 = createQuareRioFragment.viewModel;
                    if (createQuareRioViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The zone lookup is repeated to build the message argument, so the text uses
                    // the same limit, with the same 1.0 fallback, as the comparison above.
                    User user2 = createQuareRioViewModel2.getUserRepository().getUser();
                    Zone zone2 = user2 != null ? user2.getZone() : null;
                    QuareRioConfig quareRio2;
                    formatArgs[0] = Formats.FormatUtils.formatCurrency(zone2 != null && (quareRio2 = zone2.getQuareRio()) != null ? quareRio2.getMinValue() : 1.0f);
                    errorValue.setText(createQuareRioFragment.getString(R.string.invalid_card_min_value, formatArgs));
                    validFields = 0;
                } else {
                    float amount2 = createQuareRioFragment.getValue();
                    CreateQuareRioViewModel createQuareRioViewModel3 = createQuareRioFragment.viewModel;
                    if (createQuareRioViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    User user3 = createQuareRioViewModel3.getUserRepository().getUser();
                    Zone zone3 = user3 != null ? user3.getZone() : null;
                    QuareRioConfig quareRio3;
                    // Example: a zone maxValue of 500 with an amount of 600 shows the maximum
                    // message. With no zone config the ceiling is 1000.0.
                    float maxValue = zone3 != null && (quareRio3 = zone3.getQuareRio()) != null ? quareRio3.getMaxValue() : 1000.0f;
                    if (amount2 > maxValue) {
                        ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_value)).setVisibility(View.VISIBLE);
                        AppCompatTextView errorValue = (AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_value);
                        Object[] formatArgs = new Object[1];
                        CreateQuareRioViewModel createQuareRioViewModel4 = createQuareRioFragment.viewModel;
                        if (createQuareRioViewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        User user4 = createQuareRioViewModel4.getUserRepository().getUser();
                        Zone zone4 = user4 != null ? user4.getZone() : null;
                        QuareRioConfig quareRio4;
                        formatArgs[0] = Formats.FormatUtils.formatCurrency(zone4 != null && (quareRio4 = zone4.getQuareRio()) != null ? quareRio4.getMaxValue() : 1000.0f);
                        errorValue.setText(createQuareRioFragment.getString(R.string.invalid_card_max_value, formatArgs));
                        validFields = 0;
                    } else {
                        ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_value)).setVisibility(View.GONE);
                        // The value error is hidden only when the amount lies inside both limits;
                        // this is the only place validFields becomes 1.
                        validFields = 1;
                    }
                }
                CharSequence text = ((AppCompatEditText) createQuareRioFragment.findCachedViewById(R.id.pin_input)).getText();
                // The PIN checks run even when the amount failed, so one click updates every
                // field's error. They can only clear validFields, never set it. An empty PIN gets
                // the empty-field text; otherwise its string length must be exactly 6, and a
                // 5-character PIN shows pin_size_error with 6 as its argument.
                if (text == null || text.length() == 0) {
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_pin)).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_pin)).setText(createQuareRioFragment.getString(R.string.empty_field));
                    validFields = 0;
                } else if (String.valueOf(((AppCompatEditText) createQuareRioFragment.findCachedViewById(R.id.pin_input)).getText()).length() != 6) {
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_pin)).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_pin)).setText(createQuareRioFragment.getString(R.string.pin_size_error, 6));
                    validFields = 0;
                } else {
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_pin)).setVisibility(View.GONE);
                }
                // The confirmation is compared as a string with the first PIN. An empty
                // confirmation reports empty-field even when the first PIN is also empty, and a
                // mismatch reports pin_dont_correspond.
                CharSequence text2 = ((AppCompatEditText) createQuareRioFragment.findCachedViewById(R.id.reenter_pin_input)).getText();
                if (text2 == null || text2.length() == 0) {
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_reenter_pin)).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_reenter_pin)).setText(createQuareRioFragment.getString(R.string.empty_field));
                    validFields = 0;
                } else if (!Intrinsics.areEqual(String.valueOf(((AppCompatEditText) createQuareRioFragment.findCachedViewById(R.id.reenter_pin_input)).getText()), String.valueOf(((AppCompatEditText) createQuareRioFragment.findCachedViewById(R.id.pin_input)).getText()))) {
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_reenter_pin)).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_reenter_pin)).setText(createQuareRioFragment.getString(R.string.pin_dont_correspond));
                    validFields = 0;
                } else {
                    ((AppCompatTextView) createQuareRioFragment.findCachedViewById(R.id.error_reenter_pin)).setVisibility(View.GONE);
                }
                // Only a fully valid form is submitted. The loading flag is set to true before the
                // coroutine starts, and the coroutine receives the amount, the PIN and the view
                // model.
                if (validFields != 0) {
                    CreateQuareRioViewModel createQuareRioViewModel5 = createQuareRioFragment.viewModel;
                    if (createQuareRioViewModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The amount and PIN are read from the fragment again at submission, so the
                    // request carries what is on screen at that moment.
                    float creditValue = createQuareRioFragment.getValue();
                    String pin = String.valueOf(((AppCompatEditText) createQuareRioFragment.findCachedViewById(R.id.pin_input)).getText());
                    createQuareRioViewModel5.getLoading().setValue(Boolean.TRUE);
                    CreateQuareRioCoroutine createQuareRioCoroutine = new CreateQuareRioCoroutine(creditValue, pin, createQuareRioViewModel5, null);
                    // A fresh CoroutineScope on the IO dispatcher is built for every submission,
                    // with the create coroutine wrapped in IoCoroutine before launch.
                    CoroutineBuilders.launch(CoroutineScopeKt.CoroutineScope(AppDispatchers.IO), null, new IoCoroutine(createQuareRioCoroutine, null), 3);
                }
                return;
            }
            case 5: {
                RegisterFifthStepFragment registerFifthStepFragment = (RegisterFifthStepFragment) this.target;
                int defaultFlag = RegisterFifthStepFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(registerFifthStepFragment, "this$0");
                // termsTextView must be set for any click to work. termsCheckbox is only read when
                // a toggle actually happens.
                TextView textView = registerFifthStepFragment.termsTextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("termsTextView");
                    throw null;
                }
                // Only toggle when the click did not select text (e.g. a link) in the terms.
                if (textView.getSelectionStart() == -1) {
                    TextView textView2 = registerFifthStepFragment.termsTextView;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("termsTextView");
                        throw null;
                    }
                    // Both ends must be -1. If the terms text has any selection start or end, the
                    // tap belongs to the text and the checkbox keeps its state.
                    if (textView2.getSelectionEnd() == -1) {
                        CompoundButton compoundButton = registerFifthStepFragment.termsCheckbox;
                        if (compoundButton != null) {
                            compoundButton.toggle();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("termsCheckbox");
                            throw null;
                        }
                    }
                    // Each path returns; a click that selected text in the terms leaves every view
                    // unchanged.
                    return;
                }
                return;
            }
            case 6: {
                SecondStepFragment secondStepFragment = (SecondStepFragment) this.target;
                int stepIndex = SecondStepFragment.STEP_INDEX;
                Intrinsics.checkNotNullParameter(secondStepFragment, "this$0");
                // The profile view model is reached through the parent RegisterFragment, which
                // must be set before this button is used.
                RegisterFragment registerFragment = secondStepFragment.registerFragment;
                if (registerFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                    throw null;
                }
                ClientProfileViewModel clientProfileViewModel = registerFragment.getClientProfileViewModel();
                RegisterFragment registerFragment2 = secondStepFragment.registerFragment;
                if (registerFragment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                    throw null;
                }
                // The current user comes from a LiveData-style value and may be null; that case is
                // handled by the condition below.
                User user = registerFragment2.getClientProfileViewModel().getCurrentUser().getValue();
                boolean validBirthDate;
                boolean validName;
                // Name and birth date are checked only when a user exists and the CPF API is off.
                // With no user, or with the API on, both count as valid and the step always
                // advances.
                if (user != null && !clientProfileViewModel.getCpfApiEnabled()) {
                    validBirthDate = ValidationUtils.isAdult(user.getBirthDate());
                    // An empty name is the only name failure: a name made only of spaces has a
                    // non-zero length and passes.
                    validName = user.getName().length() > 0;
                } else {
                    validBirthDate = true;
                    validName = true;
                }
                AppCompatTextView fullNameError = (AppCompatTextView) secondStepFragment.findCachedView(R.id.full_name_error);
                Intrinsics.checkNotNullExpressionValue(fullNameError, "full_name_error");
                if (validName) {
                    fullNameError.setVisibility(View.GONE);
                } else {
                    // The name error gets a null message, while the birthday errors below pass an
                    // explicit string resource.
                    secondStepFragment.showFieldError(fullNameError, null);
                }
                // When the date fails, a missing birth date gets invalid_date and a present but
                // rejected date gets only_adults_error.
                if (!validBirthDate) {
                    if ((user != null ? user.getBirthDate() : null) == null) {
                        AppCompatTextView birthdayError = (AppCompatTextView) secondStepFragment.findCachedView(R.id.birthday_error);
                        Intrinsics.checkNotNullExpressionValue(birthdayError, "birthday_error");
                        secondStepFragment.showFieldError(birthdayError, R.string.invalid_date);
                    } else {
                        AppCompatTextView birthdayError = (AppCompatTextView) secondStepFragment.findCachedView(R.id.birthday_error);
                        Intrinsics.checkNotNullExpressionValue(birthdayError, "birthday_error");
                        secondStepFragment.showFieldError(birthdayError, R.string.only_adults_error);
                    }
                } else {
                    View birthdayError = (AppCompatTextView) secondStepFragment.findCachedView(R.id.birthday_error);
                    Intrinsics.checkNotNullExpressionValue(birthdayError, "birthday_error");
                    birthdayError.setVisibility(View.GONE);
                }
                // The step advances only when both checks pass, and the keyboard is hidden first.
                // Otherwise the shown errors stay and the page does not change.
                if (validName && validBirthDate) {
                    KeyboardUtils.hideKeyboard(secondStepFragment);
                    RegisterFragment registerFragment3 = secondStepFragment.registerFragment;
                    if (registerFragment3 != null) {
                        registerFragment3.goToNextPage();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                        throw null;
                    }
                }
                return;
            }
            case 7: {
                AmountInputFragment amountInputFragment = (AmountInputFragment) this.target;
                int defaultFlag = AmountInputFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(amountInputFragment, "this$0");
                // Backspace drops the last decimal digit, or leaves decimal mode when none is left;
                // outside decimal mode it drops the last integer digit.
                if (amountInputFragment.getHasDecimalPart()) {
                    // Example: with integer 12 and decimal 5 in decimal mode, one press empties
                    // the decimal, the next leaves decimal mode still showing 12, and a third
                    // turns 12 into 1.
                    if (TextUtils.isEmpty(amountInputFragment.getDecimalInput())) {
                        amountInputFragment.setHasDecimalPart(false);
                    } else {
                        amountInputFragment.setDecimalInput(StringsKt.dropLast(amountInputFragment.getDecimalInput(), 1));
                    }
                } else if (!TextUtils.isEmpty(amountInputFragment.getIntegerInput())) {
                    // Outside decimal mode, an empty integer part makes the press change nothing
                    // except the preview refresh.
                    amountInputFragment.setIntegerInput(StringsKt.dropLast(amountInputFragment.getIntegerInput(), 1));
                }
                // updatePreview runs on every branch, so the view always reflects the updated flag or
                // value.
                amountInputFragment.updatePreview();
                return;
            }
            case 8: {
                // This branch always reports BetType.NORMAL and reads no other state of the sheet.
                BetTypeSheet betTypeSheet = (BetTypeSheet) this.target;
                int defaultCode = BetTypeSheet.defaultCode;
                Intrinsics.checkNotNullParameter(betTypeSheet, "this$0");
                // The listener is notified before dismiss, so it receives the selection while the
                // sheet is still attached.
                betTypeSheet.getListener().onBetTypeSelected(BetType.NORMAL);
                betTypeSheet.dismiss();
                return;
            }
            case 9: {
                AgentWithdrawFragment agentWithdrawFragment = (AgentWithdrawFragment) this.target;
                Intrinsics.checkNotNullParameter(agentWithdrawFragment, "this$0");
                // The keyboard is hidden before validation, so it closes even when the form is
                // rejected.
                KeyboardUtils.hideKeyboard(agentWithdrawFragment);
                NewWithdrawViewModel withdrawViewModel = agentWithdrawFragment.viewModel;
                if (withdrawViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A missing document type shows its error and fails the form. The amount checks
                // below still run and may add a dialog on the same click.
                DocumentType documentType = withdrawViewModel.getDocumentType();
                boolean validFields;
                if (documentType == null) {
                    AppCompatTextView documentTypeError = (AppCompatTextView) agentWithdrawFragment.findViewCached(R.id.document_type_error);
                    Intrinsics.checkNotNullExpressionValue(documentTypeError, "document_type_error");
                    agentWithdrawFragment.showError(documentTypeError, null);
                    validFields = false;
                } else {
                    // The document type is mapped by ordinal plus one. Cases 1 and 3 validate a
                    // CPF and a CNPJ after reducing the draft to digits, or to letters and digits;
                    // cases 2 and 4 only require a non-empty draft; any other value passes.
                    switch (documentType.ordinal() + 1) {
                        case -1:
                            validFields = false;
                            break;
                        case 1: {
                            NewWithdrawViewModel withdrawViewModel2 = agentWithdrawFragment.viewModel;
                            if (withdrawViewModel2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // Punctuation in the draft is dropped only for the check. The draft
                            // itself keeps its formatting and is what the request sends later.
                            String document = Formats.FormatUtils.digitsOnly(withdrawViewModel2.getPixKeyDraft());
                            validFields = ValidationUtils.isValidCpf(document);
                            AppCompatTextView documentError = (AppCompatTextView) agentWithdrawFragment.findViewCached(R.id.document_error);
                            Intrinsics.checkNotNullExpressionValue(documentError, "document_error");
                            agentWithdrawFragment.showError(documentError, null);
                            break;
                        }
                        case 2: {
                            NewWithdrawViewModel withdrawViewModel2 = agentWithdrawFragment.viewModel;
                            if (withdrawViewModel2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            validFields = withdrawViewModel2.getPixKeyDraft().length() > 0;
                            AppCompatTextView documentError = (AppCompatTextView) agentWithdrawFragment.findViewCached(R.id.document_error);
                            Intrinsics.checkNotNullExpressionValue(documentError, "document_error");
                            agentWithdrawFragment.showError(documentError, null);
                            break;
                        }
                        case 3: {
                            NewWithdrawViewModel withdrawViewModel2 = agentWithdrawFragment.viewModel;
                            if (withdrawViewModel2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            String document = Formats.FormatUtils.stripNonAlphanumeric(withdrawViewModel2.getPixKeyDraft());
                            validFields = ValidationUtils.isValidCnpj(document);
                            AppCompatTextView documentError = (AppCompatTextView) agentWithdrawFragment.findViewCached(R.id.document_error);
                            Intrinsics.checkNotNullExpressionValue(documentError, "document_error");
                            agentWithdrawFragment.showError(documentError, null);
                            break;
                        }
                        case 4: {
                            NewWithdrawViewModel withdrawViewModel2 = agentWithdrawFragment.viewModel;
                            if (withdrawViewModel2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            validFields = withdrawViewModel2.getPixKeyDraft().length() > 0;
                            AppCompatTextView documentError = (AppCompatTextView) agentWithdrawFragment.findViewCached(R.id.document_error);
                            Intrinsics.checkNotNullExpressionValue(documentError, "document_error");
                            agentWithdrawFragment.showError(documentError, null);
                            break;
                        }
                        default:
                            validFields = true;
                            break;
                    }
                }
                NewWithdrawViewModel withdrawViewModel3 = agentWithdrawFragment.viewModel;
                if (withdrawViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // getRequestedValue is the amount picked (kept in minPixValue): it is compared here
                // and sent in the request.
                float amount = withdrawViewModel3.getRequestedValue();
                // The limits come from the company's manual withdraw config, followed link by
                // link. Any missing link leaves minValue at 1.0.
                CompanyInfo companyInfo = withdrawViewModel3.getCompanyRepository().getCompanyInfo();
                float minValue = 1.0f;
                if (companyInfo != null) {
                    CompanyInfo.Config companyConfig = companyInfo.getConfig();
                    if (companyConfig != null) {
                        PaymentConfig payments = companyConfig.getPayments();
                        if (payments != null) {
                            PaymentConfig.WithdrawConfig withdraw = payments.getWithdraw();
                            if (withdraw != null) {
                                PaymentConfig.ManualWithdraw manualWithdraw = withdraw.getManualWithdraw();
                                if (manualWithdraw != null) {
                                    minValue = manualWithdraw.getMinValue();
                                }
                            }
                        }
                    }
                }
                // Example: a request of 0.5 with no config fails the 1.0 minimum and opens a
                // dialog. A request of 1500 with no config passes the minimum and then fails the
                // 1000.0 ceiling.
                if (amount < minValue) {
                    NewWithdrawViewModel withdrawViewModel4 = agentWithdrawFragment.viewModel;
                    if (withdrawViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Amount errors appear in a message dialog, unlike the inline field errors
                    // above. At most one dialog opens, because the maximum is checked only after
                    // the minimum passes.
                    DialogUtilsKt.showMessageDialogText(agentWithdrawFragment, R.string.invalid_withdraw_value, agentWithdrawFragment.getString(R.string.invalid_card_min_value, Formats.FormatUtils.formatCurrency(minValue)));
                    validFields = false;
                } else {
                    NewWithdrawViewModel withdrawViewModel4 = agentWithdrawFragment.viewModel;
                    if (withdrawViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    float amount2 = withdrawViewModel4.getRequestedValue();
                    CompanyInfo companyInfo2 = withdrawViewModel4.getCompanyRepository().getCompanyInfo();
                    CompanyInfo.Config companyConfig;
                    PaymentConfig payments;
                    PaymentConfig.WithdrawConfig withdraw;
                    PaymentConfig.ManualWithdraw manualWithdraw;
                    float maxValue;
                    // Walks the same config chain as the minimum lookup, falling back to 1000.0
                    // when any link is null.
                    if (companyInfo2 != null && (companyConfig = companyInfo2.getConfig()) != null
                            && (payments = companyConfig.getPayments()) != null
                            && (withdraw = payments.getWithdraw()) != null
                            && (manualWithdraw = withdraw.getManualWithdraw()) != null) {
                        maxValue = manualWithdraw.getMaxValue();
                    } else {
                        maxValue = 1000.0f;
                    }
                    if (amount2 > maxValue) {
                        NewWithdrawViewModel withdrawViewModel5 = agentWithdrawFragment.viewModel;
                        if (withdrawViewModel5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        DialogUtilsKt.showMessageDialogText(agentWithdrawFragment, R.string.invalid_withdraw_value, agentWithdrawFragment.getString(R.string.invalid_card_max_value, Formats.FormatUtils.formatCurrency(maxValue)));
                        validFields = false;
                    }
                }
                // Submission first swaps the content for the loading view, then builds a MANUAL
                // Withdraw from the requested value, the document type and the raw draft, and
                // launches the coroutine on IO.
                if (validFields) {
                    View loadingView = agentWithdrawFragment.loadingView;
                    if (loadingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("depositLoading");
                        throw null;
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    View contentLayout = agentWithdrawFragment.contentLayout;
                    if (contentLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("depositContent");
                        throw null;
                    }
                    contentLayout.setVisibility(View.GONE);
                    NewWithdrawViewModel withdrawViewModel6 = agentWithdrawFragment.viewModel;
                    if (withdrawViewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Withdraw withdrawRequest = new Withdraw(withdrawViewModel6.getRequestedValue());
                    withdrawRequest.setMethod(TransactionMethod.MANUAL);
                    withdrawRequest.setDocumentType(withdrawViewModel6.getDocumentType());
                    // The document sent is the unstripped draft, not the reduced form used for
                    // validation.
                    withdrawRequest.setDocument(withdrawViewModel6.getPixKeyDraft());
                    // The loading flag is set before launch, so observers see it before the
                    // coroutine can finish.
                    withdrawViewModel6.getLoading().setValue(Boolean.TRUE);
                    RegisterManualWithdrawCoroutine registerManualWithdrawCoroutine = new RegisterManualWithdrawCoroutine(withdrawViewModel6, withdrawRequest, null);
                    CoroutineBuilders.launch(CoroutineScopeKt.CoroutineScope(AppDispatchers.IO), null, new IoCoroutine(registerManualWithdrawCoroutine, null), 3);
                }
                return;
            }
            default: {
                PasswordToggleHolder passwordToggleHolder = (PasswordToggleHolder) this.target;
                // A holder with no input attached makes the click do nothing.
                TextView passwordInput = passwordToggleHolder.passwordInput;
                if (passwordInput != null) {
                    // A selectionEnd of -1 means there is no cursor, and then none is restored
                    // after the switch.
                    int selectionEnd = passwordInput.getSelectionEnd();
                    TextView currentInput = passwordToggleHolder.passwordInput;
                    // A PasswordTransformationMethod means the text is masked, so the click
                    // reveals it; any other transformation, including none, switches back to
                    // masked.
                    boolean passwordHidden = currentInput != null && currentInput.getTransformationMethod() instanceof PasswordTransformationMethod;
                    if (passwordHidden) {
                        passwordToggleHolder.passwordInput.setTransformationMethod(null);
                    } else {
                        passwordToggleHolder.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Changing the transformation resets the cursor, so restore it.
                    if (selectionEnd >= 0) {
                        passwordToggleHolder.passwordInput.setSelection(selectionEnd);
                    }
                    // The icon is refreshed after the switch, so it matches the new masking state.
                    passwordToggleHolder.updateToggleIcon();
                }
                return;
            }
        }
    }
}
