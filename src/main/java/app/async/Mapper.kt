/*
 * A keyed lookup that reads as a property or a function, with invalidation.
 */
package app.async

import kotlin.reflect.KProperty

interface Mapper<K, out V> : KProperty<V>, (K) -> V {
    fun get(key: K): V

    fun invalidate()
}
