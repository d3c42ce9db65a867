package app.di.binding

import app.di.core.Binding

/**
 * A holder that also remembers the binding tree it belongs to.
 */
class TreeBinding<C, A, T>(
    binding: Binding<C, A, T>,
    tag: String?,
    val tree: BindingTree
) : BindingHolder<C, A, T>(binding, tag)
