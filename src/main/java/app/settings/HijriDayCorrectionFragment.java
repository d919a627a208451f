/*
 * Shows five day offsets, from -2 to +2, in a searchable list. Tapping one stores it under
 * "HICRI_TIME" and finishes the host activity. The adapter and its items are built in onCreate,
 * before any view exists. onViewCreated then attaches the adapter and connects the search field to
 * the adapter's filter.
 */
package app.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.infrastructure.customviews.CustomRecyclerView;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import model.HijriDayOffset;
import ui.adapters.SearchableListAdapter;

public class HijriDayCorrectionFragment extends BaseFragment implements SearchableListAdapter.OnItemClickListener {
    private SearchableListAdapter adapter;
    private EditText searchField;

    @Override
    public void onItemClick(HijriDayOffset offset) {
        // The choice is stored before the activity check, so it is saved even when the fragment is
        // no longer attached. finish then closes the whole host activity.
        DefaultApplication.getAppSettings().putObject("HICRI_TIME", offset);
        if (getActivity() == null) return;
        getActivity().finish();
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("hijriDayCorrection");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SearchableListAdapter(getContext(), this);
        // The stored choice is read back as HijriDayOffset under the same key and handed to the adapter
        // with the list.
        HijriDayOffset saved = (HijriDayOffset) DefaultApplication.getAppSettings().getObject("HICRI_TIME", HijriDayOffset.class);
        // Each label is the signed count followed by the translated "day" word, for example "-2 "
        // plus the translation; the zero entry is just "0".
        List cities = new ArrayList();
        cities.add(new HijriDayOffset("-2 " + LanguageManager.INSTANCE.translate("day"), -2));
        cities.add(new HijriDayOffset("-1 " + LanguageManager.INSTANCE.translate("day"), -1));
        cities.add(new HijriDayOffset("0", 0));
        cities.add(new HijriDayOffset("1 " + LanguageManager.INSTANCE.translate("day"), 1));
        cities.add(new HijriDayOffset("2 " + LanguageManager.INSTANCE.translate("day"), 2));
        adapter.setItems(cities, saved);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        // This layout is shared with the city list, so the view ids read in onViewCreated come
        // from it.
        return R.layout.fragment_city_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomRecyclerView recyclerView = view.findViewById(R.id.fragment_city_list_recyclerView);
        searchField = view.findViewById(R.id.fragment_city_list_editText_search);
        searchField.setHint(LanguageManager.INSTANCE.translate("search"));
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        searchField.addTextChangedListener(new TextWatcher() {
            // beforeTextChanged and onTextChanged are left empty because only the finished text is
            // needed.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Each edit filters the list with the whole current text.
                adapter.getFilter().filter(s);
            }
        });
    }
}
