/*
 * Shows a failed card request on the list screen: hides search, passes the error to the shared
 * unauthorized handler, then shows its message.
 */
package app.cards.list

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.cards.list.ListCardsFragment

internal fun ListCardsErrorDisplay(
    fragment: ListCardsFragment,
    error: RequestError,
) {
    fragment.setSearchVisible(false)
    fragment.handleUnauthorizedError(error)
    fragment.showError(RequestErrorMessages.getTypeMessageResId(error), true)
}
