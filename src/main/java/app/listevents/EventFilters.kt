package app.listevents

import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.event.Event
import app.sport2.EventTeams

/**
 * The events a list shows: those of the chosen championship (country and name), then those whose
 * country, championship or teams hold the search text, as [ListEventsViewModel.applyFilters] does.
 */
fun ListEventsViewModel.filterEvents(events: List<Event>): List<Event> {
    var filtered = events
    if (championshipFilter.type == ChampionshipFilter.FilterType.CHAMPIONSHIP) {
        filtered = filtered.filter {
            it.countryTranslation == championshipFilter.country && it.championshipTranslation == championshipFilter.championship
        }
    }
    val query = searchQuery
    if (!query.isNullOrEmpty()) {
        filtered = filtered.filter {
            it is EventTeams && (it.countryTranslation.contains(query, true) || it.championshipTranslation.contains(query, true) ||
                it.homeCompetitor.contains(query, true) || it.awayCompetitor.contains(query, true))
        }
    }
    return filtered
}
