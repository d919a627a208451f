/*
 * loadItems shows progress, then asks the cache's file downloader for the sermon links. Each
 * callback checks the view again, because the view can detach before the result arrives. onError
 * takes the same path as onFailure.
 */
package app.presenter;

import java.util.List;

import app.data.BaseDownloader;
import app.data.BaseRequest;
import app.view.ItemListView;

/**
 * Loads the Friday sermon list (hutbeurls.json) for the attached ItemListView. A failed load only
 * hides the progress.
 */
public class ItemListPresenter extends BaseRequest<ItemListView> {

    public void loadItems() {
        // A view must be attached when loadItems is called, as getView() is used here without a
        // null check.
        getView().showProgress();
        getCache().getFileDownloader().loadSermonLinks(new BaseDownloader.ResultCallback<List>() {
            @Override
            public void onSuccess(List items) {
                // The view may have detached while the download ran; the result is then dropped.
                if (getView() == null) return;
                getView().hideProgress();
                getView().showItems(items);
            }

            @Override
            public void onFailure(String error) {
                if (getView() == null) return;
                getView().hideProgress();
            }

            @Override
            public void onError(String error) {
                // Errors are handled the same way as failures.
                onFailure(error);
            }
        });
    }
}
