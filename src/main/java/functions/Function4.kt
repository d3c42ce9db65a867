/*
 * Declares a four-parameter callable whose invoke takes three Any? values and an Int?, and returns
 * Boolean?.
 */
package functions

import kotlin.Function

interface Function4<P1 : Any?, P2 : Any?, P3 : Any?, P4 : Any?, R : Any?> : Function<R> {

    operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Int?): Boolean?

}
