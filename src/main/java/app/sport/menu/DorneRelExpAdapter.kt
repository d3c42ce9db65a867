/*
 * Holds a FastAdapter sport menu whose rows are rebuilt from company customizations, event counts
 * and feature flags. The adapter is set up for single selection with one expanded item, then
 * filled in init. The updateMenuData overloads copy company flags or the user type into fields and
 * rebuild only when the menu config or casino visibility changes, so earlier flag changes show up
 * at the next rebuild. Rebuilt rows regain selection by equality with selectedItem, and
 * updateSelection moves the selection over the current rows without a rebuild.
 */
package app.sport.menu

import android.content.Context
import android.util.Log

import com.mikepenz.fastadapter.expandable.getExpandableExtension
import com.mikepenz.fastadapter.select.getSelectExtension

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.MenuConfig
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.user.User

import com.mikepenz.fastadapter.FastAdapter

import itemadapter.IdentityItemAdapter

/*
Builds the sport menu as expandable items: a live group holding the live sports,
a highlight item and the pre-match sports (plus casino, live casino and virtual sports entries).
*/

class DorneRelExpAdapter(
        private val context: Context,
        private val customizations: List<Customization>?) {

    /**
     * This is the only item adapter inside adapter, and each rebuild replaces its whole content
     * through items.set.
     */
    val items = IdentityItemAdapter<DorneRelItem2>()
    val adapter = FastAdapter<DorneRelItem2>().also {
        it.addAdapter(0, items)
    }

    /**
     * Starts null, so the first company update rebuilds unless its menu config is also null.
     */
    private var menuConfig: MenuConfig? = null
    /**
     * Rows are marked selected when they equal (==) this item.
     */
    var selectedItem: DorneRelItem2 = DorneRelItem2(EventMode.PRE_MATCH, Customization.createDefaultList().first())

    /**
     * These flags start false, so the menu built in init has no casino, live casino or virtual
     * sports entries and none of the sports gated by sportRadarAllowed.
     */
    var casinoEnabled: Boolean = false
    var casinoLiveEnabled: Boolean = false
    var virtualSportsEnabled: Boolean = false
    var casinoMenuVisible: Boolean = false
    var sportRadarAllowed: Boolean = false
    val  logTag = "DorneRelExpAdapter"
    var expandedByDefault = true
    /**
     * buildMenuList overwrites this with its argument when it meets a live customization, and both
     * update methods rebuild from the stored value.
     */
    var countEvents: CountEvents = CountEvents()

    /**
     * Kotlin runs initializers and init blocks top to bottom, so this block must stay below
     * countEvents and the flags that buildMenuList reads.
     */
    init {

        // This allows the expandable feature, note that we always receive a non-null
        // expandable object.
        adapter
            .getSelectExtension().apply {
            isSelectable = true
            multiSelect = false
            selectOnLongClick = false
        }.also {
            // Expanding one group collapses any other open group, and with multiSelect off a new
            // selection clears the previous one.
            adapter.getExpandableExtension().isOnlyOneExpandedItem = true
        }
        items.set(buildMenuList(countEvents))
    }

    /**
     * For example, a row with counter 0 is disabled unless its sport type is OUTRIGHT.
     */
    private fun addItem(generatedList: ArrayList<DorneRelItem2>, newItem: DorneRelItem2, counter: Int)
    {
        // let's select the item by default and be expanded when the menu is built for first time
        newItem.isSelected = newItem == selectedItem
        newItem.isEnabled = counter > 0 || newItem.customization.type?.sportType == SportType.OUTRIGHT
        generatedList.add(newItem)

    }

    /**
     * Returns a new list and leaves items untouched, so callers pass the result to items.set. The
     * order is the live group, then the highlight row, then the visible entries in customization
     * order.
     */
    fun buildMenuList(countEvent: CountEvents): ArrayList<DorneRelItem2> {

        Log.d(logTag, "generateMenuSportList() selectedItem= " + selectedItem.customization.type?.sportType)

        //++ sort customizations by order
        val customs = customizations.let {
            // A null or empty list falls back to the defaults; otherwise rows follow ascending
            // order, and sortedWith keeps entries with equal order in their input sequence.
            if (it != null) {
                if (it.isEmpty()) {
                    Customization.createDefaultList()
                } else {
                    it.sortedWith(OrderComparator<Customization>())
                }
            } else {
                Customization.createDefaultList()
            }
        }

        val generatedList = ArrayList<DorneRelItem2>()

        val liveSubs = context.getString(R.string.live_games)
        val liveItem = DorneRelItem2(EventMode.LIVE)

        for (custom in customs) {
            // In the first pass only live-capable, non-custom-menu customizations feed the live
            // group, and sports that are sport-radar-only also need sportRadarAllowed.
            if (custom.type != null && !custom.type!!.isCustomMenu()) {
                if (custom.hasLive) {

                    // The field changes only when some live customization is met; with none, it
                    // keeps the counts from an earlier build.
                    countEvents = countEvent
                    if (custom.type != null && (!custom.type!!.sportType.isOnlySportRadar() || sportRadarAllowed)) {
                        if (custom.type!!.sportType.availableInLive) {
                            val item = DorneRelItem2(EventMode.LIVE, custom)
                            val sportName = custom.type!!.sportType.name
                            liveItem.subItems.add(item)
                            item.subItemCount = countEvents.getCounter(EventMode.LIVE, custom.type!!.sportType)
                            // A live sub item is enabled only when its live count is above zero.
                            item.isEnabled = (item.subItemCount > 0)
                            //let's select the selected item by default and be expanded when the menu is built for first time
                            item.isSelected = (item == selectedItem)
                        }
                    }
                    continue
                }
            }
        }

        generatedList.add(liveItem)

        //HighLight Section
        val highLightItem = DorneRelItem2(EventMode.HIGH_LIGHT)
        generatedList.add(highLightItem)

        for (custom in customs) {
            if (custom.type != null) {
                //pre_match has sub event
                var counter = countEvent.getCounter(EventMode.PRE_MATCH, custom.type!!.sportType, custom.type!!.sportCategory)
                // The row shows when it passes the enable, custom-menu and E_SPORTS checks and is
                // outright, or has counter > 0 with hasEvent, or has counter == 0 without
                // removeIfNoEvents. For example, counter 3 with hasEvent false and no outright
                // hides the row.
                val visible = (custom.type != null && !custom.type!!.isCustomMenu() && custom.enable && custom.type != DorneRelType.E_SPORTS) && (custom.hasOutright || counter > 0 && (custom.hasEvent) || counter == 0 && !custom.removeIfNoEvents)
                // Outright customizations get counter 1, so addItem enables them even with no
                // counted events.
                counter = if (custom.hasOutright) 1 else counter
                if (visible) {
                    when(custom.type!!.sportType) {
                        SportType.CASINO -> {
                            // Casino entries are built from a new Customization rather than custom
                            // and are always enabled; both the company flag and the user check
                            // must allow them.
                            if (casinoEnabled && casinoMenuVisible) {
                                val casinoMenuItem = DorneRelItem2(EventMode.LIVE, Customization(DorneRelType.CASINO, true, false, 11, "", false, true, false))
                                // let's select the casino item by default and be expanded when the menu is built for first time
                                casinoMenuItem.isSelected = casinoMenuItem ==  selectedItem
                                casinoMenuItem.isEnabled = true
                                generatedList.add(casinoMenuItem)
                            }
                        }

                        SportType.CASINO_LIVE -> {
                            if (casinoLiveEnabled && casinoMenuVisible) {
                                val liveCasinoMenuItem = DorneRelItem2(EventMode.LIVE, Customization(DorneRelType.LIVE_CASINO, true, false, 12, "", false, true, false))
                                liveCasinoMenuItem.isSelected = liveCasinoMenuItem == selectedItem
                                liveCasinoMenuItem.isEnabled = true
                                generatedList.add(liveCasinoMenuItem)
                            }
                        }

                        SportType.VIRTUAL_SPORTS -> {
                            // Virtual sports depends only on the company flag, not on
                            // casinoMenuVisible.
                            if (virtualSportsEnabled) {
                                val virtualSportsMenuItem = DorneRelItem2(EventMode.LIVE, Customization(DorneRelType.VIRTUAL_SPORTS, true, false, 13, "", false, true, false))
                                virtualSportsMenuItem.isSelected = virtualSportsMenuItem == selectedItem
                                virtualSportsMenuItem.isEnabled = true
                                generatedList.add(virtualSportsMenuItem)
                            }
                        }

                        // These sports appear only when bet radar is enabled for the company.
                        SportType.FUTSAL, SportType.VOLLEY, SportType.BEACH_VOLLEY, SportType.AMERICAN_FOOTBALL, SportType.OUTRIGHT -> {
                            if (sportRadarAllowed) {
                                val newSportItem = DorneRelItem2(EventMode.PRE_MATCH, custom)
                                addItem(generatedList,newSportItem,counter)
                            }
                        }

                        else -> {
                            val newSportItem = DorneRelItem2(EventMode.PRE_MATCH, custom)
                            addItem(generatedList,newSportItem,counter)

                        }
                    }
                } else {
                    continue
                }
            }
        }
        return  generatedList
    }

    /**
     * A collapsed live group has its sub items re-marked directly, while an expanded one is left
     * unchanged. Every other row is set selected or cleared and then refreshed.
     */
    fun updateSelection() {

        for(i in 0 until items.adapterItems.size) {

            val menuItem = items.adapterItems[i]

            // The live group is recognised by LIVE mode with sport type NONE; a null customization
            // type never matches.
            if (menuItem.mode == EventMode.LIVE && menuItem.customization.type?.sportType == SportType.NONE) {
                if (!menuItem.isExpanded) {
                    for (k in 0 until items.adapterItems[i].subItems.size) {
                        if (items.adapterItems[i].subItems[k] as DorneRelItem2 == selectedItem) {
                            (items.adapterItems[i].subItems[k] as DorneRelItem2).isSelected = true
                        } else {
                            (items.adapterItems[i].subItems[k] as DorneRelItem2).isSelected = false
                            // The group row is refreshed only when a sub item is cleared, once for
                            // each such sub item.
                            adapter.notifyAdapterItemChanged(i)  // refresh the live group row
                        }
                    }
                }
            } else if (menuItem == selectedItem) {
                    Log.d(logTag, "UPDATE collapsed PRE_MATCH oldItem= " + menuItem.customization.type?.sportType?.name + " -- "+ menuItem.subItemCount + " -- newItem=")
                (items.adapterItems[i] as DorneRelItem2).isSelected = true
                    adapter.notifyAdapterItemChanged(i)
            }
            else {
                (items.adapterItems[i] as DorneRelItem2).isSelected = false
                adapter.notifyAdapterItemChanged(i)
            }

        }
    }

    /**
     * Orders by the order field ascending; a null element throws through !!.
     */
    class OrderComparator<T> : Comparator<Customization> {
        override fun compare(o1: Customization?, o2: Customization?): Int {
            return compareValues(o1!!.order, o2!!.order)
        }
    }

    /**
     * Takes the company's casino, live casino, virtual sports and bet radar flags. The menu is
     * rebuilt only when the menu config changes, as the other main screens do; the flags set here
     * apply from that rebuild on.
     */
    fun updateMenuData(companyInfo: CompanyInfo?) {
        if (companyInfo == null) return
        casinoEnabled = companyInfo.company.enableCasino
        casinoLiveEnabled = companyInfo.company.liveCasino
        virtualSportsEnabled = companyInfo.company.virtualSports
        // Missing odds provider or bet radar settings count as disabled.
        sportRadarAllowed = companyInfo.company.oddsProviders?.betRadar?.enable == true
        if (menuConfig != companyInfo.config.menu) {
            menuConfig = companyInfo.config.menu
            items.set(buildMenuList(countEvents))
        }
    }

    /**
     * The casino entries are shown with no user or for clients; the menu is rebuilt only when
     * that flips.
     */
    fun updateMenuData(user: User?) {
        val clientUser = user == null || user.type == User.Type.CLIENT
        // For example, casinoMenuVisible starts false, so the first call with a null user flips it
        // to true and rebuilds, and a later call with a client user changes nothing.
        if (casinoMenuVisible != clientUser) {
            casinoMenuVisible = clientUser
            items.set(buildMenuList(countEvents))
        }
    }
}
