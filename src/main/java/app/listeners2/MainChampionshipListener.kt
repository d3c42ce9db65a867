/*
 * Handles a click on a country or championship entry in the bottom-sheet list and turns it into a
 * ChampionshipFilter. The sheet is collapsed on every click. Only when the filter differs from the
 * view model's current one is it passed to the top EventsFragment and then handed to an
 * OddsChangeTask on the main looper. setChampionshipFilter is not called in this listener.
 */
package app.listeners2

import android.os.Handler
import android.os.Looper
import android.view.View
import app.base.getLastFragment
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.view.MainActivity
import albezo.com.albezo.view.register_bet.events.EventsFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mikepenz.fastadapter.IAdapter
import app.country.list.CountryChampionshipItem

class MainChampionshipListener(private val activity: MainActivity) : (View?, IAdapter<CountryChampionshipItem>, CountryChampionshipItem, Int) -> Boolean {
    override fun invoke(p1: View?, p2: IAdapter<CountryChampionshipItem>, p3: CountryChampionshipItem, p4: Int): Boolean {
        // A CHAMPIONSHIP item needs a CountryChampionshipItem parent for the country name, or the
        // cast throws. Any other item gives the ALL filter.
        val filter = if (p3.filterType == ChampionshipFilter.FilterType.CHAMPIONSHIP) {
            val country = p3.parent as CountryChampionshipItem
            ChampionshipFilter(ChampionshipFilter.FilterType.CHAMPIONSHIP, country.name, p3.name)
        } else {
            ChampionshipFilter(ChampionshipFilter.FilterType.ALL)
        }

        // This runs before the equality check, so picking the filter that is already active still
        // collapses the sheet.
        activity.championshipBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        if (filter != activity.viewModel.championshipFilter.value) {
            val fm = activity.supportFragmentManager
            val fragment = fm.getLastFragment()

            if (fragment is EventsFragment) {
                fragment.applyChampionshipFilter(filter)
            }

            val handler = Handler(Looper.getMainLooper())
            // Sends the filter through OddsChangeTask after 500 ms, letting the sheet
            // collapse first.
            handler.postDelayed(OddsChangeTask(activity, 0, filter), 500)
        }

        return true
    }
}
