package random

import java.util.Random

/**
 * A [RandomSource] backed by a [Random] instance.
 */
abstract class BaseRandomSource : RandomSource() {
    /** Returns a random int. */
    final override fun nextInt() = random().nextInt()

    /**
     * Each call may return a different instance, so callers should not cache the result across
     * threads.
     */
    abstract fun random(): Random
}
