/*
 * A shared function object that returns false on every call.
 */
package app.listeners2

object AlwaysFalse : () -> Boolean {
    override fun invoke(): Boolean = false
}
