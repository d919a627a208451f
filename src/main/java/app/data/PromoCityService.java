/*
 * Fetches promo, country, city, district, feast, prayer time and kur data through the inherited
 * apiClient and turns each ResponseCallback answer into a ResultCallback call. Every method
 * follows one pattern: onSuccess casts the ApiResult value to the type its endpoint yields,
 * onFailure passes the message on unchanged, and onNoData is reported as onError. A caller
 * therefore sees three outcomes: a typed value, a failure message, or an error message.
 */
package app.data;

import com.drasavan.islamvakti.fragment.zekatcalc.models.KurModelList;
import com.drasavan.islamvakti.modals.country.ResponeCity;
import com.drasavan.islamvakti.modals.country.ResponeCountry;
import com.drasavan.islamvakti.modals.country.ResponeDistrict;
import com.drasavan.islamvakti.modals.country.ResponePrayTime;
import com.drasavan.islamvakti.modals.country.ResponseBayram;
import com.drasavan.islamvakti.modals.country.ResponsePromo;

public class PromoCityService extends BaseDownloader {


    /**
     * The three collaborators go to BaseDownloader; of them, only apiClient is used in this class.
     */
    public PromoCityService(FileStore fileStore, ApiClient apiClient, RemoteClient dataService) {
        super(fileStore, apiClient, dataService);
    }


    public void getPromo(String apiKey, String time, ResultCallback callback) {
        apiClient.fetchPromo(apiKey, time, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult apiResult) {
                // The cast throws ClassCastException if the value is some other type; a null value
                // passes through as null.
                callback.onSuccess((ResponsePromo) apiResult.getValue());
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onNoData(String error) {
                // Missing data reaches the caller as onError, kept apart from onFailure, which
                // carries request failures.
                callback.onError(error);
            }
        });
    }


    /**
     * Differs from getDistrictsByCity by passing countryId as well and calling fetchDistricts;
     * both deliver a ResponeDistrict.
     */
    public void getDistrictList(String key, Integer cityId, Integer countryId, ResultCallback callback) {
        apiClient.fetchDistricts(key, cityId, countryId, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess((ResponeDistrict) apiResult.getValue());
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onNoData(String error) {
                callback.onError(error);
            }
        });


    }


    /**
     * Feast dates of one place, cast to ResponseBayram.
     */
    public void getBayram(String language, int placeId, ResultCallback callback) {

        apiClient.fetchBayram(language, placeId, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess((ResponseBayram) apiResult.getValue());
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onNoData(String error) {
                callback.onError(error);
            }
        });
    }


    /**
     * The answer is cast to ResponeCity, so the endpoint behind fetchCities must supply that type.
     */
    public void getCities(String key, int countryId, ResultCallback callback) {

        apiClient.fetchCities(key, countryId, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess((ResponeCity) apiResult.getValue());
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onNoData(String error) {
                callback.onError(error);
            }
        });
    }


    /**
     * Only a language is needed for the country list; the value is cast to ResponeCountry.
     */
    public void getCountries(String language, ResultCallback callback) {

        apiClient.fetchCountries(language, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess(((ResponeCountry) apiResult.getValue()));
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onNoData(String error) {
                callback.onError(error);
            }
        });
    }


    /**
     * Looks districts up by city alone through fetchDistrictList, with the same ResponeDistrict
     * result as getDistrictList.
     */
    public void getDistrictsByCity(String key, int cityId, ResultCallback callback) {
        apiClient.fetchDistrictList(key, cityId, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess((ResponeDistrict) apiResult.getValue());
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onNoData(String error) {
                callback.onError(error);
            }
        });
    }


    /**
     * Takes no request parameters; whatever fetchKurList delivers is cast to KurModelList.
     */
    public void getKurList(ResultCallback callback) {
        apiClient.fetchKurList(new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess((KurModelList) apiResult.getValue());
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onNoData(String error) {
                callback.onError(error);
            }
        });

    }

    /**
     * Prayer times of one place, 30 days from the date, cast to ResponePrayTime.
     */
    public void getPrayTimes(String key, int countryId, int cityId, int districtId, String date, ResultCallback callback) {
        apiClient.fetchPrayTimes(key, countryId, cityId, districtId, date, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess((ResponePrayTime) apiResult.getValue());
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onNoData(String error) {
                callback.onError(error);
            }
        });
    }

}
