/*
 * Shows the special religious dates of the current year, followed by those of the next year, in a
 * vertical list. The year is read from the device clock each time the view is built, so the list
 * follows the year current at that moment.
 */
package app.fragment;

import ui.adapters2.DateListAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;

import app.ads.LanguageManager;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReligiousDatesFragment extends BaseFragment {

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("religiousDates");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_religious_dates;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = view.getContext();
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // This raw list holds whatever getSpecialDatesForYear returns, in order. For a year Y it
        // holds Y's dates and then Y+1's, so dates early in the next year are listed too.
        List dates = new ArrayList<>();
        dates.addAll(AppUtils.getSpecialDatesForYear(year));
        dates.addAll(AppUtils.getSpecialDatesForYear(year + 1));

        DateListAdapter adapter = new DateListAdapter(dates);
        recyclerView.setAdapter(adapter);
    }
}
