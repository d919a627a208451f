package radio;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.modals.Items;

import java.util.ArrayList;
import java.util.List;

import app.ads.LanguageManager;
import app.adapter.ItemAdapter;
import app.fragment.BaseFragment;
import app.radio.list.RadioListPresenter;

/**
 * The stations of radyo.json. A tap plays the station's stream (its name becomes the header's
 * subtitle), a tap on the playing station stops it, and leaving the screen ends playback.
 */
public class RadioFragment extends BaseFragment implements RadioListView, ItemAdapter.ItemListener {

    private RadioListPresenter presenter;
    private ItemAdapter adapter;
    private ProgressBar progressBar;
    private List<Items> stations = new ArrayList<>();
    private MediaPlayer player;
    private String playingUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_radio;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("radio");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progressBar);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new ItemAdapter(this);
        recyclerView.setAdapter(adapter);
        presenter = new RadioListPresenter();
        presenter.attachView(this);
        presenter.loadRadioList();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showRadioList(List items) {
        stations = items;
        adapter.setItems(items);
    }

    @Override
    public void onItemSelected(String url) {
        boolean same = url.equals(playingUrl);
        stop();
        if (same) return;
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            playingUrl = url;
            for (Items station : stations) {
                if (url.equals(station.getUrl())) setHeaderTitles(getTitle(), station.getTitle());
            }
        } catch (Exception e) {
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingUrl = null;
        setHeaderTitles(getTitle(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        stop();
    }
}
