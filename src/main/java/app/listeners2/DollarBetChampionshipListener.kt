/*
 * Handles a click on a country or championship entry in the championship drawer and turns it into
 * a ChampionshipFilter. Only when that filter differs from the view model's current one does it
 * pass the filter to the top EventsFragment, close the drawer and store the filter in the view
 * model. The click is always reported as handled.
 */
package app.listeners2

import android.view.View
import app.base.getLastFragment
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.view.DollarBetMainActivity
import albezo.com.albezo.view.register_bet.events.EventsFragment
import com.mikepenz.fastadapter.IAdapter
import app.country.list.CountryChampionshipItem

class DollarBetChampionshipListener(private val activity: DollarBetMainActivity) : (View?, IAdapter<CountryChampionshipItem>, CountryChampionshipItem, Int) -> Boolean {
    override fun invoke(p1: View?, p2: IAdapter<CountryChampionshipItem>, p3: CountryChampionshipItem, p4: Int): Boolean {
        // A CHAMPIONSHIP item takes its country name from its parent, and the cast throws if that
        // parent is not a CountryChampionshipItem. Any other item gives the ALL filter.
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
