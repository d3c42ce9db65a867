/*
 * Handles a click on a country or championship entry in the drawer list and turns it into a
 * ChampionshipFilter. Only when the filter differs from the view model's current one does it pass
 * the filter to the top EventsFragment, close the drawer, and post a ContextTaskRunnable carrying
 * the filter to the main looper. Clicking the active filter does nothing and leaves the drawer
 * open.
 */
package app.listeners2

import android.os.Handler
import android.os.Looper
import android.view.View
import app.base.getLastFragment
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.register_bet.events.EventsFragment
import com.mikepenz.fastadapter.IAdapter
import app.country.list.CountryChampionshipItem
import app.pix.ContextTaskRunnable

class NewMainChampionshipListener(private val activity: NewMainActivity) : (View?, IAdapter<CountryChampionshipItem>, CountryChampionshipItem, Int) -> Boolean {
    override fun invoke(p1: View?, p2: IAdapter<CountryChampionshipItem>, p3: CountryChampionshipItem, p4: Int) :Boolean{

        // A CHAMPIONSHIP item reads the country name from its parent, which must be a
        // CountryChampionshipItem or the cast throws. Every other type maps to ALL.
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

            // The drawer is closed here, before the delayed runnable is posted.
            activity. drawerLayout.closeDrawer(activity.championshipDrawerMenu)
            val handler = Handler(Looper.getMainLooper())

            // Filter is applied half a second later through ContextTaskRunnable, giving the drawer time
            // to close first.
            handler.postDelayed(ContextTaskRunnable(activity, filter, 1), 500)
        }

        return true
    }
}
