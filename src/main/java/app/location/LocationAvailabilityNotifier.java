/*
 * Notifier built from a location availability update. The constructor discards its argument, and
 * neither method does anything beyond a cast, which throws ClassCastException if the listener is
 * not a LocationListenerCallback.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;

import app.api.internal.ListenerHandle;
import app.location.api.LocationListenerCallback;

public final class LocationAvailabilityNotifier implements ListenerHandle.Notifier {
    public LocationAvailabilityNotifier(LocationAvailability locationAvailability) {
    }

    @Override
    public final void notifyListener(Object listener) {
        // Availability changes are not forwarded to the callback.
        LocationListenerCallback callback = (LocationListenerCallback) listener;
    }

    @Override
    public final void onNotifyFailed() {
    }
}
