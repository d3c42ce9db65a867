/*
 * Holds one printer row, whose whole view is a radio button, along with the PrinterInfo last bound
 * to it.
 */
package printer.settings

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import albezo.com.albezo.data.printer.PrinterInfo

import com.google.android.material.radiobutton.MaterialRadioButton

class PrinterViewHolder(view: View, listener: PrinterClickListener) : RecyclerView.ViewHolder(view) {

    val radioButton: MaterialRadioButton = view as MaterialRadioButton
    var printer: PrinterInfo? = null

    interface PrinterClickListener {
        fun onPrinterClick(printerInfo: PrinterInfo?)
    }

    init {
        // It is set once per holder and is given the holder itself, not a fixed PrinterInfo. The
        // printer field changes on each bind.
        radioButton.setOnCheckedChangeListener(PrinterRadioCheckListener(this, listener))
    }
}
