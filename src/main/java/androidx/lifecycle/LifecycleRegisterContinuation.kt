package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Observes the lifecycle once it has reached INITIALIZED, otherwise cancels the scope's job.
internal suspend fun LifecycleCoroutineScopeImpl.register(scope: CoroutineScope) {
    // Any state at or above INITIALIZED counts, so a DESTROYED lifecycle gets its scope cancelled.
    if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
        lifecycle.addObserver(this)
    } else {
        // A scope without a Job has nothing to cancel, so this branch then does nothing.
        scope.coroutineContext[Job]?.cancel(null)
    }
}
