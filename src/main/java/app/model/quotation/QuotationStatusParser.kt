package app.model.quotation

/**
 * Reads the "status" the server sends for an outright market or outcome into the status number
 * those classes keep (1 = open for betting); a value that is not a number keeps their default, 3.
 */
object QuotationStatusParser {
    @JvmStatic
    fun parse(status: String): Int = status.trim().toIntOrNull() ?: 3
}
