package menu

import adapter.ChampionshipMenuAdapter
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.event.Event
import app.country.list.CountryChampionshipItem
import app.country.list.NameComparator
import com.mikepenz.fastadapter.expandable.getExpandableExtension
import com.mikepenz.fastadapter.select.getSelectExtension
import itemadapter.IdentityItemAdapter

/**
 * The championship menu of the main screens: an "all championships" row followed by one
 * expandable row per country (sorted by name) holding its distinct championships (sorted). The
 * row matching the current filter is marked selected, and under a championship filter its country
 * is expanded. [mode] is the layout the menu serves (1: the championship menu).
 */
class ChampionshipMenu(val mode: Int) {
    /** The events the rows are built from. */
    val events = ArrayList<Event>()
    /** Null until [setData] or [setFilter]. */
    var filter: ChampionshipFilter? = null
        @JvmName("assignFilter") private set
    val items = IdentityItemAdapter<CountryChampionshipItem>()
    val adapter = ChampionshipMenuAdapter().also { it.addAdapter(0, items) }

    init {
        adapter.getSelectExtension().apply {
            isSelectable = true
            // Single selection only.
            multiSelect = false
            selectOnLongClick = false
        }
        adapter.getExpandableExtension().isOnlyOneExpandedItem = true
        // The filter is still null here, so no row starts selected.
        items.set(buildItems())
    }

    fun buildItems(): ArrayList<CountryChampionshipItem> {
        val list = ArrayList<CountryChampionshipItem>()
        val filter = filter

        val allItem = CountryChampionshipItem()
        allItem.filterType = ChampionshipFilter.FilterType.ALL
        allItem.isSelected = filter?.type == ChampionshipFilter.FilterType.ALL
        list.add(allItem)

        // Events grouped by (country, country translation), in first-seen order before sorting.
        val eventsByCountry = LinkedHashMap<Pair<String, String>, MutableList<Event>>()
        for (event in events) {
            eventsByCountry.getOrPut(Pair(event.country, event.countryTranslation)) { ArrayList() }.add(event)
        }

        for (country in eventsByCountry.keys.sortedWith(NameComparator())) {
            val countryItem = CountryChampionshipItem()
            countryItem.countryCode = country.first
            countryItem.name = country.second
            // The TreeSet drops duplicate championship names and sorts them.
            val championships = eventsByCountry[country].orEmpty().map { it.championshipTranslation }.toSortedSet()
            for (championshipName in championships) {
                val championshipItem = CountryChampionshipItem()
                championshipItem.name = championshipName
                championshipItem.parent = countryItem
                championshipItem.filterType = ChampionshipFilter.FilterType.CHAMPIONSHIP
                // Selected only under a CHAMPIONSHIP filter naming this country and championship.
                championshipItem.isSelected = filter?.type == ChampionshipFilter.FilterType.CHAMPIONSHIP &&
                        country.first == filter.country && championshipName == filter.championship
                countryItem.subItems.add(championshipItem)
            }
            list.add(countryItem)
        }
        return list
    }

    /**
     * Only acts under a CHAMPIONSHIP filter: expands the first row whose name equals the filter's
     * country.
     */
    fun selectChampionship() {
        val filter = filter ?: return
        if (filter.type != ChampionshipFilter.FilterType.CHAMPIONSHIP) return
        for (i in 0 until items.adapterItemCount) {
            if (items.getAdapterItem(i).name == filter.country) {
                adapter.getExpandableExtension().expand(i, true)
                return
            }
        }
    }

    /** Replaces the events, rebuilds the rows and reapplies the selection for [filter]. */
    fun setData(filter: ChampionshipFilter?, events: List<Event>?) {
        this.filter = filter
        this.events.clear()
        events?.let { this.events.addAll(it) }
        rebuild()
    }

    /** An equal filter changes nothing. */
    fun setFilter(filter: ChampionshipFilter?) {
        if (this.filter != filter) {
            this.filter = filter
            rebuild()
        }
    }

    fun refresh(filter: ChampionshipFilter?, events: List<Event>?) = setData(filter, events)

    fun update(filter: ChampionshipFilter?, events: List<Event>?) = setData(filter, events)

    fun select(filter: ChampionshipFilter?) = setFilter(filter)

    /** Rebuilds the rows from the current events; they come out sorted by country name. */
    fun sort() = rebuild()

    private fun rebuild() {
        items.clear()
        items.set(buildItems())
        adapter.notifyAdapterDataSetChanged()
        selectChampionship()
    }
}
