/*
 * Holds the tint, tint mode, configuration flags and wrapped drawable state shared by
 * WrappedDrawable instances, and creates new ones from that state.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Gemeinsamer Zustand eines umhüllten Drawables mit Tönung
 */
public final class DrawableWrapperState extends Drawable.ConstantState {
    public int changingConfigurations;
    public Drawable.ConstantState drawableState;
    public ColorStateList tint;
    public PorterDuff.Mode tintMode;

    /**
     * Copies another state's fields by reference, without cloning the ColorStateList or
     * ConstantState. If state is null, tint stays null and tintMode keeps the default.
     */
    public DrawableWrapperState(DrawableWrapperState state) {
        this.tint = null;
        this.tintMode = ClientProfileLimitsFragment.DEFAULT_TINT_MODE;
        if (state != null) {
            this.changingConfigurations = state.changingConfigurations;
            this.drawableState = state.drawableState;
            this.tint = state.tint;
            this.tintMode = state.tintMode;
        }
    }

    @Override
    public int getChangingConfigurations() {
        int configurations = this.changingConfigurations;
        Drawable.ConstantState constantState = this.drawableState;
        // Combines the flags by bitwise OR, so 0x1 and 0x4 give 0x5. A null wrapped state adds 0.
        return configurations | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    @Override
    public Drawable newDrawable() {
        return new WrappedDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        return new WrappedDrawable(this, resources);
    }
}
