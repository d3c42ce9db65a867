/*
 * Binds an event row whose event is an Outright, showing its name, a "+N" count of valid odds and
 * a badge when the item carries a quotation. Tapping the row builds a MoreOddsTabAction with
 * RequestFactory and navigates to it, in live or pre-match mode according to the outright's
 * status. As a QuotationRadioGroup2 listener it turns checks and unchecks of OutrightQuotation
 * buttons into select and deselect calls on the SelectedEventListener. Both callbacks rely on the
 * item and outright stored by onBindItem.
 */
package app.outright

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.event.diff.EventAdapter
import app.event.diff.EventAdapter.DataItem
import app.event.diff.EventAdapter.DataItem.EventItem
import app.event.diff.EventItemViewHolder
import app.flags.SelectedEventListener
import app.model.quotation.Quotation
import app.navigation.actions.MoreOddsTabAction as EventRequest
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.quotation7.OutrightQuotation
import app.soccer.markets.RequestFactory
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.race.Outright

class OutrightViewHolder(view: View,
                     private val listener: SelectedEventListener,
                     adapter: EventAdapter
) : EventItemViewHolder<EventItem>(view, adapter), View.OnClickListener, QuotationRadioGroup2.OnCheckedChangeListener {
    /**
     * Null until the first bind; onClick dereferences it with !!, so clicks require a bound row.
     */
    private var outright: Outright? = null
    private var moreOddBadge: View? = null
    private var item: EventItem? = null

    override fun getItem(): DataItem? {
        return item
    }

    /**
     * Only OutrightQuotation buttons on a bound row are reported. The SelectedEvent pairs the
     * outright with the copy of the quotation made by copyWithDefaults.
     */
    override fun onCheckedChanged(quotationRadioGroup: QuotationRadioGroup2, button: QuotationButton, checked: Boolean) {
        outright?.let { outright ->

            val quotation = button.quotation
            if (quotation is OutrightQuotation) {
                val q = Quotation.QuotationDefaults.copyWithDefaults(quotation, 0.0f, 3)
                val selectedEvent = SelectedEvent(outright, q)
                // Checking copies the quotation's date, when present, onto the selection and marks
                // the row with the quotation; unchecking clears the row status with null.
                if (checked) {
                    quotation.date?.let { date ->  selectedEvent.eventDate = date }
                    setItemStatus(quotation)
                    listener.onEventSelected(selectedEvent)
                } else {
                    setItemStatus(null)
                    listener.onEventDeselected(selectedEvent)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // LIVE status opens the event in live mode; any other status uses pre-match.
        val mode: EventMode = if (outright!!.status == SportStatus.LIVE) EventMode.LIVE else EventMode.PRE_MATCH
        val request: EventRequest = RequestFactory.createEventQuery(
            item!!.sportType, outright!!.id, mode, null)

        v?.let {
            val navController: NavController = Navigation.findNavController(it)
            // The controller is looked up from the clicked view's hierarchy, so the row must be
            // attached under a NavHost.
            navController.navigate(request)
        }
    }

    override fun onBindItem(position: Int, payloadCount: Int, item: EventItem) {
        this.item = item as EventItem
        outright = this.item!!.event as Outright?
        if (outright != null) {
            val question = itemView.findViewById<AppCompatTextView>(R.id.question)
            question.text = outright!!.outrightName
            val more = itemView.findViewById<AppCompatCheckedTextView>(R.id.text_more_odds)
            // Shows the count of valid odds with a plus sign; for example, 12 gives "+12".
            more.text = String.format("+%d", outright!!.validOdds)
        }
        val q = this.item!!.quotation
        // The badge is visible only when the item carries a quotation. The safe call covers
        // layouts that lack the badge view.
        if (q != null) {
            moreOddBadge?.visibility = View.VISIBLE
        } else {
            moreOddBadge?.visibility = View.GONE
        }
    }

    init {
        // The badge is looked up once here, and the whole row acts as the click target.
        moreOddBadge = view.findViewById(R.id.more_odd_badge)
        view.setOnClickListener(this)
    }
}
