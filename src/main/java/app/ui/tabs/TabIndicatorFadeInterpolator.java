/*
 * Jumps the tab indicator instead of sliding it. Below fraction 0.5 the indicator sits under the
 * start tab and fades out; from 0.5 on it sits under the end tab and fades in. The horizontal
 * edges come from the chosen tab, while top and bottom keep the drawable's current bounds.
 */
package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.animation.Interpolations;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorFadeInterpolator extends com.google.android.material.tabs.TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        View title = fraction < 0.5f ? startTitle : endTitle;
        RectF position = calculateIndicatorWidthForTab(tabLayout, title);
        float startAlpha;
        float endAlpha;

        if (fraction < 0.5f) {
            startAlpha = 1;
            endAlpha = 0;
            // startAlpha is reused to hold the result; with fraction 0.25, halfway through 0 to
            // 0.5, alpha is 0.5, so setAlpha receives 127.
            startAlpha = Interpolations.lerpInRange(startAlpha, endAlpha, 0, 0.5f, fraction);
        } else {
            startAlpha = 0;
            endAlpha = 1;
            startAlpha = Interpolations.lerpInRange(startAlpha, endAlpha, 0.5f, 1, fraction);
        }

        indicator.setBounds(
                (int) position.left,
                indicator.getBounds().top,
                (int) position.right,
                indicator.getBounds().bottom);
        indicator.setAlpha((int) (startAlpha * 255));
    }
}
