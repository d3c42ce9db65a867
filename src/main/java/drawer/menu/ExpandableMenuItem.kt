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
import app.labels.ThemeColors
import albezo.com.albezo.br_bet_2.R
import e.f_2
import ui.icon.d_2
import views.c1_2
import mh.h_2
import te.i_2
import vg.o_2

class ExpandableMenuItem(context: f_2, iconRes: Int, icon: Int) : h_2() {

    val context: Context = context

    init {
        val value = TypedValue()
        val theme = context.theme
        theme.resolveAttribute(R.attr.colorArrowMenu, value, true)
        val color = c0.a_2.b(context, value.resourceId)
        val arrowColor = kh.a_2()
        arrowColor.a = color
        s = arrowColor
        B(d_2(iconRes))
        A(kh.c_2(icon))
        q = true
    }

    override fun m(): Int {
        return R.layout.material_drawer_expandable_item
    }

    override fun r(ctx: Context): ColorStateList {
        return ThemeColors.resolveColorStateList(context, R.attr.textColorMenu)!!
    }

    /**
     * The background highlight is resolved from the item's expanded and selected state on every
     * call, so a rebind picks up the current state.
     */
    override fun C(ctx: Context, view: View, index: Int, isSelected: Boolean, shapeAppearanceModel: i_2) {
        var selected = false
        // Any one selected sub item is enough to mark the parent; the loop stops at the first one
        // found.
        for (i in l) {
            if ((i as o_2).l()) {
                selected = true
                break
            }
        }
        val marginRight = ctx.resources.getDimensionPixelSize(R.dimen._4sdp)
        val marginTopOneDp = ctx.resources.getDimensionPixelSize(R.dimen._1sdp)

        // Highlighted while expanded or when one of the sub items is selected
        val colorRes = if (m) {
            TypedValue().let {
                ctx.theme.resolveAttribute(R.attr.colorMenuExpanded, it, true)
                it.resourceId
            }
        } else if (selected) {
            TypedValue().let {
                ctx.theme.resolveAttribute(R.attr.colorMenuSelected, it, true)
                it.resourceId
            }
        } else {
            R.color.transparent
        }

        val bg = te.f_2(shapeAppearanceModel)
        bg.m(ColorStateList.valueOf(c0.a_2.b(ctx, colorRes)))
        // The background and the ripple mask use the same insets, so the ripple covers exactly the
        // painted area: 1 unit of _1sdp from the top and _4sdp from the right.
        val rippleDrawableBg = InsetDrawable(bg, 0, marginTopOneDp, marginRight, 0)
        val mask = te.f_2(shapeAppearanceModel)
        mask.m(ColorStateList.valueOf(Color.BLACK))
        val rippleDrawableMask = InsetDrawable(mask, 0, marginTopOneDp, marginRight, 0)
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
        // From API 23 the ripple goes in the view's foreground over the colored background; on
        // older versions the ripple itself becomes the background and the highlight color is not
        // drawn.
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

    override fun z(ctx: Context): ColorStateList {
        return ThemeColors.resolveColorStateList(ctx, R.attr.defaultTextColor)!!
    }

    override fun x(ctx: Context): i_2 {
        val corner = ctx.resources.getDimensionPixelSize(R.dimen.material_drawer_item_corner_radius)
        val builder = i_2()
        val shapeAppearanceBuilder = i_2.a_2(builder)
        val cornerSize = corner.toFloat()
        // Two corners get corner family 0 with the corner radius
        val firstTreatment = androidx.activity.o_2.g(0)
        shapeAppearanceBuilder.c = firstTreatment
        val firstCompatSize = i_2.a_2.b(firstTreatment)
        if (firstCompatSize != -1.0f) {
            shapeAppearanceBuilder.e(firstCompatSize)
        }
        shapeAppearanceBuilder.e(cornerSize)
        val secondTreatment = androidx.activity.o_2.g(0)
        shapeAppearanceBuilder.b = secondTreatment
        val secondCompatSize = i_2.a_2.b(secondTreatment)
        if (secondCompatSize != -1.0f) {
            shapeAppearanceBuilder.g(secondCompatSize)
        }
        shapeAppearanceBuilder.g(cornerSize)
        return i_2(shapeAppearanceBuilder)
    }

    /**
     * The parent is set on the sub item before it is added, so the child already points back to
     * this item when it joins the list.
     */
    fun addSubItem(item: mh.i_2) {
        item.q(this)
        l.add(item)
    }
}
