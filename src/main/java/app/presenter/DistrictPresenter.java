/*
 * Loads a city's districts under the "ilceler" key, and prayer times for a district and date,
 * reporting to an attached ExtendedLoadListener. Each load sends onExtendedStarted first, then
 * every outcome sends onExtendedFinished before the data or the error message. Districts arrive
 * through onExtendedItemsLoaded and prayer times through onExtendedLoaded, so one listener can
 * tell them apart. onError and onFailure produce the same calls, and the listener is read again in
 * each callback.
 */
package app.presenter;

import com.drasavan.islamvakti.modals.country.ResponeDistrict;
import com.drasavan.islamvakti.modals.country.ResponePrayTime;

import app.data.BaseDownloader;
import app.data.BaseRequest;
import app.listeners.ExtendedLoadListener;

public class DistrictPresenter extends BaseRequest {

    public void loadDistricts(int id){

        // The listener must implement ExtendedLoadListener, or this cast throws.
        if(getListener()!=null)
            ((ExtendedLoadListener)getListener()).onExtendedStarted();

        getCache().getDataService().getDistrictsByCity("ilceler", id, new BaseDownloader.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast assumes the service returns a ResponeDistrict for this request.
                onDistricts((ResponeDistrict) result);
            }

            @Override
            public void onError(String error) {
                if(getListener()!=null){
                    ((ExtendedLoadListener)getListener()).onExtendedFinished();
                    ((ExtendedLoadListener)getListener()).onExtendedFailed(error);
                }
            }

            public void onDistricts(ResponeDistrict result) {

                if(getListener()!=null){
                    ((ExtendedLoadListener)getListener()).onExtendedFinished();
                    ((ExtendedLoadListener)getListener()).onExtendedItemsLoaded(result.getData());
                }
            }

            @Override
            public void onFailure(String error) {
                if(getListener()!=null){
                    ((ExtendedLoadListener)getListener()).onExtendedFinished();
                    ((ExtendedLoadListener)getListener()).onExtendedFailed(error);
                }
            }
        });
    }

    /**
     * All five arguments go to getPrayTimes unchanged.
     */
    public void loadPrayTimes(String timeZone, int country, int city, int district, String date){

        if(getListener()!=null)
            ((ExtendedLoadListener)getListener()).onExtendedStarted();

        getCache().getDataService().getPrayTimes(timeZone, country, city, district, date, new BaseDownloader.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast assumes the service returns a ResponePrayTime for this request.
                onPrayTimes((ResponePrayTime) result);
            }

            @Override
            public void onError(String error) {
                if(getListener()!=null){
                    ((ExtendedLoadListener)getListener()).onExtendedFinished();
                    ((ExtendedLoadListener)getListener()).onExtendedFailed(error);
                }
            }

            public void onPrayTimes(ResponePrayTime result) {
                if(getListener()!=null){
                    ((ExtendedLoadListener)getListener()).onExtendedFinished();
                    ((ExtendedLoadListener)getListener()).onExtendedLoaded(result.getData());
                }
            }

            @Override
            public void onFailure(String error) {
                if(getListener()!=null){
                    ((ExtendedLoadListener)getListener()).onExtendedFinished();
                    ((ExtendedLoadListener)getListener()).onExtendedFailed(error);
                }
            }
        });
    }
}
