/*
 * Defines a single, non-expanding drawer entry whose text color switches with its own selection
 * state. Its background is built by the drawer library's themeDrawerItem helper from the theme's
 * colorMenuSelected color. Its shape rounds only the right corners, in the same way as the
 * expandable entry.
 */
package drawer.menu

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.labels.ThemeColors
import albezo.com.albezo.br_bet_2.R
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.mikepenz.materialdrawer.holder.ImageHolder
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.util.themeDrawerItem

class PrimaryMenuItem(context: AppCompatActivity, iconRes: Int, icon: Int) : PrimaryDrawerItem() {

    val context: Context = context

    init {
        name = StringHolder(iconRes)
        this.icon = ImageHolder(icon)
        // The tint comes from a color state list resource, so the icon color can vary with the
        // view's state.
        iconColor = ContextCompat.getColorStateList(context, R.color.drawer_menu_icon_color)
        isIconTinted = true
    }

    override val layoutRes: Int get() {
        return R.layout.material_drawer_primary_item
    }

    override fun getColor(ctx: Context): ColorStateList {
        // Reads the item's own isSelected and the stored context, ignoring ctx; if either
        // attribute is missing from the theme, the !! throws.
        return if (isSelected)
            ThemeColors.resolveColorStateList(context, R.attr.textColorMenuSelected)!!
        else
            ThemeColors.resolveColorStateList(context, R.attr.textColorMenu)!!
    }

    override fun applyDrawerItemTheme(ctx: Context, view: View, index: Int, isSelected: Boolean, shapeAppearanceModel: ShapeAppearanceModel) {
        val value = TypedValue()
        // The highlight color is looked up through the theme of the construction context, not ctx,
        // on every theming call.
        context.theme.resolveAttribute(R.attr.colorMenuSelected, value, true)
        val color = ContextCompat.getColor(context, value.resourceId)
        // The parameter isSelected is passed positionally and the item's own selection state as
        // the named isSelected argument; the three dimens are passed as resource ids, not pixel
        // sizes.
        themeDrawerItem(ctx, view, color, isSelected, shapeAppearanceModel, R.dimen.drawer_menu_0dp,
                R.dimen.drawer_menu_0dp, R.dimen._4sdp, isSelected = this.isSelected)
    }

    override fun getShapeAppearanceModel(ctx: Context): ShapeAppearanceModel {
        // Rounds the top-right and bottom-right corners with the drawer corner radius and leaves
        // the left corners square.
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
