/*
 * Builds the sport menu as a RecyclerView list of DorneRelItem entries, one per enabled
 * Customization. buildItems turns the customizations, event counts and feature flags into items
 * and marks the one matching selectedItem as checked. The init block submits that list once, and
 * callers can replace it through updateItems. A row click comes back from DorneRelViewHolder to
 * onItemSelected, which moves the checked mark in place, refreshes the changed rows and reports
 * the new and previous selection to the listener.
 */
package sport.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.MenuConfig
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.menu.DorneRelItem

class DorneRelAdapter(private val listener: OnDorneRelChangeListener, var selectedItem: DorneRelItem, private val customizations: List<Customization>?) :
    ListAdapter<DorneRelItem, DorneRelViewHolder>(object : DiffUtil.ItemCallback<DorneRelItem>() {
        /**
         * Identity uses DorneRelItem equality, so the diff only counts two items as the same when
         * equals says so.
         */
        override fun areItemsTheSame(oldItem: DorneRelItem, newItem: DorneRelItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Contents count as equal when the customization types match, so the diff does not rebind
         * a row whose type is unchanged even if its count or mode differ.
         */
        override fun areContentsTheSame(oldItem: DorneRelItem, newItem: DorneRelItem): Boolean {
            return oldItem.customization.type == newItem.customization.type
        }
    }), DorneRelViewHolder.OnSportItemSelectedListener {

    var menuConfig: MenuConfig? = null
    var showCasinos: Boolean = false
    var casinoEnabled: Boolean = false
    var virtualSportsEnabled: Boolean = false
    var liveCasinoEnabled: Boolean = false
    var otherSportsEnabled: Boolean = false

    var eventMode: EventMode = EventMode.PRE_MATCH
        set(value) {
            field = value
        }

    var countEvents: CountEvents? = CountEvents()
        set(value) {
            field = value
        }

    // Runs after the property initializers above, so this first list is built with PRE_MATCH mode
    // and all casino, virtual and other-sport flags still false, which leaves those entries out.
    init {
        submitList(buildItems(countEvents, selectedItem))
    }

    private fun addItem(
        customization: Customization,
        list: ArrayList<DorneRelItem>,
        mode: EventMode,
        qtt: Int,
        selectedItem: DorneRelItem
    ) {
        val sportItem = DorneRelItem(customization, mode, qtt)
        // An item is checked only when both type and mode match the selection; casino and virtual
        // entries are always created in LIVE mode, so a PRE_MATCH selection never checks them.
        if (sportItem.customization.type == selectedItem.customization.type && sportItem.mode == selectedItem.mode) {
            sportItem.isChecked = true
        }
        list.add(sportItem)
    }

    fun buildItems(countEv: CountEvents?, selectedItem: DorneRelItem): ArrayList<DorneRelItem> {
        val sportTypes = ArrayList<DorneRelItem>()
        // A null or empty customization list falls back to Customization.createDefaultList();
        // otherwise entries are sorted by their order field.
        val currentCustomizations: List<Customization> = customizations?.let { customization ->
            if (customization.isNullOrEmpty()) {
                Customization.createDefaultList()
            } else {
                customization.sortedWith(CustomizationOrderComparator())
            }
        } ?: Customization.createDefaultList()

        currentCustomizations.forEach {
            // Entries without a type are skipped.
            it.type?.let { dorneRelType ->
                val count = countEv?.getCounter(eventMode, dorneRelType.sportType, dorneRelType.sportCategory) ?: 0
                // In LIVE mode only hasLive counts; otherwise the whole || chain is the else
                // branch. For example, in pre-match with no outright, count 0 and removeIfNoEvents
                // true, the entry is dropped, while count 3 with hasEvent true keeps it.
                val enabled = it.enable
                        && it.type != DorneRelType.E_SPORTS
                        && (if (eventMode == EventMode.LIVE) it.hasLive else it.hasOutright || (count > 0 && it.hasEvent) || count == 0 && !it.removeIfNoEvents)
                // Outright entries always show a quantity of 1, and basketball is forced to 0
                // after that, whatever its count.
                val qtt = if (it.hasOutright) 1 else count
                val currentQtt = if (it.type == DorneRelType.BASKETBALL) 0 else qtt
                val currentEnabled = if (eventMode == EventMode.LIVE) {
                    enabled && dorneRelType.sportType.availableInLive
                } else enabled

                if (currentEnabled) {
                    when (dorneRelType.sportType) {
                        // Casino, live casino and virtual sports are added in LIVE mode regardless
                        // of eventMode, each behind its own flag.
                        SportType.CASINO -> {
                            if(casinoEnabled && showCasinos) {
                                addItem(it, sportTypes, EventMode.LIVE, currentQtt, selectedItem)
                            }
                        }
                        SportType.CASINO_LIVE -> {
                            if(liveCasinoEnabled && showCasinos) {
                                addItem(it, sportTypes, EventMode.LIVE, currentQtt, selectedItem)
                            }
                        }
                        SportType.VIRTUAL_SPORTS -> {
                            if (virtualSportsEnabled) {
                                addItem(it, sportTypes, EventMode.LIVE, currentQtt, selectedItem)
                            }
                        }
                        SportType.FUTSAL,
                        SportType.VOLLEY,
                        SportType.BEACH_VOLLEY,
                        SportType.AMERICAN_FOOTBALL,
                        SportType.OUTRIGHT-> {
                            if (otherSportsEnabled) {
                                addItem(it, sportTypes, eventMode, currentQtt, selectedItem)
                            }
                        }
                        else ->
                            addItem(it, sportTypes, eventMode, currentQtt, selectedItem)
                    }
                }
            }
        }
        return sportTypes
    }

    override fun onItemSelected(dorneRelItem: DorneRelItem) {
        // The old customization is copied before selectedItem is replaced, so the listener
        // receives the previous selection.
        val currentSelectedCustomization = selectedItem.customization.copy()
        selectedItem = dorneRelItem

        // Rows are matched by type alone, not by mode, and only rows whose checked state actually
        // flips are notified.
        for (i in 0 until this.currentList.size) {
            val option = this.getItem(i)
            if (selectedItem.customization.type != option.customization.type) {
                if (option.isChecked) {
                    option.isChecked = false
                    notifyItemChanged(i)
                }
            } else if (!option.isChecked) {
                option.isChecked = true
                notifyItemChanged(i)
            }
        }

        listener.onDorneRelChanged(dorneRelItem, currentSelectedCustomization)
    }

    override fun onBindViewHolder(holder: DorneRelViewHolder, position: Int) {
        // The holder's lateinit fields must be set before bindItem reads them.
        holder.mMode = eventMode
        holder.mSportItem = getItem(position)
        holder.bindItem(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DorneRelViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return DorneRelViewHolder(layoutInflater.inflate(R.layout.adapter_bet_69_sport_menu_item, parent, false), this)
    }

    /**
     * Whether the menu is built for a client (or logged-out) session; only those see the casino
     * entries.
     */
    var clientUser: Boolean
        get() = showCasinos
        set(value) {
            showCasinos = value
        }

    /** Shows [items] in place of the current list. */
    fun updateItems(items: List<DorneRelItem>) = submitList(items)

    interface OnDorneRelChangeListener {
        fun onDorneRelChanged(newSelectedItem: DorneRelItem, oldSelectedItemCustomization: Customization)
    }
}
