package app.quran.api;

import A6.f_2;
import A6.y_2;

import com.drasavan.islamvakti.modals.QuranAudioVersion;
import com.drasavan.islamvakti.modals.QuranTrack;

import java.util.List;

/**
 * Fixed path for the version list; track lists come from per-call addresses.
 */
public interface AudioApi {


    @f_2("islamvakti/kurandinle.json")
    y6.b_2<List<QuranAudioVersion>> fetchAudioVersions();


    /**
     * No fixed path here, so the caller's url argument decides what is fetched.
     */
    @f_2
    y6.b_2<List<QuranTrack>> fetchTracks(@y_2 String url);


}
