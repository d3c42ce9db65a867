package functions

import core.BaseFunction

/**
 * Function of one parameter, callable with call syntax via invoke.
 */
interface Function1<P1 : Any?, R : Any?> : BaseFunction<R> {

    operator fun invoke(p1: P1): R

}
