package app.text

/**
 * One node of a mask's chain of states. [parent] is the node that follows this one; the last node
 * has none.
 */
abstract class InputState(val parent: InputState?) {
    /** The step taken when [c] is typed at this node, or null when the mask ends here. */
    abstract fun mapChar(c: Char): CharMapping?

    /** The step that completes this node without input, or null when there is none. */
    open fun getMapping(): CharMapping? = null
}
