/*
 * Shows a request error on the online credits list screen: the search item is hidden,
 * handleUnauthorizedError gets the error first, then a message chosen by the error's type is
 * shown. ShowCreditErrorContinuation wraps the same call as a suspend lambda.
 */
package app.quarerio.list

import app.base.handleUnauthorizedError
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.online_credit.list.ListOnlineCreditsFragment
import app.common.RequestErrorMessages

internal fun showCreditError(listOnlineCreditsFragment: ListOnlineCreditsFragment, requestError: RequestError) {

    listOnlineCreditsFragment.setSearchMenuItemVisible(false)

    listOnlineCreditsFragment.handleUnauthorizedError(requestError)

    listOnlineCreditsFragment.showError(RequestErrorMessages.getTypeMessageResId(requestError), true)
}

/** [showCreditError] as a block for the coroutine starters. */
class ShowCreditErrorContinuation(
    private val fragment: ListOnlineCreditsFragment,
    private val error: RequestError,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = showCreditError(fragment, error)
}
