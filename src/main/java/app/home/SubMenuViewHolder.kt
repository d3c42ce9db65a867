/*
 * Carries a sub-menu row's view together with the adapter and the listener that its row click
 * calls.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SubMenuViewHolder(
        itemView: View,
        val adapterInstance: SubMenuAdapter,
        val subMenuClickListener: SubMenuAdapter.SubMenuClickListener,
) : RecyclerView.ViewHolder(itemView)
