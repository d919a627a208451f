/*
 * Shows the prayer text for the current day of Ramadan, from the parsed ramazan date up to, but
 * not including, the ramazan1 date. The number of whole days since the start picks a category in
 * the content database. If that yields nothing, the bundled ramadan_prayers.json asset is searched
 * by the one-based day number, and the HTML found is rendered under a translated title.
 * updateRamadanView runs once the views are bound and again on each resume; a missing date, a
 * parse failure or missing content hides the container. getSpanCount repeats the date check on its
 * own to decide whether the cell takes space.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.SpecialDate;

import app.database.Content;
import app.database.ContentRepository;
import app.ads.LanguageManager;
import app.util.ScreenshotHelper;
import app.util.AppUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RamadanPrayFragment extends ListBaseFragment implements TabPage {

    private TextView titleText;
    private TextView contentText;

    private ImageView infoIcon;

    private LinearLayout contentContainer;

    /**
     * Returns the content of the first row for the category. A null or empty list, a null first
     * row or null content, or any exception gives null, which makes the caller fall back to the
     * asset.
     */
    private String loadContentFromDb(int catId) {
        try {
            ContentRepository repo = new ContentRepository(DefaultApplication.appContext);
            List<Content> contents = repo.getContents(catId);
            android.util.Log.d("RamadanPray", "DB contents size=" + (contents != null ? contents.size() : "null") + " for catID=" + catId);
            if (contents != null && !contents.isEmpty()) {
                Content c = contents.get(0);
                if (c != null && c.getContent() != null) {
                    return c.getContent();
                }
            }
        } catch (Exception e) {
            android.util.Log.d("RamadanPray", "DB exception for catID=" + catId + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * Reads the whole asset, parses it as a JSON array and returns the content of the first object
     * whose dayIndex equals the argument. No match, or any read or parse error, gives null.
     */
    private String loadContentFromAssets(int dayIndex) {
        try {
            InputStream is = DefaultApplication.appContext.getAssets().open("ramadan_prayers.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, StandardCharsets.UTF_8);

            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                if (obj.getInt("dayIndex") == dayIndex) {
                    return obj.getString("content");
                }
            }
        } catch (Exception e) {
            android.util.Log.d("RamadanPray", "JSON asset read error: " + e.getMessage());
        }
        return null;
    }

    private void shareImage(View view) {
        if (contentContainer != null && getActivity() != null) {
            Bitmap bitmap = ScreenshotHelper.getInstance().captureView(contentContainer);
            AppUtils.shareImage(getActivity(), bitmap);
        }
    }

    private void updateRamadanView() {
        // Exits before any lookup while the fragment is detached or the views are unbound; the
        // container is left as it was.
        if (!isAdded() || contentContainer == null || titleText == null || contentText == null) {
            android.util.Log.d("RamadanPray", "setRamadanPray: not added or views null");
            return;
        }
        SpecialDate ramadan = AppUtils.findSpecialDateByKey("ramazan");
        SpecialDate ramadan1 = AppUtils.findSpecialDateByKey("ramazan1");
        Date now = new Date();

        android.util.Log.d("RamadanPray", "ramadan=" + (ramadan != null ? ramadan.getDateOrginal() : "null") + ", ramadan1=" + (ramadan1 != null ? ramadan1.getDateOrginal() : "null") + ", today=" + now);

        if (ramadan != null && ramadan1 != null) {
            try {
                Date dateRamadan = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", ramadan.getDateOrginal());
                Date dateRamadan1 = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", ramadan1.getDateOrginal());

                android.util.Log.d("RamadanPray", "dateRamadan=" + dateRamadan + ", dateRamadan1=" + dateRamadan1);

                if (dateRamadan != null && dateRamadan1 != null) {
                    boolean afterStart = now.equals(dateRamadan) || now.after(dateRamadan);
                    boolean beforeEnd = now.before(dateRamadan1);

                    android.util.Log.d("RamadanPray", "afterStart=" + afterStart + ", beforeEnd=" + beforeEnd);

                    if (afterStart && beforeEnd) {
                        // Milliseconds since the parsed start; afterStart has already required now
                        // to be at or past the start.
                        long difference = now.getTime() - dateRamadan.getTime();
                        if (difference < 0) {
                            android.util.Log.d("RamadanPray", "difference < 0 -> GONE");
                            contentContainer.setVisibility(View.GONE);
                            return;
                        }

                        // Integer division by 86,400,000 ms counts whole days elapsed. Example:
                        // 2.5 days after the start gives 2, so dayIndex is 3 and catId is 156. The
                        // clamp caps dayIndex at 30.
                        long differenceDates = (difference / (1000 * 86400));
                        if (differenceDates > 29) {
                            differenceDates = 29;
                        }
                        int dayIndex = 1 + (int) differenceDates;
                        android.util.Log.d("RamadanPray", "differenceDates=" + differenceDates + ", dayIndex=" + dayIndex);

                        // daily prayers are stored under categories 154..183, one per Ramadan day
                        int catId = 154 + (int) differenceDates;
                        String htmlContent = loadContentFromDb(catId);
                        if (htmlContent == null) {
                            android.util.Log.d("RamadanPray", "ContentDB empty, falling back to JSON asset");
                            htmlContent = loadContentFromAssets(dayIndex);
                        }

                        if (htmlContent != null) {
                            // Replaces the {value} placeholder in the translated template with the
                            // one-based day, for example 3.
                            String title = LanguageManager.INSTANCE.translate("ramadanDailyTitle").replace("{value}", String.valueOf(dayIndex));
                            titleText.setText(title);

                            // The stored text is treated as HTML and converted to styled text
                            // before it is shown.
                            Spanned spanned = Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_COMPACT);
                            contentText.setText(spanned);

                            contentContainer.setVisibility(View.VISIBLE);
                            android.util.Log.d("RamadanPray", "Content set for day " + dayIndex);
                            return;
                        }

                        android.util.Log.d("RamadanPray", "No content found for day " + dayIndex + " -> GONE");
                        contentContainer.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    android.util.Log.d("RamadanPray", "parsed dates null -> GONE");
                }
            } catch (Exception e) {
                android.util.Log.d("RamadanPray", "setRamadanPray exception: " + e.getMessage());
            }
        } else {
            android.util.Log.d("RamadanPray", "ramadan or ramadan1 is null -> GONE");
        }
        // Reached by every path that did not return above: a missing key, null parsed dates, a
        // date outside the window, or an exception.
        contentContainer.setVisibility(View.GONE);
    }

    /**
     * Returns the base span only when now is within the ramazan to ramazan1 window and no more
     * than 30 whole days after the start; otherwise, and on any exception, it returns 0. It does
     * not look up content, so the cell can take space while updateRamadanView hides the container.
     */
    @Override
    public int getSpanCount() {
        SpecialDate ramadan = AppUtils.findSpecialDateByKey("ramazan");
        SpecialDate ramadan1 = AppUtils.findSpecialDateByKey("ramazan1");
        Date now = new Date();

        android.util.Log.d("RamadanPray", "getMargin: ramadan=" + (ramadan != null ? ramadan.getDateOrginal() : "null") + ", ramadan1=" + (ramadan1 != null ? ramadan1.getDateOrginal() : "null"));

        if (ramadan == null || ramadan1 == null) {
            android.util.Log.d("RamadanPray", "getMargin: dates null -> 0");
            return 0;
        }

        try {
            Date dateRamadan = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", ramadan.getDateOrginal());
            Date dateRamadan1 = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", ramadan1.getDateOrginal());

            if (dateRamadan == null || dateRamadan1 == null) {
                android.util.Log.d("RamadanPray", "getMargin: parsed dates null -> 0");
                return 0;
            }

            boolean afterStart = now.equals(dateRamadan) || now.after(dateRamadan);
            boolean beforeEnd = now.before(dateRamadan1);
            android.util.Log.d("RamadanPray", "getMargin: afterStart=" + afterStart + ", beforeEnd=" + beforeEnd);

            if (afterStart && beforeEnd) {
                long difference = now.getTime() - dateRamadan.getTime();
                if (difference < 0) {
                    android.util.Log.d("RamadanPray", "getMargin: difference < 0 -> 0");
                    return 0;
                }
                // Same whole-day count as in updateRamadanView, for example 2.5 days giving 2, but
                // here it is compared against 30 instead of being clamped.
                long differenceDates = difference / (1000 * 86400);
                android.util.Log.d("RamadanPray", "getMargin: differenceDates=" + differenceDates + " -> returning " + super.getSpanCount());
                if (differenceDates <= 30) {
                    return super.getSpanCount();
                }
            }
            android.util.Log.d("RamadanPray", "getMargin: not in ramadan range -> 0");
            return 0;
        } catch (Exception e) {
            android.util.Log.d("RamadanPray", "getMargin: exception -> 0: " + e.getMessage());
            return 0;
        }
    }

    @Override
    public Bundle getFragmentArgs() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Vakitler";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on each resume so the day index follows the clock; the guard skips this until
        // onViewCreated has bound the views.
        if (isAdded() && titleText != null && contentText != null && contentContainer != null) {
            updateRamadanView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        infoIcon = view.findViewById(R.id.infoIcon);
        contentContainer = view.findViewById(R.id.contentContainer);

        titleText = view.findViewById(R.id.title);
        contentText = view.findViewById(R.id.content);

        // Sharing captures contentContainer, including the current title and prayer text.
        infoIcon.setOnClickListener(v -> shareImage(v));

        // The first render happens here because the onResume guard needs these views to be bound.
        updateRamadanView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ramadan_pray;
    }
}
