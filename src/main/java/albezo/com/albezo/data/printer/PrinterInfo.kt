package albezo.com.albezo.data.printer

/**
 * A paired Bluetooth printer: its address, name and type. The chosen one is kept in the
 * preferences as JSON; isSelected marks it in the settings list.
 */
data class PrinterInfo(
    val address: String,
    val name: String,
    val type: PrinterType = PrinterType.GENERIC
) {
    var isSelected: Boolean = false
}
