/*
 * Lets a result callback travel inside a Parcel by writing only a binder. Writing installs an
 * empty stub receiver if none is set and sends its binder. Reading rebuilds a receiver from that
 * binder, using the in-process object when there is one and a proxy otherwise. onReceiveResult is
 * an empty hook for subclasses to override.
 */
package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ParcelableResultReceiver implements Parcelable {

    public ResultReceiverInterface resultReceiver;

    public void onReceiveResult(int resultCode, Bundle resultData) {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Locked so that two threads writing at once cannot each create a separate stub receiver.
        synchronized (this) {
            if (resultReceiver == null) {
                resultReceiver = new EmptyResultReceiver();
            }
            dest.writeStrongBinder(resultReceiver.asBinder());
        }
    }

    public static final Parcelable.Creator<ParcelableResultReceiver> CREATOR =
            new Parcelable.Creator<ParcelableResultReceiver>() {
        public ParcelableResultReceiver createFromParcel(Parcel in) {
            return new ParcelableResultReceiver(in);
        }
        public ParcelableResultReceiver[] newArray(int size) {
            return new ParcelableResultReceiver[size];
        }
    };

    public ParcelableResultReceiver(Parcel in) {
        final IBinder binder = in.readStrongBinder();
        final ResultReceiverInterface receiver;
        if (binder == null) {
            // A null binder leaves resultReceiver null; writing this object again then installs an
            // empty stub.
            receiver = null;
        } else {
            // reuse the local implementation when the binder lives in this process
            final IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // Any binder without a matching local object, such as one from another process, is
            // wrapped in a proxy that forwards calls through the binder.
            receiver = local instanceof ResultReceiverInterface
                    ? (ResultReceiverInterface) local
                    : new ResultReceiverInterface.Stub.Proxy(binder);
        }
        resultReceiver = receiver;
    }

    public final class EmptyResultReceiver extends ResultReceiverInterface.Stub {
    }
}
