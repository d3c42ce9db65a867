/*
 * Models a betting slip that Gson reads from and writes to JSON. It keeps the stake and the
 * selected events, and derives the potential return from them. Any change to the stake, the
 * selections, their odds or their availability ends by calling calculateReturnValue, so
 * returnValue always reflects the current list. Config-based checks and caps are applied on top of
 * returnValue, and the companion object combines the statuses of several selections into one bet
 * status.
 */
package albezo.com.albezo.data.bet

import androidx.annotation.Keep

import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.commission.Commission
import albezo.com.albezo.data.company.BetConfig
import albezo.com.albezo.data.company.Zone
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.tax.Tax
import albezo.com.albezo.data.user.CurrencyType
import albezo.com.albezo.data.user.User

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

import app.model.quotation.Quotation

/**
 * The bet as sent to and received from the server: exposed fields map to JSON keys, and the events
 * list drives every computed return.
 */
@Keep
class Bet : DataObject() {

    /**
     * Where the bet was placed; the serialized names match the constant names.
     */
    @Keep
    enum class BetSource {

        @Expose
        @SerializedName("MOBILE")
        MOBILE,

        @Expose
        @SerializedName("DESKTOP")
        DESKTOP
    }

    @Expose
    @SerializedName("card_code")
    var cardCode = ""

    @Expose(serialize = true)
    @SerializedName("pin")
    var cardPin = ""

    @Expose
    @SerializedName("bettor")
    var bettor = ""

    @Expose
    @SerializedName("bettor_phone")
    var bettorPhone = ""

    /**
     * Every run of calculateReturnValue resets this to false, so it must be set again after any
     * change to the selections or the stake.
     */
    @Expose
    @SerializedName("accept_new_return_value")
    var acceptNewReturnValue: Boolean = false

    @Expose(deserialize = true, serialize = false)
    @SerializedName("short_code")
    var shortCode = ""

    @Expose
    @SerializedName("status")
    var status = BetStatus.OPEN

    @Expose
    @SerializedName("source")
    var betSource = BetSource.MOBILE

    @Expose(serialize = false)
    @SerializedName("code")
    var code = ""

    @Expose
    @SerializedName("prebet_code")
    var prebetCode: String? = null

    @Expose
    @SerializedName("commission")
    var commission: Commission? = null

    @Expose
    @SerializedName("cpf")
    var cpf: String? = null

    @Expose
    @SerializedName("use_bonus")
    var useBonus: Boolean = false

    @Expose(serialize = false)
    @SerializedName("cashoutable")
    var cashoutable: Boolean = false

    @Expose(serialize = false)
    @SerializedName("cancelable")
    var cancelable: Boolean = false

    @Expose
    @SerializedName("cashout_value")
    var cashoutValue: Float = 0f

    @Expose
    @SerializedName("return_value")
    var returnValue: Float = 0f

    @Expose
    @SerializedName("gross_return_value")
    var grossReturnValue: Float? = null

    @Expose
    @SerializedName("probability")
    var probability: Float? = null

    @Expose
    @SerializedName("tax")
    var tax: Tax? = null

    @Expose
    @SerializedName("extracted_odd")
    var extractedOdd: Float? = null

    /**
     * One entry per selected quotation; several entries may share an event id, and the return
     * calculations then count only the first entry of each event.
     */
    @Expose
    @SerializedName("events")
    var events: MutableList<SelectedEvent> = ArrayList()

    @Expose
    @SerializedName("value")
    var value: Float = 0f
        set(value) {
            // Assigning the stake recalculates the return at once, e.g. value 10 with odds 2.0 and
            // 1.5 gives returnValue 30.
            field = value
            calculateReturnValue()
        }

    /**
     * Reading any lateinit property here before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @Expose
    @SerializedName("created_at")
    lateinit var date: Date

    @Expose(serialize = false)
    @SerializedName("events_qty")
    var eventsQty: Int = 0

    @Expose
    @SerializedName("currency")
    lateinit var currency: CurrencyType

    @Expose
    @SerializedName("supervisor")
    lateinit var supervisor: User

    @Expose
    @SerializedName("user")
    lateinit var user: User

    @Expose
    @SerializedName("zone")
    var zone: Zone? = null

    @Expose
    @SerializedName("transfer")
    var transfer: Deposit? = null

    @Expose
    @SerializedName("is_custom_bet")
    var isCustomBet: Boolean = false

    @Expose
    @SerializedName("using_bonus")
    var usingBonus: Boolean = false

    @Expose
    @SerializedName("accept_odds_change")
    var acceptOddsChange: Boolean = true

    @Expose(serialize = false)
    @SerializedName("removed")
    var removed: Boolean = false

    /* Métodos */

    private fun removeCustomBetQuotations() {
        // Builds a fresh list instead of filtering in place, so any list reference taken earlier
        // from events no longer reflects the bet.
        val filteredList = ArrayList<SelectedEvent>()
        events.forEach { event ->
            if (event.isCustomBet == false) {
                filteredList.add(event)
            }
        }
        events = filteredList.toMutableList()
    }

    /**
     * A regular selection replaces every earlier selection of the same event, and can first drop
     * all custom selections. A custom selection is appended without removing anything, so one
     * event can hold several custom selections.
     */
    fun addEvent(selectedEvent: SelectedEvent, clearCustomBets: Boolean = false) {
        if (selectedEvent.isCustomBet != true) {
            if (clearCustomBets){
                removeCustomBetQuotations()
            }
            removeEvent(selectedEvent.event.id)
        }

        events.add(selectedEvent)
        isCustomBet = hasCustomBetOdds()
        calculateReturnValue()
    }

    /**
     * Raises each odd by the given percent, e.g. 10 turns 2.0 into 2.2; a negative percent lowers
     * it.
     */
    fun applyOddPercentage(percent: Float) {
        events.forEach {
            it.quotation?.run {
                value += (percent * value) / 100
            }
        }

        // Recalcula o retorno após aplicar as porcentagens
        calculateReturnValue()
    }

    /**
     * Multiplies the stake by one odd per event id, taken from the group's first selection. The
     * extracted odd is used whenever it is present, and an event is skipped when that first
     * selection is UNAVAILABLE. An empty list gives 0.
     */
    fun calculateReturnValue() {
        if (events.isEmpty()) {
            returnValue = 0f
        } else {
            returnValue = this.value

            val groupedEvents = events.groupBy { it.event.id }.values

            for (selectedEvents in groupedEvents) {
                val event = selectedEvents.first()
                if (event.status != BetStatus.UNAVAILABLE) {
                    returnValue *= (event.extractedOdd ?: event.quotation.value)
                }
            }
        }
        acceptNewReturnValue = false
    }

    fun containsEvent(eventId: String?): Boolean {
        return events.any { it.event.id == eventId }
    }

    fun disableFixedReturnValue() {
        acceptNewReturnValue = false
        calculateReturnValue()
    }

    /**
     * A limit of zero or below disables this check; a null config never exceeds.
     */
    fun exceedMaxReturn(config: BetConfig?): Boolean {
        return config != null && config.maxReturnValue > 0
                && returnValue > config.maxReturnValue
    }

    /**
     * The limit scales with the stake, e.g. multiple 100 and value 5 cap the return at 500.
     */
    fun exceedMultipleReturn(config: BetConfig?): Boolean {
        return config != null && config.maxMultipleReturn > 0
                && returnValue > config.maxMultipleReturn * value
    }

    /**
     * Only pairs where at least one side is an outright and the ids differ can conflict. They
     * conflict when they share a championship or parent id, or when one side's widget id equals
     * the other's parent id. Empty or null ids never match, and the first conflicting selection is
     * returned.
     */
    fun getConflictedEvent(event: Event): SelectedEvent? {

        for (bet in events) {
            if (bet.event.id != event.id && (bet.event.type == SportType.OUTRIGHT || event.type == SportType.OUTRIGHT)) {

                val sameChampionship = !(bet.event.championshipId.isNullOrEmpty() || event.championshipId.isNullOrEmpty())
                        && bet.event.championshipId == event.championshipId

                val sameParent = !(bet.event.parentId.isNullOrEmpty() || event.parentId.isNullOrEmpty())
                        && bet.event.parentId == event.parentId

                val outrightBetInEvent = (!bet.event.widgetId.isNullOrEmpty() && !event.parentId.isNullOrEmpty()
                        && bet.event.widgetId == event.parentId)
                        || (!event.widgetId.isNullOrEmpty() && !bet.event.parentId.isNullOrEmpty()
                                && bet.event.parentId == event.widgetId)

                if (sameParent || sameChampionship || outrightBetInEvent) {
                    return bet
                }

            }
        }
        return null
    }

    fun getEvent(eventId: String?): SelectedEvent? {
        return events.firstOrNull { it.event.id == eventId }
    }

    /**
     * Unlike calculateReturnValue, the extracted odd is used here only for custom selections; all
     * others use the quotation value. With no counted events the factor stays 1.
     */
    val oddFactor: Float get() {
        var oddFactor = 1f
        events.groupBy { it.event.id }.values.toList().forEach {
            val event = it.first()
            if (event.status != BetStatus.UNAVAILABLE) {
                val extractedOdd = event.extractedOdd

                oddFactor *= if (event.isCustomBet == true && extractedOdd != null) {
                    extractedOdd
                } else {
                    event.quotation.value
                }
            }
        }
        return oddFactor
    }

    /**
     * Filters out unavailable selections before grouping, so an event still counts when any one of
     * its selections is available.
     */
    val qttValidEvents get() = events.filter {
        it.status != BetStatus.UNAVAILABLE
    }.groupBy { it.event.id }.size

    /**
     * Deducts taxValue as a percent, e.g. return 200 and tax 15 give 170; a zero or negative
     * return comes back unchanged.
     */
    fun getReturnPercentage(taxValue: Float): Float {
        return if (this.returnValue > 0) {
            this.returnValue - ((taxValue / 100) * this.returnValue)
        } else {
            this.returnValue
        }
    }

    fun getSelectedQuotations(eventId: String?): List<Quotation> = events.filter {
        it.event.id == eventId
    }.map {
        it.quotation
    }.toMutableList()

    /**
     * When the config locks the return, the cap is the smaller of the positive limits
     * maxReturnValue and maxMultipleReturn times the stake. For example, limits 1000 and 50 × 10
     * cap the return at 500, so a returnValue of 800 is reported as 500. Without a lock or a
     * positive cap, returnValue is returned as is.
     */
    fun getReturnValue(config: BetConfig?) : Float {
        return if (config != null && config.lockReturnValue) {
            var maxReturnAmount = config.maxReturnValue
            val maxReturnMultiple = config.maxMultipleReturn * value

            if (maxReturnMultiple > 0) {
                maxReturnAmount = if (config.maxReturnValue <= 0 || maxReturnMultiple < config.maxReturnValue) {
                    maxReturnMultiple
                } else {
                    config.maxReturnValue
                }
            }

            if (maxReturnAmount > 0 && returnValue > maxReturnAmount) {
                maxReturnAmount
            } else {
                returnValue
            }
        } else {
            returnValue
        }
    }

    fun hasCustomBetOdds() = events.any {
        it.isCustomBet == true
    }

    fun hasCustomBetOfSameEvent(eventId: String) = events.any {
        it.isCustomBet == true && it.event.id == eventId
    }

    fun hasCustomBetQuotations(): Boolean {
        return events.any {
            it.isCustomBet == true
        }
    }

    fun hasLiveGames(): Boolean {
        return events.any {
            it.isLive
        }
    }

    fun hasModifiedQuotations(): Boolean {
        return events.any {
            // Float.MIN_VALUE is the smallest positive float, so any positive maxValue counts as
            // modified.
            it.quotation.maxValue > Float.MIN_VALUE
        }
    }

    fun hasUnavailableEvents(): Boolean {
        return events.any {
            it.status == BetStatus.UNAVAILABLE
        }
    }

    /**
     * getEvent marks only the first selection of each id, which is the one calculateReturnValue
     * checks for availability.
     */
    fun markUnavailableEvents(invalidEvents: List<String>) {
        invalidEvents.forEach {
            getEvent(it)?.apply {
                status = BetStatus.UNAVAILABLE
            }
        }
        calculateReturnValue()
    }

    /**
     * A null quotation removes every selection of the event; otherwise only selections whose
     * quotation equals the given one are removed.
     */
    fun removeEvent(eventId: String, quotation: Quotation?) {
        events.removeAll {
            it.event.id == eventId && (quotation == null || it.quotation == quotation)
        }
        isCustomBet = hasCustomBetOdds()
        calculateReturnValue()
    }

    fun removeEvent(eventId: String) {
        events.removeAll {
            it.event.id == eventId
        }
        isCustomBet = hasCustomBetOdds()
        calculateReturnValue()
    }

    fun removeEvent(selectedEvent: SelectedEvent) {
        events.removeAll {
            it == selectedEvent
        }
        isCustomBet = hasCustomBetOdds()
        calculateReturnValue()
    }

    /**
     * Keeps the previous odd in minValue before overwriting it, and affects only the first
     * selection with this id; an unknown id leaves the events unchanged but still recalculates.
     */
    fun updateEventOdd(eventId: String, newOdd: Float) {
        getEvent(eventId)?.apply {
            quotation.minValue = quotation.value
            quotation.value = newOdd
            status = BetStatus.ODD_UPDATED
        }
        calculateReturnValue()
    }

    /**
     * Lists the main fields only, without user, currency or the other lateinit values, so it is
     * safe to call before those are set.
     */
    override fun toString(): String {
        return "Bet(" +
                "id='$id', " +
                "code='$code', " +
                "Source='$betSource', " +
                "status='$status', " +
                "value='$value', " +
                "return='$returnValue', " +
                "selectedEvents='$events' " +
                ")"
    }

    /** Set on the screen's copy of the bet after a partial cashout made from the detail screen. */
    @Transient
    var partialCashout: Boolean = false

    /** Set on the screen's copy of the bet after a full cashout made from the detail screen. */
    @Transient
    var full_cashout: Boolean = false

    companion object {
        /**
         * Checks statuses by priority: any LOST, then ENDED, CANCELED and REMOVED, in that order.
         * A mix of only WON and OPEN with at least one OPEN gives OPEN, and all WON gives WON. An
         * empty list falls through to WON, while any other status, such as ODD_UPDATED next to
         * WON, gives null.
         */
        fun resolveStatus(customJalvaTix: List<SelectedEvent>): BetStatus? {
            return when {
                customJalvaTix.any { it.status == BetStatus.LOST } -> BetStatus.LOST
                customJalvaTix.any { it.status == BetStatus.ENDED } -> BetStatus.ENDED
                customJalvaTix.any { it.status == BetStatus.CANCELED } -> BetStatus.CANCELED
                customJalvaTix.any { it.status == BetStatus.REMOVED } -> BetStatus.REMOVED
                customJalvaTix.all {
                    it.status == BetStatus.WON || it.status == BetStatus.OPEN
                }
                        && customJalvaTix.any { it.status == BetStatus.OPEN } -> BetStatus.OPEN
                customJalvaTix.all {
                    it.status == BetStatus.WON
                } -> BetStatus.WON
                else -> null
            }
        }
    }
}
