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
     * Districts of one city. posId is the request key ("ilceler"), type the city's SehirDID, libId
     * the country's UlkeDID (null or 0: any country).
     */
    @GET("api/districts")
    Call<ResponeDistrict> getDistricts(@Query("key") String posId, @Query("city") Integer type,
                                       @Query("country") Integer libId);

    /**
     * Ramadan and Sacrifice feast dates, Hijri dates and feast-prayer times for a place. language
     * is tr, de or en (others: tr); active is the place: an IlceDID, or a SehirDID.
     */
    @GET("api/bayram")
    Call<ResponseBayram> getBayram(@Query("lang") String language, @Query("place") int active);

    /** Cities of a country: countryCode is the request key ("sehirler"), loadAll the UlkeDID. */
    @GET("api/cities")
    Call<ResponeCity> getCities(@Query("key") String countryCode, @Query("country") int loadAll);

    /** Countries with names in appLang (tr, de or en; others: tr). */
    @GET("api/countries")
    Call<ResponeCountry> getCountries(@Query("lang") String appLang);

    /** Districts of one city: countryCode is the request key ("ilceler"), loadAll the SehirDID. */
    @GET("api/districts")
    Call<ResponeDistrict> getDistrictList(@Query("key") String countryCode, @Query("city") int loadAll);

    /** Currency and gold prices. The path holds "getKurlar", so ApiClient sends it without the token. */
    @GET("api/getKurlar")
    Call<KurModelList> getKurList();

    /**
     * Prayer times, 30 days from validationKey (dd.MM.yyyy; empty or unreadable: today), one entry
     * a day. bolgeKod is the request key ("vakit"); paging, saat and calculationID are the place's
     * UlkeDID, SehirDID and IlceDID (IlceDID 0: the city itself).
     */
    @GET("api/praytimes")
    Call<ResponePrayTime> getPrayTimes(@Query("key") String bolgeKod, @Query("country") int paging,
                                       @Query("city") int saat, @Query("district") int calculationID,
                                       @Query("date") String validationKey);
}
