/*
 * Binder interface for asking the review service to start a review flow for a package.
 */
package app.inappreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IReviewService extends IInterface {
    void launchReviewFlow(String packageName, Bundle bundle, ReviewCallback callback) throws RemoteException;
}
