/*
 * Handles a printer row's radio button. On checking, it marks the row's printer selected, sets a
 * bold typeface and tells the click listener which printer was chosen.
 */
package printer.settings;

import android.widget.CompoundButton;

import albezo.com.albezo.data.printer.PrinterInfo;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class PrinterRadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PrinterViewHolder.PrinterClickListener listener;
    public final PrinterViewHolder owner;
    public PrinterRadioCheckListener(PrinterViewHolder owner, PrinterViewHolder.PrinterClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrinterViewHolder item = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "this$0");
        PrinterViewHolder.PrinterClickListener clickListener = this.listener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickListener, "$listener");
        // Unchecking is ignored here: the selected flag, typeface and listener are left as they
        // were.
        if (isChecked) {
            PrinterInfo selectable = item.getPrinter();
            if (selectable != null) {
                selectable.setSelected(true);
            }
            MaterialRadioButton radioButton = item.getRadioButton();
            // bold while checked, normal otherwise
            if (radioButton.isChecked()) {
                // Style 1 is bold and 0 is normal, per the platform's Typeface constants.
                radioButton.setTypeface(null, 1);
            } else {
                radioButton.setTypeface(null, 0);
            }
            // The printer is read again after the styling, and the listener is skipped when the
            // row has none.
            PrinterInfo printer = item.getPrinter();
            if (printer != null) {
                clickListener.onPrinterClick(printer);
            }
        }
    }
}
