package yh

import java.io.Serializable

/**
 * Represents a triad of values.
 *
 * There is no meaning attached to values contained in this class, they can be anything.
 *
 * @param A type of the first value.
 * @param B type of the second value.
 * @param C type of the third value.
 * @property f First value.
 * @property g Second value.
 * @property h Third value.
 */
data class i_2<out A, out B, out C>(
    val f: A,
    val g: B,
    val h: C
) : Serializable {
    /**
     * Renders all three values in parentheses, for example "(1, 2, 3)".
     */
    override fun toString(): String {
        return "($f, $g, $h)"
    }

    companion object {
        /**
         * Returns a copy with the third value replaced and the first two kept.
         */
        @JvmStatic
        fun <A, B> i_2<A, B, *>.a(third: pj.e_2): i_2<A, B, pj.e_2> =
            i_2(f, g, third)
    }
}
