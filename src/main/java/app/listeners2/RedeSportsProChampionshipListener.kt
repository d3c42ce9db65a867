/*
 * Handles a click on a country or championship entry by building a ChampionshipFilter. Only when
 * that filter differs from the view model's current one does it pass the filter to the top
 * EventsFragment, close the drawer and store the filter in the view model. Unlike some click
 * handlers, it takes a non-null View.
 */
package app.listeners2

import android.view.View
import app.base.getLastFragment
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.view.RedeSportsProActivity
import albezo.com.albezo.view.register_bet.events.EventsFragment
import com.mikepenz.fastadapter.IAdapter
import app.country.list.CountryChampionshipItem

class  RedeSportsProChampionshipListener (private val activity: RedeSportsProActivity) : (View , IAdapter<CountryChampionshipItem>, CountryChampionshipItem, Int) -> Boolean {
    override fun invoke(p1: View, p2: IAdapter<CountryChampionshipItem>, p3: CountryChampionshipItem, p4: Int): Boolean {
        // CHAMPIONSHIP items take the country name from a parent that must be a
        // CountryChampionshipItem. Any other type gives ALL.
        val filter = if (p3.filterType == ChampionshipFilter.FilterType.CHAMPIONSHIP) {
            val country = p3.parent as CountryChampionshipItem
            ChampionshipFilter(ChampionshipFilter.FilterType.CHAMPIONSHIP, country.name, p3.name)
        } else {
            ChampionshipFilter(ChampionshipFilter.FilterType.ALL)
        }

        if (filter != activity.viewModel.championshipFilter.value) {
            val fm = activity.supportFragmentManager
            val fragment = fm.getLastFragment()

            if (fragment is EventsFragment) {
                fragment.applyChampionshipFilter(filter)
            }
            activity. drawerLayout.closeDrawer(activity.championshipDrawerMenu)
            activity.viewModel.setChampionshipFilter(filter)
        }

        return true
    }
}
