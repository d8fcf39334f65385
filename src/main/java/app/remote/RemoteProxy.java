/*
 * Client-side Binder proxy base for subclasses. A subclass builds each request with
 * newRequestParcel, which writes the interface token first. It then sends the request with
 * transactAndRead for a two-way call or transactOneway for a one-way call. Both send methods
 * recycle the request parcel, so callers must not touch it afterwards.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final void transactAndRead(int transactionId, Parcel parcel) throws RemoteException {
        Parcel replyParcel = Parcel.obtain();
        try {
            remote.transact(transactionId, parcel, replyParcel, 0);
            // readException rethrows any exception the remote side wrote into the reply, and the
            // finally block still recycles both parcels.
            replyParcel.readException();
        } finally {
            parcel.recycle();
            replyParcel.recycle();
        }
    }

    protected final void transactOneway(int transactionId, Parcel parcel) {
        try {
            try {
                // always sends transaction code 1, whatever transactionId is
                remote.transact(0x1, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows the original exception (including RemoteException) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
