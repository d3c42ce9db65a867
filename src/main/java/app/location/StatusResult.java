/*
 * Parcelable result wrapping one Status. It is written as a header-framed object with the status
 * as field 1, the layout that StatusResultCreator reads back.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import app.api.Result;
import app.measurement.work.ParcelWriter;
import app.safeparcel.AbstractParcelable;

public final class StatusResult extends AbstractParcelable implements Result {
    public static final Parcelable.Creator<StatusResult> CREATOR;
    public final Status status;

    static {
        new StatusResult(Status.k);
        CREATOR = new StatusResultCreator();
    }

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header opened here must be closed by finishObjectHeader with the returned handle
        // once every field is written.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.status, i);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
