package functions

import core.BaseFunction

/**
 * Function with no parameters that produces a value of type R.
 */
interface Producer<R : Any?> : BaseFunction<R> {

    fun get(): R

}
