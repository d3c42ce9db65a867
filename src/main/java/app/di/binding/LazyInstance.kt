/*
 * A no-argument function that calls its provider with Unit on each invoke.
 */
package app.di.binding

class LazyInstance(val provider: (Unit) -> Any?) : () -> Any? {
    override fun invoke(): Any? = provider(Unit)
}
