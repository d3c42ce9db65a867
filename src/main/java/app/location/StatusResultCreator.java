/*
 * Reads a StatusResult from a header-framed parcel. Field 1 is the nested Status, every other
 * field id is skipped, and a missing field leaves the status null, so getStatus may return null.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import app.safeparcel.ParcelReader;

public final class StatusResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header as the field id.
            switch ((char) header) {
                case 1:
                    status = (Status) ParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StatusResult(status);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StatusResult[i];
    }
}
