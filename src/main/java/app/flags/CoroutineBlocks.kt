package app.flags

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * Blocks that callers hand to launch/withContext: each runs the wrapped task in the scope it is
 * started in (the dispatcher comes from that scope). The completion callers pass as null is not
 * used.
 */

class IoCoroutine(private val task: suspend () -> Unit, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = task()
}

class MainCoroutine(private val task: suspend () -> Unit, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = task()
}

class DefaultCoroutine(private val task: suspend () -> Unit, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = task()
}

class WithContextCoroutine(private val task: suspend () -> Unit, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = task()
}

class CoroutineTask(private val task: suspend () -> Unit, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = task()
}

typealias CoroutineLauncher = Coroutines
