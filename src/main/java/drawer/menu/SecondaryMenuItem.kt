/*
 * Defines a child drawer entry, one level deep, whose icon is hidden and whose background is drawn
 * by hand. applyDrawerItemTheme fills the row with colorMenuSelected when it is selected and with
 * colorMenuExpanded otherwise. It then adds a ripple clipped to the same inset shape.
 * getShapeAppearanceModel supplies the right-rounded shape that both the fill and the ripple mask
 * use.
 */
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
import androidx.appcompat.widget.AppCompatImageView
import app.labels.ThemeColors
import albezo.com.albezo.br_bet_2.R
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem

class SecondaryMenuItem(
    context: AppCompatActivity,
    iconRes: Int
) : SecondaryDrawerItem() {

    val context: Context = context

    init {
        name = StringHolder(iconRes)
        // Sets the nesting depth the drawer library reads for this item; nothing here changes it
        // afterwards.
        level = 1
    }

    override fun bindView(holder: AbstractBadgeableDrawerItem.ViewHolder, payloads: List<Any>) {
        // Hiding happens after super.bindView so that it is applied after the base binding has set
        // up the icon view.
        super.bindView(holder, payloads)
        // The icon keeps its space but is not shown
        holder.itemView.findViewById<AppCompatImageView>(R.id.material_drawer_icon).visibility = View.INVISIBLE
    }

    override val layoutRes: Int get() {
        return R.layout.material_drawer_secondary_item
    }

    override fun getColor(ctx: Context): ColorStateList {
        return ThemeColors.resolveColorStateList(context, R.attr.textColorMenu)!!
    }

    override fun applyDrawerItemTheme(ctx: Context, view: View, index: Int, isSelected: Boolean, shapeAppearanceModel: ShapeAppearanceModel) {
        val marginRight = ctx.resources.getDimensionPixelSize(R.dimen._4sdp)

        // Unlike the expandable row there is no transparent case, so an unselected child is still
        // filled with colorMenuExpanded.
        val colorRes = if (isSelected) {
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

        val bg = MaterialShapeDrawable(shapeAppearanceModel)
        bg.fillColor = ColorStateList.valueOf(ContextCompat.getColor(ctx, colorRes))
        // Only a right inset of marginRight is used; there is no top inset, unlike the expandable
        // row, which keeps marginTopOneDp above its fill.
        val rippleDrawableBg = InsetDrawable(bg, 0, 0, marginRight, 0)
        val mask = MaterialShapeDrawable(shapeAppearanceModel)
        mask.fillColor = ColorStateList.valueOf(Color.BLACK)
        // The mask shares the fill's shape and insets, so the ripple cannot spread past the filled
        // area.
        val rippleDrawableMask = InsetDrawable(mask, 0, 0, marginRight, 0)
        val fgRipple = RippleDrawable(ColorStateList(
                arrayOf(intArrayOf()), intArrayOf(TypedValue().let {
            ctx.theme.resolveAttribute(R.attr.colorControlHighlight, it, true)
            ContextCompat.getColor(ctx, it.resourceId)
        })
        ), null, rippleDrawableMask)

        val sld = StateListDrawable()
        // The fade durations are set only when selected. Only one state is added below, and
        // jumpToCurrentState then ends any running fade, so the new background appears without
        // animating.
        if (isSelected) {
            val time = ctx.resources.getInteger(android.R.integer.config_shortAnimTime)
            sld.setEnterFadeDuration(time)
            sld.setExitFadeDuration(time)
        }
        // View.foreground is settable on every view only from API 23, so older versions get the
        // ripple alone as the background and no colored fill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sld.addState(intArrayOf(), rippleDrawableBg)
            view.foreground = fgRipple
        } else {
            sld.addState(intArrayOf(), fgRipple)
        }
        ViewCompat.setBackground(view, sld)
        sld.jumpToCurrentState()
    }

    override fun getShapeAppearanceModel(ctx: Context): ShapeAppearanceModel {
        // Rounds only the two right corners with the drawer corner radius; the left corners keep
        // the default zero size.
        val corner = ctx.resources.getDimensionPixelSize(R.dimen.material_drawer_item_corner_radius)
        val builder = ShapeAppearanceModel()
        val shapeAppearanceBuilder = ShapeAppearanceModel.Builder(builder)
        val cornerSize = corner.toFloat()
        // Two corners get corner family 0 with the corner radius
        shapeAppearanceBuilder.setBottomRightCorner(CornerFamily.ROUNDED, cornerSize)
        shapeAppearanceBuilder.setTopRightCorner(CornerFamily.ROUNDED, cornerSize)
        return shapeAppearanceBuilder.build()
    }
}
