/*
 * Singleton object whose only member returns a fixed string from toString.
 */
package yh

object l_2 {
    override fun toString(): String = "kotlin.Unit"
}
