/*
 * Resolves a binding lazily and passes it the property's name; when the binding has no type and an
 * argument is given, the argument's own type and value are used instead.
 */
package app.di.binding

import kotlin.reflect.KProperty

class NamedLazyValue(val resolver: ProvidedBinding<*>, val argument: Any?, val property: KProperty<*>) : () -> Any? {
    override fun invoke(): Any? {
        val resolver = if (this.argument != null && this.resolver.typedValue === NoType) {
            TypedValue2.Value(
                TypeTokens.of(this.argument),
                this.argument
            )
        } else this.resolver.typedValue
        return this.resolver.lambda(resolver, this.property.name)
    }
}
