package printer.settings;

import albezo.com.albezo.view.printer.PrinterSettingsFragment;

/**
 * The result is cast but its contents are not read.
 */
public final class PrinterResultCallback implements androidx.activity.result.ActivityResultCallback {
    @Override
    public final void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        kotlin.reflect.KProperty<Object>[] delegatedProperties = PrinterSettingsFragment.delegatedProperties;
    }
}
