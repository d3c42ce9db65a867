/*
 * Common contract of the sport-specific odds view models, which lets OddsMarketsFragment drive any
 * of them the same way. The fragment sets the page group and event mode and loads an event by id.
 * It then checks isReady and hasSelections before turning the event into market rows with
 * buildSelectedEvents.
 */
package quotation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event_change.EventChange
import market.MarketData
import java.util.ArrayList

interface QuotationViewModel {

    val filterResponses: LiveData<out AvailableSelectionsFilterResponse?>?

    val eventId: String

    var eventMode: EventMode

    val event: Event

    fun getQuotationPageGroup(): QuotationPage?

    /**
     * definir quais mercados serão exibidos
     */
    fun setQuotationPageGroup(quotationPageGroup: QuotationPage)

    /**
     * define a response para o filtro de odds possíveis
     */
    fun getResponseType(): LiveData<out CustomBetResponseType?>

    fun isLoading(): LiveData<Boolean>

    fun selectQuotation(selectedEvent: SelectedEvent?)

    fun onEventChange(event: EventChange)

    fun getSelectionState(): LiveData<out Event?>

    fun isReady(): Boolean

    fun hasSelections(): Boolean

    fun reset()

    fun refresh()

    fun loadEvent(id: String)

    /**
     * The fragment treats an empty result as a group with no odds to show.
     */
    fun buildSelectedEvents(context: Context): ArrayList<MarketData>

    fun clear()
}
