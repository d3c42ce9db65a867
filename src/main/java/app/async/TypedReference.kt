/*
 * A Handle with a covariant type T that adds no members.
 */
package app.async

interface TypedReference<out T> : Handle
