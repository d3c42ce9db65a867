/*
 * Resolves a theme attribute to the color state list it refers to.
 */
package app.labels

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.core.content.ContextCompat

object ThemeColors {
    fun resolveColorStateList(context: Context, attributeId: Int) : ColorStateList
    {
        val value = TypedValue()
        // Passing true follows attribute references, so resourceId names the final resource.
        context.theme.resolveAttribute(attributeId, value, true)

        // The attribute must resolve to a color resource, because a null result here throws.
        return ContextCompat.getColorStateList(context, value.resourceId)!!
    }
}
