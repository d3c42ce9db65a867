/*
 * Turns a DI key and a value into a deferred instance.
 */
package app.di.binding

import org.kodein.di.DI

interface BindingFactory {
    fun create(key: DI.Key<*, *, *>, value: Any?): LazyInstance
}
