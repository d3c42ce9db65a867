/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor
 * fixes an integer kind and a target object, and onClick switches on kind, casts target to the
 * type that branch expects and acts on it. Kinds 0 to 8 each have a branch, and any other value
 * falls to the DateFilterDialog branch. Most branches just dismiss, finish or navigate. The
 * account-removal and card-search branches check input fields, show inline errors and, when the
 * input passes, raise the view model's loading flag and launch a coroutine on the IO dispatcher;
 * amount entry turns two text parts into a float for a callback, and the odds view widens its
 * adapter's visible window.
 */
package app.listeners2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.quotation.adapter.OddsScrollRunnable;
import app.quotation.adapter.PlayerQuotationAdapter;
import app.stake.AmountInputFragment;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.view.NewMainActivity;
import albezo.com.albezo.view.banners.welcome.WelcomeBannerFragment;
import albezo.com.albezo.view.cards.create.CreateCardDetailFragment;
import albezo.com.albezo.view.cards.search.SearchCardFragment;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsOddView;
import app.misadex.BetTypeSheet;
import com.google.android.gms.internal.recaptcha.m1_2;
import com.google.android.material.textfield.TextInputLayout;
import app.datefilter.DateFilterDialog;
import app.flags.IoCoroutine;
import app.market.viewholder.QuotationAdapter;
import app.listeners.AccountRemovingFragment;
import app.listeners.AccountSettingViewModel;
import app.listeners.SelfExclusionCoroutine;
import search.FindCardContinuation;
import clientprofile.FragmentVerificationRequester;
import search.SearchCardViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

// Handles clicks for several screens; kind selects the action and target is the object it acts on.
public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; it must match target's runtime type, or the cast in that
     * branch throws ClassCastException when the click arrives, not at construction.
     */
    public final int kind;

    /**
     * The activity, fragment, view or dialog that the selected branch casts to and acts on; a null
     * target fails the Kotlin null check at the start of every branch.
     */
    public final Object target;

    /**
     * Both values are fixed here and read on every click, so one instance always performs the same
     * action on the same object.
     */
    public ClickActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View clickedView) {
        // Every case ends in a return or a throw, so no branch falls through into the next.
        switch (kind) {
            case 0: {
                NewMainActivity activity = (NewMainActivity) target;
                Integer[] dorneRelNavIds = NewMainActivity.dorneRelNavIds;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) activity, "this$0");
                // The sheet may not exist, so a null result is skipped instead of being dismissed.
                com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet = activity.getBottomSheetDialog();
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }

                return;
            }
            case 1: {
                AccountRemovingFragment fragment = (AccountRemovingFragment) target;
                AccountRemovingFragment.Companion companion = AccountRemovingFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                m1_2.d(fragment);
                View errorView = fragment.confirmPasswordErrorText;
                if (errorView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("errorInputConfirmPassword");
                    throw null;
                }

                // The error is hidden first, so a message left from an earlier failed click does
                // not stay on screen when the new input is accepted.
                errorView.setVisibility(View.GONE);
                TextInputLayout confirmPasswordLayout = fragment.confirmPasswordLayout;
                if (confirmPasswordLayout == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("inputConfirmPassword");
                    throw null;
                }

                // getEditText can return null when the layout holds no EditText; that case is
                // treated the same as an empty password.
                EditText editText = confirmPasswordLayout.getEditText();
                Editable password;
                if (editText != null) {
                    password = editText.getText();
                } else {
                    password = null;
                }

                boolean passwordBlank;
                // A missing EditText, null text or an isBlank result of true all count as blank
                // and show the error instead of submitting.
                if (password == null || kotlin.text.StringsKt.isBlank(password)) {
                    passwordBlank = true;
                } else {
                    passwordBlank = false;
                }

                if (!passwordBlank) {
                    AccountSettingViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    // The layout field is read again instead of reusing the earlier local, and its
                    // initialization is checked again before the text is taken.
                    confirmPasswordLayout = fragment.confirmPasswordLayout;
                    if (confirmPasswordLayout == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("inputConfirmPassword");
                        throw null;
                    }

                    EditText passwordEditText = confirmPasswordLayout.getEditText();
                    // String.valueOf turns the Editable, or a null, into the String handed to the
                    // coroutine.
                    String passwordValue = String.valueOf(passwordEditText != null ? passwordEditText.getText() : null);
                    // The loading flag is raised on the click thread before the background work is
                    // launched.
                    viewModel.getLoadingLiveData().setValue(Boolean.TRUE);
                    SelfExclusionCoroutine coroutine = new SelfExclusionCoroutine(viewModel, passwordValue, null);
                    // The coroutine is wrapped in IoCoroutine and started on a scope built from
                    // kotlinx.coroutines.Dispatchers.getIO(); the last argument 3 is passed unchanged.
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), null, new IoCoroutine(coroutine, null), 3);
                } else {
                    View errorText = fragment.confirmPasswordErrorText;
                    if (errorText == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("errorInputConfirmPassword");
                        throw null;
                    }

                    errorText.setVisibility(View.VISIBLE);
                }

                return;
            }
            case 2: {
                WelcomeBannerFragment fragment = (WelcomeBannerFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                // -1 is Activity.RESULT_OK; the result is set before finish so the caller of this
                // activity receives it.
                fragment.requireActivity().setResult(-1);
                fragment.requireActivity().finish();
                return;
            }
            case 3: {
                CreateCardDetailFragment fragment = (CreateCardDetailFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                // Navigates by action id with an empty Bundle and no NavOptions, using the
                // NavController found from this fragment.
                app.measurement.work.CoroutineBuilders.findNavController(fragment).navigate(R.id.create_new_card_action, new Bundle(), null);
                return;
            }
            case 4: {
                SearchCardFragment fragment = (SearchCardFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                // Never changes from true; it is only copied into codeValid when the PIN also
                // passes, so the final check comes down to code valid and PIN valid.
                boolean accepted = true;
                CharSequence inputText = ((AppCompatEditText) fragment.findCachedView(R.id.code_input)).getText();
                boolean codeEmpty;
                // A null text and a zero-length text both count as empty.
                if (inputText != null && inputText.length() != 0) {
                    codeEmpty = false;
                } else {
                    codeEmpty = true;
                }

                boolean codeValid;
                // Empty input shows the generic empty-field message; input that is not empty goes
                // on to the length check.
                if (codeEmpty) {
                    ((AppCompatTextView) fragment.findCachedView(R.id.error_code)).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) fragment.findCachedView(R.id.error_code)).setText(fragment.getString(R.string.empty_field));
                    codeValid = false;
                } else {
                    // The code must be strictly longer than pinMaxLength: with a value of 4, a
                    // 5-character code passes, while a 4-character code shows code_size_error
                    // formatted with 4.
                    int codeLength = String.valueOf(((AppCompatEditText) fragment.findCachedView(R.id.code_input)).getText()).length();
                    int minCodeLength = SearchCardFragment.pinMaxLength;
                    if (codeLength > minCodeLength) {
                        codeValid = true;
                        ((AppCompatTextView) fragment.findCachedView(R.id.error_code)).setVisibility(View.GONE);
                    } else {
                        codeValid = false;
                        ((AppCompatTextView) fragment.findCachedView(R.id.error_code)).setVisibility(View.VISIBLE);
                        ((AppCompatTextView) fragment.findCachedView(R.id.error_code)).setText(fragment.getString(R.string
                            .code_size_error, minCodeLength));
                    }
                }

                // The PIN is checked even when the code has already failed, so both error messages
                // can appear on the same click.
                SearchCardViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    boolean pinValid;
                    // The labelled block yields pinValid: a logged-in user skips the PIN check,
                    // otherwise the PIN must be non-empty and exactly pinMaxLength characters.
                    pinCheck: {
                        boolean hasUser;
                        // Any non-null user from the repository makes the PIN optional, and the
                        // PIN error view is left as it was.
                        if (viewModel.getUserRepository().getUser() != null) {
                            hasUser = true;
                        } else {
                            hasUser = false;
                        }

                        if (!hasUser) {
                            inputText = ((AppCompatEditText) fragment.findCachedView(R.id.pin_input)).getText();
                            boolean pinEmpty;
                            if (inputText != null && inputText.length() != 0) {
                                pinEmpty = false;
                            } else {
                                pinEmpty = true;
                            }

                            if (pinEmpty) {
                                ((AppCompatTextView) fragment.findCachedView(R.id.error_pin_code)).setVisibility(View.VISIBLE);
                                ((AppCompatTextView) fragment.findCachedView(R.id.error_pin_code)).setText(fragment.getString(R
                                    .string
                                    .empty_field));
                            } else {
                                int pinLength = String.valueOf(((AppCompatEditText) fragment.findCachedView(R.id.pin_input)).getText()).length();
                                int expectedPinLength = SearchCardFragment.pinMaxLength;
                                // Unlike the code, the PIN must match the length exactly; with
                                // pinMaxLength 4, both 3 and 5 characters show pin_size_error.
                                if (pinLength != expectedPinLength) {
                                    ((AppCompatTextView) fragment.findCachedView(R.id.error_pin_code)).setVisibility(View.VISIBLE);
                                    ((AppCompatTextView) fragment.findCachedView(R.id.error_pin_code)).setText(fragment.getString(R
                                        .string.pin_size_error, expectedPinLength));
                                } else {
                                    ((AppCompatTextView) fragment.findCachedView(R.id.error_pin_code)).setVisibility(View.GONE);
                                    pinValid = true;
                                    break pinCheck;
                                }
                            }

                            // Reached from both failure paths, an empty PIN or a wrong length, and
                            // each of them leaves the PIN error visible.
                            pinValid = false;
                            break pinCheck;
                        }

                        pinValid = true;
                    }

                    // The search starts only when both checks pass; otherwise the click ends with
                    // just the error views updated.
                    if (codeValid) {
                        if (pinValid) {
                            codeValid = accepted;
                        } else {
                            codeValid = false;
                        }

                        if (codeValid) {
                            m1_2.d(fragment);
                            SearchCardViewModel searchViewModel = fragment.viewModel;
                            if (searchViewModel != null) {
                                // Code and PIN are read again from the inputs; for a logged-in
                                // user the PIN was never checked, so it is passed as typed and may
                                // be empty.
                                String code = String.valueOf(((AppCompatEditText) fragment.findCachedView(R.id.code_input)).getText());
                                String pin = String.valueOf(((AppCompatEditText) fragment.findCachedView(R.id.pin_input)).getText());
                                // As in the account-removal branch, loading is set before
                                // FindCardContinuation is launched on an IO-dispatcher scope.
                                searchViewModel.getLoadingLiveData().setValue(Boolean.TRUE);
                                FindCardContinuation continuation = new FindCardContinuation(searchViewModel, code, pin, null);
                                app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), null, new IoCoroutine(continuation, null), 3);
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                    }

                    return;
                }

                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            case 5: {
                ClientProfileFragment fragment = (ClientProfileFragment) target;
                ClientProfileFragment.ClientProfileCompanion companion = ClientProfileFragment.ClientProfileCompanion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                // A new requester is built on each click with the fragment, and its onAction does
                // the work.
                new FragmentVerificationRequester(fragment).onAction();
                return;
            }
            case 6: {
                AmountInputFragment fragment = (AmountInputFragment) target;
                int defaultCode = AmountInputFragment.defaultCode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                float amount = 0.0F;
                boolean hasBothParts;
                // TextUtils.isEmpty treats null and zero-length strings as missing parts, while
                // whitespace counts as present.
                if (!TextUtils.isEmpty(fragment.getIntegerInput()) && !TextUtils.isEmpty(fragment.getDecimalInput())) {
                    hasBothParts = true;
                } else {
                    hasBothParts = false;
                }

                boolean hasIntegerPart;
                if (!TextUtils.isEmpty(fragment.getIntegerInput())) {
                    hasIntegerPart = true;
                } else {
                    hasIntegerPart = false;
                }

                boolean hasDecimalPart;
                if (!TextUtils.isEmpty(fragment.getDecimalInput())) {
                    hasDecimalPart = true;
                } else {
                    hasDecimalPart = false;
                }

                // With integer "12" and decimal "345", the string "12.345" rounds HALF_EVEN to
                // 12.34; with "12" and "5" it gives 12.50, that is 12.5f. Text that is not numeric
                // makes the BigDecimal constructor throw NumberFormatException.
                if (hasBothParts) {
                    amount = (new BigDecimal(fragment.getIntegerInput() + '.' + fragment.getDecimalInput())).setScale(2, RoundingMode.HALF_EVEN).floatValue();
                } else if (hasIntegerPart && !hasDecimalPart) {
                    // An integer part alone is converted without setScale, so "7" becomes 7.0f.
                    amount = (new BigDecimal(fragment.getIntegerInput())).floatValue();
                } else if (!hasIntegerPart && hasDecimalPart) {
                    // A decimal part alone gets a leading dot and is rounded up: "345" becomes
                    // .345 and then 0.35, and "341" also becomes 0.35 under CEILING.
                    amount = (new BigDecimal('.' + fragment.getDecimalInput())).setScale(2, RoundingMode.CEILING).floatValue();
                }

                // When both parts are empty, no branch above matches and 0.0 is passed on; a
                // missing callback is skipped, but the fragment is still dismissed.
                AmountInputFragment.AmountCallback listener = fragment.getCallback();
                if (listener != null) {
                    listener.onValueConfirmed(amount);
                }

                fragment.dismiss();
                return;
            }
            case 7: {
                PlayerQuotationsOddView oddView = (PlayerQuotationsOddView) target;
                int defaultFlag = PlayerQuotationsOddView.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) oddView, "this$0");
                // The button becomes INVISIBLE, so it keeps its place in the layout while the
                // loader shows; the same button later posts the delayed scroll.
                View seeMoreButton = oddView.seeMoreButton;
                seeMoreButton.setVisibility(View.INVISIBLE);
                oddView.seeMoreLoading.setVisibility(View.VISIBLE);
                PlayerQuotationAdapter adapter = oddView.playersAdapter;
                if (adapter != null) {
                    // An IntRef holds the added count because the posted runnable gets this same
                    // object and sees the value after it is clamped below.
                    kotlin.jvm.internal.Ref.IntRef addedCount = new kotlin.jvm.internal.Ref.IntRef();
                    addedCount.element = 5;
                    // The visible window grows by five but never past the list size: with 10
                    // visible and 20 items it becomes 15 with 5 added, and with 10 visible and 13
                    // items it becomes 13 with 3 added.
                    int requestedCount = adapter.maxVisibleCount + 5;
                    java.util.List list = adapter.getCurrentList();
                    if (requestedCount <= list.size()) {
                        adapter.maxVisibleCount += addedCount.element;
                    } else {
                        int size = list.size();
                        int currentCount = adapter.maxVisibleCount;
                        // This comes down to setting the window to the list size; if the window
                        // already equals the size, 0 items are added.
                        adapter.maxVisibleCount = currentCount + (size - currentCount);
                        addedCount.element = size - currentCount;
                    }

                    QuotationAdapter.IndexListener seeMoreListener = oddView.seeMoreListener;
                    if (seeMoreListener != null) {
                        // The listener gets the new window size before the adapter is told about
                        // the inserted range.
                        seeMoreListener.onPositionChanged(adapter.maxVisibleCount);
                    }

                    // The inserted range starts at the old window end: in the 10-of-13 example,
                    // positions 10 to 12 are announced.
                    int startPosition = adapter.maxVisibleCount - addedCount.element;
                    adapter.notifyItemRangeInserted(startPosition, addedCount.element);
                    // After 300 ms on the button's handler, the runnable gets the start position,
                    // the shared count, the adapter and the odds view.
                    seeMoreButton.postDelayed(new OddsScrollRunnable(startPosition, addedCount, adapter, oddView), 300L);
                }

                return;
            }
            case 8: {
                BetTypeSheet sheet = (BetTypeSheet) target;
                int defaultCode = BetTypeSheet.defaultCode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) sheet, "this$0");
                sheet.dismiss();
                return;
            }
            // Any kind outside 0 to 8 lands here, so target must then be a DateFilterDialog.
            default: {
                DateFilterDialog dialog = (DateFilterDialog) target;
                int defaultState = DateFilterDialog.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
                dialog.dismiss();
            }
        }
    }
}
