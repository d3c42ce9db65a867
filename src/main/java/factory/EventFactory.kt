package factory

/** Turns a wrapped value into the pair of the value itself and a holder of it. */
interface EventFactory {
    fun createEventHolder(valueWrapper: ValueWrapper): Pair
}

/** Wraps one value; [unwrap] gives it back. */
class ValueWrapper(private val value: Any?) {
    fun unwrap(): Any? = value
}

/** Holds one value. */
class ValueHolder(val value: Any?)

/** Two values handed back together. */
data class Pair(val first: Any?, val second: Any?)
