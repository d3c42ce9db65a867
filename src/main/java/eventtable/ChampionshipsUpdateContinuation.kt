package eventtable

import androidx.appcompat.widget.x2_2
import albezo.com.albezo.view.table.EventTableFragment
import albezo.com.albezo.view.table.list.ChampionshipSelectableItem

class ChampionshipsUpdateContinuation(
    private val fragment: EventTableFragment,
    private val item: MutableList<ChampionshipSelectableItem>
) {
    fun run() {
        val adapter = fragment.championshipAdapter
        val updateCallback = x2_2(3, fragment)
        // A blank entry is put first in the list before it is handed to the adapter.
        item.add(0, ChampionshipSelectableItem("", ""))
        adapter.i.b(item, updateCallback)
    }
}
