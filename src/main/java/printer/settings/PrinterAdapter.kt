/*
 * Lists paired printers as radio buttons, one per PrinterInfo, with the selected one in bold. Each
 * row is built with this adapter as its click listener, so a click returns to onPrinterClick. That
 * method clears the old selection and passes the choice to the outer PrinterSelectionListener.
 */
package printer.settings

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import albezo.com.albezo.BetResources.R
import albezo.com.albezo.data.printer.PrinterInfo

class PrinterAdapter(val listener: PrinterSelectionListener) : ListAdapter<PrinterInfo, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<PrinterInfo>() {
        /**
         * Rows with the same address are redrawn only when isSelected differs, so a change of name
         * alone does not rebind the row.
         */
        override fun areContentsTheSame(oldItem: PrinterInfo, newItem: PrinterInfo): Boolean {
            return oldItem.isSelected == newItem.isSelected
        }

        override fun areItemsTheSame(oldItem: PrinterInfo, newItem: PrinterInfo) =
            oldItem.address == newItem.address
    }
), PrinterViewHolder.PrinterClickListener {

    interface PrinterSelectionListener {
        fun onPrinterChosen(printerInfo: PrinterInfo?)
    }

    override fun onPrinterClick(printerInfo: PrinterInfo?) {
        val items = currentList
        for (i in items.indices) {
            val item = items[i]
            // Items are changed in place inside currentList, so the differ cannot see the change,
            // and notifyItemChanged makes those rows rebind. The clicked item's own flag is not
            // set here.
            if (item.isSelected && printerInfo?.address != item.address) {
                item.isSelected = false
                notifyItemChanged(i)
            }
        }
        listener.onPrinterChosen(printerInfo)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PrinterViewHolder
        val printerInfo = getItem(position)
        viewHolder.printer = printerInfo
        val id = viewHolder.itemView.id
        val printerName: String = printerInfo.name
        val radioButton = viewHolder.radioButton
        radioButton.text = printerName
        radioButton.isChecked = printerInfo.isSelected
        // A recycled row may have been bold, so an unchecked row must be reset to normal.
        if (radioButton.isChecked) {
            radioButton.setTypeface(null, Typeface.BOLD)
        } else {
            radioButton.setTypeface(null, Typeface.NORMAL)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout's root must be a MaterialRadioButton, because PrinterViewHolder casts the
        // view to one.
        val materialRadioButton = LayoutInflater.from(parent.context).inflate(R.layout.adapter_printer_item, parent, false)
        return PrinterViewHolder(materialRadioButton, this)
    }
}
