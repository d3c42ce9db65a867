/*
 * Pairs a Kodein binding with an optional tag, and TreeBinding extends it.
 */
package app.di.binding

import org.kodein.di.bindings.DIBinding

open class BindingHolder<C : Any, A, T : Any>(
    val binding: DIBinding<C, A, T>,
    val tag: String?
)
