package app.flags

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * Blocks that callers hand to launch/withContext: each runs the wrapped task in the scope it is
 * started in (the dispatcher comes from that scope). The completion callers pass as null is not
 * used.
 */

open class CoroutineTask(private val task: suspend () -> Unit, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = task()
}

class IoCoroutine(task: suspend () -> Unit, completion: Continuation<*>? = null) : CoroutineTask(task, completion)

class MainCoroutine(task: suspend () -> Unit, completion: Continuation<*>? = null) : CoroutineTask(task, completion)

class DefaultCoroutine(task: suspend () -> Unit, completion: Continuation<*>? = null) : CoroutineTask(task, completion)

class WithContextCoroutine(task: suspend () -> Unit, completion: Continuation<*>? = null) : CoroutineTask(task, completion)

typealias CoroutineLauncher = Coroutines
