/*
 * Binder interface for location provider callbacks, covering a status result and a flush
 * completion.
 */
package app.location;

import android.os.IInterface;

public interface FusedLocationCallback extends IInterface {
    void onFlushComplete();

    void onStatusResult(StatusResult statusResult);
}
