package printer.settings;

import albezo.com.albezo.view.printer.PrinterSettingsFragment;

/**
 * The result is cast but its contents are not read.
 */
public final class PrinterResultCallback implements androidx.activity.result.b_2 {
    @Override
    public final void a(Object obj) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        oi.h_2<Object>[] delegatedProperties = PrinterSettingsFragment.delegatedProperties;
    }
}
