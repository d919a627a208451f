/*
 * Requests cities for an id, and prayer times for a location and date, through the cached data
 * service, reporting to an attached ContentLoadListener. Each load sends onContentStarted first;
 * each outcome then sends onContentFinished before the data or error, so the listener can leave
 * its loading state before handling the result. onError and onFailure are handled alike. Cities
 * arrive through onContentUpdated and prayer times through onContentLoaded, letting one listener
 * tell them apart.
 */
package app.presenter;

import com.drasavan.islamvakti.modals.country.ResponeCity;
import com.drasavan.islamvakti.modals.country.ResponePrayTime;

import app.data.BaseDownloader;
import app.data.BaseRequest;
import app.listeners.ContentLoadListener;

public class CityPresenter extends BaseRequest {

    public void loadCities(int id){

        // The attached listener must implement ContentLoadListener, or this cast throws.
        if(getListener()!=null)
            ((ContentLoadListener)getListener()).onContentStarted();

        getCache().getDataService().getCities("sehirler", id, new BaseDownloader.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast assumes the service returns a ResponeCity for this request.
                onCities((ResponeCity) result);
            }

            @Override
            public void onError(String error) {
                // The listener is checked again at callback time, since it may have been removed
                // after the request began.
                if(getListener()!=null){
                    ((ContentLoadListener)getListener()).onContentFinished();
                    ((ContentLoadListener)getListener()).onContentFailed(error);
                }
            }

            public void onCities(ResponeCity result) {

                if(getListener()!=null){
                    ((ContentLoadListener)getListener()).onContentFinished();
                    ((ContentLoadListener)getListener()).onContentUpdated(result.getData());
                }
            }

            @Override
            public void onFailure(String error) {
                if(getListener()!=null){
                    ((ContentLoadListener)getListener()).onContentFinished();
                    ((ContentLoadListener)getListener()).onContentFailed(error);
                }
            }
        });
    }

    /**
     * All five arguments go to getPrayTimes unchanged; only the listener calls differ from
     * loadCities.
     */
    public void loadPrayTimes(String timeZone, int country, int city, int district, String date){

        if(getListener()!=null)
            ((ContentLoadListener)getListener()).onContentStarted();

        // The callback has the same shape as in loadCities, but success calls onContentLoaded.
        getCache().getDataService().getPrayTimes(timeZone, country, city, district, date, new BaseDownloader.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onPrayTimes((ResponePrayTime) result);
            }

            @Override
            public void onError(String error) {
                if(getListener()!=null){
                    ((ContentLoadListener)getListener()).onContentFinished();
                    ((ContentLoadListener)getListener()).onContentFailed(error);
                }
            }

            public void onPrayTimes(ResponePrayTime result) {
                if(getListener()!=null){
                    ((ContentLoadListener)getListener()).onContentFinished();
                    ((ContentLoadListener)getListener()).onContentLoaded(result.getData());
                }
            }

            @Override
            public void onFailure(String error) {
                if(getListener()!=null){
                    ((ContentLoadListener)getListener()).onContentFinished();
                    ((ContentLoadListener)getListener()).onContentFailed(error);
                }
            }
        });
    }
}
