package printer.settings

import albezo.com.albezo.data.printer.PaperSize
import albezo.com.albezo.view.printer.PrinterSettingsFragment

/**
 * Checks the radio button for the known sizes; other sizes still reach showPaperSize.
 */
class PaperSizeUpdater(val fragment: PrinterSettingsFragment, val size: PaperSize) {

    fun update() {
        when (size) {
            PaperSize.PAPER_58MM -> fragment.paper58Btn.isChecked = true
            PaperSize.PAPER_80MM -> fragment.paper80Btn.isChecked = true
            else -> {}
        }
        fragment.showPaperSize(size)
    }
}
