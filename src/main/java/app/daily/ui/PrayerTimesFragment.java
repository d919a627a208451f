/*
 * Shows one day's prayer times on a card in one of two modes, basic or detailed, chosen by the
 * PRAYTIME_DETAILED setting. onViewCreated binds the views, translates the labels and reads the
 * stored mode. Resuming or flipping the switch goes through requestRefresh, which hops to the UI
 * thread. refreshTimes shows the matching layout, looks up today's PrayTime, falls back to
 * tomorrow's, and hands the result to renderTimes. The detailed mode also derives three kerahat
 * ranges from a stored minute count. Both modes show a Hijri date shifted by two day offsets kept
 * in the app settings.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.LanguageManager;
import app.util.AppUtils;
import app.util.ScreenshotHelper;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.PrayTime;

import app.notification.ui.NotificationPage;
import model.HijriDayOffset;
import calendar.CalendarDate;
import app.tabs.TabPage;

import java.util.Calendar;
import java.util.Date;

public class PrayerTimesFragment extends ListBaseFragment implements TabPage {
    private ImageView shareButton;
    private RelativeLayout cardLayout;
    private Switch detailedSwitch;
    private LinearLayout detailedLayout;
    private LinearLayout basicLayout;

    private TextView imsakText;
    private TextView gunesText;
    private TextView ogleText;
    private TextView ikindiText;
    private TextView aksamText;
    private TextView dateText;
    private TextView yatsiText;
    private TextView hijriText;

    private TextView imsakDetailedText;
    private TextView gunesDetailedText;
    private TextView ogleDetailedText;
    private TextView ikindiDetailedText;
    private TextView aksamDetailedText;
    private TextView yatsiDetailedText;
    private TextView israkText;
    private TextView duhaText;
    private TextView evvabinText;
    private TextView gece12Text;
    private TextView gece13Text;
    private TextView gece23Text;
    private TextView kerahatGunesText;
    private TextView kerahatOgleText;
    private TextView kerahatAksamText;

    /**
     * Mirrors the PRAYTIME_DETAILED setting. It picks both the visible layout in refreshTimes and
     * the renderer in renderTimes, so the two always agree.
     */
    private Boolean detailedEnabled = false;

    /**
     * Fills only the text views of the current mode. The hidden layout keeps whatever it showed
     * last, until the mode is switched and refreshed.
     */
    private void renderTimes(PrayTime pt) {
        if (detailedEnabled) {
            renderDetailedTimes(pt);
        } else {
            renderBasicTimes(pt);
        }
    }

    private void renderDetailedTimes(PrayTime pt) {
        imsakDetailedText.setText(pt.getImsak());
        gunesDetailedText.setText(pt.getGunes());
        ogleDetailedText.setText(pt.getOgle());
        ikindiDetailedText.setText(pt.getIkindi());
        aksamDetailedText.setText(pt.getAksam());
        yatsiDetailedText.setText(pt.getYatsi());
        israkText.setText(pt.israk());
        duhaText.setText(pt.duha());
        evvabinText.setText(pt.evvabin());
        gece12Text.setText(pt.gece12());
        gece13Text.setText(pt.gece13());
        gece23Text.setText(pt.gece23());
        
        // The window length in minutes comes from the KERAHAT_VAKTI setting, or 45 when it is not
        // set.
        int kerahatDakika = DefaultApplication.getAppSettings().getInt("KERAHAT_VAKTI", 45);
        Date gunesTime = pt.prayTimeToDate(pt.getGunes());
        Date ogleTime = pt.prayTimeToDate(pt.getOgle());
        Date aksamTime = pt.prayTimeToDate(pt.getAksam());
        
        Calendar kerahatCal = Calendar.getInstance();
        
        // Kerahat aralıkları: güneşten sonra, öğleden ve akşamdan önce
        kerahatCal.setTime(gunesTime);
        // The sunrise window runs forward from güneş. With 45 minutes and güneş 06:30, the end is
        // 07:15, so the text is "06:30 - 07:15".
        kerahatCal.add(Calendar.MINUTE, kerahatDakika);
        String kerahatGunesEnd = DefaultApplication.createDateFormatter().format("HH:mm", kerahatCal.getTime());
        
        kerahatCal.setTime(ogleTime);
        // The noon and evening windows run backward from their prayer time. With 45 minutes and
        // öğle 13:05, the start is 12:20, so the text is "12:20 - 13:05". The evening window works
        // the same way from akşam.
        kerahatCal.add(Calendar.MINUTE, -kerahatDakika);
        String kerahatOgleStart = DefaultApplication.createDateFormatter().format("HH:mm", kerahatCal.getTime());
        
        kerahatCal.setTime(aksamTime);
        kerahatCal.add(Calendar.MINUTE, -kerahatDakika);
        String kerahatAksamStart = DefaultApplication.createDateFormatter().format("HH:mm", kerahatCal.getTime());
        
        // The kerahat window ends are the raw PrayTime strings. Only the computed ends go through
        // the HH:mm formatter.
        String kerahatGunesRange = pt.getGunes() + " - " + kerahatGunesEnd;
        String kerahatOgleRange = kerahatOgleStart + " - " + pt.getOgle();
        String kerahatAksamRange = kerahatAksamStart + " - " + pt.getAksam();

        kerahatGunesText.setText(kerahatGunesRange);
        kerahatOgleText.setText(kerahatOgleRange);
        kerahatAksamText.setText(kerahatAksamRange);

        // If parsing the "dd.MM.yyyy" date or any later step throws, the exception is swallowed.
        // In this mode dateText is set only inside the try, so a failure leaves both the date and
        // the Hijri text as they were.
        try {
            Date prayerDate = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", pt.getTarih());
            Calendar cal = Calendar.getInstance();
            cal.setTime(prayerDate);

            CalendarDate calendarDate = new CalendarDate();
            // An optional per-user day offset is stored as an object under HICRI_TIME. When it is
            // absent (null), only the app-wide offset is applied.
            HijriDayOffset hijriTime = (HijriDayOffset) DefaultApplication.getAppSettings().getObject("HICRI_TIME", HijriDayOffset.class);
            
            // Both offsets are added to the Gregorian day before conversion. For example,
            // 10.03.2025 with an app offset of 1 and a stored offset of -1 stays 10.03.2025, so
            // the Hijri date is that day's.
            cal.add(Calendar.DAY_OF_MONTH, DefaultApplication.getHicriTimeOffset());
            if (hijriTime != null) cal.add(Calendar.DAY_OF_MONTH, hijriTime.getDayOffset());

            calendarDate.setTime(cal.getTime());

            dateText.setText(pt.getTarih());
            hijriText.setText(AppUtils.formatHijriDate(calendarDate));
        } catch (Exception ignored) {}
    }

    /**
     * Sets the Gregorian date before the try. The basic card therefore still shows the date when
     * the Hijri conversion fails; only hijriText keeps its old value.
     */
    private void renderBasicTimes(PrayTime pt) {
        dateText.setText(pt.getTarih());

        imsakText.setText(pt.getImsak());
        gunesText.setText(pt.getGunes());
        ogleText.setText(pt.getOgle());
        ikindiText.setText(pt.getIkindi());
        aksamText.setText(pt.getAksam());
        yatsiText.setText(pt.getYatsi());

        // Uses the same Hijri offset steps as the detailed renderer, so both modes show the same
        // Hijri date for a given PrayTime.
        try {
            Date prayerDate = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", pt.getTarih());
            Calendar cal = Calendar.getInstance();
            cal.setTime(prayerDate);

            CalendarDate calendarDate = new CalendarDate();
            HijriDayOffset hijriTime = (HijriDayOffset) DefaultApplication.getAppSettings().getObject("HICRI_TIME", HijriDayOffset.class);

            cal.add(Calendar.DAY_OF_MONTH, DefaultApplication.getHicriTimeOffset());
            if (hijriTime != null) cal.add(Calendar.DAY_OF_MONTH, hijriTime.getDayOffset());

            calendarDate.setTime(cal.getTime());

            dateText.setText(pt.getTarih());
            hijriText.setText(AppUtils.formatHijriDate(calendarDate));
        } catch (Exception ignored) {}
    }

    /**
     * Captures the whole card layout, so the shared image shows whichever mode is visible at that
     * moment.
     */
    private void shareCard(View v) {
        Bitmap cardBitmap = ScreenshotHelper.getInstance().captureView(cardLayout);
        AppUtils.shareImage(getActivity(), cardBitmap);
    }

    /**
     * Persists the switch state first, then reads the stored value back. detailedEnabled is
     * therefore whatever the settings hold after the write. The refresh then swaps the layouts and
     * re-renders in the new mode.
     */
    private void onDetailedToggled(CompoundButton buttonView, boolean isChecked) {
        DefaultApplication.getAppSettings().putBoolean("PRAYTIME_DETAILED", isChecked);
        detailedEnabled = DefaultApplication.getAppSettings().getBoolean("PRAYTIME_DETAILED", false);
        requestRefresh();
    }

    /**
     * Opens NotificationPage as a child screen without arguments.
     */
    private void openSettings(View v) {
        openChildScreen(NotificationPage.class, null);
    }

    @Override protected int getLayoutId() {
        return R.layout.page_prayer_times;
    }

    @Override
    public String getTitle() {
        return "Vakitler";
    }

    @Override public int getSpanCount() {
        return super.getSpanCount();
    }

    @Override public Bundle getPageArguments() {
        return null;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders on every resume, so the times follow the current date and any change made to
        // the settings while away.
        requestRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mode has to be read here, before onResume triggers the first refresh. Otherwise the
        // first render would always use basic mode.
        this.detailedEnabled = DefaultApplication.getAppSettings().getBoolean("PRAYTIME_DETAILED", false);

        dateText = view.findViewById(R.id.date);
        imsakText = view.findViewById(R.id.imsak);
        gunesText = view.findViewById(R.id.gunes);
        ogleText = view.findViewById(R.id.ogle);
        ikindiText = view.findViewById(R.id.ikindi);
        aksamText = view.findViewById(R.id.aksam);
        yatsiText = view.findViewById(R.id.yatsi);
        hijriText = view.findViewById(R.id.hicri_date);

        imsakDetailedText = view.findViewById(R.id.imsak_detailed);
        gunesDetailedText = view.findViewById(R.id.gunes_detailed);
        ogleDetailedText = view.findViewById(R.id.ogle_detailed);
        ikindiDetailedText = view.findViewById(R.id.ikindi_detailed);
        aksamDetailedText = view.findViewById(R.id.aksam_detailed);
        yatsiDetailedText = view.findViewById(R.id.yatsi_detailed);
        israkText = view.findViewById(R.id.israk_detailed);
        duhaText = view.findViewById(R.id.duha);
        evvabinText = view.findViewById(R.id.evvabin);
        gece12Text = view.findViewById(R.id.gece_12);
        gece13Text = view.findViewById(R.id.gece_13);
        gece23Text = view.findViewById(R.id.gece_23);
        kerahatGunesText = view.findViewById(R.id.kerahat_gunes);
        kerahatOgleText = view.findViewById(R.id.kerahat_ogle);
        kerahatAksamText = view.findViewById(R.id.kerahat_aksam);

        detailedLayout = view.findViewById(R.id.detailed_times_layout);
        basicLayout = view.findViewById(R.id.basic_times_layout);
        detailedSwitch = view.findViewById(R.id.detailed_switch);
        shareButton = view.findViewById(R.id.share_button);
        cardLayout = view.findViewById(R.id.card_layout);

        shareButton.setOnClickListener(v -> shareCard(v));
        // The switch is set before its listener is attached, so restoring the saved state does not
        // call onDetailedToggled and write the setting again.
        detailedSwitch.setChecked(detailedEnabled);
        detailedSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
            onDetailedToggled(buttonView, isChecked));
            
        LinearLayout btnReminderSettings = view.findViewById(R.id.btnReminderSettings);
        btnReminderSettings.setOnClickListener(v -> openSettings(v));

        // All visible labels come from the language manager's translation keys. The night labels
        // append the fractions 1/2, 1/3 and 2/3 to the translated word.
        LanguageManager langManager = LanguageManager.INSTANCE;
        
        // Basic mode labels
        ((TextView)view.findViewById(R.id.label_imsak)).setText(langManager.translate("fajr"));
        ((TextView)view.findViewById(R.id.label_gunes)).setText(langManager.translate("tulu"));
        ((TextView)view.findViewById(R.id.label_ogle)).setText(langManager.translate("zuhr"));
        ((TextView)view.findViewById(R.id.label_ikindi)).setText(langManager.translate("asr"));
        ((TextView)view.findViewById(R.id.label_aksam)).setText(langManager.translate("maghrib"));
        ((TextView)view.findViewById(R.id.label_yatsi)).setText(langManager.translate("isha"));
        
        // Detailed mode labels
        ((TextView)view.findViewById(R.id.label_israk)).setText(langManager.translate("israk"));
        ((TextView)view.findViewById(R.id.label_duha)).setText(langManager.translate("duha"));
        ((TextView)view.findViewById(R.id.label_evvabin)).setText(langManager.translate("evvabin"));
        ((TextView)view.findViewById(R.id.label_gece_12)).setText(langManager.translate("night") + " 1/2");
        ((TextView)view.findViewById(R.id.label_gece_13)).setText(langManager.translate("night") + " 1/3");
        ((TextView)view.findViewById(R.id.label_gece_23)).setText(langManager.translate("night") + " 2/3");
        ((TextView)view.findViewById(R.id.label_imsak_detailed)).setText(langManager.translate("fajr"));
        ((TextView)view.findViewById(R.id.label_gunes_detailed)).setText(langManager.translate("tulu"));
        ((TextView)view.findViewById(R.id.label_ogle_detailed)).setText(langManager.translate("zuhr"));
        ((TextView)view.findViewById(R.id.label_ikindi_detailed)).setText(langManager.translate("asr"));
        ((TextView)view.findViewById(R.id.label_aksam_detailed)).setText(langManager.translate("maghrib"));
        ((TextView)view.findViewById(R.id.label_yatsi_detailed)).setText(langManager.translate("isha"));
        ((TextView)view.findViewById(R.id.label_kerahat_gunes)).setText(langManager.translate("kerahatGunes"));
        ((TextView)view.findViewById(R.id.label_kerahat_ogle)).setText(langManager.translate("kerahatOgle"));
        ((TextView)view.findViewById(R.id.label_kerahat_aksam)).setText(langManager.translate("kerahatAksam"));
        
        // Other translations
        ((TextView)view.findViewById(R.id.reminder_settings_title)).setText(langManager.translate("reminderSettings"));
        ((TextView)view.findViewById(R.id.switch_label)).setText(langManager.translate("detailed_prayer_times"));
        ((TextView)view.findViewById(R.id.title)).setText(langManager.translate("prayTimes"));
    }

    /**
     * Layout visibility is set first, so the mode flips even when no PrayTime is found for either
     * day.
     */
    private void refreshTimes() {
        if (detailedEnabled) {
            basicLayout.setVisibility(View.GONE);
            detailedLayout.setVisibility(View.VISIBLE);
        } else {
            detailedLayout.setVisibility(View.GONE);
            basicLayout.setVisibility(View.VISIBLE);
        }

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());

        // Looks up the PrayTime for the current moment. A null result means there is no entry for
        // now.
        PrayTime nextPrayTime = AppUtils.getCurrentPrayTime(now);

        if (nextPrayTime != null) {
            renderTimes(nextPrayTime);
        } else {
            // The fallback is the same call one day ahead. If that also returns null, nothing is
            // rendered and the text views keep their previous contents.
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DAY_OF_MONTH, 1);

            PrayTime tomorrowPrayerTime = AppUtils.getCurrentPrayTime(today);

            if (tomorrowPrayerTime != null) {
                renderTimes(tomorrowPrayerTime);
            } else {
                today = Calendar.getInstance();
            }
        }
    }

    /**
     * Returns silently while the fragment is detached (no activity). Otherwise refreshTimes is
     * posted to the UI thread, because it touches views.
     */
    private void requestRefresh() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> refreshTimes());
    }
}
