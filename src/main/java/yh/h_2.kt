/*
 * Implements d_2 by computing value on its first read. g starts at the marker d0.f_2.i, which is
 * compared by identity. The producer f is called through p() under a lock on this instance.
 */
package yh

import java.io.Serializable

/**
 * Lazy value whose initializer runs at most once, guarded by a lock,
 * and is released after use.
 */
class h_2<out T>(producer: ii.a_2<out T>) : d_2<T>, Serializable {

    private var f: ii.a_2<out T>? = producer

    @Volatile private var g: Any? = d0.f_2.i
    private val h: Any = this


    public override val value: T
        get() {
            val tempValue = g
            // This fast path skips the lock; because g is volatile, other threads see a value once
            // it is stored.
            if (tempValue !== d0.f_2.i) {
                @Suppress("UNCHECKED_CAST")
                return tempValue as T
            }

            return synchronized(h) {
                // Reading g again under the lock keeps a thread that waited from running the
                // producer a second time.
                val value2 = g
                if (value2 !== d0.f_2.i) {
                    @Suppress("UNCHECKED_CAST")
                    value2 as T
                } else {
                    val typedValue = f!!.p()
                    g = typedValue
                    f = null
                    typedValue
                }
            }
        }

    /**
     * Checks the marker directly, so printing never triggers the producer.
     */
    override fun toString(): String =
        if (g !== d0.f_2.i) value.toString()
        else "Lazy value not initialized yet."

}
