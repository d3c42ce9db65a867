/*
 * Puts the casino game screen into fullscreen when a menu item is clicked. It picks a
 * WindowInsetsHelper implementation by API level, applies its behavior and hides the system bars,
 * then hides the app bar and the config layout and sets the activity's isFullscreen flag. Each
 * activity view it uses must already be assigned. If one is not, an uninitialized-property
 * exception is thrown, and any steps before that point have already taken effect.
 */
package app.casino;

import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.reflect.KProperty;

import albezo.com.albezo.view.casino.PlayCasinoGameActivity;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

import views.WindowInsetsHelper;

public final class CasinoFullscreenMenuListener implements MenuItem.OnMenuItemClickListener {

    public final PlayCasinoGameActivity activity;

    public CasinoFullscreenMenuListener(PlayCasinoGameActivity playCasinoGameActivity) {
        this.activity = playCasinoGameActivity;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PlayCasinoGameActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "it");
        Window window = this$0.getWindow();
        // If the activity has not yet assigned its main content view, the click fails here before
        // the window is changed at all.
        ConstraintLayout constraintLayout = this$0.casinoGameMainContent;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("casinoGameMainContent");
            throw null;
        }
        // Pick the insets controller matching the running API level
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsHelper.Impl controller;
        // Example: on API 28 the second branch is taken, giving Api26Impl. Only the API 30 variant
        // is built from the window alone; the others also receive the content layout.
        if (sdkInt >= 30) {
            controller = new WindowInsetsHelper.Api30Impl(window);
        } else if (sdkInt >= 26) {
            controller = new WindowInsetsHelper.Api26Impl(window, constraintLayout);
        } else if (sdkInt >= 23) {
            controller = new WindowInsetsHelper.Api23Impl(window, constraintLayout);
        } else {
            controller = new WindowInsetsHelper.LegacyImpl(window, constraintLayout);
        }
        controller.applyBehavior();
        controller.hideSystemBars();
        // The system bars are already hidden at this point, so if appBarLayout is unassigned the
        // screen is left half-switched.
        AppBarLayout appBarLayout = this$0.appBarLayout;
        if (appBarLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBarLayout");
            throw null;
        }
        appBarLayout.setVisibility(View.GONE);
        // The flag is set before the config layout is checked, so it can read true even when that
        // check throws.
        this$0.isFullscreen = true;
        View view = this$0.casinoConfigLayout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("casinoConfigLayout");
            throw null;
        }
        view.setVisibility(View.GONE);
        // Returning true reports the click as consumed.
        return true;
    }
}
