package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.data.company.FavoriteLeague
import albezo.com.albezo.view.main.home.HomeFragment

/**
 * Observer for favorite leagues data changes.
 * Updates the highlight event adapter with the current favorite leagues.
 */
class FavoriteLeaguesObserver(
    val fragment: HomeFragment,
    val tabIndex: Int,
    val favoriteLeaguesData: MutableLiveData<List<FavoriteLeague>>
) : Observer<List<FavoriteLeague>> {

    /**
     * The changed list passed in is ignored; the adapter is fed the LiveData's current value, so
     * the observer must be registered on that same LiveData. The entry at tabIndex must be a
     * RecyclerView holding a FavoriteChampionshipsAdapter, or the casts throw.
     */
    override fun onChanged(t: List<FavoriteLeague>?) {
        // Update the adapter with new data
        val adapter = (fragment.eventAdapters[tabIndex] as RecyclerView).adapter
        (adapter as FavoriteChampionshipsAdapter).submitList(favoriteLeaguesData.value)
    }
}
