/*
 * Builds one Retrofit service over an OkHttp client and offers fetch methods that each enqueue a
 * single call and translate its answer for a ResponseCallback. Every request passes the body-level
 * logger and then TokenInterceptor, which adds a Token header unless the URL contains getKurlar.
 * Callers reach the methods through getInstance, and the only shared state is the one instance and
 * its service. Most fetch methods map the body the same way; fetchKurList skips the status check,
 * and fetchPromo and fetchBayram guard against a missing status.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.drasavan.islamvakti.fragment.zekatcalc.models.KurModelList;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.country.ResponeCity;
import com.drasavan.islamvakti.modals.country.ResponeCountry;
import com.drasavan.islamvakti.modals.country.ResponeDistrict;
import com.drasavan.islamvakti.modals.country.ResponePrayTime;
import com.drasavan.islamvakti.modals.country.ResponseBayram;
import com.drasavan.islamvakti.modals.country.ResponsePromo;

import api.ApiService;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Retrofit;

/**
 * Lazy singleton around the generated ApiService. Each fetch is asynchronous and reports once
 * through ResponseCallback. onSuccess means getStatus().isSuccess() was true, onNoData means a false
 * status or a null body, and onFailure means the call threw.
 */
public class ApiClient {
    /**
     * Set on the first getInstance call and never cleared, so the interceptors, base URL and
     * converter are fixed for the life of the process.
     */
    private static ApiClient instance;
    /**
     * Retrofit's generated implementation of ApiService; each fetch method enqueues exactly one of
     * its calls.
     */
    private ApiService service;

    private ApiClient() {
        // Level.BODY writes request and response headers and complete bodies to the log for every
        // call.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Application interceptors run in the order added, so the logger sees each request before
        // TokenInterceptor adds its header and the logged request has no Token line.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new TokenInterceptor())
                .build();

        // GsonConverterFactory parses each JSON body into the declared response class, such as
        // ResponsePromo, before onResponse receives it.
        service = new Retrofit.Builder()
                .baseUrl(ServerUrl.of("https://www.api-host.example/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(client)
                // Answers reach the callbacks on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    /**
     * Plain null check: the first caller constructs the client, and later callers get the same
     * object back.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }


    /**
     * Besides platform and version, sends Settings.Secure.ANDROID_ID, read through the application
     * context on each call.
     */
    public void fetchPromo(String platform, String version, ResponseCallback callback) {
        String cred = Settings.Secure.getString(DefaultApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is replaced by a new random UUID, so such a device sends a different
        // value every time this runs.
        if (cred == null) {
            cred = UUID.randomUUID().toString();
        }

        service.getPromo(platform, version, cred).enqueue(new Callback<>() {

            @Override
            public void onResponse(Call<ResponsePromo> call, retrofit2.Response<ResponsePromo> response) {
                // Status is checked for null before isSuccess is read; fetchBayram keeps the same
                // guard.
                if (response.body() != null) {
                    if (response.body().getStatus() != null) {
                        if (response.body().getStatus().isSuccess()) {
                            callback.onSuccess(new ApiResult(response.body()));
                        } else {
                            callback.onNoData(response.body().getStatus().getMessage());
                        }
                    }
                } else {
                    // A null body, which Retrofit gives for a non-2xx response or an empty answer,
                    // leads to this fixed Turkish retry message rather than any server text.
                    callback.onNoData("Bilinmeyen bir hata oluştu lütfen tekrar deneyiniz.");
                }
            }

            @Override
            public void onFailure(Call<ResponsePromo> call, Throwable t) {
                // Throwable.getMessage() may be null, for example for an exception built without a
                // message, so callbacks can receive a null message.
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Takes boxed Integer ids and sends both cityId and countryId, whereas fetchDistrictList asks
     * getDistrictList by city id only.
     */
    public void fetchDistricts(String key, Integer cityId, Integer countryId, ResponseCallback callback) {
        service.getDistricts(key, cityId, countryId)
            .enqueue(new Callback<>() {

                @Override
                public void onResponse(Call<ResponeDistrict> call, retrofit2.Response<ResponeDistrict> response) {
                    if (response.body() != null) {
                        // isSuccess true wraps the whole ResponeDistrict in ApiResult; false
                        // passes on the server's status message instead.
                        if (response.body().getStatus().isSuccess()) {
                            callback.onSuccess(new ApiResult(response.body()));
                        } else {
                            callback.onNoData(response.body().getStatus().getMessage());
                        }
                    } else {
                        callback.onNoData("Bilinmeyen bir hata oluştu lütfen tekrar deneyiniz.");
                    }
                }

                @Override
                public void onFailure(Call<ResponeDistrict> call, Throwable t) {
                    callback.onFailure(t.getMessage());
                }
            });
    }

    /**
     * Asks getBayram for a language and a numeric placeId and reads the answer with the same
     * null-status guard as fetchPromo.
     */
    public void fetchBayram(String language, int placeId, ResponseCallback callback) {
        service.getBayram(language, placeId)
                .enqueue(new Callback<>() {

                    @Override
                    public void onResponse(Call<ResponseBayram> call, retrofit2.Response<ResponseBayram> response) {
                        if (response.body() != null) {
                            if (response.body().getStatus() != null) {
                                if (response.body().getStatus().isSuccess()) {
                                    callback.onSuccess(new ApiResult(response.body()));
                                } else {
                                    callback.onNoData(response.body().getStatus().getMessage());
                                }
                            }
                        } else {
                            callback.onNoData("Bilinmeyen bir hata oluştu lütfen tekrar deneyiniz.");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBayram> call, Throwable t) {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * key and countryId go through to getCities unchanged; on success the full ResponeCity body is
     * the ApiResult value.
     */
    public void fetchCities(String key, int countryId, ResponseCallback callback) {
        service.getCities(key, countryId).enqueue(new Callback<>() {

            @Override
            public void onResponse(Call<ResponeCity> call, retrofit2.Response<ResponeCity> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().isSuccess()) {
                        callback.onSuccess(new ApiResult(response.body()));
                    } else {
                        callback.onNoData(response.body().getStatus().getMessage());
                    }
                } else {
                    callback.onNoData("Bilinmeyen bir hata oluştu lütfen tekrar deneyiniz.");
                }
            }

            @Override
            public void onFailure(Call<ResponeCity> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Only the app language is sent, so the returned list depends on appLang alone.
     */
    public void fetchCountries(String appLang, ResponseCallback callback) {
        service.getCountries(appLang).enqueue(new Callback<>() {

            @Override
            public void onResponse(Call<ResponeCountry> call, retrofit2.Response<ResponeCountry> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().isSuccess()) {
                        callback.onSuccess(new ApiResult(response.body()));
                    } else {
                        callback.onNoData(response.body().getStatus().getMessage());
                    }
                } else {
                    callback.onNoData("Bilinmeyen bir hata oluştu lütfen tekrar deneyiniz.");
                }
            }

            @Override
            public void onFailure(Call<ResponeCountry> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Same mapping as fetchDistricts, but the request carries the key and a primitive city id and
     * no country id.
     */
    public void fetchDistrictList(String key, int cityId, ResponseCallback callback) {
        service.getDistrictList(key, cityId).enqueue(new Callback<>() {

            @Override
            public void onResponse(Call<ResponeDistrict> call, retrofit2.Response<ResponeDistrict> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().isSuccess()) {
                        callback.onSuccess(new ApiResult(response.body()));
                    } else {
                        callback.onNoData(response.body().getStatus().getMessage());
                    }
                } else {
                    callback.onNoData("Bilinmeyen bir hata oluştu lütfen tekrar deneyiniz.");
                }
            }

            @Override
            public void onFailure(Call<ResponeDistrict> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    public void fetchKurList(ResponseCallback callback) {
        service.getKurList().enqueue(new Callback<>() {

            @Override
            public void onResponse(Call<KurModelList> call, retrofit2.Response<KurModelList> response) {
                // There is no status check here. A non-null response.body() is wrapped and sent to
                // onSuccess.
                if (response.body() != null) {
                    callback.onSuccess(new ApiResult(response.body()));
                } else {
                    callback.onNoData("Bilinmeyen bir hata oluştu lütfen tekrar deneyiniz.");
                }
            }

            @Override
            public void onFailure(Call<KurModelList> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }

        });
    }

    /**
     * Asks for one district's times by country, city and district ids; date is sent as given, so
     * the caller must match the format the server expects.
     */
    public void fetchPrayTimes(String key, int countryId, int cityId, int districtId, String date, ResponseCallback callback) {
        service.getPrayTimes(key, countryId, cityId, districtId, date).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ResponePrayTime> call, retrofit2.Response<ResponePrayTime> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().isSuccess()) {
                        callback.onSuccess(new ApiResult(response.body()));
                    } else {
                        callback.onNoData(response.body().getStatus().getMessage());
                    }
                } else {
                    callback.onNoData("Bilinmeyen bir hata oluştu lütfen tekrar deneyiniz.");
                }
            }

            @Override
            public void onFailure(Call<ResponePrayTime> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    // Adds the token header to every request except the getKurlar endpoint
    private class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();

            // The test is a substring match on the whole URL string, so a query such as
            // ?from=getKurlar would also skip the header.
            if (!originalRequest.url().toString().contains("getKurlar")) {
                // addHeader appends rather than replaces, so a request that already had a Token
                // header would carry two values.
                Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("Token", "YOUR_API_TOKEN");

                originalRequest = builder.build();
            }

            // Either the original or the rebuilt request continues down the chain, and its
            // Response is returned unchanged.
            return chain.proceed(originalRequest);
        }
    }
}
