// Stand-in for the input-mask library's Mask (com.redmadrobot input-mask, not served by any
// registry). Formats text by a pattern such as "[000].[000].[000]-[00]": inside brackets 0/9 take
// a digit, A/a a letter, _/- a letter or digit (input that doesn't fit is skipped); characters
// outside brackets are written as they are, and only while input remains.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(private val format: String) {

    class Result(val formattedText: CaretString, val extractedValue: String, val complete: Boolean)

    fun apply(text: CaretString): Result {
        val input = text.string
        val out = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var complete = true
        var inBracket = false
        for (f in format) {
            when {
                f == '[' -> inBracket = true
                f == ']' -> inBracket = false
                inBracket -> {
                    while (i < input.length && !fits(f, input[i])) i++
                    if (i >= input.length) { complete = false; break }
                    extracted.append(input[i])
                    out.append(input[i++])
                }
                else -> {
                    if (i >= input.length) { complete = false; break }
                    out.append(f)
                    if (input[i] == f) i++
                }
            }
        }
        return Result(CaretString(out.toString(), out.length, text.caretGravity), extracted.toString(), complete)
    }

    private fun fits(slot: Char, c: Char): Boolean = when (slot) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        else -> c.isLetterOrDigit()
    }

    companion object Factory {
        private val cache = HashMap<String, Mask>()

        fun getOrCreate(format: String, customNotations: List<Any>): Mask =
            cache.getOrPut(format) { Mask(format) }
    }
}
