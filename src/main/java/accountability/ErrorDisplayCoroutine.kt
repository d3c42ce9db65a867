package accountability

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages

import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.accountability.ListAccountabilityFragment

// Reports a failed accountability request on the fragment.
class ErrorDisplayCoroutine(
    private val fragment: ListAccountabilityFragment,
    private val error: RequestError
) {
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
