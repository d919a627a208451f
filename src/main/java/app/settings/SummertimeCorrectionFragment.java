/*
 * Offers three hour offsets, -1, 0 and +1, in a searchable list. Tapping one stores it under
 * "SUMMER_TIME" and finishes the host activity. The stored choice is read back in onCreate and
 * passed to the adapter with the items. Each time the view is destroyed, all notifications are
 * scheduled again.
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
import app.ads.NotificationHelper;
import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import model.Region;
import ui.adapters.FilterableListAdapter;

public class SummertimeCorrectionFragment extends BaseFragment implements FilterableListAdapter.OnCategoryClickListener {
    private FilterableListAdapter adapter;
    private EditText searchField;

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("summertimeCorrection");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FilterableListAdapter(getContext(), this);
        // The saved Region is read under the same key that onCategoryClick writes, and is handed
        // to the adapter together with the list.
        Region saved = (Region) DefaultApplication.getAppSettings().getObject("SUMMER_TIME", Region.class);
        List cities = new ArrayList();
        // Labels combine the signed count with the translated "hour" word; the zero entry is just
        // "0".
        cities.add(new Region("-1 " + LanguageManager.INSTANCE.translate("hour"), -1));
        cities.add(new Region("0", 0));
        cities.add(new Region("1 " + LanguageManager.INSTANCE.translate("hour"), 1));
        adapter.setItems(cities, saved);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, whether or not a new value was picked.
        NotificationHelper.scheduleAllNotifications();
    }

    @Override
    protected int getLayoutId() {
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

    @Override
    public void onCategoryClick(Region category) {
        // The choice is stored before the activity check, so it is kept even if the fragment is
        // detached.
        DefaultApplication.getAppSettings().putObject("SUMMER_TIME", category);
        if (getActivity() == null) return;
        getActivity().finish();
    }
}
