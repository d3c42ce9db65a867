/*
 * Input-state node holding one character and a nullable parent; whether or not the input matches,
 * it yields a mapping that leads to its parent.
 */
package app.parser

import app.text.CharMapping
import app.text.InputState

class CaseFoldNode(parent: InputState?, private val character: Char) : InputState(parent) {
    override fun mapChar(c: Char): CharMapping? {
        // A match carries the input character with a true flag, a mismatch carries the node's own
        // character with false; both branches need a non-null parent or they throw.
        return if (this.character == c) {
            CharMapping(this.parent!!, c, true, c)
        } else {
            CharMapping(this.parent!!, this.character, false, this.character)
        }
    }
    override fun getMapping(): CharMapping? {
        return CharMapping(this.parent!!, this.character, false, this.character)
    }
    override fun toString(): String {
        return "{" + this.character + "} -> " + (this.parent?.toString() ?: "null")
    }
}
