/*
 * Requests prayer times for a country, city, district and date from the cached data service and
 * moves the view through progress, result, error and retry states. Progress is shown before the
 * request, and each callback hides it before showing an outcome. A successful status with data
 * shows the times. A null response or missing data shows a fixed error message, and an
 * unsuccessful status shows the server's own message.
 */
package app.core;

import app.data.BaseDownloader.ResultCallback;
import app.data.BaseRequest;

import com.drasavan.islamvakti.modals.country.ResponePrayTime;

import api.PromoResult;

public class PrayerTimesPresenter extends BaseRequest<PrayerTimesView> {
    public void loadPrayerTimes(String key, int countryId, int cityId, int districtId, String date) {
        // The view may be detached; without a view the request still runs but no progress is
        // shown.
        if (getView() != null) {
            getView().showProgress();
        }
        getCache().getDataService().getPrayTimes(key, countryId, cityId, districtId, date, new ResultCallback<ResponePrayTime>() {
            public void handleResponse(ResponePrayTime data) {
                // The view can detach while the request is in flight, so it is checked again here
                // instead of relying on the check made before sending.
                if (getView() != null) {
                    getView().hideProgress();
                    if (data != null) {
                        PromoResult status = data.getStatus();
                        // Success depends on the status flag, not on data alone; a failed status
                        // shows the message carried with it.
                        if (status.isSuccess()) {
                            if (data.getData() != null) {
                                getView().showPrayerTimes(data.getData());
                            } else {
                                getView().showError("Namaz vakitleri al\u0131n\u0131rken hata olu\u015ftu. L\u00fctfen \u015fehir se\u00e7imi yaparak tekrar deneyiniz.");
                            }
                        } else {
                            getView().showError(status.getMessage());
                        }
                    } else {
                        getView().showError("Namaz vakitleri al\u0131n\u0131rken hata olu\u015ftu. L\u00fctfen \u015fehir se\u00e7imi yaparak tekrar deneyiniz.");
                    }
                }
            }

            @Override
            public void onSuccess(ResponePrayTime data) { handleResponse(data); }

            @Override
            public void onError(String errorMessage) {
                // Errors and failures are handled alike: no message is shown, only a retry prompt.
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showRetry();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showRetry();
                }
            }
        });
    }
}
