package app.main.viewmodel

import kotlin.coroutines.Continuation

/** Loads the data kept for a signed-in client: its active casino bonuses ([LoadCasinoBonusesJob]). */
class LoadClientDataTask(
    private val viewModel: MainViewModel,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = LoadCasinoBonusesJob(viewModel)()
}
