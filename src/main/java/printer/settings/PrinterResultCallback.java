/*
 * Accepts an activity result and does nothing with it beyond the cast.
 */
package printer.settings;


public final class PrinterResultCallback implements androidx.activity.result.ActivityResultCallback {
    @Override
    public final void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
    }
}
