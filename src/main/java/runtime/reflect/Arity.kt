package runtime.reflect

import functions.BaseFunction

interface Arity<out R> : BaseFunction<R> {
    /**
     * Number of parameters the function takes.
     */
    val arity: Int
}
