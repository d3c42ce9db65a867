/*
 * Declares a function's parameter count, re-exposing FunctionBase's arity property.
 */
package runtime.reflect

import kotlin.jvm.internal.FunctionBase

interface Arity<out R> : FunctionBase<R> {
    override val arity: Int
}
