package app.counting.ui

import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.counting.CountingFragment
import kotlin.coroutines.Continuation

/** Shows a counting request error on the counting screen; see [showCountingErrorSuspend]. */
internal class ShowCountingErrorTask(
    private val fragment: CountingFragment,
    private val error: RequestError,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = fragment.showCountingErrorSuspend(error)
}
