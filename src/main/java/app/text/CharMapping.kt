package app.text

/**
 * One step through a mask: the [state] that comes next, the character [insert]ed into the text,
 * whether the typed character was consumed ([pass]), and the [value] kept for the extracted text.
 */
class CharMapping(val state: InputState, val insert: Char?, val pass: Boolean, val value: Char?)
