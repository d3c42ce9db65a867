package app.main.viewmodel

import kotlin.coroutines.Continuation

/**
 * Invoked as a suspend job, but completes immediately without loading or publishing anything.
 */
class LoadAvailableEventsJob(completion: Continuation<*>? = null) : suspend () -> Unit {
	override suspend operator fun invoke() {
		// No work is done here.
	}
}
