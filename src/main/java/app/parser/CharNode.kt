/*
 * Input-state node for one fixed character whose mappings lead to the node passed as child and
 * always carry null as their last argument.
 */
package app.parser

import app.text.CharMapping
import app.text.InputState

class CharNode(child: InputState, private val character: Char) : InputState(child) {
    override fun mapChar(c: Char): CharMapping? {
        // Same rule as CaseFoldNode: the input character and true on a match, the node's own
        // character and false otherwise.
        return if (this.character == c) {
            CharMapping(this.parent!!, c, true, null)
        } else {
            CharMapping(this.parent!!, this.character, false, null)
        }
    }
    override fun getMapping(): CharMapping? {
        return CharMapping(this.parent!!, this.character, false, null)
    }
    override fun toString(): String {
        return "" + this.character + " -> " + (this.parent?.toString() ?: "null")
    }
}
