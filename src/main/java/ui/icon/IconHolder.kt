/*
 * Stores a drawable resource id, with -1 meaning no icon, and turns it into an ImageView image.
 * resolveIcon loads the drawable and can tint a mutated copy. setStateDrawable then puts a base
 * drawable, plus an optional selected-state drawable, into the view and hides the view when base
 * is null. The companion's helper exposes IconUtils.
 */
package ui.icon

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import tinted.IconDrawable

/**
 * Centraliza a resolução e aplicação de ícones/tints/estados.
 */
class IconHolder(resId: Int) {
   var resId: Int = -1
   init {
      this.resId = resId
   }

   /**
    * Returns whether an image was set; -1 clears the view instead.
    */
   fun loadInto(imageView: ImageView): Boolean {
      return if (resId != -1) {
         imageView.setImageResource(resId)
         true
      } else {
         imageView.setImageBitmap(null)
         false
      }
   }

   object IconUtils {

      fun resolveIcon(
         holder: IconHolder?,
         ctx: Context,
         iconColor: ColorStateList,
         mutate: Boolean
      ): Drawable? {
         var d: Drawable? = null
         if (holder != null) {
            if (holder.resId != -1) {
               d = ContextCompat.getDrawable(ctx, holder.resId)
            }

            // mutate() comes first so the color filter does not reach other users of the
            // drawable's shared state loaded from the same resource.
            if (d != null && mutate) {
               val m = d.mutate()
               // Only the list's default color is used here, so its per-state colors are ignored.
               m.setColorFilter(iconColor.defaultColor, PorterDuff.Mode.SRC_IN)
               d = m
            }
         }
         return d
      }

      fun setStateDrawable(
         base: Drawable?,
         active: Drawable?,
         iconColor: ColorStateList?,
         mutate: Boolean,
         imageView: ImageView
      ) {
         if (base != null) {
            if (active != null) {
               // With mutate, tinting across states is left to IconDrawable; without it, a plain
               // StateListDrawable switches between the two images.
               if (mutate) {
                  imageView.setImageDrawable(IconDrawable(base, active, iconColor))
               } else {
                  val sd = StateListDrawable()
                  sd.addState(intArrayOf(android.R.attr.state_selected), active)
                  // The empty state set matches any state, and StateListDrawable uses the first
                  // match, so this fallback must be added after the selected entry.
                  sd.addState(intArrayOf(), base)
                  imageView.setImageDrawable(sd)
               }
            } else {
               if (mutate) {
                  imageView.setImageDrawable(IconDrawable(base, iconColor))
               } else {
                  imageView.setImageDrawable(base)
               }
            }

            imageView.visibility = View.VISIBLE
         } else {
            // A null base hides the view even when active is given.
            imageView.visibility = View.GONE
         }
      }
   }

   companion object {
      val helper = IconUtils
   }
}
