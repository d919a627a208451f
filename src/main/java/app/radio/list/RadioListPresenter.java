package app.radio.list;

import com.drasavan.islamvakti.modals.ResponeRadioList;

import app.data.BaseDownloader;
import app.data.BaseRequest;
import radio.RadioListView;

/**
 * Presenter that loads the radio list for the RadioListView held in getView().
 */
public class RadioListPresenter extends BaseRequest {
    public void loadRadioList() {

        ((RadioListView) getView()).showLoading();
        // Every callback checks getView() for null first, because the view can be gone before the
        // download finishes. Failure and error only hide the loading indicator.
        getCache().getFileDownloader().loadRadios(new BaseDownloader.ResultCallback() {
            @Override
            public void onFailure (String message) {
                if (getView () == null) return;
                ((RadioListView) getView ()).hideLoading();
            }

            @Override
            public void onSuccess (Object result) {
                // The result is cast to ResponeRadioList without a check.
                onRadioListReceived ((ResponeRadioList) result);
            }

            public void onRadioListReceived (ResponeRadioList data) {
                if (getView () == null) return;
                ((RadioListView) getView ()).hideLoading();
                ((RadioListView) getView ()).showRadioList(data.getData());
            }

            @Override
            public void onError (String error) {
                if (getView () == null) return;
                ((RadioListView) getView ()).hideLoading();
            }
        });
    }
}
