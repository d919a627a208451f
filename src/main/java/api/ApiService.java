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
     * Districts of one city. posId is a request key the server does not need, type the city's
     * SehirDID, libId the country's UlkeDID (null or 0: any country).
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

    /** Cities of a country (UlkeDID or ISO code such as "TR"); loadAll 1 gives every country's cities. */
    @GET("api/cities")
    Call<ResponeCity> getCities(@Query("country") String countryCode, @Query("all") int loadAll);

    /** Countries with names in appLang (tr, de or en; others: tr). */
    @GET("api/countries")
    Call<ResponeCountry> getCountries(@Query("lang") String appLang);

    /** Districts of all cities of a country (UlkeDID or ISO code); loadAll 1 gives every country's. */
    @GET("api/countrydistricts")
    Call<ResponeDistrict> getDistrictList(@Query("country") String countryCode, @Query("all") int loadAll);

    /** Currency and gold prices. The path holds "getKurlar", so ApiClient sends it without the token. */
    @GET("api/getKurlar")
    Call<KurModelList> getKurList();

    /**
     * Prayer times, one entry a day. bolgeKod is the place (an IlceDID, or a SehirDID for a city
     * without districts), paging the number of days (0: 30, at most 366), saat a whole-hour shift
     * added to the place's time zone (0: none), calculationID the method (2: Hanafi Asr, shadow
     * factor 2; otherwise factor 1; Fajr 18 degrees, Isha 17 degrees) and validationKey the first
     * day as dd.MM.yyyy (empty or unreadable: today).
     */
    @GET("api/praytimes")
    Call<ResponePrayTime> getPrayTimes(@Query("district") String bolgeKod, @Query("days") int paging,
                                       @Query("hourShift") int saat, @Query("method") int calculationID,
                                       @Query("date") String validationKey);
}
