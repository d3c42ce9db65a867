/*
 * Builds and displays the sports menu from the given customizations, or from the default list when
 * none are given, sorted by order, and tracks which row is checked. buildItems decides each row's
 * visibility from the mode, event counts and show flags, and init submits the first build. Row
 * clicks arrive from DorneRelViewHolder through onSportItemClick, which updates selectedItem,
 * repaints changed rows with notifyItemChanged and reports to the listener. Checked state lives on
 * the list items themselves and is changed in place rather than by submitting new lists.
 */
package app.home

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.MenuConfig
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.menu.DorneRelItem

/**
 * Adapter for the sports menu panel.
 * Displays sport categories with customization support.
 * Uses DiffUtil for menu updates.
 */
class DorneRelAdapter(
    val listener: DorneRelAdapter.DorneRelAdapterListener,
    var selectedItem: DorneRelItem,
    val fullMenu: Boolean,
    val customizations: List<Customization>?
) : ListAdapter<DorneRelItem, RecyclerView.ViewHolder>(DorneRelDiffCallback()),
    DorneRelViewHolder.SportItemClickListener {

    var menuConfig: MenuConfig? = null
    /**
     * These flags and mode are read only inside buildItems, so changing them alters the menu only
     * after a new list is built and submitted.
     */
    var showCasino = false
    var casinoEnabled = false
    var showVirtualSports = false
    var showSpecialSports = false
    var showResults = false
    var showStatistics = false
    val selectable = true
    var mode: EventMode = EventMode.PRE_MATCH
    var countEvents: CountEvents = CountEvents()

    init {
        // This runs during construction with the initial property values: all show flags false,
        // PRE_MATCH and an empty CountEvents. Configured settings appear only after a rebuild and
        // a new submitList.
        submitList(buildItems(countEvents, selectedItem))
    }

    /**
     * Adds a menu item for the customization, checked when it matches the given item.
     * Outside the full menu, customizations of a sport are skipped.
     */
    fun addMenuItem(
        customization: Customization,
        list: ArrayList<DorneRelItem>,
        mode: EventMode,
        counter: Int,
        item: DorneRelItem
    ) {
        // Outside the full menu, customizations whose type maps to a sport are dropped before any
        // row is created.
        if (!fullMenu) {
            if (customization.type?.sportType?.isSport == true) {
                return
            }
        }
        val menuItem = DorneRelItem(customization, mode, counter)
        // A row is checked only if both its customization and its mode equal the selected item's,
        // so the same entry under another mode stays unchecked.
        if (menuItem.customization == item.customization && menuItem.mode == item.mode) {
            menuItem.isChecked = true
        }
        list.add(menuItem)
    }

    /**
     * Builds menu items based on current configuration and event counts.
     * Filters out unavailable sports and applies user customizations.
     */
    fun buildItems(events: CountEvents?, item: DorneRelItem): ArrayList<DorneRelItem> {
        val list = ArrayList<DorneRelItem>()
        // Explicit customizations take precedence; when they are null or empty, the default list
        // is used, and both comparators sort by the order field.
        val sorted = if (!customizations.isNullOrEmpty()) {
            customizations.sortedWith(CustomizationComparator())
        } else {
            Customization.createDefaultList().sortedWith(CustomizationOrderComparator())
        }
        for (customization in sorted) {
            // Customizations without a type are skipped entirely.
            val type = customization.type ?: continue
            if (type == DorneRelType.CASINO) {
                Log.d("Casino", "Casno")
            }
            // The counter is the event count for this mode, sport type and category, or 0 when no
            // counts are given.
            var counter = events?.getCounter(mode, type.sportType, type.sportCategory) ?: 0
            // Example in PRE_MATCH: an enabled entry with hasEvent and counter 3 is visible. With
            // counter 0 it stays visible only if hasOutright is set, removeIfNoEvents is false, or
            // it is a custom menu. In LIVE it needs hasLive and must not be a custom menu.
            // Disabled and E_SPORTS entries fail here.
            var visible = if (customization.enable && customization.type != DorneRelType.E_SPORTS) {
                if (mode == EventMode.LIVE) {
                    customization.hasLive && customization.type?.isCustomMenu() == false
                } else {
                    customization.hasOutright || counter > 0 && customization.hasEvent ||
                            counter == 0 && !customization.removeIfNoEvents ||
                            customization.type?.isCustomMenu() == true
                }
            } else {
                false
            }
            // Casino and live casino become visible when enabled and both casino flags are set,
            // even if the check above failed them.
            if ((type == DorneRelType.CASINO || type == DorneRelType.LIVE_CASINO) &&
                customization.enable && casinoEnabled && showCasino
            ) {
                visible = true
            }
            // Outright entries get counter 1 whatever the event count.
            if (customization.hasOutright) {
                counter = 1
            }
            // Custom menus get counter 0 when RESULTS is hidden by showResults or STATISTICS by
            // showStatistics, and 1 otherwise, overriding the outright value set just above.
            if (customization.type?.isCustomMenu() == true) {
                val hidden = if (customization.type == DorneRelType.RESULTS) {
                    !showResults
                } else {
                    customization.type == DorneRelType.STATISTICS && !showStatistics
                }
                counter = if (hidden) 0 else 1
            }
            // Checked last, so it also overrides the casino rule: in LIVE, a type whose sport is
            // unavailable in live is hidden, while a null sportType does not match false and stays
            // visible.
            if (mode == EventMode.LIVE && customization.type?.sportType?.availableInLive == false) {
                visible = false
            }
            if (visible) {
                // Casino, live casino and virtual sports rows are added in LIVE mode whatever the
                // adapter mode. As a result, they are only checked when the selected item is also
                // LIVE. Virtual sports also need showVirtualSports, and the listed special sports
                // need both showSpecialSports and the full menu.
                when (type.sportType) {
                    SportType.CASINO, SportType.CASINO_LIVE ->
                        addMenuItem(customization, list, EventMode.LIVE, counter, item)
                    SportType.VIRTUAL_SPORTS ->
                        if (showVirtualSports) {
                            addMenuItem(customization, list, EventMode.LIVE, counter, item)
                        }
                    SportType.FUTSAL, SportType.VOLLEY, SportType.BEACH_VOLLEY,
                    SportType.AMERICAN_FOOTBALL, SportType.OUTRIGHT ->
                        if (showSpecialSports && fullMenu) {
                            addMenuItem(customization, list, mode, counter, item)
                        }
                    else -> addMenuItem(customization, list, mode, counter, item)
                }
            }
        }
        return list
    }

    /**
     * Refreshes the checked state of the items after a selection change.
     */
    fun refreshCheckedState() {
        // This compares customizations only, ignoring mode: it checks rows matching selectedItem,
        // unchecks all others, and notifies only rows whose state flipped.
        for (i in 0 until currentList.size) {
            val item = currentList[i]
            if (selectedItem.customization != item.customization) {
                if (item.isChecked) {
                    item.isChecked = false
                    notifyItemChanged(i)
                }
            } else if (!item.isChecked) {
                item.isChecked = true
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Unchecks every checked row, so no sport shows as selected; selectedItem is kept.
     */
    fun clearChecked() {
        currentList.forEachIndexed { index, item ->
            if (item.isChecked) {
                item.isChecked = false
                notifyItemChanged(index)
            }
        }
    }

    override fun onSportItemClick(clicked: DorneRelItem) {
        val type = clicked.customization.type
        when {
            // EVENT rows never become the selection. Every row with this customization is
            // unchecked, selectedItem is kept, and the listener gets the EVENT item with a copy of
            // the current selection's customization.
            type == DorneRelType.EVENT -> {
                val size = currentList.size
                for (i in 0 until size) {
                    val item = currentList[i]
                    if (clicked.customization == item.customization) {
                        item.isChecked = false
                        notifyItemChanged(i)
                    }
                }
                listener.onSelectionChanged(clicked, selectedItem.customization.copy())
            }
            // This is reached only for a non-EVENT item that is unchecked and not equal to the
            // current selection.
            !clicked.isChecked && clicked != selectedItem -> {
                // The copy is taken before selectedItem is replaced, so the listener receives the
                // previous customization.
                val customization: Customization = selectedItem.customization.copy()
                selectedItem = clicked
                refreshCheckedState()
                listener.onSelectionChanged(clicked, customization)
            }
            else -> {
                // A click on the checked item or on the current selection leaves the selection
                // unchanged.
                listener.onSelectionUnchanged()
            }
        }
    }

    /**
     * Each bind passes the item, the current mode and selectable to the holder before
     * bindSportItem, so a mode change reaches rows as they rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as DorneRelViewHolder
        val mode = this.mode
        holder.mSportItem = getItem(position)
        holder.mMode = mode
        holder.selectable = selectable
        holder.bindSportItem(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.adapter_new_sport_menu_item,
            parent,
             false
        )
        // The adapter itself is the holder's click listener, which routes row clicks into
        // onSportItemClick.
        return DorneRelViewHolder(inflate, this)
    }

    /**
     * Callback interface for menu item selection events.
     */
    interface DorneRelAdapterListener {
        /**
         * Called with the selected menu item and the previously selected customization.
         */
        fun onSelectionChanged(newItem: DorneRelItem, previousCustomization: Customization)

        /**
         * Called when the selection does not change.
         */
        fun onSelectionUnchanged()
    }
}
