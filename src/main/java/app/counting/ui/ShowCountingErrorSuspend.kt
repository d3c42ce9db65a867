/*
 * Shows a request failure on the counting screen by running the shared unauthorized handling
 * first, then filling the error view.
 */
package app.counting.ui

import android.view.View
import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.counting.CountingFragment

internal suspend fun CountingFragment.showCountingErrorSuspend(requestError: RequestError) {
    handleUnauthorizedError(requestError)
    // The error type is mapped to a string resource id.
    val errorMessage = RequestErrorMessages.getTypeMessageResId(requestError)
    errorView.setIcon(R.drawable.ic_sentiment_dissatisfied)
    errorView.setMessage(errorMessage)
    errorView.visibility = View.VISIBLE
}
