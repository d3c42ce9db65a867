package app.flags

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * Blocks that callers hand to launch/withContext: each runs the wrapped task in the scope it is
 * started in (the dispatcher comes from that scope). The completion callers pass as null is not
 * used.
 */

fun IoCoroutine(task: suspend () -> Unit, completion: Continuation<*>? = null): suspend CoroutineScope.() -> Unit =
    { task() }

fun MainCoroutine(task: suspend () -> Unit, completion: Continuation<*>? = null): suspend CoroutineScope.() -> Unit =
    { task() }

fun DefaultCoroutine(task: suspend () -> Unit, completion: Continuation<*>? = null): suspend CoroutineScope.() -> Unit =
    { task() }

fun WithContextCoroutine(task: suspend () -> Unit, completion: Continuation<*>? = null): suspend CoroutineScope.() -> Unit =
    { task() }

fun CoroutineTask(task: suspend () -> Unit, completion: Continuation<*>? = null): suspend CoroutineScope.() -> Unit =
    { task() }

typealias CoroutineLauncher = Coroutines
