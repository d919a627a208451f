/*
 * Lists prayer content entries received under "Values_Tag" with a DuaAdapter, titled by
 * "Title_Tag". The adapter reports clicks back to this fragment: detail taps are ignored, and
 * share requests hand the bitmap to AppUtils.shareImage with the host activity. The adapter is
 * built in onCreate and attached to the RecyclerView in onViewCreated.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DiyanetDuaContent;

import app.fragment.BaseFragment;
import app.util.AppUtils;
import ui.adapters2.DuaAdapter;

import java.util.List;

public class DuaListFragment extends BaseFragment implements DuaAdapter.DuaClickListener {

    /**
     * Stays null when the fragment has no arguments; it is passed to the adapter unchanged.
     */
    private List values;
    private String title;
    private DuaAdapter adapter;


    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_dua_list;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            values = getArguments().getParcelableArrayList("Values_Tag");
            title = getArguments().getString("Title_Tag");
        }

        adapter = new DuaAdapter(values, this);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Detail clicks have no effect on this screen.
     */
    @Override
    public void onDetailClick(DiyanetDuaContent content) {

    }

    @Override
    public void onShare(Bitmap bitmap) {
        AppUtils.shareImage(getActivity(), bitmap);
    }
}
