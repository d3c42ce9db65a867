/*
 * Routes LiveData emissions to one of ten screen handlers. The constructor pairs a screen with a
 * case index. onChanged casts both the stored target and the emitted value to the types that case
 * expects, then updates views or calls into the screen and its view model. Indexes 0 to 8 each
 * select one screen, and any other index falls through to the withdraw confirmation handler. The
 * target must be of the class the case casts to, or the cast throws ClassCastException. Every
 * lateinit-style view field a case reads must already be assigned, or the case throws an
 * uninitialized-property exception.
 */
package app.bets.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import albezo.com.albezo.BetResources.R;
import albezo.com.albezo.data.user.Address;
import albezo.com.albezo.data.user.StateInfo;
import albezo.com.albezo.data.user.UserCpfInfo;
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment;
import albezo.com.albezo.view.bets.list.ListCouponsFragment;
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment;
import albezo.com.albezo.view.cards.detail.CardDetailFragment;
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.deposit.create.DepositFragment;
import albezo.com.albezo.view.deposit.detail.DepositDetailFragment;
import albezo.com.albezo.view.shared.custom.fields.FieldView;
import albezo.com.albezo.view.withdraw.create.WithdrawConfirmationFragment;

import com.google.android.gms.internal.recaptcha.m1_2;

import java.util.Collection;

import app.base.BaseFragment;
import app.base.DialogUtilsKt;
import app.base.Formats;
import app.card.DismissListener;
import app.measurement.work.CoroutineBuilders;
import clientprofile.ClientProfileActivity2;
import deposit.detail.DepositDetailViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import margins.Padding;
import telvero.NewWithdrawViewModel;

// Observer shared by several fragments; caseIndex selects which fragment's handler runs.
public final class ObserverDispatch implements Observer {
    /**
     * Set once in the constructor and never changed; values 0 to 8 pick a case, and every other
     * value reaches the default branch.
     */
    public final int caseIndex;
    /**
     * Held as the base type and downcast inside each case, so the pairing of index and screen
     * class decides whether the cast succeeds.
     */
    public final BaseFragment target;

    public ObserverDispatch(BaseFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = fragment;
    }

    @Override
    public final void onChanged(Object message) {
        // Each case reads the value with its own type: Boolean for 0, 2, 7 and the default,
        // Padding for 1, Integer for 3, a Collection for 4, UserCpfInfo for 5, Address for 6 and
        // String for 8.
        switch (this.caseIndex) {
            case 0: {
                CouponDetailCancelFragment fragment = (CouponDetailCancelFragment) this.target;
                Boolean success = (Boolean) message;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null Boolean fails this check before it is unboxed, so a null emission throws
                // instead of being ignored.
                Intrinsics.checkNotNullExpressionValue(success, "it");
                if (success) {
                    // After a successful cancel the screen leaves the back stack, and the flag is
                    // then reset to false. LiveData replays its last value to new observers, so
                    // the reset keeps the same true from being acted on again. The false it sets
                    // reaches this case and does nothing.
                    CoroutineBuilders.findNavController(fragment).popBackStack();
                    CouponDetailViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.getCancelSucceeded().setValue(false);
                    return;
                }
                return;
            }
            case 1: {
                ListCouponsFragment fragment = (ListCouponsFragment) this.target;
                Padding it = (Padding) message;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.resumeLayout;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resumeLayout");
                    throw null;
                }
                // The summary is made visible first, and a null Padding then hides it again, so an
                // absent summary ends with the layout gone.
                view.setVisibility(View.VISIBLE);
                if (it == null) {
                    View hiddenLayout = fragment.resumeLayout;
                    if (hiddenLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resumeLayout");
                        throw null;
                    }
                    hiddenLayout.setVisibility(View.GONE);
                    return;
                }
                FieldView fieldView = fragment.totalValue;
                if (fieldView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("totalValueField");
                    throw null;
                }
                // The Padding values map to the totals: end is the total value, start the
                // commission, mode the count and top the award.
                fieldView.setValue(Formats.FormatUtils.formatCurrency(it.getEnd()));
                FieldView fieldView2 = fragment.totalCommission;
                if (fieldView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("totalCommissionField");
                    throw null;
                }
                fieldView2.setValue(Formats.FormatUtils.formatCurrency(it.getStart()));
                FieldView fieldView3 = fragment.quantity;
                if (fieldView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("quantityField");
                    throw null;
                }
                fieldView3.setValue(String.valueOf(it.getMode()));
                FieldView fieldView4 = fragment.totalAward;
                if (fieldView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("totalAwardField");
                    throw null;
                }
                fieldView4.setValue(Formats.FormatUtils.formatCurrency(it.getTop()));
                // The net result is value minus award minus commission; for example end 100, top
                // 30 and start 5 give 100 - 30 - 5 = 65.
                float win = (it.getEnd() - it.getTop()) - it.getStart();
                FieldView fieldView5 = fragment.totalLiquid;
                if (fieldView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("totalLiquidField");
                    throw null;
                }
                fieldView5.setValue(Formats.FormatUtils.formatCurrency(win));
                View view2 = fragment.resumeLayout;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resumeLayout");
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                CasinoBonusDetailFragment fragment = (CasinoBonusDetailFragment) this.target;
                Boolean isLoading = (Boolean) message;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isLoading, "it");
                // Only true changes anything: the loading view appears and the bonus content
                // hides. False leaves both views as they are, since this case never reverses them.
                if (isLoading) {
                    View view3 = fragment.loadingView;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    view3.setVisibility(View.VISIBLE);
                    View contentView = fragment.bonusContentLayout;
                    if (contentView != null) {
                        contentView.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bonusContent");
                        throw null;
                    }
                }
                return;
            }
            case 3: {
                int resultCode;
                CardDetailFragment fragment = (CardDetailFragment) this.target;
                Integer statusCode = (Integer) message;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A non-null code opens a dialog with the cannot-cancel-card message and that
                // code, plus a dismiss listener bound to the screen. onCancelResult runs in both
                // paths, right after the dialog is shown rather than when it closes.
                if (statusCode != null) {
                    resultCode = statusCode;
                    DialogUtilsKt.showMessageDialog(fragment, R.string.cannot_cancel_card, resultCode)
                            .setOnDismissListener(new DismissListener(fragment));
                }
                fragment.onCancelResult();
                return;
            }
            case 4: {
                GroupedCasinoGamesFragment fragment = (GroupedCasinoGamesFragment) this.target;
                Collection grouped = (Collection) message;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // An empty collection shows the not-found error and leaves the adapter's list as
                // it was. A non-empty one is copied into a List, because submitList takes a List,
                // and then the error view is hidden.
                if (grouped.isEmpty()) {
                    fragment.showError(R.string.casino_search_games_not_found, R.drawable.ic_msg_no_casino);
                    return;
                }
                ListAdapter groupsAdapter = fragment.groupsAdapter;
                // An unset adapter is skipped without error, unlike errorView below, which throws
                // when unset.
                if (groupsAdapter != null) {
                    groupsAdapter.submitList(CollectionsKt.toList((Iterable) grouped));
                }
                View view4 = fragment.errorView;
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("errorView");
                    throw null;
                }
            }
            case 5: {
                ClientProfileActivity2 fragment = (ClientProfileActivity2) this.target;
                UserCpfInfo userCpfInfo = (UserCpfInfo) message;
                ClientProfileActivity2.Companion companion = ClientProfileActivity2.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null info changes nothing. Otherwise the loaded callback runs before the name
                // and birth date are written.
                if (userCpfInfo != null) {
                    fragment.onCpfInfoLoaded();
                    TextView textView = fragment.fullName;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fullName");
                        throw null;
                    }
                    textView.setText(userCpfInfo.getName());
                    TextView textView2 = fragment.birthday;
                    if (textView2 != null) {
                        textView2.setText(userCpfInfo.getBirthDate());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("birthday");
                        throw null;
                    }
                }
                return;
            }
            case 6: {
                ClientProfileFragment fragment = (ClientProfileFragment) this.target;
                Address address = (Address) message;
                ClientProfileFragment.ClientProfileCompanion companion = ClientProfileFragment.ClientProfileCompanion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View group = fragment.loadAddress;
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadAddress");
                    throw null;
                }
                // The address loader is hidden on every emission. With null, the else branch
                // passes the could_not_load_address resource instead of filling the fields.
                group.setVisibility(View.GONE);
                if (address != null) {
                    TextView textView3 = fragment.street;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("street");
                        throw null;
                    }
                    textView3.setText(address.getStreet());
                    TextView textView4 = fragment.city;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("city");
                        throw null;
                    }
                    textView4.setText(address.getCity());
                    TextView textView5 = fragment.addInfo;
                    if (textView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addInfo");
                        throw null;
                    }
                    textView5.setText(address.getComplement());
                    TextView textView6 = fragment.neighborhood;
                    if (textView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("neighborhood");
                        throw null;
                    }
                    textView6.setText(address.getNeighborhood());
                    AdapterView statesSpinner = fragment.statesSpinner;
                    if (statesSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statesSpinner");
                        throw null;
                    }
                    ArrayAdapter<StateInfo> arrayAdapter = fragment.statesAdapter;
                    if (arrayAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statesAdapter");
                        throw null;
                    }
                    // getPosition finds the entry through StateInfo equality against a probe built
                    // from the address state. When no entry equals the probe it returns -1.
                    statesSpinner.setSelection(arrayAdapter.getPosition(new StateInfo(address.getState(), "")));
                    View numberView = fragment.number;
                    if (numberView != null) {
                        // Focus moves to the number field only after every other address field has
                        // been filled.
                        numberView.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("number");
                        throw null;
                    }
                } else {
                    m1_2.f(R.string.could_not_load_address, fragment);
                    return;
                }
            }
            case 7: {
                DepositFragment fragment = (DepositFragment) this.target;
                Boolean it2 = (Boolean) message;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // areEqual treats null as not true, so a null emission is ignored rather than
                // unboxed.
                if (Intrinsics.areEqual( it2, Boolean.TRUE)) {
                    fragment.validateDepositValue();
                    return;
                }
                return;
            }
            case 8: {
                DepositDetailFragment fragment = (DepositDetailFragment) this.target;
                String qrCode = (String) message;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Null and zero-length strings both count as having no QR code, which shows the
                // error message.
                boolean showQrCode = qrCode != null && qrCode.length() > 0;
                if (showQrCode) {
                    AppCompatImageView appCompatImageView = fragment.qrCodeImageView;
                    if (appCompatImageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qrCodeImageView");
                        throw null;
                    }
                    DepositDetailViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The image data is read from the view model's message LiveData value rather
                    // than from the emitted string, with false passed as the third argument.
                    DialogUtilsKt.loadBase64Image( appCompatImageView,  viewModel.getMessageLiveData().getValue(), false);
                    View view5 = fragment.qrCodeLoadingView;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qrCodeLoading");
                        throw null;
                    }
                    // Once the image is set, both the loader and the error message are hidden.
                    view5.setVisibility(View.GONE);
                    View view6 = fragment.errorQrCode;
                    if (view6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qrCodeErrorMessage");
                        throw null;
                    }
                    view6.setVisibility(View.GONE);
                } else {
                    View view7 = fragment.qrCodeLoadingView;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qrCodeLoading");
                        throw null;
                    }
                    view7.setVisibility(View.GONE);
                    View view8 = fragment.errorQrCode;
                    if (view8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qrCodeErrorMessage");
                        throw null;
                    }
                    view8.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                // Every index outside 0 to 8 lands here, so an out-of-range index paired with any
                // other screen class fails at this cast.
                WithdrawConfirmationFragment fragment = (WithdrawConfirmationFragment) this.target;
                Boolean shouldWithdraw = (Boolean) message;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (Intrinsics.areEqual( shouldWithdraw, Boolean.TRUE)) {
                    NewWithdrawViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    CompoundButton compoundButton = fragment.cancelBonusCheckbox;
                    if (compoundButton != null) {
                        // The request carries the checkbox state as it is at the moment true
                        // arrives, not its state when the observer was attached.
                        viewModel.requestWithdraw(compoundButton.isChecked());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cancelBonusCheckbox");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
