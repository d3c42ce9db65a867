/*
 * Serializable holder whose nested a_2 wraps a Throwable; a() returns that throwable when given an
 * a_2 and returns null otherwise.
 */
package yh

import java.io.Serializable

class g_2<out T> : Serializable {

    /**
     * Holds the exception of a failed outcome.
     */
    data class a_2(
        val f: Throwable
    ) : Serializable {
        override fun toString(): String = "Failure($f)"
    }

    companion object {
        @JvmStatic
        fun a(value: Any?): Throwable? =
            if (value is a_2) value.f else null
    }

}
