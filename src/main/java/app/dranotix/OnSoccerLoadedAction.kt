package app.dranotix

import albezo.com.albezo.data.event.soccer.Soccer
import kotlin.coroutines.Continuation

/**
 * Hands a loaded soccer event to the odds screen, as a block for the coroutine starters (the
 * shared observers start it on the main dispatcher once the odds layout is inflated).
 */
class OnSoccerLoadedAction(
    private val soccer: Soccer,
    private val fragment: BaseDranoTixFragment,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = fragment.onSoccerLoaded(soccer)
}
