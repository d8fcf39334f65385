/*
 * Server-side Binder base that registers itself under a descriptor and sends each incoming call to
 * dispatchTransact, which subclasses override to decode their requests.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        // attachInterface lets queryLocalInterface return this object for in-process callers.
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int action, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions for Binder; any it
        // does not handle still fall through to dispatchTransact.
        if (action > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(action, data, reply, flags)) {
                return true;
            }
        } else data.enforceInterface(this.getInterfaceDescriptor());
        return dispatchTransact(action, data, reply, flags);
    }

    protected boolean dispatchTransact(int action, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
