/*
 * Lists religious story titles from a local database; tapping one loads its text and opens it in a
 * web content child screen. Titles are read and the adapter built once in onCreate, then that
 * adapter is attached to the RecyclerView whenever the view is created, with the fragment as its
 * click listener.
 */
package app.stories;

import ui.adapters2.DiniHikayeAdapter;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;
import app.fragment.WebContentFragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DiniHikayeContent;
import com.drasavan.islamvakti.databases.DiniHikayeTitle;
import com.drasavan.islamvakti.databases.DiniHikayelerDBManager;

import java.util.List;

public class ReligiousStoriesFragment extends BaseFragment implements DiniHikayeAdapter.DiniHikayeClickListener {
    private DiniHikayelerDBManager dbManager;
    private DiniHikayeAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_religious_stories;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("religiousStories");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists; the manager is kept so clicks can fetch content later.
        dbManager = new DiniHikayelerDBManager(getContext());
        List<DiniHikayeTitle> titles = dbManager.fetchAllTitles();
        adapter = new DiniHikayeAdapter(titles, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The onCreate adapter is reused, so a recreated view shows the list without another
        // query.
        recyclerView = view.findViewById(R.id.rvDiniHikayeler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTitleClick(DiniHikayeTitle title) {
        if (title == null) return;

        // Text is fetched only on click, by the title's id; a missing row or null text silently
        // ignores the tap.
        DiniHikayeContent content = dbManager.fetchContentById(title.getId());

        if (content == null || content.getContent() == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("HEADER_TAG", title.getName());
        bundle.putString("TEXT_TAG", content.getContent());

        openChildScreen(WebContentFragment.class, bundle);
    }
}
