/*
 * Routes one view click to one of fifteen UI actions, chosen by the integer id fixed at
 * construction, with the paired target cast to the screen type that id expects. Actions include
 * logout, sharing a download link, validating and launching a credit transfer, opening an amount
 * sheet for withdrawals, Bluetooth printer setup, leaving password recovery, paging a quotation
 * list and clearing a search field. No state is shared between branches; each touches only its own
 * target's views and view models. The id and target must match, since a mismatched pair throws
 * ClassCastException on click, and any id outside 0 to 13 falls to the search-clearing branch.
 */
package app.listeners2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.bet.BetType;
import albezo.com.albezo.data.withdraw.WithdrawAvailability;
import albezo.com.albezo.view.NewMainActivity;
import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment;
import albezo.com.albezo.view.client_profile.ClientProfileActivity;
import albezo.com.albezo.view.coupon.result.BetResultFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.printer.PrinterSettingsFragment;
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment;
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsTeamsOddView;
import albezo.com.albezo.view.withdraw.create.NewWithdrawFragment;

import com.google.android.gms.internal.recaptcha.m1_2;

import app.about.AppInfoFragment;
import app.about.CompanyViewModel;
import app.agreement.AgreementDialog;
import app.stake.AmountInputFragment;
import app.base.Formats;
import app.misadex.BetTypeSheet;
import bluetooth.BluetoothState;
import app.drawer.NavDrawerBuilder;
import header.DrawerHeaderView;
import app.fight.odds2.QuaviRexViewHolder;
import app.flags.IoCoroutine;
import app.listeners.PausedPeriodFragment;
import app.market.viewholder.QuotationAdapter;
import printer.settings.PrinterSettingsViewModel;
import app.quotation.adapter.PlayerQuotationAdapter;
import app.quotation.adapter.ScrollRunnable;
import search.SearchFieldController;
import bonus.transfer.RequestTransferCoroutine;
import bonus.transfer.TransferCreditViewModel;
import telvero.NewWithdrawViewModel;

/**
 * One instance is created per clickable view, so a single listener class can serve many unrelated
 * screens without an anonymous class per button.
 */
public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick and so decides which concrete type target must be.
     */
    public final int id;
    /**
     * Held as Object and cast only at click time, so a wrong type surfaces on the first click
     * rather than at construction.
     */
    public final Object target;

    public ClickHandler2(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Becomes true only when the transfer amount in branch 3 passes both checks; every other
        // branch ignores it.
        boolean z = false;
        switch (this.id) {
            case 0:
                NewMainActivity mainActivity = (NewMainActivity) this.target;
                mainActivity.doLogout();
                return;
            case 1:
                AppInfoFragment appInfoFragment = (AppInfoFragment) this.target;
                // requireActivity throws if the fragment is detached, so the share action only
                // works while the screen is attached.
                Context context = appInfoFragment.requireActivity();
                Intent intent = new Intent().setAction("android.intent.action.SEND");
                // Both the androidx and legacy support key names are written so receivers reading
                // either one learn the calling package.
                intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                intent.addFlags(524288);
                // Unwrap the context chain to find the hosting activity, if any
                Context baseContext = context;
                Activity activity;
                while (true) {
                    if (!(baseContext instanceof ContextWrapper)) {
                        activity = null;
                        break;
                    }
                    if (baseContext instanceof Activity) {
                        activity = (Activity) baseContext;
                        break;
                    }
                    baseContext = ((ContextWrapper) baseContext).getBaseContext();
                }
                if (activity != null) {
                    ComponentName componentName = activity.getComponentName();
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                }
                // Declaring text/plain limits the chooser to apps that accept a plain text share.
                intent.setType("text/plain");
                String title = appInfoFragment.getString(R.string.share_app);
                CompanyViewModel companyViewModel = appInfoFragment.viewModel;
                Context application = companyViewModel.getApplication();
                // The shared text is the download link resource formatted with one argument,
                // parsed as a Uri and converted back to a string.
                intent.putExtra("android.intent.extra.TEXT",
                        (CharSequence) String.valueOf(Uri.parse(application.getString(R.string.url_apk_download_albezo,
                        "YOUR_APP_ID"))));
                // Resetting the action and dropping any stream extra and clip data keeps this a
                // pure text share with no attachment.
                intent.setAction("android.intent.action.SEND");
                intent.removeExtra("android.intent.extra.STREAM");
                intent.setClipData(null);
                // Wrapping in a chooser shows the app picker every time, titled with the share_app
                // string.
                context.startActivity(Intent.createChooser(intent, title));
                return;
            case 2:
                PausedPeriodFragment pausedPeriodFragment = (PausedPeriodFragment) this.target;
                m1_2.d(pausedPeriodFragment);
                pausedPeriodFragment.resetPeriodToDefault();
                pausedPeriodFragment.applyVisibility();
                return;
            case 3:
                TransferCreditFragment transferCreditFragment = (TransferCreditFragment) this.target;
                Context transferContext = transferCreditFragment.getContext();
                InputMethodManager inputMethodManager = null;
                // A null context, or a service of an unexpected type, leaves the manager null, and
                // the keyboard hide is then skipped.
                Object systemService = transferContext != null ? transferContext.getSystemService("input_method") : null;
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(it.getWindowToken(), 0);
                }
                TransferCreditViewModel transferCreditViewModel = transferCreditFragment.viewModel;
                WithdrawAvailability availability = transferCreditViewModel.getWithdrawAvailability().getValue();
                // With no availability loaded yet the limit is 0, so any positive amount fails the
                // next check and shows the maximum-value error.
                float maxLimit = availability != null ? availability.getBonus() : 0.0f;
                TransferCreditViewModel transferCreditViewModel2 = transferCreditFragment.viewModel;
                // Zero or negative amounts are rejected first, with the message formatted around
                // 0. For example, 0 shows the invalid-value error, while a bonus of 50 with an
                // amount of 60 reaches the next check and shows the maximum error with 50.
                if (transferCreditViewModel2.getWithdraw().getValue() <= 0.0f) {
                    TextView textView = transferCreditFragment.valueError;
                    Object[] objArr = new Object[1];
                    objArr[0] = Formats.FormatUtils.formatCurrency(0.0f);
                    textView.setText(transferCreditFragment.getString(R.string.invalid_value_for_transfer, objArr));
                    View view = transferCreditFragment.valueError;
                    view.setVisibility(View.VISIBLE);
                } else {
                    TransferCreditViewModel transferCreditViewModel3 = transferCreditFragment.viewModel;
                    // An amount equal to the limit passes; only a strictly larger value is
                    // refused.
                    if (transferCreditViewModel3.getWithdraw().getValue() > maxLimit) {
                        TextView textView2 = transferCreditFragment.valueError;
                        Object[] objArr2 = new Object[1];
                        objArr2[0] = Formats.FormatUtils.formatCurrency(maxLimit);
                        textView2.setText(transferCreditFragment.getString(R.string.max_withdraw_availability_value, objArr2));
                        View view2 = transferCreditFragment.valueError;
                        view2.setVisibility(View.VISIBLE);
                    } else {
                        z = true;
                    }
                }
                if (z) {
                    TransferCreditViewModel transferCreditViewModel4 = transferCreditFragment.viewModel;
                    // Loading is raised before the coroutine starts, so the screen can show
                    // progress while the transfer request runs on the IO dispatcher.
                    transferCreditViewModel4.getLoading().setValue(Boolean.TRUE);
                    RequestTransferCoroutine request = new RequestTransferCoroutine(transferCreditViewModel4, null);
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), null, new IoCoroutine(request, null), 3);
                }
                return;
            case 4:
                BetResultFragment betResultFragment = (BetResultFragment) this.target;
                betResultFragment.onPrintRequested();
                return;
            case 5:
                ProviderWithdrawFragment providerWithdrawFragment = (ProviderWithdrawFragment) this.target;
                NewWithdrawViewModel withdrawViewModel = providerWithdrawFragment.viewModel;
                float providerValue = withdrawViewModel.getWithdraw().getValue();
                // The sheet opens prefilled with the current withdraw value and uses the
                // fragment's own tag.
                new AmountInputFragment(providerWithdrawFragment, providerValue).show(providerWithdrawFragment.getParentFragmentManager(), ProviderWithdrawFragment.TAG);
                return;
            case 6:
                AgreementDialog agreementDialog = (AgreementDialog) this.target;
                // Closes the agreement dialog with no other effect.
                agreementDialog.dismiss();
                return;
            case 7:
                PrinterSettingsFragment printerSettingsFragment = (PrinterSettingsFragment) this.target;
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // Only the off state asks the user to enable Bluetooth; both on and not-supported
                // go straight to listing paired devices.
                if ((defaultAdapter == null ? BluetoothState.BLUETOOTH_NOT_SUPPORTED : defaultAdapter.isEnabled() ? BluetoothState.BLUETOOTH_ON : BluetoothState.BLUETOOTH_OFF) == BluetoothState.BLUETOOTH_OFF) {
                    BluetoothAdapter defaultAdapter2 = BluetoothAdapter.getDefaultAdapter();
                    BluetoothState blueState = defaultAdapter2 == null ? BluetoothState.BLUETOOTH_NOT_SUPPORTED : !defaultAdapter2.isEnabled() ? BluetoothState.BLUETOOTH_OFF : BluetoothState.BLUETOOTH_ON;
                    BluetoothState bluetoothState = BluetoothState.BLUETOOTH_NOT_SUPPORTED;
                    // The state is read again just before launching, and the enable request is
                    // sent only if the adapter exists and is still off.
                    if (bluetoothState != blueState && BluetoothState.BLUETOOTH_OFF == blueState) {
                        androidx.activity.result.ActivityResultLauncher startForResult = printerSettingsFragment.startForResult;
                        // The result comes back through the fragment's registered launcher, which
                        // handles what happens after the user answers.
                        startForResult.launch(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                    }
                } else {
                    PrinterSettingsViewModel printerSettingsViewModel = printerSettingsFragment.viewModel;
                    printerSettingsViewModel.fetchPairedDevices();
                }
                return;
            case 8:
                RecoverPasswordFragment recoverPasswordFragment = (RecoverPasswordFragment) this.target;
                // The keyboard is hidden before navigating, and the current activity is finished
                // so that back does not return to recovery.
                recoverPasswordFragment.hideKeyboard(it);
                ClientProfileActivity.Navigator.start(recoverPasswordFragment.requireContext());
                recoverPasswordFragment.requireActivity().finish();
                return;
            case 9:
                QuaviRexViewHolder quaviRexViewHolder = (QuaviRexViewHolder) this.target;
                // Passes the holder's own root view, so the details open for the row whose click
                // this is.
                quaviRexViewHolder.openFightDetails(quaviRexViewHolder.itemView);
                return;
            case 10:
                DrawerHeaderView drawerHeaderView = (DrawerHeaderView) this.target;
                NavDrawerBuilder.DrawerListener drawerListener = drawerHeaderView.listener;
                // With no listener attached, the click does nothing.
                if (drawerListener != null) {
                    drawerListener.onClose();
                }
                return;
            case 11:
                PlayerQuotationsTeamsOddView this_apply = (PlayerQuotationsTeamsOddView) this.target;
                View seeMoreButton = this_apply.homeSeeMoreButton;
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift while the loading indicator shows.
                seeMoreButton.setVisibility(View.INVISIBLE);
                this_apply.homeSeeMoreLoading.setVisibility(View.VISIBLE);
                PlayerQuotationAdapter playerQuotationAdapter = this_apply.homeAdapter;
                if (playerQuotationAdapter != null) {
                    // Reveal up to 5 more items, capped at the list size
                    kotlin.jvm.internal.Ref.IntRef counter = new kotlin.jvm.internal.Ref.IntRef();
                    counter.element = 5;
                    // Example: 10 visible items in a list of 20 gives 15, which fits, so 5 items
                    // are added.
                    if (playerQuotationAdapter.maxVisibleCount + 5 <= playerQuotationAdapter.getCurrentList().size()) {
                        playerQuotationAdapter.maxVisibleCount += counter.element;
                    } else {
                        // Example: 10 visible items in a list of 12 means only 2 remain, so
                        // counter becomes 2 and maxVisibleCount becomes 12.
                        counter.element = playerQuotationAdapter.getCurrentList().size() - playerQuotationAdapter.maxVisibleCount;
                        playerQuotationAdapter.maxVisibleCount += counter.element;
                    }
                    QuotationAdapter.PositionListener positionListener = this_apply.seeMoreListener;
                    if (positionListener != null) {
                        // The listener is given the new visible total after the increase.
                        positionListener.onAttached(playerQuotationAdapter.maxVisibleCount);
                    }
                    // start is the old visible count, so in the 12-item example the range inserted
                    // is positions 10 and 11.
                    int start = playerQuotationAdapter.maxVisibleCount - counter.element;
                    playerQuotationAdapter.notifyItemRangeInserted(start, counter.element);
                    // The scroll waits 300 ms, presumably to let the inserted rows lay out; the
                    // runnable receives the shared counter and the adapter.
                    seeMoreButton.postDelayed(new ScrollRunnable(start, counter, playerQuotationAdapter, this_apply), 300L);
                }
                return;
            case 12:
                BetTypeSheet betTypeSheet = (BetTypeSheet) this.target;
                // Reports the card bet type to the sheet's listener before closing, so the choice
                // is delivered before dismissal.
                betTypeSheet.getListener().onBetTypeSelected(BetType.BET_WITH_CARD);
                betTypeSheet.dismiss();
                return;
            case 13:
                NewWithdrawFragment newWithdrawFragment = (NewWithdrawFragment) this.target;
                NewWithdrawViewModel withdrawViewModel2 = newWithdrawFragment.viewModel;
                float newWithdrawValue = withdrawViewModel2.getWithdraw().getValue();
                // Same amount sheet as branch 5, but shown under a fixed tag string rather than
                // the fragment's tag.
                new AmountInputFragment(newWithdrawFragment, newWithdrawValue).show(newWithdrawFragment.getParentFragmentManager(), "WITHDRAW_VALUE_BOTTOM_SHEET");
                return;
            default:
                // Every id not listed above lands here, so this branch assumes its target is a
                // search controller.
                SearchFieldController searchFieldController = (SearchFieldController) this.target;
                EditText editText = searchFieldController.searchField;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // The cleared callback fires whenever the field exists, even when its text was
                    // already null.
                    searchFieldController.onTextCleared();
                }
                return;
        }
    }
}
