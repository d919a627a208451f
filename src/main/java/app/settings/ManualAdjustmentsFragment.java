/*
 * Lists the entries returned by DefaultApplication.getAddTimes in an OffsetAdapter, with vertical
 * dividers between them. The adapter is built once in onCreate and attached when the view is
 * created. Each time the view is torn down, all notifications are scheduled again through
 * NotificationHelper.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageManager;
import app.ads.NotificationHelper;
import app.fragment.BaseFragment;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import java.util.List;

import ui.adapters.OffsetAdapter;

public class ManualAdjustmentsFragment extends BaseFragment {
    private OffsetAdapter adapter;
    private Context context;
    private List items;

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("manualAdjustments");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list object is kept in items and handed to the adapter.
        items = DefaultApplication.getAddTimes();
        adapter = new OffsetAdapter(items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, every time this view is destroyed.
        NotificationHelper.scheduleAllNotifications();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_adjustments;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.fragment_manual_adjustments_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }
}
