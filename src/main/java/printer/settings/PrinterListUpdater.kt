/*
 * Puts a printer list on the settings screen. A non-empty list goes to the adapter and the error
 * view is hidden. An empty list hides the list and shows a no-printers message with a reload
 * button.
 */
package printer.settings

import android.view.View

import albezo.com.albezo.BetResources.R
import albezo.com.albezo.data.printer.PrinterInfo
import albezo.com.albezo.view.printer.PrinterSettingsFragment

class PrinterListUpdater(val fragment: PrinterSettingsFragment, val printers: List<PrinterInfo>) {

    fun update() {
        if (printers.isNotEmpty()) {
            fragment.error.visibility = View.GONE
            fragment.printersRecyclerView.visibility = View.VISIBLE
            fragment.printerAdapter.submitList(printers)
        } else {
            fragment.error.visibility = View.VISIBLE
            fragment.error.setMessage(R.string.no_printers_available)
            fragment.error.setErrorButtonText(R.string.reload)
            fragment.error.setErrorButtonVisibility(View.VISIBLE)
            fragment.printersRecyclerView.visibility = View.GONE
        }
        // The loading indicator is hidden in both cases.
        fragment.load.visibility = View.GONE
    }
}
