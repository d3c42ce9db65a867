/*
 * A tagged binding kept together with the DI tree it belongs to.
 */
package app.di.binding

import org.kodein.di.DITree
import org.kodein.di.bindings.DIBinding

class TreeBinding<C : Any, A, T : Any>(
    binding: DIBinding<C, A, T>,
    tag: String?,
    val tree: DITree
) : BindingHolder<C, A, T>(binding, tag)
