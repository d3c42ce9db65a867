package app.bonuslist

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.bonus.list.ListBonusFragment
import kotlin.coroutines.Continuation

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

/** The same handler as a block the bonus list's error observer launches on the main dispatcher. */
class BonusListErrorLambda(
    private val fragment: ListBonusFragment,
    private val error: RequestError,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = bonusListErrorLambda(fragment, error)()
}
