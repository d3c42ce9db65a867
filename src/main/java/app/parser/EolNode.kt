/*
 * Terminal input state with no parent that maps no character, returning null for every input.
 */
package app.parser

import app.text.CharMapping
import app.text.InputState

class EolNode : InputState(null) {
    override fun mapChar(c: Char): CharMapping? = null
    override fun toString(): String = "EOL"
}
