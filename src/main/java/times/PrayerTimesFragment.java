/*
 * Fills the times screen with one row per prayer for a day the app has stored times for. The
 * selected city, if one is saved, names the header. The day is today, or tomorrow when AppUtils
 * returns nothing for today. When both return nothing, an error text replaces the date and no rows
 * are added.
 */
package times;

import app.fragment.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.PrayTime;

import app.ads.LanguageManager;
import app.util.AppUtils;

import java.util.Calendar;
import java.util.List;

/**
 * The times screen of the menu: the selected city's stored day (today while a prayer is still
 * ahead, else tomorrow, as on the home card) with the offsets PrayTime's getters apply.
 */
public class PrayerTimesFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prayer_times;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("times");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is set only when a city is saved under SELECTED_CITY.
        MyCity city = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
        if (city != null) {
            setHeaderTitles(getTitle(), city.getName());
        }
        TextView dateText = view.findViewById(R.id.date);
        Calendar day = Calendar.getInstance();
        // On a null result the same Calendar is moved one day on and asked again, so the second
        // call sees tomorrow's date.
        PrayTime prayTime = AppUtils.getCurrentPrayTime(day);
        if (prayTime == null) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            prayTime = AppUtils.getCurrentPrayTime(day);
        }
        if (prayTime == null) {
            dateText.setText(LanguageManager.INSTANCE.translate("error_prayer_times"));
            return;
        }
        dateText.setText(prayTime.getTarih());
        LinearLayout container = view.findViewById(R.id.times_container);
        List<String> names = prayTime.allNames();
        List<String> times = prayTime.allTimesString();
        // names sets the row count and times is read at the same index, so both lists are expected
        // to have the same length.
        for (int i = 0; i < names.size(); i++) {
            // Each row is inflated against the container for its layout parameters but not
            // attached; addView attaches it.
            View row = LayoutInflater.from(view.getContext()).inflate(R.layout.prayer_time_row, container, false);
            ((TextView) row.findViewById(R.id.name)).setText(names.get(i));
            ((TextView) row.findViewById(R.id.time)).setText(times.get(i));
            container.addView(row);
        }
    }
}
