package listen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.helpers.PlayAudio;
import com.drasavan.islamvakti.modals.QuranAudioVersion;
import com.drasavan.islamvakti.modals.QuranTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.LanguageManager;
import app.ads.PlaybackState;
import app.data.ServerUrl;
import app.fragment.BaseFragment;
import app.quran.api.AudioApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Quran listening: the reciters of kurandinle.json, then the chosen reciter's tracks. A tapped
 * track is saved as "<id>.mp3" in the files directory and played by PlayAudio, whose stop button
 * the home screen shows while it plays.
 */
public class QuranListenFragment extends BaseFragment {

    private AudioApi api;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quran_listen;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("quransound");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.listen_list);
        api = new Retrofit.Builder()
                .baseUrl(ServerUrl.of("https://cdn.media-host.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(AudioApi.class);
        api.fetchAudioVersions().enqueue(new Callback<List<QuranAudioVersion>>() {
            @Override
            public void onResponse(Call<List<QuranAudioVersion>> call, Response<List<QuranAudioVersion>> response) {
                if (response.body() != null) showVersions(response.body());
            }

            @Override
            public void onFailure(Call<List<QuranAudioVersion>> call, Throwable t) {
                showError();
            }
        });
    }

    private void showVersions(List<QuranAudioVersion> versions) {
        if (!isAdded()) return;
        List<String> names = new ArrayList<>();
        for (QuranAudioVersion version : versions) {
            names.add(version.getNameForKey(LanguageManager.INSTANCE.getSavedLanguage().getKey()));
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            setHeaderTitles(getTitle(), names.get(position));
            api.fetchTracks(versions.get(position).getUrl()).enqueue(new Callback<List<QuranTrack>>() {
                @Override
                public void onResponse(Call<List<QuranTrack>> call, Response<List<QuranTrack>> response) {
                    if (response.body() != null) showTracks(response.body());
                }

                @Override
                public void onFailure(Call<List<QuranTrack>> call, Throwable t) {
                    showError();
                }
            });
        });
    }

    private void showTracks(List<QuranTrack> tracks) {
        if (!isAdded()) return;
        List<String> names = new ArrayList<>();
        for (QuranTrack track : tracks) names.add(track.getTrack_name());
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, v, position, id) -> play(tracks.get(position)));
    }

    private void play(QuranTrack track) {
        final String fileName = track.getId() + ".mp3";
        PRDownloader.download(track.getFile(), requireContext().getFilesDir().getPath(), fileName).build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        if (getActivity() == null) return;
                        HashMap<String, String> entries = new HashMap<>();
                        entries.put("sureId", track.getId());
                        PlaybackState.getInstance().entries = entries;
                        PlaybackState.getInstance().currentFile = fileName;
                        // A new service instance prepares the chosen file.
                        getActivity().stopService(new Intent(getActivity(), PlayAudio.class));
                        getActivity().startService(new Intent(getActivity(), PlayAudio.class));
                    }

                    @Override
                    public void onError(Error error) {
                        showError();
                    }
                });
    }

    private void showError() {
        if (getContext() != null) {
            Toast.makeText(getContext(), LanguageManager.INSTANCE.translate("noInternetConnection"), Toast.LENGTH_SHORT).show();
        }
    }
}
