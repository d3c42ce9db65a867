/*
 * Binder interface of the location manager service, implemented by LocationManagerProxy. Requests
 * and removals report through a ResultHolder, while the deprecated flush carries its callback
 * inside its parameters.
 */
package app.location;

import android.os.IInterface;

import com.google.android.gms.location.LocationRequest;

public interface LocationManagerService extends IInterface {
    @Deprecated
    void flushLocations(FlushRequestParams flushRequestParams);

    void removeLocationUpdates(LocationRequestParams locationRequestParams, ResultHolder resultHolder);

    void requestLocationUpdates(LocationRequestParams locationRequestParams, LocationRequest locationRequest, ResultHolder resultHolder);
}
