/*
 * Marshals launchReviewFlow calls into a parcel that is sent one-way to the remote review service.
 */
package app.inappreview;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ReviewServiceProxy extends BaseReviewProxy implements IReviewService {
    ReviewServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }

    @Override
    public final void launchReviewFlow(String packageName, Bundle bundle, ReviewCallback callback) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeString(packageName);
        int value = ReviewConstants.value;
        // AIDL marker meaning a non-null parcelable follows, so bundle must not be null.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // callback must itself be an IBinder, or this cast throws ClassCastException.
        data.writeStrongBinder((IBinder)callback);
        transactAndRecycle(2, data);
    }
}
