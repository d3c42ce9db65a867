package accountability

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages

import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.accountability.ListAccountabilityFragment
import kotlin.coroutines.Continuation

// Reports a failed accountability request on the fragment.
class ErrorDisplayCoroutine(
    private val fragment: ListAccountabilityFragment,
    private val error: RequestError
) : suspend () -> Unit {

    /** The form the coroutine starters call; [completion] is not used. */
    constructor(fragment: ListAccountabilityFragment, error: RequestError, completion: Continuation<*>?) :
        this(fragment, error)

    override suspend fun invoke() = invokeSuspend()

    /**
     * Runs the unauthorized-error handling first, then always shows the mapped message for the
     * same error.
     */
    fun invokeSuspend() {
        fragment.handleUnauthorizedError(error)

        val messageRes = RequestErrorMessages.getTypeMessageResId(error)
        fragment.showError(messageRes, true)
    }
}
