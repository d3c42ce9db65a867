/*
 * Declares one refresh hook with no arguments and no result.
 */
package printer.settings

interface PrinterSettingsCallback {
    fun refresh()
}
