package app.di.binding

/**
 * Produces a deferred instance for a key; nothing is built until invoked.
 */
interface BindingFactory {
    fun create(key: Key, value: Any?): LazyInstance
}
