package casino.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a RecyclerView item view and adds no fields or binding logic.
 */
class CasinoEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
