/*
 * Holds the state of one futsal odds screen: the requested page, mode and event id, a one-shot
 * load flag, and live data for the event, odds and loading. The nested factory lets
 * ViewModelProvider build it from the two repositories.
 */
package app.futsal.odds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.futsal.Futsal
import events.EventsRepository
import odds2.OddsCollection
import quotation.QuotationPage

class FutsalOddsViewModel(
    internal val repository: EventsRepository,
    betsRepository: BetsRepository
) : ViewModel() {

    /**
     * Lives with the view model, so a recreated fragment view does not fetch again.
     */
    var hasLoaded: Boolean = false
    var currentPage: QuotationPage = QuotationPage.MAIN

    var eventMode = EventMode.PRE_MATCH

    var eventId: String = ""

    val oddsLiveData = MutableLiveData<OddsCollection?>()
    val futsalLiveData = MutableLiveData<Futsal?>()
    /**
     * This read-only view is what the fragment observes, while its writes go through
     * futsalLiveData.
     */
    val futsal: LiveData<Futsal?> = futsalLiveData
    val loadingLiveData = MutableLiveData<Boolean>()


    class Factory(
        private val repository: EventsRepository,
        private val betsRepository: BetsRepository
    ) : ViewModelProvider.Factory {

        // The factory ignores modelClass and always builds this view model, so requesting any
        // other class fails at the cast.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            FutsalOddsViewModel(repository, betsRepository) as T

    }
}
