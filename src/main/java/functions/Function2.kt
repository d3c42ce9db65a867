/*
 * Declares a two-argument callable whose invoke maps P1 and P2 to R.
 */
package functions

import kotlin.Function

interface Function2<P1 : Any?, P2 : Any?, R : Any?> : Function<R> {

    operator fun invoke(p1: P1, p2: P2): R

}
