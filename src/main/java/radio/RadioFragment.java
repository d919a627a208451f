/*
 * Lists radio stations through a presenter and plays a tapped one. onViewCreated builds the list
 * and adapter, attaches this fragment to a new RadioListPresenter and asks it to load. The
 * presenter answers through the RadioListView methods, and showRadioList keeps the stations so a
 * tapped url can be matched back to its station. onDestroyView detaches that presenter.
 */
package radio;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.fragment.audio.AudioPlayerFragment;
import com.drasavan.islamvakti.modals.Items;

import java.util.ArrayList;
import java.util.List;

import app.ads.LanguageManager;
import app.audio.AudioItem;
import app.adapter.ItemAdapter;
import app.fragment.BaseFragment;
import app.radio.list.RadioListPresenter;

/**
 * The stations of radyo.json; a tap plays the station's stream in the app's player.
 */
public class RadioFragment extends BaseFragment implements RadioListView, ItemAdapter.ItemListener {

    private RadioListPresenter presenter;
    private ItemAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Starts empty, so a tap before the list arrives matches nothing.
     */
    private List<Items> stations = new ArrayList<>();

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
        // The same list feeds both the adapter and the url lookup in onItemSelected.
        stations = items;
        adapter.setItems(items);
    }

    /**
     * The chosen station plays in the app's full player.
     */
    @Override
    public void onItemSelected(String url) {
        for (Items station : stations) {
            // Stations are matched by exact url text.
            if (url.equals(station.getUrl())) {
                ArrayList<AudioItem> items = new ArrayList<>();
                // Builds a one-item playlist: the station title serves as both title and album,
                // the last field is empty, and Item_Tag 0 starts playback on that item.
                items.add(new AudioItem(url, station.getTitle(), station.getTitle(), ""));
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Values_Tag", items);
                bundle.putInt("Item_Tag", 0);
                openChildScreen(AudioPlayerFragment.class, bundle);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so each created view has one attached presenter.
        presenter.detach();
    }
}
