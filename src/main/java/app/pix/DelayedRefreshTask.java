/*
 * Runs one of six deferred actions chosen by taskId, each casting payload to the type its case
 * needs. Case 0 starts periodic LiveSummaryPollTask runs on a service's timer, case 1 shows a
 * close button, and the rest reload data through a fragment's view model or re-enable a button.
 * Fragment cases throw UninitializedPropertyAccessException when the field they read is still
 * null, so the task must only run once the fragment has set that field.
 */
package app.pix;

import android.view.View;

import albezo.com.albezo.services.LiveSummaryChangeService;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.list.ListCouponsFragment;
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.online_credit.list.ListOnlineCreditsFragment;

import app.bonus.CasinoBonusDetailFragmentArgs;
import app.bonus.CasinoBonusDetailViewModel;
import app.bets.coupons.ListCouponsViewModel;
import app.quarerio.list.ListOnlineCreditsViewModel;

import com.google.android.material.imageview.ShapeableImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import java.util.Timer;

public final class DelayedRefreshTask implements Runnable {

    public final Object payload;
    /**
     * Selects the case in run; 0 to 4 have their own branches and every other value falls to the
     * credits refresh.
     */
    public final int taskId;

    public DelayedRefreshTask(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                LiveSummaryChangeService service = (LiveSummaryChangeService) payload;
                // Scheduling failures are ignored.
                try {
                    Timer timer = service.timer;
                    // The first poll runs after 2000 ms, then every 3000 ms at a fixed rate
                    // measured from the planned start times.
                    timer.scheduleAtFixedRate(new LiveSummaryPollTask(service), 2000L, 3000L);
                } catch (Exception ignored) {
                }
                break;
            case 1:
                // Throws if the button is null before it is made visible.
                Intrinsics.checkNotNullExpressionValue(((ShapeableImageView) payload), "closeBtn");
                ((ShapeableImageView) payload).setVisibility(View.VISIBLE);
                break;
            case 2:
                ListCouponsFragment couponsFragment = (ListCouponsFragment) payload;
                Intrinsics.checkNotNullParameter(couponsFragment, "this$0");
                ListCouponsViewModel listCouponsViewModel = couponsFragment.listCouponsViewModel;
                if (listCouponsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listCouponsViewModel");
                    // Never reached, since the call above always throws; it marks this branch as
                    // ending.
                    throw null;
                }
                listCouponsViewModel.loadBets();
                break;
            case 3:
                CasinoBonusDetailFragment bonusFragment = (CasinoBonusDetailFragment) payload;
                Intrinsics.checkNotNullParameter(bonusFragment, "this$0");
                CasinoBonusDetailViewModel bonusViewModel = bonusFragment.viewModel;
                if (bonusViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The bonus to load comes from the identifier in the fragment's navigation
                // arguments.
                bonusViewModel.loadCasinoBonus(bonusFragment.getNavArgs().getBonusIdentifier());
                break;
            case 4:
                ClientProfileFragment profileFragment = (ClientProfileFragment) payload;
                ClientProfileFragment.ClientProfileCompanion profileCompanion = ClientProfileFragment.ClientProfileCompanion;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                View registerButton = profileFragment.registerBtn;
                if (registerButton != null) {
                    registerButton.setEnabled(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("registerBtn");
                    throw null;
                }
                break;
            default:
                // Covers taskId 5 and any value outside 0 to 4, so the payload must be a
                // ListOnlineCreditsFragment.
                ListOnlineCreditsFragment creditsFragment = (ListOnlineCreditsFragment) payload;
                Intrinsics.checkNotNullParameter(creditsFragment, "this$0");
                ListOnlineCreditsViewModel creditsViewModel = creditsFragment.viewModel;
                if (creditsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                creditsViewModel.refresh(true);
                break;
        }
    }
}
