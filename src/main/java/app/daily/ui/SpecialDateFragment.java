/*
 * Shows a card that counts down to the start of Ramadan, only between the start of the "3 aylar"
 * period and the first day of Ramadan. Both dates come from fixed per-year tables for 2023 to
 * 2027, indexed by getAdjustedYear. That method moves to the next year once the December start of
 * the next period has been reached. getSpanCount and updateCard apply the same date window, so the
 * page takes no grid space when the card is hidden. Sharing draws the card container into a bitmap
 * for AppUtils.shareImage.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.LanguageManager;
import app.util.AppUtils;
import app.util.ScreenshotHelper;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.SpecialDate;

import app.tabs.TabPage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SpecialDateFragment extends ListBaseFragment implements TabPage {
    private ImageView shareButton;
    private LinearLayout container;
    private TextView dateTurkishText;
    private TextView dateDescText;

    /**
     * Returns the Ramadan start for the adjusted year, with the display text, translated
     * description, "dd.MM.yyyy" date and key. For any year outside 2023 to 2027 it returns null,
     * which hides the card.
     */
    private SpecialDate getRamadanDate() {
        int adjustedYear = getAdjustedYear();

        if (adjustedYear == 2023) {
            return new SpecialDate("23 Mart 2023", LanguageManager.INSTANCE.translate("ramazan"), "23.03.2023", "ramazan");
        } else if (adjustedYear == 2024) {
            return new SpecialDate("11 Mart 2024", LanguageManager.INSTANCE.translate("ramazan"), "11.03.2024", "ramazan");
        } else if (adjustedYear == 2025) {
            return new SpecialDate("1 Mart 2025", LanguageManager.INSTANCE.translate("ramazan"), "01.03.2025", "ramazan");
        } else if (adjustedYear == 2026) {
            return new SpecialDate("19 Şubat 2026", LanguageManager.INSTANCE.translate("ramazan"), "19.02.2026", "ramazan");
        } else if (adjustedYear == 2027) {
            return new SpecialDate("8 Şubat 2027", LanguageManager.INSTANCE.translate("ramazan"), "08.02.2027", "ramazan");
        }

        return null;
    }

    /**
     * The entries for 2026 and 2027 fall in December of the year before. This is why the lookup
     * uses getAdjustedYear and not the calendar year.
     */
    private SpecialDate getThreeMonthsDate() {
        int adjustedYear = getAdjustedYear();

        if (adjustedYear == 2023) {
            return new SpecialDate("23 Ocak 2023", LanguageManager.INSTANCE.translate("3aylar"), "23.01.2023", "3aylar");
        } else if (adjustedYear == 2024) {
            return new SpecialDate("12 Ocak 2024", LanguageManager.INSTANCE.translate("3aylar"), "12.01.2024", "3aylar");
        } else if (adjustedYear == 2025) {
            return new SpecialDate("1 Ocak 2025", LanguageManager.INSTANCE.translate("3aylar"), "01.01.2025", "3aylar");
        } else if (adjustedYear == 2026) {
            return new SpecialDate("21 Aralık 2025", LanguageManager.INSTANCE.translate("3aylar"), "21.12.2025", "3aylar");
        } else if (adjustedYear == 2027) {
            return new SpecialDate("10 Aralık 2026", LanguageManager.INSTANCE.translate("3aylar"), "10.12.2026", "3aylar");
        }

        return null;
    }

@Override protected int getLayoutId() {
    return R.layout.page_special_date;
}

@Override
public String getTitle() {
    return "Vakitler";
}

/**
 * Returns the base span count inside the window and 0 outside it. It also returns 0 when a table
 * entry is missing or parsing fails.
 */
@Override
    public int getSpanCount() {
    // 3 Aylar başlangıcından Ramazan'a kadar kartı göster
    SpecialDate ramadanDate = getRamadanDate();
    SpecialDate threeMonthsDate = getThreeMonthsDate();
    Date currentDate = new Date();

    if (ramadanDate != null && threeMonthsDate != null) {
        try {
            Date ramadanStartDate = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", ramadanDate.getDateOrginal());
            Date threeMonthsStartDate = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", threeMonthsDate.getDateOrginal());

            // currentDate includes the time of day, so on the period's first day after() is
            // already true past midnight. The card disappears from midnight of Ramadan's first
            // day, because before() then fails.
            if (ramadanStartDate != null && threeMonthsStartDate != null &&
                    (currentDate.equals(threeMonthsStartDate) || currentDate.after(threeMonthsStartDate)) &&
                    currentDate.before(ramadanStartDate)) {
                return super.getSpanCount();
            }
        } catch (Exception e) {
            // Hata durumunda gizle
        }
    }

    return 0;
    }

    @Override
    public Bundle getPageArguments() {
        return null;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are bound only in onViewCreated. The guard skips the update when the fragment
        // is detached or its views are not bound yet.
        if (isAdded() && container != null && dateTurkishText != null && dateDescText != null) {
            updateCard();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shareButton = view.findViewById(R.id.special_date_share);
        container = view.findViewById(R.id.container);
        dateTurkishText = view.findViewById(R.id.date_turkish);
        dateDescText = view.findViewById(R.id.date_desc);

        shareButton.setOnClickListener(v -> shareCard(v));
        
        LanguageManager langManager = LanguageManager.INSTANCE;
        TextView titleText = view.findViewById(R.id.special_date_title);
        titleText.setText(langManager.translate("remainingRamadan"));
        
        // Fills the card right away on view creation. onResume repeats the update later.
        updateCard();
    }

    private void shareCard(View v) {
        // Does nothing if the container is unbound or the fragment has no activity, since there is
        // nothing to capture or share with.
        if (container == null || getActivity() == null) {
            return;
        }

        Bitmap cardBitmap = ScreenshotHelper.getInstance().captureView(container);
        AppUtils.shareImage(getActivity(), cardBitmap);
    }

    /**
     * Decides the card's visibility and fills its text. Every failed condition, from missing table
     * entries to a parse exception, ends with the container GONE.
     */
    private void updateCard() {
        if (!isAdded() || container == null || dateTurkishText == null || dateDescText == null) {
            return;
        }

        SpecialDate ramadanDate = getRamadanDate();
        SpecialDate threeMonthsDate = getThreeMonthsDate();
        Date currentDate = new Date();

        if (ramadanDate == null || threeMonthsDate == null) {
            container.setVisibility(View.GONE);
            return;
        }

        try {
            // String tarihlerini Date objesine çevir
            Date ramadanStartDate = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", ramadanDate.getDateOrginal());
            Date threeMonthsStartDate = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", threeMonthsDate.getDateOrginal());

            if (ramadanStartDate == null || threeMonthsStartDate == null) {
                container.setVisibility(View.GONE);
                return;
            }

            // Example: on 15.01.2025 the adjusted year is 2025, so the window is 01.01.2025 up to
            // 01.03.2025 and the card is shown.
            if ((currentDate.equals(threeMonthsStartDate) || currentDate.after(threeMonthsStartDate)) &&
                    currentDate.before(ramadanStartDate)) {

                container.setVisibility(View.VISIBLE);

                // Each null value from SpecialDate or formatDaysLeft becomes an empty string, so
                // the isEmpty checks below never see null.
                String dateDesc = ramadanDate.getDateDesc() != null ? ramadanDate.getDateDesc() : "";
                String dateTurkish = ramadanDate.getDateTurkish() != null ? ramadanDate.getDateTurkish() : "";
                // The days-left text is computed from the parsed Ramadan start and the current
                // time.
                String remainingDay = AppUtils.formatDaysLeft(ramadanStartDate, currentDate);
                String remaining = remainingDay != null ? remainingDay : "";

                dateDescText.setText(dateDesc);

                // When both parts exist the text is like "1 Mart 2025 (remaining)". When only the
                // remaining text exists, it is used alone. Otherwise the date text is left as it
                // is.
                if (!dateTurkish.isEmpty() && !remaining.isEmpty()) {
                    dateTurkish = String.format("%s (%s)", dateTurkish, remaining);
                } else if (!remaining.isEmpty()) {
                    dateTurkish = remaining;
                }

                dateTurkishText.setText(dateTurkish);

                // A card with no description and no date text is hidden, even inside the window.
                if (dateTurkish.isEmpty() && dateDesc.isEmpty()) {
                    container.setVisibility(View.GONE);
                }

            } else {
                container.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            container.setVisibility(View.GONE);
        }
}
/**
 * Returns the calendar year, or the next year once today has reached that next year's "3 aylar"
 * start, for 2025 and 2026 only. Example: on 25.12.2025 it returns 2026, so the tables give
 * 21.12.2025 to 19.02.2026 and the card shows.
 */
private int getAdjustedYear() {
    Date currentDate = new Date();
    Calendar cal = Calendar.getInstance();
    int currentYear = cal.get(Calendar.YEAR);

    try {
        // This SimpleDateFormat uses the default locale and time zone.
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        // Formatting and re-parsing drops the time of day. today is then midnight, so equals()
        // matches on the start day itself.
        Date today = formatter.parse(formatter.format(currentDate));

        if (currentYear == 2025) {
            // Eğer tarih 21.12.2025 veya sonraysa 2026 yılını göster
            Date ramazan2026Start = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", "21.12.2025");
            if (today.equals(ramazan2026Start) || today.after(ramazan2026Start)) {
                return currentYear + 1;
            }
        } else if (currentYear == 2026) {
            // Eğer tarih 10.12.2026 veya sonraysa 2027 yılını göster
            Date ramazan2027Start = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", "10.12.2026");
            if (today.equals(ramazan2027Start) || today.after(ramazan2027Start)) {
                return currentYear + 1;
            }
        }
    } catch (ParseException pe) {
    }

    // A ParseException is swallowed, so any failure falls back to the plain calendar year.
    return currentYear;
}
}
