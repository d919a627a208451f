/*
 * Handles the result of one translation download started by MenuFragment. On success it opens the
 * stored menu item if the fragment is still attached. On failure it shows a translated error alert
 * when a context exists, and both outcomes are logged with the file type's name.
 */
package app.fragment;

import com.drasavan.islamvakti.modals.MenuItem;

import app.ads.ContentDownloader;
import app.ads.FileInfoType;
import app.ads.LanguageManager;

import app.util.AppUtils;

/**
 * Download listener for single translation download — opens the menu item
 * when the download succeeds.
 */
class DownloadOpenListener implements ContentDownloader.DownloadListener {
    final MenuFragment fragment;
    final MenuItem item;

    DownloadOpenListener(MenuFragment outerFragment, MenuItem menuItem) {
        fragment = outerFragment;
        item = menuItem;
    }

    @Override
    public void onDownloadFinish(FileInfoType fileInfo, boolean success) {
        if (success) {
            System.out.println("Download succeeded for file type: " + fileInfo.name());
            // Opening only while attached keeps the callback from driving a fragment that has been
            // removed by the time the result arrives.
            if (fragment.isAdded()) {
                fragment.openMenuItem(item);
            }
        } else {
            if (fragment.isAdded() && fragment.getContext() != null) {
                AppUtils.showAlertDialog(fragment.getContext(), LanguageManager.INSTANCE.translate("info"),
                        LanguageManager.INSTANCE.translate("errorUnknown"),
                        LanguageManager.INSTANCE.translate("done"),
                        new DownloadOpenErrorDismissListener(this));
            }
            System.err.println("Download failed for file type: " + fileInfo.name());
        }
    }
}
