/*
 * Declares a callable with no arguments whose get supplies an R.
 */
package functions

import kotlin.Function

interface Producer<R : Any?> : Function<R> {

    fun get(): R

}
