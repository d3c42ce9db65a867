package drawer.menu

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.activity.o_2
import androidx.appcompat.widget.AppCompatImageView
import app.labels.ThemeColors
import albezo.com.albezo.br_bet_2.R
import e.f_2
import ui.icon.d_2
import views.c1_2
import mh.k_2
import te.i_2

class SecondaryMenuItem(
    context: f_2,
    iconRes: Int
) : k_2() {

    val context: Context = context

    init {
        B(d_2(iconRes))
        r = 1
    }

    /**
     * The icon is hidden after the base binding, so it stays invisible even if the base binding
     * shows it.
     */
    override fun g(holder: mh.a_2.a_3, payloads: List<Any>) {
        super.g(holder, payloads)
        // The icon keeps its space but is not shown
        holder.itemView.findViewById<AppCompatImageView>(R.id.material_drawer_icon).visibility = View.INVISIBLE
    }

    override fun m(): Int {
        return R.layout.material_drawer_secondary_item
    }

    override fun r(ctx: Context): ColorStateList? {
        return ThemeColors.resolveColorStateList(context, R.attr.textColorMenu)!!
    }

    /**
     * Unlike the expandable item there is no top inset, only the _4sdp right margin.
     */
    override fun C(ctx: Context, view: View, index: Int, isSelected: Boolean, shapeAppearanceModel: i_2) {
        val marginRight = ctx.resources.getDimensionPixelSize(R.dimen._4sdp)

        // Unselected sub items use the expanded color, so they blend with their expanded parent's
        // highlight.
        val colorRes = if (h) {
            TypedValue().let {
                ctx.theme.resolveAttribute(R.attr.colorMenuSelected, it, true)
                it.resourceId
            }
        } else {
            TypedValue().let {
                ctx.theme.resolveAttribute(R.attr.colorMenuExpanded, it, true)
                it.resourceId
            }
        }

        val bg = te.f_2(shapeAppearanceModel)
        bg.m(ColorStateList.valueOf(c0.a_2.b(ctx, colorRes)))
        val rippleDrawableBg = InsetDrawable(bg, 0, 0, marginRight, 0)
        val mask = te.f_2(shapeAppearanceModel)
        mask.m(ColorStateList.valueOf(Color.BLACK))
        val rippleDrawableMask = InsetDrawable(mask, 0, 0, marginRight, 0)
        // An empty state set matches every state, so the ripple uses one highlight color in all
        // states.
        val fgRipple = RippleDrawable(ColorStateList(
                arrayOf(intArrayOf()), intArrayOf(TypedValue().let {
            ctx.theme.resolveAttribute(R.attr.colorControlHighlight, it, true)
            c0.a_2.b(ctx, it.resourceId)
        })
        ), null, rippleDrawableMask)

        val sld = StateListDrawable()
        // Fades are only set up for the selected item; other items switch backgrounds instantly.
        if (isSelected) {
            val time = ctx.resources.getInteger(android.R.integer.config_shortAnimTime)
            sld.setEnterFadeDuration(time)
            sld.setExitFadeDuration(time)
        }
        // From API 23 the ripple goes in the foreground over the colored background; on older
        // versions the ripple alone becomes the background and the fill color is not drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sld.addState(intArrayOf(), rippleDrawableBg)
            view.foreground = fgRipple
        } else {
            sld.addState(intArrayOf(), fgRipple)
        }
        c1_2.d_2.q(view, sld)
        // Jumping to the current state skips the fade when the item is first bound.
        sld.jumpToCurrentState()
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
