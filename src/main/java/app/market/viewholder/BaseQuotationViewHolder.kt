/*
 * Base for market rows in a RecyclerView that turns a checked or unchecked quotation button into a
 * selection change. Subclasses render a market in bindData, set event there and register the
 * holder as their radio group's listener, so clicks arrive in onCheckedChanged. That method builds
 * a SelectedEvent from the bound event, calls updateSelection to rewrite the quotations lists held
 * in the adapter's current list, then reports to the listener. bindPosition must run before a
 * click is handled, since updateSelection returns at once while boundPosition is -1.
 */
package app.market.viewholder

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.flags.SelectedEventListener
import app.model.quotation.Quotation
import icehockey.IceHockeyQuotation as SoccerQuotation
import app.quotation7.OutrightQuotation
import app.quotation8.TennisQuotation
import app.jalvedor.BetSelection
import app.betting.FightQuotation
import app.sport.goal.FutsalOdd
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import market.MarketData
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import quotation.QuotationPage
import quotation.volley.VolleyQuotation
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import tabletennis.TableTennisQuotation
import midelia.MideLiaOdd
import app.quotation.baseball.BaseballQuotation

abstract class BaseQuotationViewHolder<T>(
    itemView: View,
    val listener: SelectedEventListener,
    val mode: EventMode,
    val adapterInstance: QuotationAdapter
) : RecyclerView.ViewHolder(itemView), QuotationRadioGroup2.OnCheckedChangeListener {

    /**
     * Stays -1 until bindPosition runs; updateSelection uses it as an index into the adapter's
     * current list.
     */
    var boundPosition: Int = -1
    /**
     * Set by subclasses in bindData; while it is null, onCheckedChanged ignores every click.
     */
    var event: Event? = null

    /**
     * fromPayload is -1 when the call comes from bindPosition.
     */
    abstract fun bindData(pos: Int, fromPayload: Int, data: T)
    abstract fun setLoading(isLoading: Boolean)

    fun bindPosition(pos: Int, marketData: MarketData) {
        this.boundPosition = pos
        // T is erased, so this cast checks nothing here; a market of the wrong class fails only
        // when the subclass's bindData receives it.
        bindData(pos, -1, marketData as T)
    }

    /**
     * The bound row's quotations list is emptied and then holds only the new quotation when it is
     * selected; the first entry it held before becomes oldQuotation.
     */
    private fun updateSelection(quotation: Quotation, isSelected: Boolean) {
        val currentPosition = boundPosition

        if (currentPosition == -1 || adapterInstance == null) return

        var oldQuotation: Quotation? = null

        // Failures while reading or editing the bound row are printed and swallowed so the sweep
        // below still runs; a customBet market is left unchanged here and gives no oldQuotation.
        try {
            val currentMarketData = adapterInstance.currentList[currentPosition]
            if (currentMarketData != null && !currentMarketData.customBet) {
                val quotationsList = currentMarketData.quotations
                try {
                    if (quotationsList.size > 0) {
                        oldQuotation = quotationsList[0]
                        quotationsList.clear()
                    }
                    if (isSelected){
                        quotationsList.add(quotation)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // On the custom bet page other rows keep their selections, so several markets can stay
        // selected together.
        if (adapterInstance.quotationPageGroup == QuotationPage.CUSTOM_BET) {
            return
        }

        val size = adapterInstance.itemCount

        // Every adapter item is cast to MarketData. Example: rows 0 and 2 hold quotations and the
        // user checks B in bound row 1; row 1 now holds B and is kept, while rows 0 and 2 are
        // cleared and redrawn unless they contain B.
        for (t in 0..<size) {
            val currentMarket = adapterInstance.currentList[t] as MarketData
            if (!currentMarket.quotations.isEmpty()) {
                val quotations = currentMarket.quotations
                if (!quotations.contains(quotation)) {
                    quotations.clear()
                    adapterInstance.notifyItemChanged(t)
                }
                // A row that can show oldQuotation also gets a partial update carrying it under
                // the DESELECT_OLD_QUOTATION payload key.
                if (oldQuotation != null && currentMarket.containsQuotation(oldQuotation)) {
                    val payload = Bundle()
                    payload.putSerializable("DESELECT_OLD_QUOTATION", oldQuotation)
                    adapterInstance.notifyItemRangeChanged(t, 1, payload)
                }
            }
        }
    }

    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup2,
        quotationButton: QuotationButton,
        isChecked: Boolean
    ) {

        if (this.event == null) return

        val quotation = quotationButton.quotation

        // Only the listed quotation classes are handled; any other class causes no selection
        // change and no listener call.
        when (quotation) {
            is OutrightQuotation -> {
                // The SelectedEvent carries the value returned by copyWithDefaults(quotation, 0F),
                // while updateSelection receives the original quotation; isLive is true only when
                // the bound event's status is LIVE.
                var correctedQuotation = Quotation.QuotationDefaults.copyWithDefaults(quotation, 0F)
                var isLiveMode =  this.event!!.status == SportStatus.LIVE
                val selectedEvent = SelectedEvent(event!!, correctedQuotation, isLive = isLiveMode)

                // The checked state decides whether updateSelection adds the quotation and which
                // listener callback receives the SelectedEvent.
                if (isChecked) {
                    // Only outright quotations pass a date on, and only when it is non-null.
                    quotation.date?.let { date ->
                        selectedEvent.eventDate = date
                    }
                    updateSelection(quotation, true)
                    listener.onEventDeselected(selectedEvent)
                } else {
                    updateSelection(quotation, false)
                    listener.onEventSelected(selectedEvent)
                }
            }

            is betting.market.SoccerQuotation,
            is SoccerQuotation,
            is TennisQuotation,
            is TableTennisQuotation,
            is BetSelection,
            is FightQuotation,
            is VolleyQuotation,
            is MideLiaOdd,
            is BaseballQuotation,
            is FutsalOdd -> {
                // Same flow as the outright branch, without the date.
                var correctedQuotation = Quotation.QuotationDefaults.copyWithDefaults(quotation, 0F)
                var isLiveMode =  this.event!!.status == SportStatus.LIVE
                val selectedEvent = SelectedEvent(event!!, correctedQuotation, isLive = isLiveMode)

                if (isChecked) {
                    updateSelection(quotation, true)
                    listener.onEventDeselected(selectedEvent)
                } else {
                    updateSelection(quotation, false)
                    listener.onEventSelected(selectedEvent)
                }
            }

            else -> {
                // nic
            }
        }
    }

    /** The [adapterInstance], under the name the player market holders read it. */
    val adapter: QuotationAdapter get() = adapterInstance
}
