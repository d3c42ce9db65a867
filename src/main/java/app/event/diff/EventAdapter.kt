/*
 * Builds and displays a RecyclerView list of sport events grouped under championship headers. The
 * companion's buildItems sorts the events, wraps each one and inserts a HeaderItem whenever the
 * grouping key changes. getItemViewType maps each item to 99, 100 or 101 for the three row kinds,
 * or to the event's SportType ordinal. onCreateViewHolder uses that number and the newLayout and
 * compact flags to pick a layout and holder class, and onBindViewHolder casts the holder back and
 * calls EventItemViewHolder.bindItem. updateEvent, updateLiveSummary and clearQuotation change
 * items already in the list in place and notify a single row rather than submitting a new list.
 */
package app.event.diff

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import midelia.MideLiaViewHolder
import ui.baseball.BaseballEventViewHolder
import app.basketball.list.BasketballEventViewHolder
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.company.FavoriteLeague
import albezo.com.albezo.data.company.Widgets
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportSubType
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.race.Outright
import albezo.com.albezo.data.event_change.EventChange
import app.bet.challenge.ChallengeViewHolder
import app.fight.odds2.QuaviRexViewHolder
import app.flags.SelectedEventListener
import app.flags.DorneRelListener
import app.futsal.FutsalViewHolder
import ui.hockey.IceHockeyViewHolder
import app.labels.BetTextFormatter
import live.header.LiveHeaderHolder
import app.outright.OutrightViewHolder
import app.model.quotation.Quotation
import app.sports.seemore.SeeMoreViewHolder
import ui.soccer.SoccerViewHolder
import app.sport.ChampionshipHeaderViewHolder
import app.sport.SportItemViewHolder
import tennis.holder.TableTennisViewHolder
import app.tennis.ui.TennisViewHolder
import viewholder.volley.VolleyViewHolder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * newLayout decides which header holder and which layout variants are used. eventDay is handed to
 * ChampionshipHeaderViewHolder only when that holder is created. countListener has to be non-null
 * whenever the list contains a LiveSummaryItem.
 */
open class EventAdapter(
    val context: Context,
    private val listener: SelectedEventListener,
    private val newLayout: Boolean = false,
    private val countListener: DorneRelListener? = null,
    var eventDay: EventDay = EventDay.ALL
) : ListAdapter<EventAdapter.DataItem, EventItemViewHolder<*>>(
    EventOddsDiffCallback() as DiffUtil.ItemCallback<DataItem>
) {

    /**
     * Only onCreateViewHolder reads this flag. Changing it affects holders created afterwards;
     * rows that are already inflated keep their layout until RecyclerView creates new holders for
     * that view type.
     */
    var compact: Boolean = false

    override fun onBindViewHolder(holder: EventItemViewHolder<*>, position: Int) {
        // The holder was created for getItemViewType(position), so the casts below depend on that
        // mapping and the creation branches staying in step.
        val item = getItem(position)

        when (item) {
            is DataItem.HeaderItem -> {
                // The header holder class must match the one onCreateViewHolder built under the
                // same newLayout value, otherwise the cast fails.
                if (newLayout) {
                    EventItemViewHolder.bindItem(
                        holder as ChampionshipHeaderViewHolder,
                        position,
                        item
                    )
                } else {
                    EventItemViewHolder.bindItem(holder as SportItemViewHolder, position, item)
                }
            }

            is DataItem.EventItem -> {
                // The branch is chosen on the holder's concrete class, and the smart cast selects
                // the matching bindItem overload. Any new event holder class needs its own branch
                // here.
                when (holder) {
                    is SoccerViewHolder -> EventItemViewHolder.bindItem(holder, position, item)
                    is BasketballEventViewHolder -> EventItemViewHolder.bindItem(
                        holder,
                        position,
                        item
                    )

                    is TennisViewHolder -> EventItemViewHolder.bindItem(holder, position, item)
                    is QuaviRexViewHolder -> EventItemViewHolder.bindItem(
                        holder,
                        position,
                        item
                    )

                    is ChallengeViewHolder -> EventItemViewHolder.bindItem(
                        holder,
                        position,
                        item
                    )

                    is FutsalViewHolder -> EventItemViewHolder.bindItem(
                        holder,
                        position,
                        item
                    )

                    is VolleyViewHolder -> EventItemViewHolder.bindItem(holder, position, item)
                    is MideLiaViewHolder -> EventItemViewHolder.bindItem(
                        holder,
                        position,
                        item
                    )

                    is OutrightViewHolder -> EventItemViewHolder.bindItem(holder, position, item)
                    is TableTennisViewHolder -> EventItemViewHolder.bindItem(
                        holder,
                        position,
                        item
                    )

                    is BaseballEventViewHolder -> EventItemViewHolder.bindItem(
                        holder,
                        position,
                        item
                    )

                    is IceHockeyViewHolder -> EventItemViewHolder.bindItem(
                        holder,
                        position,
                        item
                    )
                }
            }

            is DataItem.LiveHeaderItem -> {
                // View type 100 always creates a LiveHeaderHolder, so this cast lines up with
                // onCreateViewHolder.
                EventItemViewHolder.bindItem(holder as LiveHeaderHolder, position, item)
            }

            is DataItem.LiveSummaryItem -> {
                // View type 101 always creates a SeeMoreViewHolder.
                EventItemViewHolder.bindItem(holder as SeeMoreViewHolder, position, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventItemViewHolder<*> {
        // 99 is the value getItemViewType returns for HeaderItem.
        if (viewType == 99) {
            if (newLayout) {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.new_adapter_event_header_item,
                    parent,
                    false
                )
                return ChampionshipHeaderViewHolder(view, this, eventDay)
            } else {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_event_header_item,
                    parent,
                    false
                )
                return SportItemViewHolder(view, this)
            }
        }

        // 100 corresponds to LiveHeaderItem.
        if (viewType == 100) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.live_header_item,
                parent,
                false
            )
            return LiveHeaderHolder(view, this)
        }

        // 101 corresponds to LiveSummaryItem.
        if (viewType == 101) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.live_summary_count_item,
                parent,
                false
            )
            // The !! throws NullPointerException if the adapter was built without a countListener
            // and a summary row is shown.
            return SeeMoreViewHolder(view, this, countListener!!)
        }

        // Indexing values() by the view type turns it back into the SportType, so id.ordinal below
        // equals viewType. A value outside the enum range throws ArrayIndexOutOfBoundsException.
        val id = SportType.values()[viewType]

        // Any other view type is the ordinal of the event's SportType
        return when (id.ordinal) {
            1 -> {

                // compact wins over newLayout. With compact=true and newLayout=true the
                // multiple-odds layout is inflated, but the holder still gets newLayout=true.
                val layout = when {
                    compact -> R.layout.adapter_soccer_item_multiple_odds
                    newLayout -> R.layout.adapter_soccer_item_new
                    else -> R.layout.adapter_soccer_item
                }

                val view = LayoutInflater.from(context).inflate(
                    layout,
                    parent,
                    false
                )
                SoccerViewHolder(view, listener, this, compact, newLayout)
            }

            2 -> {

                // Ordinal 2 builds a BasketballEventViewHolder, and only newLayout changes its
                // layout.
                val layout = if (newLayout) {
                    R.layout.adapter_basketball_item_new
                } else {
                    R.layout.adapter_basketball_item
                }

                val view = LayoutInflater.from(context).inflate(
                    layout,
                    parent,
                    false
                )
                BasketballEventViewHolder(view, listener, this, newLayout)
            }

            // Ordinal 8 uses the american football layouts with MideLiaViewHolder.
            8 -> {

                val layout = if (newLayout) {
                    R.layout.adapter_american_football_item_new
                } else {
                    R.layout.adapter_american_football_item
                }

                val view = LayoutInflater.from(context).inflate(
                    layout,
                    parent,
                    false
                )
                MideLiaViewHolder(view, listener, this, newLayout)
            }

            // Ordinal 9 uses the baseball layouts.
            9 -> {

                val layout = if (newLayout) {
                    R.layout.adapter_baseball_item_new
                } else {
                    R.layout.adapter_baseball_item
                }

                val view = LayoutInflater.from(context).inflate(
                    layout,
                    parent,
                    false
                )
                BaseballEventViewHolder(view, listener, this, newLayout)
            }

            10 -> {

                // compact does not change the ice hockey layout, but it is still passed on to the
                // holder.
                val layout = when {
                    newLayout -> R.layout.adapter_ice_hockey_item_new
                    else -> R.layout.adapter_ice_hockey_item
                }

                val view = LayoutInflater.from(context).inflate(
                    layout,
                    parent,
                    false
                )
                IceHockeyViewHolder(view, listener, this, compact, newLayout)
            }

            // Ordinal 3 builds a TennisViewHolder.
            3 -> {

                val layout = if (newLayout) {
                    R.layout.adapter_tennis_item_new
                } else {
                    R.layout.adapter_tennis_item
                }

                val view = LayoutInflater.from(context).inflate(
                    layout,
                    parent,
                    false
                )
                TennisViewHolder(view, listener, this, newLayout)
            }

            // Ordinal 18 builds a TableTennisViewHolder.
            18 -> {

                val layout = if (newLayout) {
                    R.layout.adapter_table_tennis_item_new
                } else {
                    R.layout.adapter_table_tennis_item
                }

                val view = LayoutInflater.from(context).inflate(
                    layout,
                    parent,
                    false
                )
                TableTennisViewHolder(view, listener, this, newLayout)
            }

            // Ordinals 11 and 12 share the volley layout and holder.
            11, 12 -> {

                val layout = if (newLayout) {
                    R.layout.adapter_volley_item_new
                } else {
                    R.layout.adapter_volley_item
                }

                val view = LayoutInflater.from(context).inflate(
                    layout,
                    parent,
                    false
                )
                VolleyViewHolder(view, listener, this, newLayout)
            }

            7 -> {

                // As with soccer, compact takes precedence here and reuses the soccer
                // multiple-odds layout for futsal.
                val layout = when {
                    compact -> R.layout.adapter_soccer_item_multiple_odds
                    newLayout -> R.layout.adapter_futsal_item_new
                    else -> R.layout.adapter_futsal_item
                }

                val view = LayoutInflater.from(context).inflate(
                    layout,
                    parent,
                    false
                )
                FutsalViewHolder(view, listener, this, compact, newLayout)
            }

            // Ordinals 4, 5 and 6 share the fight layouts. The holder is not given newLayout, so
            // only the inflated layout differs.
            4, 5, 6 -> {

                val layout = if (newLayout) {
                    R.layout.adapter_fight_item_new
                } else {
                    R.layout.adapter_fight_item
                }

                val view = LayoutInflater.from(context).inflate(
                    layout,
                    parent,
                    false
                )
                QuaviRexViewHolder(view, listener, this)
            }

            // Challenge and outright rows have a single layout, whatever newLayout is set to.
            16 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_challenge_item,
                    parent,
                    false
                )
                ChallengeViewHolder(view, listener, this)
            }

            17 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_outright_item,
                    parent,
                    false
                )
                OutrightViewHolder(view, listener, this)
            }

            0, 13, 14, 15 -> TODO()

            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Synchronized
    fun updateEvent(change: EventChange) {
        when (change.type) {
            EventChange.Type.EVENT_INFO_CHANGED, EventChange.Type.EVENT_CHANGED -> {
                for (i in 0 until itemCount) {
                    val item = getItem(i)
                    if (item is DataItem.EventItem) {
                        if (item.event.id == change.id) {
                            change.event?.let {
                                item.event = it
                                notifyItemChanged(i)
                            }
                            break
                        }
                    }
                }
            }
            else -> {}
        }
    }

    @Synchronized
    fun updateLiveSummary(change: EventChange) {
        // A null liveSummaryCount skips the update entirely.
        change.liveSummaryCount?.let {
            // There is no break, so every summary row is checked. A row is rebound only when its
            // count for its sportType has actually changed.
            for (i in 0 until itemCount) {
                val item = getItem(i)
                if (item is DataItem.LiveSummaryItem) {
                    val count = it.getCountForSportType(item.sportType)
                    if (item.count != count) {
                        item.count = count
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    /**
     * Finds the first EventItem whose quotation is equal to the argument, clears it and rebinds
     * only that row. The scan runs over currentList, the list last submitted to ListAdapter.
     */
    fun clearQuotation(quotation: Quotation?) {
        val list = currentList
        for (i in list.indices) {
            val item = list[i]
            if (item is DataItem.EventItem) {
                if (item.quotation == quotation) {
                    item.quotation = null
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * Header kinds use 99–101 and events use their SportType ordinal, so the two ranges stay
     * separate only while SportType has fewer than 99 constants. The method is final so that
     * subclasses cannot break the mapping that onCreateViewHolder relies on.
     */
    final override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is DataItem.HeaderItem -> 99
            is DataItem.EventItem -> item.event.type.ordinal
            is DataItem.LiveHeaderItem -> 100
            is DataItem.LiveSummaryItem -> 101
        }
    }

    /**
     * The class is sealed, which lets the whens in onBindViewHolder and getItemViewType cover all
     * four kinds without an else branch.
     */
    sealed class DataItem {

        abstract val sportType: SportType

        /**
         * The stored context is used only to build the name for equals and hashCode. Two headers
         * with the same built title are equal even if their date, sportType or infoType differ.
         */
        data class HeaderItem(
            private val context: Context,
            val dorneRelType: DorneRelType,
            override val sportType: SportType,
            val subType: SportSubType?,
            val country: String,
            val championship: String,
            val date: Date,
            val infoType: Int,
            val categoryName: String?,
            val parentName: String?
        ) : DataItem() {

            /**
             * The title comes from the same BetTextFormatter call that buildItems uses for each
             * event, with parentName in the position where buildItems passes numberCompetitors.
             * That is why a header's name can be compared with an event's computed title.
             */
            fun buildName(context: Context): String {
                return BetTextFormatter.buildChampionshipTitle(
                    context,
                    dorneRelType,
                    subType,
                    parentName,
                    categoryName,
                    country,
                    championship
                )
            }

            /**
             * Both names are built with this header's context. Anything that is not a HeaderItem
             * falls through to DataItem's equals.
             */
            override fun equals(other: Any?): Boolean {
                if (other is HeaderItem) {
                    return other.buildName(context) == buildName(context)
                }
                return super.equals(other)
            }

            /**
             * The hash is taken from the same built name as equals, so equal headers hash alike.
             */
            override fun hashCode(): Int {
                return buildName(context).hashCode()
            }

            /**
             * The text shows the country and date, not the built title.
             */
            override fun toString(): String {
                return "DataItem.Header(Name=$country, date=$date)"
            }
        }

        /**
         * event is a var because updateEvent swaps it in place.
         */
        data class EventItem(
            var event: Event
        ) : DataItem() {

            /**
             * These properties are declared in the body, so the generated data-class members leave
             * them out. equals below adds quotation back by hand.
             */
            var quotation: Quotation? = null
            /**
             * buildItems sets visible from onlyVisible and live from the live-widget check.
             */
            var visible: Boolean = false
            var live: Boolean = false

            override val sportType: SportType
                get() = event.type

            override fun equals(other: Any?): Boolean {
                if (other is EventItem) {
                    // An item with the same event but a different quotation does not count as
                    // equal. Rows whose quotation changes therefore compare as changed.
                    return other.event.id == event.id && other.quotation == quotation
                }
                return super.equals(other)
            }

            override fun hashCode(): Int {
                // The hash comes only from the id. That stays consistent with equals, since equal
                // items always share an id.
                return event.id.hashCode()
            }

            override fun toString(): String {
                return "DataItem.Event(sportType=${event.type}, sportId=${event.id})"
            }
        }

        /**
         * count is a var so updateLiveSummary can change it in place. The generated equals
         * includes count.
         */
        data class LiveSummaryItem(
            override val sportType: SportType,
            var count: Int) : DataItem()

        data class LiveHeaderItem(val dorneRelType: DorneRelType) : DataItem() {
            /**
             * sportType is derived from dorneRelType and not stored.
             */
            override val sportType: SportType
                get() = dorneRelType.sportType
        }
    }

    companion object ItemBuilder {
        /**
         * Returns headers and EventItems only, never live header or summary rows. Events are
         * sorted first, and each event is placed after the header it belongs to.
         */
        fun buildItems(
            context: Context,
            dorneRelType: DorneRelType,
            events: Collection<Event>,
            bet: Bet?,
            eventDay: EventDay,
            eventMode: EventMode,
            onlyVisible: Boolean = false,
            favoriteLeagues: Collection<FavoriteLeague>? = null,
            liveMode: Boolean = false,
            liveWidgets: Widgets.Type? = Widgets.Type.NONE
        ): ArrayList<DataItem> {

            // HIGH_LIGHT gives mode 2 for any eventDay. ALL with PRE_MATCH gives 3, and every
            // other combination gives 1. For example, EventDay.ALL with HIGH_LIGHT is 2, not 3,
            // because the first test wins.
            val infoMode = if (eventMode == EventMode.HIGH_LIGHT) {
                2
            } else if (EventDay.ALL == eventDay && eventMode == EventMode.PRE_MATCH) {
                3
            } else {
                1
            }

            // Each event gets a new EventItem, so quotation, visible and live start at their
            // defaults here.
            val dataItems = ArrayList<DataItem.EventItem>(events.size)
            events.forEach {
                dataItems.add(DataItem.EventItem(it))
            }

            // compareBy applies the five selectors in order, and a tie on one passes to the next,
            // ending with EventIdSelector.
            val sortedList = dataItems.sortedWith(
                compareBy(
                    FavoriteLeagueMatcher(favoriteLeagues),
                    OutrightFirstComparator,
                    EventTitleMapper(context, dorneRelType),
                    EventDateSelector,
                    EventIdSelector
                )
            )

            val finalList = ArrayList<DataItem>()

            // Holds the most recently added header. Each event's grouping keys are checked against
            // it.
            var header: DataItem.HeaderItem? = null

            sortedList.forEach { item ->
                item.visible = onlyVisible
                // In Kotlin the elvis operator binds tighter than &&, so a null id gives false.
                // The row is live only in liveMode with EventMode.LIVE and a non-empty id: tsUuid
                // for THESPORTS widgets, widgetId otherwise.
                val isLive = liveMode
                        && eventMode == EventMode.LIVE
                        && (if (liveWidgets == Widgets.Type.THESPORTS) item.event.tsUuid?.isNotEmpty() else item.event.widgetId?.isNotEmpty()) ?: false
                item.live = isLive

                // For outrights this is the parent name translation, with null turned into an
                // empty string. For other events it is always empty.
                val numberCompetitors = if (item.event is Outright) {
                    item.event.parentNameTranslation?.let {
                        if (it.isNotEmpty()) it else ""
                    } ?: ""
                } else {
                    ""
                }

                // The title is built with the same arguments as HeaderItem.buildName, so comparing
                // it with the current header's name compares like with like.
                val setTitle = BetTextFormatter.buildChampionshipTitle(
                    context,
                    dorneRelType,
                    item.event.subType,
                    numberCompetitors,
                    item.event.categoryTranslation,
                    item.event.countryTranslation,
                    item.event.championshipTranslation
                )

                // The first sorted event always opens a header.
                if (header == null) {
                    header = DataItem.HeaderItem(
                        context,
                        dorneRelType,
                        item.event.type,
                        item.event.subType,
                        item.event.countryTranslation,
                        item.event.championshipTranslation,
                        item.event.date,
                        infoMode,
                        item.event.categoryTranslation,
                        numberCompetitors
                    )

                    finalList.add(header as DataItem.HeaderItem)

                } else {

                    val currentHeader = header!!
                    val currentHeaderTitle = currentHeader.buildName(context)

                    // A new header starts when the title changes. In mode 3 it also starts when
                    // the calendar day, formatted dd/MM/yyyy in the default time zone, differs
                    // from the header's date. In mode 2 it also starts when the sport type
                    // differs. Example: two events of one championship on 01/05 and 02/05 get two
                    // headers in mode 3 but a single header in mode 1.
                    if (currentHeaderTitle != setTitle ||
                        (infoMode == 3 && SimpleDateFormat("dd/MM/yyyy").format(
                            currentHeader.date
                        ) != SimpleDateFormat("dd/MM/yyyy").format(
                            item.event.date
                        )) ||
                        (infoMode == 2 && (currentHeader.sportType != item.event.type))
                    ) {

                        // The new header takes this event's date and type, and later events are
                        // compared with those values.
                        header = DataItem.HeaderItem(
                            context,
                            dorneRelType,
                            item.event.type,
                            item.event.subType,
                            item.event.countryTranslation,
                            item.event.championshipTranslation,
                            item.event.date,
                            infoMode,
                            item.event.categoryTranslation,
                            numberCompetitors
                        )

                        finalList.add(header!!)

                    }

                }

                // When the bet contains this event, its quotation is copied onto the row.
                // Otherwise quotation stays null.
                bet?.let {
                    val event = it.getEvent(item.event.id)
                    if (event != null) {
                        item.quotation = event.quotation
                    }
                }

                // The event is added after any header that was just created, so each header comes
                // before its events.
                finalList.add(item)

            }

            return finalList
        }
    }
}
