/*
 * A value paired with a type token that may be null.
 */
package app.di.binding

import org.kodein.type.TypeToken

interface TypedValue2<C> {
    val type: TypeToken<in C>?
    val value: C

    data class Value<C>(override val type: TypeToken<in C>?, override val value: C) : TypedValue2<C>
}
