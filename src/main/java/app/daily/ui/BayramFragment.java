/*
 * Shows the holiday prayer date and time card only inside the Ramadan or Kurban holiday window and
 * hides it otherwise. When the view is created, refreshIfStale either redraws the cached result,
 * if the stored refresh timestamp is under 24 hours old, or clears the cache and asks the
 * presenter to load data for the saved city. Results come back through the ItemListener callbacks.
 * onItemsSet caches the first item with a new timestamp and renders it through showBayramTimes,
 * and onItemsCleared forwards to the public refreshListener. The two period checks gate the load,
 * the span count and the card's visibility.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;
import app.listeners.ItemListener;
import app.presenter.BayramPresenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.SpecialDate;
import com.drasavan.islamvakti.modals.country.Bayram;

import app.ads.LanguageManager;
import app.util.AppUtils;
import app.util.ScreenshotHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BayramFragment extends ListBaseFragment implements TabPage, ItemListener {

    private TextView namazText;
    private TextView tarihText;

    private ImageView bayramIcon;

    private LinearLayout bayramContainer;

    private BayramPresenter presenter;
    /**
     * Public so the holder can assign it; it is only invoked from onItemsCleared, and any
     * exception it throws is swallowed there.
     */
    public DataRefreshListener refreshListener;

    /**
     * Ramadan text wins when both windows match: the Kurban fields are read only when the Ramadan
     * branch produced no non-empty text. A null field becomes an empty string, and a branch counts
     * only if its date or its time is non-empty.
     */
    private void showBayramTimes(Bayram bm) {
        // Returns early while the fragment is detached or before onViewCreated has bound the
        // views, so nothing is drawn in that case.
        if (!isAdded() || bm == null || tarihText == null || namazText == null || bayramContainer == null) return;

        boolean isRamazan = false;
        if (isRamazanPeriod()) {
            String day = bm.getRamazanTarih();
            String time = bm.getRamazanNamaz();
            if (day != null || time != null) {
                tarihText.setText(day != null ? day : "");
                namazText.setText(time != null ? time : "");
                if (!tarihText.getText().toString().isEmpty() || !namazText.getText().toString().isEmpty()) {
                    isRamazan = true;
                }
            }
        }

        boolean hasKurban = false;
        if (!isRamazan && isKurbanPeriod()) {
            String day = bm.getKurbanTarih();
            String time = bm.getKurbanNamaz();
            if (day != null || time != null) {
                tarihText.setText(day != null ? day : "");
                namazText.setText(time != null ? time : "");
                if (!tarihText.getText().toString().isEmpty() || !namazText.getText().toString().isEmpty()) {
                    hasKurban = true;
                }
            }
        }

        // Outside both windows neither text view is rewritten, so any earlier text stays in them
        // and only the container is hidden.
        bayramContainer.setVisibility((isRamazan || hasKurban) ? View.VISIBLE : View.GONE);
    }

    /**
     * True from one calendar day before the parsed kurban1 date up to, but not including, the
     * parsed kurban2 date. A missing key or a ParseException gives false. Example: if kurban1
     * parses to day D and kurban2 to D+3, the window opens at D-1 and closes at D+3.
     */
    private Boolean isKurbanPeriod() {
        SpecialDate kurban1 = AppUtils.findSpecialDateByKey("kurban1");
        SpecialDate kurban2 = AppUtils.findSpecialDateByKey("kurban2");
        Date now = new Date();
        if (kurban1 != null && kurban2 != null) {
            try {
                Date bayramArife = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", kurban1.getDateOrginal());
                Calendar cal = Calendar.getInstance();
                cal.setTime(bayramArife);
                // Moves the start back exactly one calendar day, so the day before kurban1 falls
                // inside the window.
                cal.add(Calendar.DATE, -1);
                bayramArife = cal.getTime();
                Date bayramSon = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", kurban2.getDateOrginal());
                // equals matches only the exact millisecond, so the after comparison does the real
                // work of this test.
                boolean afterStart = now.equals(bayramArife) || now.after(bayramArife);
                boolean beforeEnd = now.before(bayramSon);
                if (afterStart && beforeEnd) return true;
            } catch (ParseException ignored) {}
        }
        return false;
    }

    /**
     * True from the parsed ramazan date up to, but not including, the parsed ramazan2 date; unlike
     * the Kurban window, no day is subtracted. A missing key or a ParseException gives false.
     */
    private Boolean isRamazanPeriod() {
        SpecialDate ramazan = AppUtils.findSpecialDateByKey("ramazan");
        SpecialDate ramazan2 = AppUtils.findSpecialDateByKey("ramazan2");
        Date now = new Date();
        if (ramazan != null && ramazan2 != null) {
            try {
                Date ramazanDate = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", ramazan.getDateOrginal());
                Date ramazanBayramDate = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", ramazan2.getDateOrginal());
                boolean afterRamazanStart = now.equals(ramazanDate) || now.after(ramazanDate);
                boolean beforeBayramStart = now.before(ramazanBayramDate);
                if (afterRamazanStart && beforeBayramStart) return true;
            } catch (ParseException ignored) {}
        }
        return false;
    }

    private void shareBayram(View view) {
        if (!isAdded() || bayramContainer == null || getActivity() == null) return;
        // Captures the whole container, so the shared image shows whatever date and time text it
        // currently holds.
        Bitmap bitmap = ScreenshotHelper.getInstance().captureView(bayramContainer);
        AppUtils.shareImage(getActivity(), bitmap);
    }

    /**
     * Requests data only inside one of the two windows, and only when a city with a non-null name
     * is stored under SELECTED_CITY. A positive ilceId is used; zero or a negative value falls
     * back to sehirId. presenter must already exist, so this needs onCreate to have run.
     */
    private void loadCityTimes() {
        if (!isAdded()) return;
        if (isRamazanPeriod() || isKurbanPeriod()) {
            MyCity selectedCity = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
            if (selectedCity != null && selectedCity.getName() != null) {
                if (selectedCity.getIlceId() > 0) {
                    presenter.loadBayram(selectedCity.getIlceId());
                } else {
                    presenter.loadBayram(selectedCity.getSehirId());
                }
            }
        }
    }

    private void clearRefreshCache() {
        // An empty timestamp makes refreshIfStale treat the cache as absent until cacheBayram
        // writes a new value.
        DefaultApplication.getAppSettings().putString("LAST_DAILYNAME_REFRESH", "");
        DefaultApplication.clearBayramTimes();
    }

    private void cacheBayram(Bayram bm) {
        if (bm == null) return;
        Date now = new Date();
        // Stores epoch milliseconds as a decimal string, which refreshIfStale reads back with
        // Long.parseLong.
        DefaultApplication.getAppSettings().putString("LAST_DAILYNAME_REFRESH", String.valueOf(now.getTime()));
        DefaultApplication.saveBayramTimes(bm);
    }

    @Override
    public int getSpanCount() {
        try {
            // Returns the base span only when the box setting is on and today is inside either
            // window; otherwise, and on any exception from these checks, it returns 0.
            return DefaultApplication.isBayramBoxShown() && (isRamazanPeriod() || isKurbanPeriod()) ? super.getSpanCount() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Bundle getFragmentArgs() {
        return null;
    }

    /**
     * Does nothing outside both windows. The cache is reused only when the timestamp parses and is
     * under 86,400,000 ms old and cached data exists. An empty, unparseable or older timestamp, or
     * a null cache, falls through to refreshAll. A timestamp in the future gives a negative
     * difference and so counts as fresh.
     */
    public void refreshIfStale() {
        if (!isRamazanPeriod() && !isKurbanPeriod()) return;
        Date now = new Date();
        String lastRefreshStr = DefaultApplication.getAppSettings().getString("LAST_DAILYNAME_REFRESH", "");
        if (lastRefreshStr.length() > 0) {
            try {
                long lastRefreshTime = Long.parseLong(lastRefreshStr);
                // 24*60*60*1000 is 86,400,000, which fits in an int, so the constant does not
                // overflow before the long comparison.
                if (now.getTime() - lastRefreshTime < 24 * 60 * 60 * 1000) {
                    Bayram cached = DefaultApplication.getBayramTimes();
                    if (cached != null) {
                        showBayramTimes(cached);
                        return;
                    }
                }
            } catch (NumberFormatException e) {
                // invalid timestamp: refresh below
            }
        }
        refreshAll();
    }

    public void refreshAll() {
        // Clearing first means that, if loadCityTimes ends up requesting nothing, the next
        // refreshIfStale still finds no fresh cache and tries again.
        clearRefreshCache();
        loadCityTimes();
    }

    @Override
    public void onItemsCleared() {
        if (!isAdded()) return;
        // The field is copied to a local so that the null check and the call use the same
        // reference.
        DataRefreshListener listener = refreshListener;
        if (listener != null) {
            try {
                listener.onRefresh();
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onItemsSet(List items) {
        if (!isAdded()) return;
        // An empty or null list hides the card and blanks both texts without touching the cache.
        if (items == null || items.isEmpty()) {
            if (bayramContainer != null) bayramContainer.setVisibility(View.GONE);
            if (tarihText != null) tarihText.setText("");
            if (namazText != null) namazText.setText("");
            return;
        }
        // Only the first element is used, and it is cast to Bayram, so a list holding another type
        // throws ClassCastException here.
        Bayram bm = (Bayram) items.get(0);
        if (bm == null) {
            if (bayramContainer != null) bayramContainer.setVisibility(View.GONE);
            if (tarihText != null) tarihText.setText("");
            if (namazText != null) namazText.setText("");
            return;
        }
        // Caching comes before drawing, so the timestamp and stored times are updated even when
        // showBayramTimes returns early because the views are not bound.
        cacheBayram(bm);
        showBayramTimes(bm);
    }

    @Override
    public String getTitle() {
        return "Bayram Namaz\u0131 Vakti";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onViewCreated attaches it and before refreshIfStale can
        // reach it through loadCityTimes.
        presenter = new BayramPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before refreshIfStale runs, so any load started there can report back to this
        // fragment.
        presenter.attach(this);
        bayramIcon = view.findViewById(R.id.infoIconBayram);
        bayramContainer = view.findViewById(R.id.bayramTimeContainer);
        namazText = view.findViewById(R.id.prayerTime);
        tarihText = view.findViewById(R.id.prayerDate);
        if (bayramIcon != null) {
            bayramIcon.setOnClickListener(v -> shareBayram(v));
        }
        TextView bayramLabel = view.findViewById(R.id.bayramLabel);
        if (bayramLabel != null) bayramLabel.setText(LanguageManager.INSTANCE.translate("bayram"));
        // Must follow the findViewById calls, because showBayramTimes does nothing while the views
        // are null.
        refreshIfStale();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bayram;
    }
}
