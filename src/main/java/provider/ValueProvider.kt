package provider

/** Hands out a value on demand. */
interface ValueProvider {
    fun get(): Any
}
