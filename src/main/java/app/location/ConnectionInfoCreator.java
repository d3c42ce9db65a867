/*
 * Rebuilds a ConnectionInfo from a header-framed parcel. Each field is read by its numeric id
 * until the end position that validateObjectHeader returns, and unknown ids are skipped. Fields
 * that never appear keep their defaults: zero ints, null strings, a null nested info and the
 * shared empty list.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.common.FeatureInfo;
import app.safeparcel.ParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ImmutableListIterator immutableListIterator = ImmutableList.EMPTY_ITERATOR;
        List list = RegularImmutableList.EMPTY_LIST;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        ConnectionInfo connectionInfo = null;
        int firstInt = 0;
        int secondInt = 0;
        int thirdInt = 0;
        // The loop stops at the recorded end offset, so fields with ids not listed here are
        // skipped rather than misread as later data.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps only the low 16 bits of the header as the field id, so a
            // header of 0x00080003 selects case 3 and fills firstString.
            switch ((char) header) {
                case 1:
                    firstInt = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondInt = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    firstString = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    secondString = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    thirdInt = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    thirdString = ParcelReader.createString(parcel, header);
                    break;
                case 7:
                    connectionInfo = (ConnectionInfo) ParcelReader.createParcelable(parcel, header, ConnectionInfo.CREATOR);
                    break;
                // '\b' is char 8, so this case handles field id 8, the typed list of FeatureInfo.
                case '\b':
                    list = ParcelReader.createTypedList(parcel, header, FeatureInfo.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from the field ids: thirdString (field 6) comes before
        // thirdInt (field 5), and the list (field 8) comes before the nested info (field 7).
        return new ConnectionInfo(firstInt, secondInt, firstString, secondString, thirdString, thirdInt, list, connectionInfo);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConnectionInfo[i];
    }
}
