/*
 * Base RecyclerView holder for event rows: bindItem records the row position and passes the item,
 * cast to T, to the subclass's onBindItem with an inner position of -1. setItemStatus writes a
 * selected quotation onto event items once the holder has been bound. bindFlagImage picks a flag
 * URL and shows the theme's flag icon at once. It then loads the URL through Glide into
 * FlagImageTarget, which falls back to that icon when the load fails or the image is too small.
 */
package app.event.diff

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R
import com.bumptech.glide.Glide
import app.event.diff.EventAdapter.DataItem
import app.event.diff.EventAdapter.DataItem.EventItem
import images.ImageTarget
import app.model.quotation.Quotation

abstract class EventItemViewHolder<T>(itemView: View, val adapter: EventAdapter?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Stays -1 until the first bindItem, and setItemStatus and releaseItem skip their work while
     * it is -1.
     */
    var boundPosition = -1

    fun bindItem(position: Int, item: DataItem) {
        boundPosition = position
        // Because T is erased, this cast checks nothing here; a mismatched item fails only when
        // the call reaches the subclass's typed onBindItem.
        @Suppress("UNCHECKED_CAST")
        onBindItem(position, -1, item as T)
    }

    fun releaseItem(unused: Int) {
        if (boundPosition != -1) {
            try {
                if (adapter != null) {
                    adapter.currentList[boundPosition]
                }
            } catch (_: Exception) {}
            getItem()
        }
    }

    /**
     * Sets the selected quotation on both the adapter's entry at the holder's current position and the
     * holder's own item, since the two may differ after the list changes; an index error from a
     * shrunk list is ignored.
     */
    fun setItemStatus(selectedQuotation: Quotation?) {
        if (boundPosition != -1) {
            try {
                if (adapter != null) {
                    // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
                    // detached or an update is pending, and the resulting index error is swallowed
                    // below.
                    adapter.currentList[adapterPosition].let {
                        if (it is EventItem) {
                            it.quotation = selectedQuotation
                        }
                    }
                }
            } catch (_: Exception) {}
            getItem().let {
                if (it is EventItem) {
                    it.quotation = selectedQuotation
                }
            }
        }
    }

    abstract fun getItem(): DataItem?

    companion object {
        /** The adapter binds through here with the holder it picked for the item. */
        fun bindItem(holder: EventItemViewHolder<*>, position: Int, item: DataItem) =
            holder.bindItem(position, item)
    }

    abstract fun onBindItem(position: Int, innerPosition: Int, item: T)

    /**
     * A null view is left untouched, and show false hides the view with GONE; otherwise the view
     * ends up VISIBLE.
     */
    fun bindFlagImage(view: AppCompatImageView?, style: String?, radarUrl: String?, sportradarId: String?, show: Boolean) {
        if (view != null) {
            if (show) {
                // Picks the flag URL: competitor image, team flag, the given URL, then the lsports flag.
                var str2: String? = radarUrl
                // Example: sportradarId "sr:competitor:123" puts "123" into bet_radar_images_url,
                // which wins over style and radarUrl. With no style and an empty radarUrl,
                // sportradarId "abc" gives the lsports URL for "abc", and an empty sportradarId
                // gives null. A non-empty radarUrl is kept only when neither earlier branch
                // applies.
                if (sportradarId != null && sportradarId.startsWith("sr:competitor:")) {
                    str2 = itemView.context.getString(R.string.bet_radar_images_url, sportradarId.replace("sr:competitor:", ""))
                } else if (!TextUtils.isEmpty(style)) {
                    str2 = itemView.context.getString(R.string.url_flag_team, style)
                } else if (TextUtils.isEmpty(radarUrl)) {
                    if (!TextUtils.isEmpty(sportradarId)) {
                       str2 = itemView.context.getString(R.string.lsports_url_flag_team, sportradarId)
                    }
                    else
                        str2 = null
                }
                // Resolves the theme's soccer_flag_icon attribute, following references, to a
                // drawable resource id that serves as placeholder and fallback.
                var i = TypedValue().run {
                    itemView.context.theme
                        .resolveAttribute(R.attr.soccer_flag_icon, this, true)
                    resourceId
                }
                // The icon is set right away so a recycled view does not keep showing an earlier
                // row's flag while Glide loads.
                view.setImageDrawable(ContextCompat.getDrawable(itemView.context, i))
                if (TextUtils.isEmpty(str2)) {
                    // With no URL, Glide loads the icon resource itself and uses it as placeholder
                    // and error image too.
                    Glide.with(itemView.context).load(i).placeholder(i).error(i).into(view)
                } else {
                    // The request is made as a Bitmap so that FlagImageTarget can check the image
                    // height.
                    Glide.with(itemView.context).asBitmap()
                        .placeholder(i)
                        .load(str2)
                        .error(i)
                        .into(FlagImageTarget(
                            view, this, i))
                }
                view.visibility = View.VISIBLE
                return
            }
            view.visibility = View.GONE
        }
    }

    /**
     * Glide target that writes into the given view and shows the resourceId drawable whenever no
     * usable image arrives.
     */
    class FlagImageTarget(private val view: AppCompatImageView, private val holder: EventItemViewHolder<*>, @param:DrawableRes private val resourceId: Int) : ImageTarget<Bitmap>() {
        /**
         * Clearing the load leaves whatever image the view already shows.
         */
        override fun onLoadCleared(unused: Drawable?) {
        }

        override fun onLoadFailed(unused: Drawable?) {
            view.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, resourceId))
        }

        override fun onResourceReady(resource: Bitmap) {
            // Images of height 1 or less are treated as missing.
            if (resource.height > 1) {
                view.setImageBitmap(resource)
            } else {
                view.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, resourceId))
            }
        }
    }
}
