package app.radio.list;

import com.drasavan.islamvakti.modals.ResponeRadioList;

import app.data.BaseDownloader;
import app.data.BaseRequest;
import radio.RadioListView;

/**
 * Presenter that loads the radio list for the RadioListView held in getValue().
 */
public class RadioListPresenter extends BaseRequest {
    public void loadRadioList() {

        ((RadioListView) getValue()).showLoading();
        // Every callback checks getValue() for null first, because the view can be gone before the
        // download finishes. Failure and error only hide the loading indicator.
        getCache().getFileDownloader().loadRadios(new BaseDownloader.ResultCallback() {
            @Override
            public void onFailure (String message) {
                if (getValue () == null) return;
                ((RadioListView) getValue ()).hideLoading();
            }

            @Override
            public void onSuccess (Object result) {
                // The result is cast to ResponeRadioList without a check.
                onRadioListReceived ((ResponeRadioList) result);
            }

            public void onRadioListReceived (ResponeRadioList data) {
                if (getValue () == null) return;
                ((RadioListView) getValue ()).hideLoading();
                ((RadioListView) getValue ()).showRadioList(data.getData());
            }

            @Override
            public void onError (String error) {
                if (getValue () == null) return;
                ((RadioListView) getValue ()).hideLoading();
            }
        });
    }
}
