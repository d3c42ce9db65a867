/*
 * Provides shared state-set and attribute-id arrays and color helpers for a navigation drawer, and
 * serves as the INSTANCE singleton for a config default and a security-provider install callback.
 * resolveColorStateList and getDividerColor both read the drawer style through the
 * materialDrawerStyle attribute and the Widget_MaterialDrawerStyle style. Each falls back to
 * getThemeColor when that style leaves a value unset.
 */
package app.navigation2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import androidx.navigation.y;

import albezo.com.albezo.br_bet_2.R;

import com.google.android.gms.internal.measurement.ya_2;
import com.google.android.gms.internal.measurement.za_2;

import content.ContextColors;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.measurement.work.ConfigProvider;
import app.measurement.work.Constants;

import resources.ThemeResources;

import security.ProviderInstallHelper.ProviderInstallCallback;

public final class NavigationStyles implements ConfigProvider, ProviderInstallCallback {
    public static final int[] ACTION_ATTRS;
    public static final int[] ARGUMENT_ATTRS;
    public static final int[] DEEP_LINK_ATTRS;
    public static final int[] EMPTY_STATE;
    public static final NavigationStyles INSTANCE = new NavigationStyles();
    public static final int[] NAV_GRAPH_ATTRS;
    public static final int[] NAVIGATOR_ATTRS;
    public static final int[] STATE_CHECKED;
    public static final int[] STATE_DISABLED;
    public static final int[] STATE_SELECTED;

    static {
        STATE_CHECKED = new int[] {android.R.attr.state_checked};
        STATE_SELECTED = new int[] {android.R.attr.state_selected};
        // The negated enabled attribute matches any state set that lacks state_enabled, so this
        // spec means "disabled".
        STATE_DISABLED = new int[] {-android.R.attr.state_enabled};
        // An empty spec matches every state set, so it serves as the catch-all entry.
        EMPTY_STATE = new int[0];
        // A TypedArray built from one of these arrays is indexed by position, so reordering
        // entries changes which index returns which attribute.
        ACTION_ATTRS = new int[] {
                android.R.attr.id,
                R.attr.destination,
                R.attr.enterAnim,
                R.attr.exitAnim,
                R.attr.launchSingleTop,
                R.attr.popEnterAnim,
                R.attr.popExitAnim,
                R.attr.popUpTo,
                R.attr.popUpToInclusive
        };
        ARGUMENT_ATTRS = new int[] {android.R.attr.name, android.R.attr.defaultValue, R.attr.argType, R.attr.nullable};
        DEEP_LINK_ATTRS = new int[] {android.R.attr.autoVerify, R.attr.action, R.attr.mimeType, R.attr.uri};
        NAV_GRAPH_ATTRS = new int[] {R.attr.startDestination};
        NAVIGATOR_ATTRS = new int[] {android.R.attr.label, android.R.attr.id};
    }

    @Override
    public Object defaultValue() {
        List list = Constants.values;
        return ((ya_2) za_2.g.a()).a();
    }

    @Override // security.ProviderInstallHelper.ProviderInstallCallback
    public void onProviderInstallFailed(int errorCode) {
        // Only logs the error code; nothing is thrown, so execution carries on after a failed
        // install.
        Log.e("SSL_DEPENDENCIES", "Provider install failed (" + errorCode + ") : SSL Problems may occurs");
    }

    @Override // security.ProviderInstallHelper.ProviderInstallCallback
    public void onProviderInstalled() {
    }

    /**
     * Returns null when the style has no color list for attributeResId. Otherwise it builds four
     * states: disabled keeps the list's own disabled color, checked and selected share the style's
     * index-7 color, and every other state gets the list's default color.
     */
    public static ColorStateList resolveColorStateList(Context ctx, int attributeResId) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        int[] attrs = y.j;
        TypedArray styledAttrs = ctx.obtainStyledAttributes(null, attrs, R.attr.materialDrawerStyle, R.style.Widget_MaterialDrawerStyle);
        Intrinsics.checkNotNullExpressionValue(styledAttrs, "ctx.obtainStyledAttribut\u2026dget_MaterialDrawerStyle)");
        ColorStateList colorList = styledAttrs.getColorStateList(attributeResId);
        if (colorList == null) {
            return null;
        }
        // Must be read before recycle. If index 7 is unset, the theme's colorPrimary is used, and
        // 0 if the theme lacks that too.
        int selectedColor = styledAttrs.getColor(7, getThemeColor(ctx, R.attr.colorPrimary, 0));
        styledAttrs.recycle();
        int baseColor = colorList.getDefaultColor();
        // ColorStateList uses the first matching spec. For example, a view with {checked, enabled}
        // skips STATE_DISABLED and gets selectedColor, but a disabled checked view gets the
        // disabled color. EMPTY_STATE must stay last because it matches everything.
        return new ColorStateList(
                new int[][]{STATE_DISABLED, STATE_CHECKED, STATE_SELECTED, EMPTY_STATE},
                new int[]{
                        colorList.getColorForState(STATE_DISABLED, baseColor),
                        selectedColor,
                        selectedColor,
                        baseColor
                });
    }

    /**
     * Tries three sources in turn: index 1 of the drawer style, then the theme's
     * materialDrawerDividerColor, then the material_drawer_divider color resource.
     */
    public static final int getDividerColor(Context context) {
        int[] attrs = y.j;
        TypedArray styledAttrs = context.obtainStyledAttributes(null, attrs, R.attr.materialDrawerStyle, R.style.Widget_MaterialDrawerStyle);
        Intrinsics.checkNotNullExpressionValue(styledAttrs, "obtainStyledAttributes(n\u2026efStyleAttr, defStyleRes)");
        int dividerColor = styledAttrs.getColor(1, getThemeColor(context, R.attr.materialDrawerDividerColor,
                ContextColors.getColor(context, R.color.material_drawer_divider)));
        styledAttrs.recycle();
        return dividerColor;
    }

    /**
     * Returns defaultColor when the theme does not define the attribute. With references resolved,
     * a nonzero resourceId means the value points at a color resource, which is loaded with the
     * theme from API 23 on. Otherwise data holds the literal color.
     */
    public static final int getThemeColor(Context context, int themeColorAttr, int defaultColor) {
        Intrinsics.checkNotNullParameter(context, "$this$getThemeColor");
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(themeColorAttr, typedValue, true)) {
            return defaultColor;
        }
        if (typedValue.resourceId != 0) {
            Resources resources = context.getResources();
            int resourceId = typedValue.resourceId;
            Resources.Theme theme = context.getTheme();
            ThreadLocal threadLocal = ThemeResources.typedValueCache;
            int color = Build.VERSION.SDK_INT >= 23 ? ThemeResources.MarshmallowColors.getColor(resources, resourceId, theme) : resources.getColor(resourceId);
            return color;
        }
        return typedValue.data;
    }
}
