package search

import kotlin.coroutines.Continuation

/**
 * The card search as a block that Java callers hand to a coroutine starter: runs
 * [SearchCardViewModel.findCard] with the typed code and PIN.
 */
class FindCardContinuation(
    private val viewModel: SearchCardViewModel,
    private val code: String,
    private val pin: String,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.findCard(code, pin)
}
