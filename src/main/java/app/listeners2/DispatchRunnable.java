/*
 * Runs deferred UI work for four screens through one Runnable. Kind selects the branch, and target
 * is cast to the matching screen class. Kind 0 clears the main activity's back-pressed flag, kind
 * 1 asks the coupon detail view model for the bet, kind 2 hides the casino game's loading view,
 * and kind 3 starts a withdraw availability load. Each branch reads a field of its target that
 * must already be set when the runnable runs, or it throws UninitializedPropertyAccessException.
 */
package app.listeners2;

import android.view.View;

import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.detail.CouponDetailFragment;
import albezo.com.albezo.view.casino.PlayCasinoGameActivity;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import app.bets.detail.CouponDetailFragmentArgs;
import app.bets.detail.CouponDetailViewModel;
import telvero.NewWithdrawViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The kind comes first and the target second. The target's runtime class must match the kind,
     * or the cast in run throws ClassCastException.
     */
    public DispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseMainActivity mainActivity = (BaseMainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.setBackPressedOnce(false);
                return;
            case 1:
                CouponDetailFragment couponFragment = (CouponDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(couponFragment, "this$0");
                CouponDetailViewModel couponDetailViewModel = couponFragment.viewModel;
                if (couponDetailViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (couponDetailViewModel.getBetLoaded() || !couponFragment.getNavArgs().getFetchBet()) {
                    CouponDetailViewModel cachedViewModel = couponFragment.viewModel;
                    if (cachedViewModel != null) {
                        cachedViewModel.getBet(couponFragment.getNavArgs().getBetIdentifier(), false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    CouponDetailViewModel fetchingViewModel = couponFragment.viewModel;
                    if (fetchingViewModel != null) {
                        fetchingViewModel.getBet(couponFragment.getNavArgs().getBetIdentifier(), true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            case 2:
                PlayCasinoGameActivity casinoActivity = (PlayCasinoGameActivity) this.target;
                Intrinsics.checkNotNullParameter(casinoActivity, "this$0");
                // GONE rather than INVISIBLE also frees the space the loading view took in the
                // layout.
                View view = casinoActivity.webViewLoading;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webViewLoading");
                    throw null;
                }
            case 3:
                ProviderWithdrawFragment withdrawFragment = (ProviderWithdrawFragment) this.target;
                Intrinsics.checkNotNullParameter(withdrawFragment, "this$0");
                NewWithdrawViewModel withdrawViewModel = withdrawFragment.viewModel;
                if (withdrawViewModel != null) {
                    // This only starts the availability load on the view model. Nothing comes back
                    // to the fragment through this runnable.
                    withdrawViewModel.loadWithdrawAvailability();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            // Other kinds were library runnables R8 merged into this class (Material's time
            // picker, the HTTP connection pool); those libraries run their own, so none is here.
        }
    }
}
