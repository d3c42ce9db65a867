package app.home

import android.view.View
import albezo.com.albezo.data.company.FavoriteLeague

/**
 * Row click of the favourite leagues list: reports the league bound to the row to the holder's
 * listener. kind tells which click this is; the league rows use 0.
 */
class LeagueItemClickListener(
    val holder: FavoriteLeagueViewHolder,
    val kind: Int,
    val league: FavoriteLeague
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener.onLeagueClick(league)
    }
}
