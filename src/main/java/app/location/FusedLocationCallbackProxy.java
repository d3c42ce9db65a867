/*
 * Caller-side proxy for the callback interface, bound to a remote binder under the callback
 * descriptor. Both methods throw UnsupportedOperationException, so the proxy carries the binder
 * but forwards no calls.
 */
package app.location;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends RemoteProxy implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final void onFlushComplete() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onStatusResult(StatusResult statusResult) {
        throw new UnsupportedOperationException();
    }
}
