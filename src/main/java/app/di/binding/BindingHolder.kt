package app.di.binding

import app.di.core.Binding

/**
 * Keeps a binding together with its optional tag; null means untagged.
 */
open class BindingHolder<C, A, T>(
    val binding: Binding<C, A, T>,
    val tag: String?
)
