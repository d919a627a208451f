/*
 * Shows video items from the remote client's video list and opens a tapped item in a web content
 * screen. The adapter is created empty when the view is made. A successful answer fills it later,
 * and only while the fragment is still added.
 */
package tv;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.modals.ResponeVideoList;

import app.ads.LanguageManager;
import app.adapter.ItemAdapter;
import app.data.ApiResult;
import app.data.RemoteClient;
import app.data.ResponseCallback;
import app.fragment.BaseFragment;
import app.fragment.WebContentFragment;

/**
 * The videos of the video list feed; a tap opens the video's page.
 */
public class TvFragment extends BaseFragment implements ItemAdapter.ItemListener {

    /**
     * Kept in a field so the asynchronous callback can hand it the fetched items.
     */
    private ItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("tv");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new ItemAdapter(this);
        recyclerView.setAdapter(adapter);
        // A failed or empty answer leaves the list empty.
        RemoteClient.getInstance().fetchVideos(new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                ResponeVideoList list = (ResponeVideoList) apiResult.getValue();
                // isAdded skips an answer that arrives after the fragment has left its activity; a
                // null list or null data is also ignored.
                if (isAdded() && list != null && list.getData() != null) {
                    adapter.setItems(list.getData());
                }
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onNoData(String error) {
            }
        });
    }

    /**
     * The selected item string is passed as the page URL, with this screen's title as the header.
     */
    @Override
    public void onItemSelected(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("HEADER_TAG", getTitle());
        bundle.putString("URL_TAG", item);
        openChildScreen(WebContentFragment.class, bundle);
    }
}
