/*
 * Holds the state for one soccer event screen. eventId and tab choose what
 * DranoTixLoadEventCoroutine fetches through repository, and the fetched event lands in
 * soccerData. loadingData is set false when that fetch ends, but nothing in this class sets it
 * true. The LiveData and flags are plain public fields, so any caller can read or change them
 * between fetches.
 */
package app.dranotix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.quotation2.QuotationTimeOdds
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.soccer.Soccer
import events.EventsRepository
import market.FootballMarketKind
import market.MarketGroup
import quotation.QuotationPage

/**
 * State holder whose fields are public for DranoTixLoadEventCoroutine and Java callers.
 */
class DranoTixViewModel(
    @JvmField val repository: EventsRepository,
    betsRepository: BetsRepository
) : ViewModel() {
    @JvmField
    var loaded = false
    @JvmField
    var liveEnabled: Boolean = true
    @JvmField
    var tab: QuotationPage = QuotationPage.MAIN
    @JvmField
    var eventMode: EventMode = EventMode.PRE_MATCH
    /**
     * Stays empty until a caller sets it, and the fetch sends whatever value it holds at that
     * moment.
     */
    @JvmField
    var eventId: String = ""
    /**
     * Fixed pair of a market group and a football market kind, typed Any so both fit in one array.
     */
    @JvmField
    public val marketKeys: Array<Any> = arrayOf(MarketGroup.MAIN, FootballMarketKind.DOUBLE_CHANCE)
    @JvmField
    public val oddsData = MutableLiveData<QuotationTimeOdds>()
    @JvmField
    public val soccerData = MutableLiveData<Soccer?>()
    /**
     * The same object as soccerData rather than a copy, so a value posted through either name
     * reaches observers of both.
     */
    @JvmField
    public val soccerDataView: MutableLiveData<Soccer?> = soccerData
    @JvmField
    val loadingData = MutableLiveData<Boolean>()

    /** Fetches the event for eventId and tab; see DranoTixLoadEventCoroutine. */
    suspend fun loadDranoTixEvent() = DranoTixLoadEventCoroutine(this)()

    class Factory(
        private val repository: EventsRepository,
        private val betsRepository: BetsRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        // Ignores modelClass and always returns a DranoTixViewModel.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DranoTixViewModel(repository, betsRepository) as T
        }
    }
}
