/*
 * Receiving side of the callback interface. It decodes incoming transactions and calls the
 * abstract callback methods that subclasses implement.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class FusedLocationCallbackStub extends BinderStub implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data) {
        // Code 1 carries a status result and code 2 a flush completion; any other code returns
        // false, so Binder reports it as unhandled.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            onFlushComplete();
            return true;
        }
        Parcelable.Creator<StatusResult> creator = StatusResult.CREATOR;
        int token = ParcelHelper.token;
        // A leading int of 0 marks a null result, so onStatusResult may receive null.
        StatusResult result = data.readInt() == 0 ? null : (StatusResult) creator.createFromParcel(data);
        ParcelHelper.finishReading(data);
        onStatusResult(result);
        return true;
    }
}
