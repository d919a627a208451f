// Retrofit interface of the app's API host (https://www.api-host.example/). That host can't be
// reached here: stubs/server/server.py is a stand-in for the app's servers and serves exactly
// these paths and query names (see README).
package api;

import com.drasavan.islamvakti.fragment.zekatcalc.models.KurModelList;
import com.drasavan.islamvakti.modals.country.ResponeCity;
import com.drasavan.islamvakti.modals.country.ResponeCountry;
import com.drasavan.islamvakti.modals.country.ResponeDistrict;
import com.drasavan.islamvakti.modals.country.ResponePrayTime;
import com.drasavan.islamvakti.modals.country.ResponseBayram;
import com.drasavan.islamvakti.modals.country.ResponsePromo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every answer but getKurList carries {@code status: {success, message}}. Place ids: UlkeDID for a
 * country, SehirDID for a city, IlceDID for a district.
 */
public interface ApiService {

    /** Promo (licence) code check for a device. */
    @GET("api/promo")
    Call<ResponsePromo> getPromo(@Query("platform") String platform, @Query("version") String version,
                                 @Query("deviceId") String deviceId);

    /**
     * Districts of one city. key is the request key ("ilceler"), cityId the city's SehirDID,
     * countryId the country's UlkeDID (null or 0: any country).
     */
    @GET("api/districts")
    Call<ResponeDistrict> getDistricts(@Query("key") String key, @Query("city") Integer cityId,
                                       @Query("country") Integer countryId);

    /**
     * Ramadan and Sacrifice feast dates, Hijri dates and feast-prayer times for a place. language
     * is tr, de or en (others: tr); placeId is the place: an IlceDID, or a SehirDID.
     */
    @GET("api/bayram")
    Call<ResponseBayram> getBayram(@Query("lang") String language, @Query("place") int placeId);

    /** Cities of a country: key is the request key ("sehirler"), countryId the UlkeDID. */
    @GET("api/cities")
    Call<ResponeCity> getCities(@Query("key") String key, @Query("country") int countryId);

    /** Countries with names in appLang (tr, de or en; others: tr). */
    @GET("api/countries")
    Call<ResponeCountry> getCountries(@Query("lang") String appLang);

    /** Districts of one city: key is the request key ("ilceler"), cityId the SehirDID. */
    @GET("api/districts")
    Call<ResponeDistrict> getDistrictList(@Query("key") String key, @Query("city") int cityId);

    /** Currency and gold prices. The path holds "getKurlar", so ApiClient sends it without the token. */
    @GET("api/getKurlar")
    Call<KurModelList> getKurList();

    /**
     * Prayer times, 30 days from date (dd.MM.yyyy; empty or unreadable: today), one entry a day.
     * key is the request key ("vakit"); countryId, cityId and districtId are the place's UlkeDID,
     * SehirDID and IlceDID (IlceDID 0: the city itself).
     */
    @GET("api/praytimes")
    Call<ResponePrayTime> getPrayTimes(@Query("key") String key, @Query("country") int countryId,
                                       @Query("city") int cityId, @Query("district") int districtId,
                                       @Query("date") String date);
}
