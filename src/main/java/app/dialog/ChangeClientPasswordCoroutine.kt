package app.dialog

import kotlin.coroutines.Continuation

/** The client password change as a block that Java callers hand to a coroutine starter: [RecoverPasswordViewModel.changeClientPassword]. */
class ChangeClientPasswordCoroutine(
    private val viewModel: RecoverPasswordViewModel,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.changeClientPassword()
}
