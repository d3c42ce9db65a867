/*
 * Gives the IO, Default and Main coroutine dispatchers several aliases each. IO, io, ioDispatcher
 * and background are all the same Dispatchers.IO. It also adds top-level helpers for launching
 * work and for switching to Main.
 */
package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The dispatchers under the names the screens use. */
object AppDispatchers {
    @JvmField val IO: CoroutineDispatcher = Dispatchers.IO
    @JvmField val io: CoroutineDispatcher = Dispatchers.IO
    @JvmField val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    @JvmField val background: CoroutineDispatcher = Dispatchers.IO
    @JvmField val Default: CoroutineDispatcher = Dispatchers.Default
    @JvmField val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    @JvmField val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
}

/** Starts [block] on IO in a new scope, like Coroutines.io. */
fun launchOnIO(block: suspend CoroutineScope.() -> Unit) =
    CoroutineScope(Dispatchers.IO).launch(block = block)

/**
 * Each call creates a fresh scope with no parent job, so no screen cancels the work. Keep the
 * returned Job to cancel it.
 */
fun launchOnDefault(block: suspend CoroutineScope.() -> Unit) =
    CoroutineScope(Dispatchers.Default).launch(block = block)

/**
 * Runs the block on Main, then returns its result to the calling dispatcher.
 */
suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.Main, block)
