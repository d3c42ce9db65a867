/*
 * Passes the include-padding flag to a StaticLayout.Builder, which exists from API 23.
 */
package app.ui;

import android.text.StaticLayout;

/**
 * Hilfsfunktion für StaticLayout.Builder
 */
public final class StaticLayoutCompat {
    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }
}
