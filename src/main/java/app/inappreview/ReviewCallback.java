package app.inappreview;

import android.os.IInterface;

/**
 * Binder callback the review service reports the flow's result to.
 */
public interface ReviewCallback extends IInterface {
}
