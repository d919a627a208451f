/*
 * Closes the alert shown when a single Quran translation download fails; clicking its button only
 * dismisses the dialog.
 */
package app.fragment;

import android.content.DialogInterface;

/**
 * Error dismiss listener for single download failure.
 */
class DownloadOpenErrorDismissListener implements DialogInterface.OnClickListener {
    final DownloadOpenListener listener;

    DownloadOpenErrorDismissListener(DownloadOpenListener outerListener) {
        listener = outerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
