package app.cards.list

import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.cards.list.ListCardsFragment
import kotlin.coroutines.Continuation

/** Shows a card-list request error on the card list screen; see [ListCardsErrorDisplay]. */
class ShowCardsErrorTask(
    private val fragment: ListCardsFragment,
    private val error: RequestError,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = ListCardsErrorDisplay(fragment, error)
}
