/*
 * Lists every welmenix category read from `WelmenixDBManager` in a vertical list. A tap on a
 * category navigates to the list screen with that category's id. The adapter is built in
 * `onCreate` with this fragment as its click listener, then attached and filled in
 * `onViewCreated`.
 */
package app.welmenix;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.WelmenixCategory;
import com.drasavan.islamvakti.databases.WelmenixDBManager;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;
import app.welmenix.adapters.WelmenixCategoryAdapter;

import java.util.List;

/**
 * Entry screen of the welmenix flow. Tapping a category opens WelmenixListFragment for it.
 */
public class WelmenixCategoryFragment  extends BaseFragment implements WelmenixCategoryAdapter.OnCategoryClickListener {

    /**
     * Lives as long as the fragment, so a recreated view reattaches the same adapter and refills
     * it.
     */
    private WelmenixCategoryAdapter categoryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welmenix_categories;
    }

    @Override
    public void onCategoryClick(int categoryId) {
        Bundle data  =  new Bundle();
        // Stored under "CATEGORY_ID_TAG", the key WelmenixListFragment reads back with getInt.
        data.putSerializable("CATEGORY_ID_TAG", categoryId);
        this.navigateTo("WelmenixListFragment", WelmenixListFragment.class, true, data);
    }

    @Override
    public String getTitle() { return LanguageManager.INSTANCE.translate("dhikr"); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The adapter must exist before `onViewCreated`, which attaches it and then hands it the
        // categories.
        categoryAdapter = new WelmenixCategoryAdapter(getContext(), this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh manager is made for each view creation. Categories are read on the calling
        // thread before being passed to the adapter.
        WelmenixDBManager welmenixDbManager = new WelmenixDBManager(view.getContext());
        RecyclerView recyclerView;
        recyclerView = view.findViewById(R.id.welmenixCategoryRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(categoryAdapter);
        List<WelmenixCategory> categories = welmenixDbManager.getAllCategories();
        categoryAdapter.setCategories(categories);
    }
}
