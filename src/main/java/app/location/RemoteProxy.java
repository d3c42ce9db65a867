/*
 * Base for caller-side binder proxies. It keeps the remote binder and its descriptor, and sends a
 * prepared data parcel as a blocking transaction.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final void transactAndRead(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                // readException rethrows any exception the remote side wrote into the reply.
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                // Both parcels are recycled whether the call succeeds or fails, so callers must
                // not touch data afterwards.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as RemoteException leave undeclared through sneakyThrow; the
            // throw keyword only ends the method in a throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
