/*
 * Client side of a binder interface. Request parcels start with the review service's interface
 * token and then go to the remote binder as one-way calls.
 */
package app.inappreview;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseReviewProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BaseReviewProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Sends the parcel as transaction 2, one-way, with no reply. The finally block recycles data
     * even if transact throws, so callers must not touch it afterward.
     */
    protected final void transactAndRecycle(int code, Parcel data) throws RemoteException {
        try {
            binder.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
