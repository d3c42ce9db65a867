package albezo.rules

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.http.RequestError
import app.common.RequestErrorMessages
import kotlin.coroutines.Continuation

/**
 * Shows a rules load error on [fragment], as its own error observer does: connection errors get
 * the rules-specific message, other errors the generic message for their type, with the
 * no-internet icon and the retry button. The completion callers pass as null is not used.
 */
class ShowRulesErrorCoroutine(
    private val error: RequestError,
    private val fragment: RuleFragment,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.showError(
            if (error.type != RequestError.Type.CONNECTION_ERROR)
                RequestErrorMessages.getTypeMessageResId(error)
            else
                R.string.could_not_load_rules,
            true,
            true
        )
    }
}
