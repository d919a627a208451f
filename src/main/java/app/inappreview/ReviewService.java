/*
 * Server-side base for the review interface, registered under its descriptor, with a static
 * converter from a binder to IReviewService.
 */
package app.inappreview;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ReviewService extends ReviewServiceStub implements IReviewService {
    /**
     * A null binder gives null. A binder in this process returns its own local object, and any
     * other binder is wrapped in a ReviewServiceProxy.
     */
    public static IReviewService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        if (local instanceof IReviewService) {
            return (IReviewService)local;
        }
        return new ReviewServiceProxy(binder);
    }

    protected ReviewService() {
        super("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }
}
