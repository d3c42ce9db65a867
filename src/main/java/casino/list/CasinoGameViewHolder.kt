/*
 * Base view holder for casino game rows. The caller sets game, then calls bindImage, which chooses
 * an image URL and loads it with Coil into the item's ShapeableImageView, using a tinted
 * placeholder.
 */
package casino.list

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoProviderType
import coil.load
import com.google.android.material.imageview.ShapeableImageView

open class CasinoGameViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var game: CasinoGame? = null

    fun bindImage() {
        // Without an image URL of its own, the game's URL is built from a provider-specific string
        // resource filled with gameId; otherwise images?.medium is used. A null game gives a null
        // url.
        val url = game?.run {
            if (!containsImageUrl()) {
                when (provider) {
                    CasinoProviderType.PRAGMATIC -> itemView.context.getString(R.string.url_pragmatic_casino_image_link, gameId)
                    CasinoProviderType.PIPA -> itemView.context.getString(R.string.url_pipa_casino_image_link, gameId)
                    else -> itemView.context.getString(R.string.url_casino_image_link, gameId)
                }
            } else {
                images?.medium
            }
        }
        itemView.findViewById<ShapeableImageView>(R.id.grouped_casino_game_item_image).load(url) {
            // The same drawable, tinted with the theme's primary colour, serves as placeholder and error image
            val placeholderDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_casino_placeholder)!!
            val typedValue = TypedValue()
            // The colour is read through typedValue.resourceId, so colorPrimary must resolve to a
            // colour resource.
            itemView.context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            DrawableCompat.setTint(DrawableCompat.wrap(placeholderDrawable), ContextCompat.getColor(itemView.context, typedValue.resourceId))
            placeholder(placeholderDrawable)
            error(placeholderDrawable)
        }
    }
}
