package app.home

import albezo.com.albezo.data.company.FavoriteLeague

/**
 * Listener interface for favorite league click events.
 */
interface FavoriteLeagueClickListener {
    /**
     * Receives the league whose row was tapped.
     */
    fun onLeagueClick(league: FavoriteLeague)
}
