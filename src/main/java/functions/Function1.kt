/*
 * Declares a one-argument callable whose invoke maps P1 to R.
 */
package functions

import kotlin.Function

interface Function1<P1 : Any?, R : Any?> : Function<R> {

    operator fun invoke(p1: P1): R

}
