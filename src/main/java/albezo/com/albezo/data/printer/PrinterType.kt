package albezo.com.albezo.data.printer

/** How a paired printer is driven, told apart by its model or Bluetooth name. */
enum class PrinterType {
    GENERIC,
    DPP,
    POS_58MM,
    SIMPLE_PRINTER;

    companion object {
        /**
         * Upper-cased model names of 58 mm POS printers and of printers driven as simple
         * printers. The project names none, so every model not called DPP is driven as GENERIC.
         */
        @JvmField
        val pos58mmModels: List<String> = emptyList()

        @JvmField
        val simplePrinterModels: List<String> = emptyList()
    }
}
