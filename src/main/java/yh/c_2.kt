/*
 * Comparable version value whose three components are fixed constants. Comparison, equality and
 * hashing all use one packed integer, and j holds a shared instance.
 */
package yh

/**
 * Version made of three components, each within 0..255.
 */
class c_2 : Comparable<c_2> {

    val f: Int = 1
    val g: Int = 7
    val h: Int = 10

    // Packed form used for comparison, equality and hashing
    private val i: Int = (f shl 16) or (g shl 8) or h

    companion object {
        val j: c_2 = c_2()
    }

    init {
        require(f in 0..0xFF && g in 0..0xFF && h in 0..0xFF) {
            "Version components are out of range: $f.$g.$h"
        }
    }

    override fun compareTo(other: c_2): Int {
        // Each packed value stays below 2^24, so the subtraction cannot overflow; for example,
        // 1.7.10 packs to 65536 + 1792 + 10 = 67338.
        return i - other.i
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other as? c_2)?.i == i
    }

    override fun hashCode(): Int {
        return i
    }

    override fun toString(): String {
        return "$f.$g.$h"
    }
}
