package drawer.menu

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.activity.o_2
import app.labels.ThemeColors
import albezo.com.albezo.br_bet_2.R
import e.f_2
import ui.icon.d_2
import mh.j_2
import te.i_2

class PrimaryMenuItem(context: f_2, iconRes: Int, icon: Int) : j_2() {

    val context: Context = context

    init {
        B(d_2(iconRes))
        A(kh.c_2(icon))
        o = c0.a_2.c(context, R.color.drawer_menu_icon_color)
        q = true
    }

    override fun m(): Int {
        return R.layout.material_drawer_primary_item
    }

    /**
     * Selected items get the selected text color, otherwise the normal menu color; the !! throws
     * if the theme doesn't define the attribute.
     */
    override fun r(ctx: Context): ColorStateList? {
        return if (h)
            ThemeColors.resolveColorStateList(context, R.attr.textColorMenuSelected)!!
        else
            ThemeColors.resolveColorStateList(context, R.attr.textColorMenu)!!
    }

    /**
     * The selected color is resolved against the stored context's theme, not ctx, so it comes from
     * the theme the item was built with.
     */
    override fun C(ctx: Context, view: View, index: Int, isSelected: Boolean, shapeAppearanceModel: i_2) {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.colorMenuSelected, value, true)
        val color = c0.a_2.b(context, value.resourceId)
        // Zero start and top insets with a _4sdp end inset, the same right margin used by the
        // other menu item types.
        gd.b_2.v(ctx, view, color, isSelected, shapeAppearanceModel, R.dimen.drawer_menu_0dp,
                R.dimen.drawer_menu_0dp, R.dimen._4sdp, h, 256)
    }

    override fun x(ctx: Context): i_2 {
        val corner = ctx.resources.getDimensionPixelSize(R.dimen.material_drawer_item_corner_radius)
        val builder = i_2()
        val shapeAppearanceBuilder = i_2.a_2(builder)
        val cornerSize = corner.toFloat()
        // Two corners get corner family 0 with the corner radius
        val firstTreatment = o_2.g(0)
        shapeAppearanceBuilder.c = firstTreatment
        val firstCompatSize = i_2.a_2.b(firstTreatment)
        if (firstCompatSize != -1.0f) {
            shapeAppearanceBuilder.e(firstCompatSize)
        }
        shapeAppearanceBuilder.e(cornerSize)
        val secondTreatment = o_2.g(0)
        shapeAppearanceBuilder.b = secondTreatment
        val secondCompatSize = i_2.a_2.b(secondTreatment)
        if (secondCompatSize != -1.0f) {
            shapeAppearanceBuilder.g(secondCompatSize)
        }
        shapeAppearanceBuilder.g(cornerSize)
        return i_2(shapeAppearanceBuilder)
    }
}
