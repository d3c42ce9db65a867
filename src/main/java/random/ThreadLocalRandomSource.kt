/*
 * Serves nextInt from whatever Random randomHolder.get() returns, fetched on every call.
 */
package random

import java.util.Random

class ThreadLocalRandomSource: BaseRandomSource() {
    val randomHolder = RandomHolder()

    final override fun random(): Random = randomHolder.get()
}
