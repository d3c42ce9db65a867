package app.listeners2;

import android.view.View;

import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.detail.CouponDetailFragment;
import albezo.com.albezo.view.casino.PlayCasinoGameActivity;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import app.bets.detail.CouponDetailFragmentArgs;
import app.bets.detail.CouponDetailViewModel;
import telvero.WithdrawViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import zi.f_2;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs one of several deferred actions chosen by kind; target must be of the type that kind
 * expects, or the cast in run throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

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
                // Clearing this flag re-arms the double-press-to-exit check, so the next back
                // press is again treated as the first.
                mainActivity.backPressedOnce = false;
                return;
            case 1:
                CouponDetailFragment couponFragment = (CouponDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(couponFragment, "this$0");
                CouponDetailViewModel couponDetailViewModel = couponFragment.viewModel;
                if (couponDetailViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (couponDetailViewModel.betLoaded || !((CouponDetailFragmentArgs) couponFragment.navArgs$delegate.getValue()).fetchBet) {
                    CouponDetailViewModel cachedViewModel = couponFragment.viewModel;
                    if (cachedViewModel != null) {
                        cachedViewModel.loadBet(((CouponDetailFragmentArgs) couponFragment.navArgs$delegate.getValue()).betIdentifier, false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    CouponDetailViewModel fetchingViewModel = couponFragment.viewModel;
                    if (fetchingViewModel != null) {
                        fetchingViewModel.loadBet(((CouponDetailFragmentArgs) couponFragment.navArgs$delegate.getValue()).betIdentifier, true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            case 2:
                PlayCasinoGameActivity casinoActivity = (PlayCasinoGameActivity) this.target;
                Intrinsics.checkNotNullParameter(casinoActivity, "this$0");
                // A null webViewLoading here means the view was never bound, which ends in the
                // thrown error rather than a silent skip.
                View view = casinoActivity.webViewLoading;
                if (view != null) {
                    // 8 is View.GONE, so the loading overlay stops taking layout space once the
                    // game page is ready.
                    view.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webViewLoading");
                    throw null;
                }
            case 3:
                ProviderWithdrawFragment withdrawFragment = (ProviderWithdrawFragment) this.target;
                Intrinsics.checkNotNullParameter(withdrawFragment, "this$0");
                WithdrawViewModel withdrawViewModel = withdrawFragment.viewModel;
                if (withdrawViewModel != null) {
                    withdrawViewModel.loadWithdrawAvailability();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 4:
                ((ye.f_2) this.target).t(true);
                return;
            case 5:
                ((com.google.android.material.timepicker.d_2) this.target).t();
                return;
            // Any kind other than 0 to 5 lands here, so a mistyped kind is treated as this pool
            // loop and fails on the cast.
            default:
                f_2 pool = (f_2) this.target;
                ThreadPoolExecutor threadPoolExecutor = f_2.g;
                pool.getClass();
                while (true) {
                    // The loop keeps going until a returns -1; a positive value is the time to
                    // wait before asking again, and 0 asks again at once.
                    long waitNanos = pool.a(System.nanoTime());
                    if (waitNanos == -1) {
                        return;
                    }
                    if (waitNanos > 0) {
                        long waitMillis = waitNanos / 1000000;
                        // Object.wait takes milliseconds plus 0 to 999999 extra nanoseconds; for
                        // 2500000 ns this gives 2 ms and 500000 ns.
                        long remainingNanos = waitNanos - (1000000 * waitMillis);
                        synchronized (pool) {
                            try {
                                // Waiting on the pool's own monitor lets a notify on the pool end
                                // the wait early; an interrupt is swallowed and the loop simply
                                // asks a again.
                                pool.wait(waitMillis, (int) remainingNanos);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
        }
    }
}
