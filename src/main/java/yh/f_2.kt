/*
 * Serializable pair of two values that prints as (f, g).
 */
package yh

import java.io.Serializable

data class f_2<A, B>(
    val f: A,
    val g: B
) : Serializable {
    override fun toString(): String {
        return "($f, $g)"
    }
}
