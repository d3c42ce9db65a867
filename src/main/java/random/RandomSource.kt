package random

import platform.PlatformSupport
import java.io.Serializable

/**
 * Source of random ints.
 */
abstract class RandomSource {
    abstract fun nextInt(): Int

    /**
     * The seed is never read; every instance draws from the one shared source.
     */
    class SerializableRandomSource(seed: Int) : RandomSource(), Serializable {
        final override fun nextInt() = sharedSource.nextInt()
    }

    companion object {
        /** A serializable [RandomSource] that delegates to [sharedSource]. */
        val defaultSource: RandomSource = SerializableRandomSource(0)

        /**
         * Initialised once per class load; every SerializableRandomSource and defaultSource share
         * this single instance.
         */
        val sharedSource: RandomSource = PlatformSupport.instance.defaultRandom()
    }
}
