package app.data;

import com.drasavan.islamvakti.fragment.zekatcalc.models.KurModelList;
import com.drasavan.islamvakti.modals.country.ResponeCity;
import com.drasavan.islamvakti.modals.country.ResponeCountry;
import com.drasavan.islamvakti.modals.country.ResponeDistrict;
import com.drasavan.islamvakti.modals.country.ResponePrayTime;
import com.drasavan.islamvakti.modals.country.ResponseBayram;
import com.drasavan.islamvakti.modals.country.ResponsePromo;

/**
 * Each method forwards to apiClient and adapts ResponseCallback to ResultCallback. Success casts
 * the value to that endpoint's response type, failure passes through unchanged, and no-data maps
 * to onError. If the value has a different type, the cast throws ClassCastException inside the
 * callback.
 */
public class PromoCityService extends BaseDownloader {


    public PromoCityService(FileStore fileStore, ApiClient apiClient, RemoteClient dataService) {
        super(fileStore, apiClient, dataService);
    }


    /**
     * The result is cast to ResponsePromo. The time string is passed through as given.
     */
    public void getPromo(String apiKey, String time, ResultCallback callback) {
        apiClient.fetchPromo(apiKey, time, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess((ResponsePromo) apiResult.getValue());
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
     * Cities and countries both narrow the district query. The result is cast to ResponeDistrict,
     * the same type getDistrictsByCity returns.
     */
    public void getDistrictList(String apiKey, Integer cityId, Integer countryId, ResultCallback callback) {
        apiClient.fetchDistricts(apiKey, cityId, countryId, new ResponseCallback() {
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
     * Holidays for one year, cast to ResponseBayram.
     */
    public void getBayram(String apiKey, int year, ResultCallback callback) {

        apiClient.fetchBayram(apiKey, year, new ResponseCallback() {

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
     * Cities of one country, cast to ResponeCity.
     */
    public void getCities(String apiKey, int countryId, ResultCallback callback) {

        apiClient.fetchCities(apiKey, countryId, new ResponseCallback() {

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
     * Needs only the key. The result is cast to ResponeCountry.
     */
    public void getCountries(String apiKey, ResultCallback callback) {

        apiClient.fetchCountries(apiKey, new ResponseCallback() {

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
     * Districts looked up by city alone, also cast to ResponeDistrict.
     */
    public void getDistrictsByCity(String apiKey, int cityId, ResultCallback callback) {
        apiClient.fetchDistrictList(apiKey, cityId, new ResponseCallback() {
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
     * The only call here without an API key. The result is cast to KurModelList.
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
     * Prayer times for one city and month of a year, cast to ResponePrayTime.
     */
    public void getPrayTimes(String apiKey, int cityId, int year, int month, String time, ResultCallback callback) {
        apiClient.fetchPrayTimes(apiKey, cityId, year, month, time, new ResponseCallback() {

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
