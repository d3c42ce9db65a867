// Stand-in for the DPP printer maker's SDK printer class (not served by any registry), which
// DppPrinter drives over the ProtocolAdapter streams: raw ESC/POS writes, tagged text such as
// "{reset}{center}{b}Title{br}" and column (raster page) layout. Only the members DppPrinter
// calls; tags are turned into the matching ESC/POS commands.
package protocol.adapter

import java.io.InputStream
import java.io.OutputStream

class ResultCallbacks(private val input: InputStream?, private val output: OutputStream?) {

    fun write(data: ByteArray) {
        out().write(data)
    }

    /** Writes text holding {tags}; unknown tags are printed as they are. */
    fun writeText(data: ByteArray) {
        val text = String(data, Charsets.ISO_8859_1)
        var i = 0
        while (i < text.length) {
            val end = if (text[i] == '{') text.indexOf('}', i) else -1
            val command = if (end > i) TAGS[text.substring(i + 1, end)] else null
            if (command != null) {
                write(command)
                i = end + 1
            } else {
                out().write(text[i].code)
                i++
            }
        }
    }

    fun flush() {
        out().flush()
    }

    /** Starts a new command: returns the printer to standard (line) mode. */
    fun begin() {
        write(byteArrayOf(27, 83))
    }

    /** Page-mode print area starting at [x] dots, [width] dots wide. */
    fun setPosition(x: Int, width: Int) {
        write(byteArrayOf(27, 87, lo(x), hi(x), 0, 0, lo(width), hi(width), 0, 1))
    }

    fun startRaster() {
        write(byteArrayOf(27, 76))
    }

    fun endRaster() {
        write(byteArrayOf(12))
    }

    fun skipForward(dots: Int) {
        write(byteArrayOf(27, 36, lo(dots), hi(dots)))
    }

    fun skipBackward(dots: Int) {
        write(byteArrayOf(27, 92, lo(-dots), hi(-dots)))
    }

    /** Asks for the printer status; a broken link throws. */
    fun ping() {
        write(byteArrayOf(16, 4, 1))
        flush()
    }

    private fun out(): OutputStream = output ?: throw java.io.IOException("No output")

    private fun lo(v: Int) = (v and 0xFF).toByte()
    private fun hi(v: Int) = ((v shr 8) and 0xFF).toByte()

    companion object {
        @JvmField var enabled: Boolean = false

        private val TAGS = mapOf(
            "reset" to byteArrayOf(27, 33, 0, 27, 97, 0),
            "center" to byteArrayOf(27, 97, 1),
            "left" to byteArrayOf(27, 97, 0),
            "right" to byteArrayOf(27, 97, 2),
            "b" to byteArrayOf(27, 69, 1),
            "h" to byteArrayOf(27, 33, 16),
            "w" to byteArrayOf(27, 33, 32),
            "br" to byteArrayOf(10),
        )
    }
}
