package app.inappreview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ReviewServiceStub extends Binder implements IInterface {
    protected ReviewServiceStub(String descriptor) {
        // Registers this object as the local interface for the given descriptor. A same-process
        // queryLocalInterface then returns it directly.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions. Binder handles them first.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // System transaction codes - let Binder handle them first
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Call transaction - enforce interface header
            data.enforceInterface(getInterfaceDescriptor());
        }
        // System codes that Binder did not handle also reach the subclass dispatcher.
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
     * Decodes a call by its code. Returns false for codes it does not handle.
     */
    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
