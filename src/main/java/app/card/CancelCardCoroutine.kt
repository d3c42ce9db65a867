package app.card

import kotlin.coroutines.Continuation

/** The card cancellation as a block that Java callers hand to a coroutine starter: [CardDetailViewModel.cancelCard]. */
class CancelCardCoroutine(
    private val viewModel: CardDetailViewModel,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.cancelCard()
}
