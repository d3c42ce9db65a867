/*
 * Runnable whose action is picked by an integer code given at construction; run casts the stored
 * owner to the type that code expects. The codes close the main activity's navigation drawer,
 * start a withdraw-availability load, reload casino games, swap a registration step from loading
 * to form, start async inflation of a futsal odds layout, and refresh a quotation button. A
 * Runnable takes no arguments, so everything an action needs must be reachable from the owner at
 * the moment run is called.
 */
package app.listeners2;

import android.util.Log;
import android.view.View;

import app.casino2.CasinoGamesViewModel;
import app.flags.IoCoroutine;
import app.futsal.odds.BaseFutsalOddsFragment;
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton;
import app.register.RegisterFifthStepFragment;
import bonus.transfer.LoadWithdrawAvailabilityCoroutine;
import bonus.transfer.TransferCreditViewModel;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment;
import albezo.com.albezo.view.casino.list.CasinoGamesFragment;

import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import inflate.AsyncInflater;

public final class RunnableTask implements Runnable {
    /**
     * 0 to 4 pick a specific action; any other value refreshes a QuotationButton.
     */
    public final int branch;
    /**
     * Must match the branch's expected type or run throws ClassCastException.
     */
    public final Object owner;

    public RunnableTask(int branch, Object owner) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int branch = this.branch;
        Object owner = this.owner;
        switch (branch) {
            case 0:
                BaseMainActivity mainActivity = (BaseMainActivity) owner;
                // Code 0: closes the drawer holding the slider view taken from the activity's view
                // cache; no null check is made on the cached view.
                mainActivity.getDrawerLayout().closeDrawer((MaterialDrawerSliderView) mainActivity.getCachedView(R.id.slider));
                return;
            case 1:
                TransferCreditFragment transferCreditFragment = (TransferCreditFragment) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transferCreditFragment, "this$0");
                // Code 1: the availability load is wrapped in IoCoroutine and given a scope on the
                // IO dispatcher, not on the thread running this Runnable; an unset view model
                // throws instead.
                TransferCreditViewModel transferCreditViewModel = transferCreditFragment.viewModel;
                if (transferCreditViewModel != null) {
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), null, new IoCoroutine(new LoadWithdrawAvailabilityCoroutine(transferCreditViewModel, null), null), 3);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 2:
                CasinoGamesFragment casinoGamesFragment = (CasinoGamesFragment) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(casinoGamesFragment, "this$0");
                CasinoGamesViewModel casinoGamesViewModel = casinoGamesFragment.viewModel;
                if (casinoGamesViewModel != null) {
                    // Code 2: reloads with true and the casino game type from the fragment's
                    // navigation arguments, so the reload keeps the same category.
                    casinoGamesViewModel.loadGamesByType(true, casinoGamesFragment.getArgs().getCasinoGameType());
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 3:
                RegisterFifthStepFragment fifthStepFragment = (RegisterFifthStepFragment) owner;
                int defaultFlag = RegisterFifthStepFragment.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fifthStepFragment, "this$0");
                // Code 3: loading is hidden before the form view is checked, so if only the form
                // view is unset, the exception comes with loading already gone.
                View formLoadingView = fifthStepFragment.formLoadingView;
                if (formLoadingView != null) {
                    formLoadingView.setVisibility(View.GONE);
                    View formContentView = fifthStepFragment.formContentLayout;
                    if (formContentView != null) {
                        formContentView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fifthContent");
                        throw null;
                    }
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fifthLoading");
                throw null;
            case 4:
                BaseFutsalOddsFragment futsalOddsFragment = (BaseFutsalOddsFragment) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(futsalOddsFragment, "this$0");
                // Code 4: the current page is logged before inflation starts.
                Log.d("FUTSAL_PAGE_MEASURE", "Call onInflate Layout: " + futsalOddsFragment.getViewModel().getCurrentPage());
                // Inflation goes to AsyncInflater with the fragment's layout id, a null parent and
                // the fragment as the third argument.
                new AsyncInflater(futsalOddsFragment.requireContext()).inflate(futsalOddsFragment.getLayoutResId(), null, futsalOddsFragment);
                return;
            default:
                // Default: passes the owner to QuotationButton.update.
                QuotationButton.update((QuotationButton) owner);
                return;
        }
    }
}
