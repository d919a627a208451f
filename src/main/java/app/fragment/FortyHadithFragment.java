/*
 * Lists the hadith rows read from the local database in a vertical RecyclerView. The rows are
 * loaded and the adapter is built once in onCreate. A view rebuilt later, for instance after
 * returning from the back stack, therefore reattaches the same adapter without another database
 * read.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DataDBManager;

import app.ads.LanguageManager;
import ui.adapters2.HadithAdapter;

public class FortyHadithFragment extends BaseFragment {
    private HadithAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forty_hadith;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("fourtyHadith");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists; getContext() is non-null here because onCreate follows
        // attachment to the host.
        DataDBManager manager = new DataDBManager(getContext());
        adapter = new HadithAdapter(manager.getKirkHadis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        RecyclerView listView = view.findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Reuses the adapter built in onCreate.
        listView.setAdapter(adapter);
    }
}
