/*
 * Compares nullable strings in natural order, with null before any non-null value.
 */
package casino.adapter

class GameIdOrderA<T>: Comparator<String?> {
    override fun compare(a: String?, b: String?): Int = compareValues(a, b)
}
