package codes

/**
 * Codes of a numbered set: a code is its position plus one, and 0 means none.
 */
object CodeTable {
    /** The codes 1 to [count]. */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    /** The branch a code selects: the code itself, or 0 for no code. */
    @JvmStatic
    fun indexOf(code: Int): Int = if (code > 0) code else 0
}
