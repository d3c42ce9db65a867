/*
 * Iterates an array in order, turning out-of-range access into NoSuchElementException.
 */
package runtime.reflect

import java.util.NoSuchElementException

internal class ArrayIterator<T>(private val array: Array<out T>) : Iterator<T> {
    private var index = 0
    override fun hasNext(): Boolean = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so hasNext stays false and repeated calls fail alike.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
