/*
 * Wraps an update of a fragment's championship list as a suspend function. It puts an item with
 * empty country and championship at the front of the given list, then submits the list to the
 * fragment's championship adapter.
 */
package eventtable

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.table.EventTableFragment
import albezo.com.albezo.view.table.list.ChampionshipSelectableItem
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.Continuation

class ChampionshipsUpdateContinuation(
    private val fragment: EventTableFragment,
    private val item: MutableList<ChampionshipSelectableItem>,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = run()

    fun run() {
        val adapter = fragment.championshipAdapter
        // Once the new list is committed, the championship list is shown from its first row.
        val updateCallback = Runnable { fragment.view?.findViewById<RecyclerView>(R.id.championship_recycler)?.scrollToPosition(0) }
        // The caller's list is changed in place, so the empty item ends up at index 0, ahead of
        // every loaded championship.
        item.add(0, ChampionshipSelectableItem("", ""))
        adapter.submitList(item, updateCallback)
    }
}
