/*
 * Builds the championship list for the view model's current sport and day. Each cached event is
 * mapped to an item, the items are sorted by country joined with championship, and only the first
 * item for each joined key is kept. The list is then posted to championshipsLiveData.
 */
package eventtable

import albezo.com.albezo.view.table.list.ChampionshipSelectableItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetChampionshipsContinuation(private val viewModel: EventTableViewModel) {

    suspend fun run() {
        val events =
            viewModel.repository.getEvents(viewModel.dorneRelType, eventDay = viewModel.eventDay)
        val championships = events.map { ChampionshipSelectableItem(it.countryTranslation, it.championshipTranslation) }
        val sortedChampionships = championships.sortedWith(Comparator<ChampionshipSelectableItem> {o1, o2 ->
            compareValues((o1.country + o1.championship), (o2.country + o2.championship))
        })
        val set = HashSet<String>()
        val list = mutableListOf<ChampionshipSelectableItem>()
        for (championship in sortedChampionships) {
            val uniqueValue = championship.country + championship.championship
            // HashSet.add returns false for a key it has already seen, so several events from the
            // same championship produce one item.
            if (set.add(uniqueValue)) {
                list.add(championship)
            }
        }
        withContext(Dispatchers.Main) {
            viewModel.championshipsLiveData.postValue(list.toMutableList())
        }
    }
}
