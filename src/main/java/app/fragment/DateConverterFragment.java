/*
 * Shows one selected day in two forms: the hijriText view gets it as a Gregorian date in the saved
 * language, and gregorianText gets its Hijri form. The calendar field holds that day. Tapping
 * hijriText opens a picker seeded from it, the picker's listener writes the choice back, and
 * refreshDates redraws both texts.
 */
package app.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.LanguageManager;
import calendar.CalendarDate;
import model.HijriDayOffset;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateConverterFragment extends BaseFragment {
    /**
     * Selected day, starting at the moment the fragment is created; only updateDate changes it.
     */
    Calendar calendar = Calendar.getInstance();
    TextView hijriText, gregorianText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_converter;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("dateConverter");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hijriText = view.findViewById(R.id.hijriText);
        gregorianText = view.findViewById(R.id.gregorianText);

        TextView greg_sub = view.findViewById(R.id.greg_sub);
        greg_sub.setText(LanguageManager.INSTANCE.translate("gregorian_date"));

        TextView hir_sub = view.findViewById(R.id.hir_sub);
        hir_sub.setText(LanguageManager.INSTANCE.translate("hijri_date"));


        refreshDates();

        hijriText.setOnClickListener((v) -> {
            showDatePicker(v);
        });
    }


    /**
     * Created with the fragment, so every picker dialog shares this one listener.
     */
    DatePickerDialog.OnDateSetListener dateListener = this::updateDate;

    /**
     * Picker months are zero-based like Calendar.MONTH, so they are stored as given; the time of
     * day already in calendar is kept.
     */
    private void updateDate(DatePicker picker, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        refreshDates();
    }

    private void showDatePicker(View view) {
        // Opens the dialog on the currently selected day.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateListener, calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void refreshDates() {
        HijriDayOffset hijriOffset = (HijriDayOffset) DefaultApplication.getAppSettings().getObject("HICRI_TIME", HijriDayOffset.class);

        String format = "dd MMMM yyyy";
        // Gives a two-digit day, the full month name and a four-digit year, in the saved
        // language's locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, new Locale(LanguageManager.INSTANCE.getSavedLanguage().getKey()));
        String dateText = dateFormat.format(calendar.getTime());
        hijriText.setText(dateText);

        // The offsets go onto a copy, so the selected day shown above and reused by the picker
        // stays unshifted.
        Calendar cloned = (Calendar) calendar.clone();
        CalendarDate date = new CalendarDate();

        // The global day offset and the chosen shift add up. For example, -1 and +1 leave the
        // date unchanged.
        cloned.add(Calendar.DATE, DefaultApplication.getHicriTimeOffset());

        // No shift is saved under "HICRI_TIME" until one is chosen, so only the global offset
        // applies then.
        if (hijriOffset != null) {
            cloned.add(Calendar.DATE, hijriOffset.getDayOffset());
        }

        // CalendarDate receives the shifted instant, and formatHijriDate turns it into the
        // displayed text.
        date.setTime(cloned.getTime());

        String hijri = AppUtils.formatHijriDate(date);
        gregorianText.setText(hijri);
    }
}
