/*
 * Builds the sport menu rows from the configured customizations and shows them in a RecyclerView,
 * with one row marked as the selection. buildMenuItems sorts the customizations, filters them by
 * the current mode, event counts and visibility flags, and builds each row through addMenuItem.
 * Afterwards exactly one row is checked: the one matching the selection, or else the first. A
 * click on a row comes back through onSportItemClick, which moves the checked flag in place,
 * refreshes only the rows that changed, and reports the new and previous selection to the
 * listener.
 */
package dornerel

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import albezo.com.albezo.BetResources.R
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.MenuConfig
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.menu.DorneRelItem

class DorneRelAdapter(
    val listener: DorneRelChangeListener,
    var selectedItem: DorneRelItem,
    val customizations: List<Customization>?
) : ListAdapter<DorneRelItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<DorneRelItem>() {
    override fun areContentsTheSame(oldItem: DorneRelItem, newItem: DorneRelItem): Boolean =
        oldItem == newItem

    /**
     * Rows are identified by customization type alone, so DiffUtil treats two items of the same
     * type but different mode as the same row.
     */
    override fun areItemsTheSame(oldItem: DorneRelItem, newItem: DorneRelItem): Boolean {
        return oldItem.customization.type == newItem.customization.type
    }
}), DorneRelViewHolder.OnSportItemClickListener {

    var menuConfig: MenuConfig? = null
    // These flags gate the casino, live casino and virtual sports rows. They are read only inside
    // buildMenuItems, so a change takes effect only when a rebuilt list is submitted.
    var hasCasino: Boolean = false
    var casinoVisible: Boolean = false
    var virtualSportsVisible: Boolean = false
    var casinoLiveVisible: Boolean = false
    // The same mode drives the availability rules in buildMenuItems and is passed to every holder
    // when it is bound.
    var mode: EventMode = EventMode.PRE_MATCH
    var countEvents: CountEvents? = null

    fun addMenuItem(
        customization: Customization,
        items: ArrayList<DorneRelItem>,
        mode: EventMode,
        counter: Int,
        selectionItem: DorneRelItem
    ) {
        // The selection argument only decides whether the added item is checked; every item is
        // appended as built.
        val item = DorneRelItem(customization, mode, counter)
        if (item.customization.type == selectionItem.customization.type) {
            // The item is checked when its mode also matches the selection
            item.isChecked = item.mode == selectionItem.mode
        }
        items.add(item)
    }

    fun buildMenuItems(counter: CountEvents?, selectionItem: DorneRelItem): ArrayList<DorneRelItem> {
        val items: ArrayList<DorneRelItem> = ArrayList()
        // A null list and an empty list both fall back to the default customizations, and a
        // non-empty list is used as given. All three comparators order by the order value, so with
        // orders 3, 1, 2 the rows come out as 1, 2, 3.
        val sortedCustomizations = customizations?.let { customizationList ->
            if (customizationList.isEmpty()) {
                Customization.createDefaultList()
                    .sortedWith(EmptyListOrderComparator<Customization>())
            } else {
                customizationList.sortedWith(OrderComparator<Customization>())
            }
        } ?: Customization.createDefaultList()
            .sortedWith(DefaultOrderComparator<Customization>())
        // Customizations with a null type are skipped and produce no row.
        sortedCustomizations.forEach { customization ->
                customization.type?.let { menuType ->
                    var eventsCount =
                        counter?.getCounter(mode, menuType.sportType, menuType.sportCategory) ?: 0

                    // E_SPORTS is never available. In LIVE mode, hasLive decides. Otherwise a row
                    // qualifies if it is an outright, or it has events and hasEvent is set, or it
                    // has zero events and removeIfNoEvents is off. For example, pre-match with 0
                    // events, hasEvent set and removeIfNoEvents set gives false.
                    val isAvailable = customization.enable && menuType != DorneRelType.E_SPORTS
                            && (if (mode == EventMode.LIVE) customization.hasLive
                    else (customization.hasOutright) || (eventsCount > 0 && customization.hasEvent) || (eventsCount == 0 && !customization.removeIfNoEvents))
                    // The count is forced only after availability has been judged on the real
                    // count, so an outright row shows 1 and is drawn enabled by the view holder,
                    // where a count above zero counts as enabled.
                    if (customization.hasOutright) {
                        eventsCount = 1
                    }

                    // In live mode the sport type must also be marked availableInLive, on top of
                    // the availability rule.
                    val shouldAddSport =
                        (mode != EventMode.LIVE || menuType.sportType.availableInLive) && isAvailable

                    if (shouldAddSport) {
                        // Casino and virtual sports entries are always listed in live mode
                        when (menuType.sportType) {
                            // These sport types never get a row, even when they are available.
                            SportType.OUTRIGHT,
                            SportType.AMERICAN_FOOTBALL,
                            SportType.BEACH_VOLLEY,
                            SportType.VOLLEY,
                            SportType.FUTSAL -> {
                            }
                            SportType.CASINO -> {
                                if (casinoVisible && hasCasino) {
                                    addMenuItem(
                                        customization,
                                        items,
                                        EventMode.LIVE,
                                        eventsCount,
                                        selectionItem
                                    )
                                }
                            }
                            SportType.VIRTUAL_SPORTS -> {
                                if (virtualSportsVisible) {
                                    addMenuItem(
                                        customization,
                                        items,
                                        EventMode.LIVE,
                                        eventsCount,
                                        selectionItem
                                    )
                                }
                            }
                            SportType.CASINO_LIVE -> {
                                if (casinoLiveVisible && hasCasino) {
                                    addMenuItem(
                                        customization,
                                        items,
                                        EventMode.LIVE,
                                        eventsCount,
                                        selectionItem
                                    )
                                }
                            }
                            else -> addMenuItem(customization, items, mode, eventsCount, selectionItem)
                        }
                    }
                }
            }

        items.run {
            // If no row matched the selection, the first row becomes checked. An empty list stays
            // empty.
            if (this.isNotEmpty() && none { it.isChecked }) {
                this[0].isChecked = true
            }
        }
        return items
    }

    // The previous customization is copied before selectedItem is reassigned, so the listener gets
    // the old value. Rows are matched by type only, not by mode.
    override fun onSportItemClick(clickedSport: DorneRelItem) {
        val oldSelectedItem = selectedItem.customization.copy()
        selectedItem = clickedSport

        // The checked flags are changed on the same objects held in currentList, so DiffUtil would
        // not see the change. Each row whose flag flips is therefore notified by hand, and
        // untouched rows are not redrawn.
        currentList.forEachIndexed { index, item ->
            when {
                item.customization.type == selectedItem.customization.type -> {
                    if (!item.isChecked) {
                        item.isChecked = true
                        notifyItemChanged(index)
                    }
                }
                item.isChecked -> {
                    item.isChecked = false
                    notifyItemChanged(index)
                }
            }
        }

        listener.onSportSelectionChanged(clickedSport, oldSelectedItem)
    }

    // This block runs after the property initializers above. The first list is therefore built in
    // PRE_MATCH mode with an empty CountEvents and every visibility flag false, which leaves out
    // the casino, live casino and virtual sports rows.
    init {
        countEvents = CountEvents()
        submitList(buildMenuItems(countEvents, selectedItem))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_rede_sports_pro_sport_menu_item, parent, false
        )
        return DorneRelViewHolder(view, this)
    }

    // updateViews(true) is called on every bind, so the icon is reloaded each time a row is bound
    // or rebound.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val eventMode = mode
        (holder as DorneRelViewHolder).apply {
            mSportItem = getItem(position)
            mMode = eventMode
            updateViews(true)
        }
    }

    // The listener receives the clicked item together with a copy of the customization that was
    // selected before the click.
    fun interface DorneRelChangeListener {
        fun onSportSelectionChanged(selectedItem: DorneRelItem, oldSelectedItem: Customization)
    }

}
