/*
 * Shows a chosen paper size on the printer settings screen. As a suspend lambda it can be launched
 * as a coroutine whose body only runs update().
 */
package printer.settings

import albezo.com.albezo.data.printer.PaperSize
import albezo.com.albezo.view.printer.PrinterSettingsFragment
import kotlin.coroutines.Continuation

class PaperSizeUpdater(val fragment: PrinterSettingsFragment, val size: PaperSize) : suspend () -> Unit {

    /** The form the coroutine starters call; [completion] is not used. */
    constructor(fragment: PrinterSettingsFragment, size: PaperSize, completion: Continuation<*>?) :
        this(fragment, size)

    override suspend fun invoke() = update()

    fun update() {
        // Only 58 mm and 80 mm have buttons; any other size checks neither but still reaches
        // showPaperSize.
        when (size) {
            PaperSize.PAPER_58MM -> fragment.paper58Btn.isChecked = true
            PaperSize.PAPER_80MM -> fragment.paper80Btn.isChecked = true
            else -> {}
        }
        fragment.showPaperSize(size)
    }
}
