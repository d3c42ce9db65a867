package factory

import basefactory.BaseFactory
import defaultrandom.DefaultRandomSource
import random.RandomSource

/**
 * A BaseFactory whose random source is a new DefaultRandomSource on each call, and subclasses
 * cannot override this.
 */
open class DefaultFactory : BaseFactory() {
    final override fun createRandomSource(): RandomSource {
        return DefaultRandomSource()
    }
}
