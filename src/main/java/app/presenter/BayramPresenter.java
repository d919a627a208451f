/*
 * Loads the list for a numeric code from the data service under the "bayram" key and passes it to
 * an attached ItemListener. Success hands the response data to onItemsSet; an error or failure
 * clears the items instead, and no started or finished notice is sent.
 */
package app.presenter;

import com.drasavan.islamvakti.modals.country.ResponseBayram;

import app.data.BaseDownloader;
import app.data.BaseRequest;
import app.listeners.ItemListener;

public class BayramPresenter extends BaseRequest {

    public void loadBayram(int code) {

            getCache().getDataService().getBayram("bayram", code, new BaseDownloader.ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    onBayram((ResponseBayram) result);
                }

                @Override
                public void onError(String error) {
                    // The listener is read when the callback runs, so one detached by then gets
                    // nothing.
                    if (getListener() != null) {
                        ((ItemListener) getListener()).onItemsCleared();
                    }
                }

                public void onBayram(ResponseBayram result) {
                    if (getListener() != null)
                        ((ItemListener) getListener()).onItemsSet(result.getData());
                }

                @Override
                public void onFailure(String error) {
                    if (getListener() != null) {
                        ((ItemListener) getListener()).onItemsCleared();
                    }
                }
            });
    }
}
