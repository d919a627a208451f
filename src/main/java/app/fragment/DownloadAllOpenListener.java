/*
 * Receives each file's download result for a multi-file request started from MenuFragment. A
 * success for the file at the end of the list opens the menu item, but only while the fragment is
 * still attached. A failure shows a translated error alert when a context exists, and every result
 * is logged with the file type's name.
 */
package app.fragment;

import com.drasavan.islamvakti.modals.MenuItem;

import app.ads.ContentDownloader;
import app.ads.FileInfoType;
import app.ads.LanguageManager;

import app.util.AppUtils;

import java.util.List;

/**
 * Download listener for multi-file downloads — opens the menu item
 * once the last file in the list has downloaded successfully.
 */
class DownloadAllOpenListener implements ContentDownloader.DownloadListener {
    final MenuFragment fragment;
    final List items;
    final MenuItem item;

    DownloadAllOpenListener(MenuFragment outerFragment, List fileInfoTypes, MenuItem menuItem) {
        fragment = outerFragment;
        items = fileInfoTypes;
        item = menuItem;
    }

    @Override
    public void onDownloadFinish(FileInfoType fileInfo, boolean success) {
        if (success) {
            System.out.println("Download succeeded for file type: " + fileInfo.name());
            if (items.isEmpty() || !fragment.isAdded()) {
                return;
            }
            // The comparison uses ==, so only the last list entry triggers the open; for example,
            // with [DUALAR, SURELER] the item opens on SURELER's success.
            if (fileInfo == items.get(items.size() - 1)) {
                fragment.openMenuItem(item);
            }
        } else {
            if (fragment.isAdded() && fragment.getContext() != null) {
                AppUtils.showAlertDialog(fragment.getContext(), LanguageManager.INSTANCE.translate("info"),
                        LanguageManager.INSTANCE.translate("errorUnknown"),
                        LanguageManager.INSTANCE.translate("done"),
                        new DownloadAllErrorDismissListener(this));
            }
            System.err.println("Download failed for file type: " + fileInfo.name());
        }
    }
}
