package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for favorite league items.
 * Holds a reference to the league click listener.
 */
class FavoriteLeagueViewHolder(
  itemView: View,
  val listener: FavoriteLeagueClickListener
) : RecyclerView.ViewHolder(itemView)
