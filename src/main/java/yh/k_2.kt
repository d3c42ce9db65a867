/*
 * RuntimeException subtype carrying only an optional message, with no extra behaviour.
 */
package yh

class k_2(message: String?) : RuntimeException(message)
