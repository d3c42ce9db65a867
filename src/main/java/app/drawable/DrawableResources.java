/*
 * Fetches a drawable by id from AppCompat's internal ResourceManagerInternal singleton; the
 * class-level RestrictedAPI lint suppression covers that restricted call.
 */
package app.drawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

/**
 * Android-Hilfsfunktionen für Ressourcen
 */
@SuppressLint("RestrictedAPI")
public final class DrawableResources {
    /**
     * Android-Hilfsfunktion für Ressourcen
     */
    public static Drawable getDrawable(Context context, int id) {
        return ResourceManagerInternal.get().getDrawable(context, id);
    }
}
