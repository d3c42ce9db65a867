/*
 * Helpers that launch a suspend block on the Default, Main or IO dispatcher, plus a suspending
 * switch to Default and a byte-range copy; the object keeps no state that these methods use.
 */
package app.flags

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Arrays

object Coroutines {

    var cachedInstance: Coroutines? = null

    fun default(block: suspend () -> Unit) {
        // Each call builds a fresh scope and drops the returned Job, so the caller returns at once
        // and cannot await or cancel the block.
        CoroutineScope(Dispatchers.Default).launch { block() }
    }

    fun main(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { block() }
    }

    fun io(task: suspend () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { task() }
    }

    suspend fun withContext(block: suspend () -> Unit) {
        kotlinx.coroutines.withContext(Dispatchers.Default) { block() }
    }

    /** Copies [length] bytes starting at [offset]. */
    fun b(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        // Copies bytes from offset up to offset + length; an end past the array is padded with
        // zero bytes, while an offset beyond the array size throws.
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }
}
