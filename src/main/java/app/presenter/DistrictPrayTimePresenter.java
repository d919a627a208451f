/*
 * Loads districts for a time zone, country and city, and prayer times for a district and date,
 * reporting to an attached ListLoadListener. Each load sends onLoadStarted first, then every
 * outcome sends onLoadFinished before the data or the error message. Districts arrive through
 * onItemsUpdated and prayer times through onItemsLoaded, so one listener can handle both. onError
 * and onFailure produce the same calls, and nothing is reported when no listener is attached at
 * callback time.
 */
package app.presenter;

import com.drasavan.islamvakti.modals.country.ResponeDistrict;
import com.drasavan.islamvakti.modals.country.ResponePrayTime;

import app.data.BaseDownloader;
import app.data.BaseRequest;
import app.listeners.ListLoadListener;

public class DistrictPrayTimePresenter extends BaseRequest {

    /**
     * country and city are boxed Integers passed straight to getDistrictList.
     */
    public void loadDistricts(String timeZone, Integer country, Integer city){

        if(getListener()!=null)
            ((ListLoadListener)getListener()).onLoadStarted();

        // The listener must implement ListLoadListener, or each cast in these callbacks throws.
        getCache().getDataService().getDistrictList(timeZone, country, city, new BaseDownloader.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast assumes the service returns a ResponeDistrict for this request.
                onDistricts((ResponeDistrict) result);
            }

            @Override
            public void onError(String error) {
                if(getListener()!=null){
                    ((ListLoadListener)getListener()).onLoadFinished();
                    ((ListLoadListener)getListener()).onLoadFailed(error);
                }
            }

            public void onDistricts(ResponeDistrict result) {

                if(getListener()!=null) {
                    ((ListLoadListener) getListener()).onLoadFinished();
                    ((ListLoadListener) getListener()).onItemsUpdated(result.getData());
                }
            }

            @Override
            public void onFailure(String error) {
                if(getListener()!=null){
                    ((ListLoadListener)getListener()).onLoadFinished();
                    ((ListLoadListener)getListener()).onLoadFailed(error);
                }
            }
        });
    }

    /**
     * All five arguments go to getPrayTimes unchanged.
     */
    public void loadPrayTimes(String timeZone, int country, int city, int district, String date){

        if(getListener()!=null)
            ((ListLoadListener)getListener()).onLoadStarted();

        getCache().getDataService().getPrayTimes(timeZone, country, city, district, date, new BaseDownloader.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast assumes the service returns a ResponePrayTime for this request.
                onPrayTimes((ResponePrayTime) result);
            }

            @Override
            public void onError(String error) {
                if(getListener()!=null){
                    ((ListLoadListener)getListener()).onLoadFinished();
                    ((ListLoadListener)getListener()).onLoadFailed(error);
                }
            }

            public void onPrayTimes(ResponePrayTime result) {
                if(getListener()!=null){
                    ((ListLoadListener)getListener()).onLoadFinished();
                    ((ListLoadListener)getListener()).onItemsLoaded(result.getData());
                }
            }

            @Override
            public void onFailure(String error) {
                if(getListener()!=null){
                    ((ListLoadListener)getListener()).onLoadFinished();
                    ((ListLoadListener)getListener()).onLoadFailed(error);
                }
            }
        });
    }
}
