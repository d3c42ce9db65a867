/*
 * Slides the tab indicator from the start tab to the end tab and eases its two edges differently.
 * The indicator stretches during the move and settles at the end tab's edges. Top and bottom keep
 * the drawable's current bounds.
 */
package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.animation.Interpolations;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorSineInterpolator extends com.google.android.material.tabs.TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        RectF startPosition = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF endPosition = calculateIndicatorWidthForTab(tabLayout, endTitle);
        float left;
        float right;

        // The edge on the side of travel follows sin and the trailing edge follows 1 minus cos;
        // moving right at fraction 0.5, the left edge has covered about 0.29 of its distance and
        // the right edge about 0.71.
        if (startPosition.left < endPosition.left) {
            left = (float) (1 - Math.cos(fraction * Math.PI / 2));
            right = (float) Math.sin(fraction * Math.PI / 2);
        } else {
            left = (float) Math.sin(fraction * Math.PI / 2);
            right = (float) (1 - Math.cos(fraction * Math.PI / 2));
        }

        indicator.setBounds(
                Interpolations.lerp(left, (int) startPosition.left, (int) endPosition.left),
                indicator.getBounds().top,
                Interpolations.lerp(right, (int) startPosition.right, (int) endPosition.right),
                indicator.getBounds().bottom);
    }
}
