package app.futsal.odds

import albezo.com.albezo.data.event.futsal.Futsal
import kotlin.coroutines.Continuation

/**
 * Task the futsal observer launches on the main dispatcher: hands the emitted event (null when it
 * could not be loaded) to the fragment's onFutsalLoaded. The completion callers pass as null is
 * not used.
 */
class FutsalLoadedCoroutine(
    private val futsal: Futsal?,
    private val fragment: BaseFutsalOddsFragment,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = fragment.onFutsalLoaded(futsal)
}
