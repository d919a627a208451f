/*
 * Retrofit calls for Quran audio: a fixed JSON file lists the audio versions, and fetchTracks
 * loads a track list from whatever URL the caller passes through @Url in place of a fixed path.
 */
package app.quran.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import com.drasavan.islamvakti.modals.QuranAudioVersion;
import com.drasavan.islamvakti.modals.QuranTrack;

import java.util.List;

public interface AudioApi {


    @GET("islamvakti/kurandinle.json")
    Call<List<QuranAudioVersion>> fetchAudioVersions();


    @GET
    Call<List<QuranTrack>> fetchTracks(@Url String url);


}
