/*
 * Caller-side proxy for the location manager service. Each method writes the interface token and
 * then its typed arguments in a fixed order, and sends them through transactAndRead under its own
 * transaction code. The argument order must match what the service reads, and each call blocks for
 * the reply.
 */
package app.location;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.location.LocationRequest;

public final class LocationManagerProxy extends RemoteProxy implements LocationManagerService {
    public LocationManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final void removeLocationUpdates(LocationRequestParams requestParams, ResultHolder resultHolder) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        ParcelHelper.writeTypedObject(data, requestParams);
        // The ResultHolder is sent as a binder object, so the service can call back into this
        // process with the removal status.
        data.writeStrongBinder(resultHolder);
        transactAndRead(data, 89);
    }

    @Override
    public final void requestLocationUpdates(LocationRequestParams requestParams, LocationRequest locationRequest, ResultHolder resultHolder) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        ParcelHelper.writeTypedObject(data, requestParams);
        ParcelHelper.writeTypedObject(data, locationRequest);
        data.writeStrongBinder(resultHolder);
        transactAndRead(data, 88);
    }

    @Override
    public final void flushLocations(FlushRequestParams flushRequestParams) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        ParcelHelper.writeTypedObject(data, flushRequestParams);
        transactAndRead(data, 59);
    }
}
