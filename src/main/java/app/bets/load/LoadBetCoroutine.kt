package app.bets.load

import kotlin.coroutines.Continuation

/** The pre-bet load as a block that Java callers hand to a coroutine starter: [LoadPreBetViewModel.getBet]. */
class LoadBetCoroutine(
    private val viewModel: LoadPreBetViewModel,
    private val betId: String,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.getBet(betId)
}
