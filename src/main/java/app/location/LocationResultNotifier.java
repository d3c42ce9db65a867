/*
 * Notifier that delivers one LocationResult to a registered listener through onLocationResult. The
 * cast throws if the listener is not a LocationListenerCallback, and a failed delivery is ignored.
 */
package app.location;

import com.google.android.gms.location.LocationResult;

import app.api.internal.ListenerHandle;
import app.location.api.LocationListenerCallback;

public final class LocationResultNotifier implements ListenerHandle.Notifier {
    public final LocationResult result;

    public LocationResultNotifier(LocationResult locationResult) {
        this.result = locationResult;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationListenerCallback) listener).onLocationResult(this.result);
    }

    @Override
    public final void onNotifyFailed() {
    }
}
