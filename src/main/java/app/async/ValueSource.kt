/*
 * A single value readable as a property or no-argument function, releasable.
 */
package app.async

import kotlin.reflect.KProperty

interface ValueSource<out T> : KProperty<T>, () -> T {
    fun get(): T

    fun release()
}
