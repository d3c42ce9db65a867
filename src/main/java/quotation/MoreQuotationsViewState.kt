package quotation

import albezo.com.albezo.data.event.Event

/**
 * What the more-quotations screens show: a load in progress, the loaded event, or the error
 * message when the event could not be loaded.
 */
sealed class MoreQuotationsViewState {
    object Loading : MoreQuotationsViewState()
    class Loaded(val event: Event) : MoreQuotationsViewState()
    object Error : MoreQuotationsViewState()
}
