package quarerio.create

import kotlin.coroutines.Continuation

/** The credit creation as a block to launch: runs [CreateQuareRioViewModel.create] with the amount and PIN. */
class CreateQuareRioCoroutine(
    private val value: Float,
    private val pin: String,
    private val viewModel: CreateQuareRioViewModel,
    completion: Continuation<*>? = null,
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.create(value, pin)
}
