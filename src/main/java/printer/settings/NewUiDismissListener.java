/*
 * When a dialog closes, hands the printer settings fragment's new UI mode checkbox back to the
 * fragment as its checked-change listener.
 */
package printer.settings;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import albezo.com.albezo.view.printer.PrinterSettingsFragment;

public final class NewUiDismissListener implements DialogInterface.OnDismissListener {
    public final PrinterSettingsFragment fragment;
    public NewUiDismissListener(PrinterSettingsFragment printerSettingsFragment) {
        this.fragment = printerSettingsFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PrinterSettingsFragment printerSettingsFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(printerSettingsFragment, "this$0");
        CompoundButton newUIModeCheckBox = printerSettingsFragment.newUIModeCheckBox;
        if (newUIModeCheckBox != null) {
            // From dismissal on, toggles of the box go to the fragment's own onCheckedChanged,
            // replacing any listener set on it before.
            newUIModeCheckBox.setOnCheckedChangeListener(printerSettingsFragment);
        } else {
            // An unset checkbox throws instead of leaving the listener unattached.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("newUIModeCheckBox");
            throw null;
        }
    }
}
