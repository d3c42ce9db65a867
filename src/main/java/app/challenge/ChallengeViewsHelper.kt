package app.challenge

import android.view.View
import androidx.annotation.StringRes
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.view.shared.custom.error.ErrorView

/**
 * Shows the result of a challenge load on the challenge screen's views.
 */
object viewsHelperModule {

    /**
     * Hides the loading view, then shows the challenge item when there is a challenge, or the
     * error view (with the message, when one is given) when the list is empty. onBound runs after
     * the views are switched.
     */
    fun bindChallengeQuestions(
        challenges: List<Challenge>,
        itemLayout: View,
        loadingView: View,
        errorView: ErrorView,
        @StringRes errorMessage: Int?,
        onBound: () -> Unit
    ) {
        loadingView.visibility = View.GONE
        if (challenges.isEmpty()) {
            itemLayout.visibility = View.GONE
            errorMessage?.let { errorView.setMessage(it) }
            errorView.visibility = View.VISIBLE
        } else {
            errorView.visibility = View.GONE
            itemLayout.visibility = View.VISIBLE
        }
        onBound()
    }
}
