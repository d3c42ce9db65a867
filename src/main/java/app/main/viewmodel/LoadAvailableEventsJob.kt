package app.main.viewmodel

/**
 * Invoked as a suspend job, but completes immediately without loading or publishing anything.
 */
class LoadAvailableEventsJob {
	suspend operator fun invoke() {
		// No work is done here.
	}
}
