package app.flags

import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.measurement.work.x0_2
import java.util.Arrays

object Coroutines : x0_2, r3_2 {

    var cachedInstance: Coroutines? = null

    /**
     * Each call creates a new scope that nothing keeps or cancels, so the launched block is not
     * tied to any lifecycle and runs to completion or failure on its own.
     */
    fun default(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Default).launch { block() }
    }

    fun main(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { block() }
    }

    fun io(task: suspend () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { task() }
    }

    /**
     * Suspends the caller until the block finishes on the Default dispatcher, unlike the launch
     * helpers above which return at once.
     */
    suspend fun withContext(block: suspend () -> Unit) {
        kotlinx.coroutines.withContext(Dispatchers.Default) { block() }
    }

    /** Reads the measurement flag value. */
    override fun a_6(): Any? {
        return (z7_2.g.a() as y7_2).w()
    }

    /** Copies [length] bytes starting at [offset]. */
    override fun b(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        // The end index is exclusive, so offset 2 and length 3 copy indices 2, 3 and 4; an offset
        // plus length past the array size throws.
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }
}
