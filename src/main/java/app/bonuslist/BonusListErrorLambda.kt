package app.bonuslist

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.bonus.list.ListBonusFragment

/**
 * Builds a deferred handler: unauthorized handling runs first, then the mapped error message is
 * shown.
 */
internal fun bonusListErrorLambda(
    f: ListBonusFragment,
    error: RequestError,
): suspend () -> Unit = {
    f.handleUnauthorizedError(error)
    val message = RequestErrorMessages.getTypeMessageResId(error)
    f.showError(message, true)
}
