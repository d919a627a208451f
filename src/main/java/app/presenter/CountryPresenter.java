/*
 * Fetches the country list under the "ulkeler" key and gives it to an attached ResultListener with
 * Türkiye moved to the front. Errors and failures both go to onResultFailed, and no started notice
 * is sent.
 */
package app.presenter;

import com.drasavan.islamvakti.modals.country.Country;
import com.drasavan.islamvakti.modals.country.ResponeCountry;

import java.util.ArrayList;
import java.util.List;

import app.data.BaseDownloader;
import app.data.BaseRequest;
import app.listeners.ResultListener;

public class CountryPresenter extends BaseRequest {


    public void loadCountries() {

        getCache().getDataService().getCountries("ulkeler", new BaseDownloader.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onCountries((ResponeCountry) result);
            }

            @Override
            public void onError(String error) {
                if (getListener() != null) {
                    ((ResultListener) getListener()).onResultFailed(error);
                }
            }

            public void onCountries(ResponeCountry result) {
                if (getListener() != null) {
                    List<Country> data = result.getData();
                    List<Country> list = new ArrayList<>();
                    // Inserting a match at index 0 keeps the others in order, e.g. [A, Türkiye, B]
                    // becomes [Türkiye, A, B]; if several names match, the last one ends up first,
                    // and a null name throws here.
                    for(int i = 0; i<data.size(); i++){
                        if(data.get(i).getName().equalsIgnoreCase("Türkiye")){
                            list.add(0, data.get(i));
                        } else list.add(data.get(i));
                    }
                    ((ResultListener) getListener()).onResultsLoaded(list);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getListener() != null) {
                    ((ResultListener) getListener()).onResultFailed(error);
                }
            }
        });
    }
}
