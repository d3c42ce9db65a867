/*
 * Defines a drawer entry that can expand to show child entries, with its arrow, text and icon
 * colors taken from the current theme. The constructor sets the name, icon and arrow color once.
 * applyDrawerItemTheme builds the row's background from two things: whether the row is expanded
 * and whether any of its children is selected. It draws this in the shape model it receives, and
 * getShapeAppearanceModel supplies a shape rounded on the right side. Children are attached
 * through addSubItem, and that list is what the background loop scans for a selection.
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
import app.labels.ThemeColors
import albezo.com.albezo.br_bet_2.R
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.fastadapter.ISubItem
import com.mikepenz.materialdrawer.holder.ColorHolder
import com.mikepenz.materialdrawer.holder.ImageHolder
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import drawer.nav.DrawerItem

class ExpandableMenuItem(context: AppCompatActivity, iconRes: Int, icon: Int) : ExpandableDrawerItem() {

    val context: Context = context

    init {
        val value = TypedValue()
        val theme = context.theme
        // With resolveRefs set to true, resolveAttribute fills resourceId, which the next line
        // turns into a color, so colorArrowMenu must point at a color resource.
        theme.resolveAttribute(R.attr.colorArrowMenu, value, true)
        val color = ContextCompat.getColor(context, value.resourceId)
        val arrowColor = ColorHolder.fromColor(color)
        this.arrowColor = arrowColor
        name = StringHolder(iconRes)
        this.icon = ImageHolder(icon)
        isIconTinted = true
    }

    override val layoutRes: Int get() {
        return R.layout.material_drawer_expandable_item
    }

    override fun getColor(ctx: Context): ColorStateList {
        // Uses the context stored at construction and ignores ctx; if the theme has no
        // textColorMenu and the lookup returns null, the !! throws.
        return ThemeColors.resolveColorStateList(context, R.attr.textColorMenu)!!
    }

    override fun applyDrawerItemTheme(ctx: Context, view: View, index: Int, isSelected: Boolean, shapeAppearanceModel: ShapeAppearanceModel) {
        var selected = false
        // The row counts as selected if any child is; the loop stops at the first selected child,
        // and stays false when there are no children or none is selected.
        for (i in subItems) {
            if ((i as ISubItem<*>).isSelected) {
                selected = true
                break
            }
        }
        val marginRight = ctx.resources.getDimensionPixelSize(R.dimen._4sdp)
        val marginTopOneDp = ctx.resources.getDimensionPixelSize(R.dimen._1sdp)

        // Highlighted while expanded or when one of the sub items is selected
        val colorRes = if (isExpanded) {
            // Expanded wins over a selected child, so an expanded row that has a selected child
            // still gets colorMenuExpanded rather than colorMenuSelected.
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

        val bg = MaterialShapeDrawable(shapeAppearanceModel)
        bg.fillColor = ColorStateList.valueOf(ContextCompat.getColor(ctx, colorRes))
        // Insets are left 0, top marginTopOneDp, right marginRight and bottom 0, so the fill stops
        // short of the right edge and leaves a thin gap above the row.
        val rippleDrawableBg = InsetDrawable(bg, 0, marginTopOneDp, marginRight, 0)
        val mask = MaterialShapeDrawable(shapeAppearanceModel)
        mask.fillColor = ColorStateList.valueOf(Color.BLACK)
        // The mask has the same shape and insets as the fill, so the ripple is clipped to exactly
        // the filled area; its black color only marks where the ripple may draw.
        val rippleDrawableMask = InsetDrawable(mask, 0, marginTopOneDp, marginRight, 0)
        val fgRipple = RippleDrawable(ColorStateList(
                arrayOf(intArrayOf()), intArrayOf(TypedValue().let {
            ctx.theme.resolveAttribute(R.attr.colorControlHighlight, it, true)
            ContextCompat.getColor(ctx, it.resourceId)
        })
        ), null, rippleDrawableMask)

        val sld = StateListDrawable()
        if (isSelected) {
            val time = ctx.resources.getInteger(android.R.integer.config_shortAnimTime)
            sld.setEnterFadeDuration(time)
            sld.setExitFadeDuration(time)
        }
        // On API 23 and up, the fill goes in the background and the ripple is set as the view's
        // foreground. Below that, only the ripple is added, with no content layer, so the
        // highlight fill is not drawn there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sld.addState(intArrayOf(), rippleDrawableBg)
            view.foreground = fgRipple
        } else {
            sld.addState(intArrayOf(), fgRipple)
        }
        ViewCompat.setBackground(view, sld)
        // Ends any pending fade so the new background shows at once when the row is rebound.
        sld.jumpToCurrentState()
    }

    override fun getIconColor(ctx: Context): ColorStateList {
        return ThemeColors.resolveColorStateList(ctx, R.attr.defaultTextColor)!!
    }

    override fun getShapeAppearanceModel(ctx: Context): ShapeAppearanceModel {
        // Only the right corners are rounded, and the left ones keep the default model's zero
        // size. For example, a 6 px radius dimen gives 6f top-right and bottom-right corners and
        // square left corners.
        val corner = ctx.resources.getDimensionPixelSize(R.dimen.material_drawer_item_corner_radius)
        val builder = ShapeAppearanceModel()
        val shapeAppearanceBuilder = ShapeAppearanceModel.Builder(builder)
        val cornerSize = corner.toFloat()
        // Two corners get corner family 0 with the corner radius
        shapeAppearanceBuilder.setBottomRightCorner(CornerFamily.ROUNDED, cornerSize)
        shapeAppearanceBuilder.setTopRightCorner(CornerFamily.ROUNDED, cornerSize)
        return shapeAppearanceBuilder.build()
    }

    fun addSubItem(item: DrawerItem<*>) {
        // parent is set before the item joins subItems, so any child found in the list already
        // points back to this entry.
        item.parent = this
        subItems.add(item)
    }
}
