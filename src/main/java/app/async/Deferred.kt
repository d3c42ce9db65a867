/*
 * Marks a type as both Awaitable of T and a Kotlin Function.
 */
package app.async

interface Deferred<out T> : Awaitable<T>, Function<T>
