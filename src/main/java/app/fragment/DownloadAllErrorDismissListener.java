/*
 * Closes the alert shown when a multi-file download fails; its click handler only dismisses the
 * dialog and leaves the menu as it was.
 */
package app.fragment;

import android.content.DialogInterface;

/**
 * Error dismiss listener for multi-file download failure.
 */
class DownloadAllErrorDismissListener implements DialogInterface.OnClickListener {
    final DownloadAllOpenListener listener;

    DownloadAllErrorDismissListener(DownloadAllOpenListener outerListener) {
        listener = outerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
