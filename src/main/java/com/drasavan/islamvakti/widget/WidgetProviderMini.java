/*
 * Fills the compact home-screen widget with the city, date, Hijri date, the name and time of the
 * nearest prayer and a countdown to it, and serves as the presenter's view for downloaded times.
 * Each broadcast gets a fresh PrayerTimesPresenter in onReceive before the base class dispatches
 * to onUpdate or onDeleted. onUpdate stores and saves the mini widget ids, arms a one-minute alarm
 * that resends the update broadcast, then runs updateWidget, which shows a city prompt, fills
 * views from stored times, or asks the presenter to load a day. showPrayerTimes saves a loaded
 * list and reruns updateWidget. The static removeIds also serves the full widget's onDeleted.
 */
package com.drasavan.islamvakti.widget;

import model.HijriDayOffset;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.PrayTime;

import calendar.CalendarDate;

import app.ads.LanguageManager;

import app.cities.CityListHostFragment;

import app.core.PrayerTimesView;
import app.core.PrayerTimesPresenter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.util.AppUtils;

public class WidgetProviderMini extends AppWidgetProvider implements PrayerTimesView {
    /**
     * Null until onUpdate on this instance; scheduleAlarm then reads the saved mini ids instead.
     */
    private int[] appWidgetIds;
    /**
     * Set in onUpdate; updateWidget and fillViews need it, so they work only after onUpdate on the
     * same instance.
     */
    private Context appContext;
    /**
     * Recreated in onReceive for every broadcast.
     */
    private PrayerTimesPresenter prayTimeLoader;


    /**
     * Writes the city, date, Hijri date and nearest-prayer details, then pushes to every id in
     * appWidgetIds; it returns early without pushing when no city is saved.
     */
    private void fillViews(RemoteViews remoteViews, PrayTime prayTime) {
        MyCity city = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);

        if (city == null || city.getName() == null)
            return;


        remoteViews.setTextViewText(R.id.txt_widget_city, city.getName());
        remoteViews.setTextViewText(R.id.txt_widget_date, prayTime.getTarih());

        PrayTime.PrayTimeData pd = prayTime.getNearstPrayTime();
        // Remaining time as "HH:mm", e.g. 7,260,000 ms gives "02:01".
        String diff = formatDuration(pd.getDiff());

        remoteViews.setTextViewText(R.id.txt_widget_diff, LanguageManager.INSTANCE.translate("timeUntilAppear"));
        remoteViews.setTextViewText(R.id.txt_widget_diff_time, diff);
        // prayTimeIndex selects the same position in the name list and the time list, so the line
        // reads as the name followed by that prayer's time.
        remoteViews.setTextViewText(R.id.txt_mini_widget_prayer, prayTime.allNames().get(pd.prayTimeIndex) + " " + prayTime.allTimesString().get(pd.prayTimeIndex));

        try {
            // Hijri date from the record's "dd.MM.yyyy" date plus the application-wide offset and
            // the saved per-user offset; any exception leaves the Hijri text unchanged.
            Date date = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", prayTime.getTarih());
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            CalendarDate calHijri = new CalendarDate();


            HijriDayOffset hijriOffset = (HijriDayOffset) DefaultApplication.getAppSettings().getObject("HICRI_TIME", HijriDayOffset.class);
            c.add(Calendar.DATE, DefaultApplication.getHicriTimeOffset());

            if (hijriOffset != null) {
                c.add(Calendar.DATE, hijriOffset.getDayOffset());
            }

            calHijri.setTime(c.getTime());
            remoteViews.setTextViewText(R.id.txt_mini_widget_hicri, AppUtils.formatHijriDate(calHijri));
        } catch (Exception ex) {
        }

        // Pushes to all mini widgets in this update at once.
        AppWidgetManager.getInstance(appContext).updateAppWidget(appWidgetIds, remoteViews);
    }

    public static String formatTwoDigits(int value) {
        return String.format("%02d", value);
    }

    /**
     * Whole hours first, then whole minutes of the remainder; seconds are dropped, so 59,999 ms or
     * any negative value gives "00:00".
     */
    public static String formatDuration(long time) {
        int hours = 0;
        int minutes = 0;
        if (time >= DateUtils.HOUR_IN_MILLIS) {
            hours = (int) (time / DateUtils.HOUR_IN_MILLIS);
            time -= hours * DateUtils.HOUR_IN_MILLIS;
        }
        if (time >= DateUtils.MINUTE_IN_MILLIS) {
            minutes = (int) (time / DateUtils.MINUTE_IN_MILLIS);
        }

        return formatTwoDigits(hours) + ":"
                + formatTwoDigits(minutes);
    }

    /**
     * Same per-minute loop as the full widget, but aimed at this class with request code 1002, so
     * the two alarms never replace each other.
     */
    private void scheduleAlarm(Context context, boolean set) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WidgetProviderMini.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int ids[] = appWidgetIds;
        if (ids == null) {
            // Falls back to the saved mini ids when this instance has not run onUpdate, as in
            // onDeleted.
            ids = DefaultApplication.getMiniWidgetIds();
        }
        if (ids != null) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        }

        PendingIntent alarmIntent = PendingIntent.getBroadcast(DefaultApplication.appContext, 1002, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            // Cancel then re-arm keeps one pending alarm; matching ignores extras, so a changed id
            // set still cancels the old one.
            alarmManager.cancel(alarmIntent);
            if (set) {
                try {
                    // Fires once a minute later on the non-waking elapsed clock; the resulting
                    // onUpdate arms the next.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + DateUtils.MINUTE_IN_MILLIS, alarmIntent);
                } catch (Exception e) {
                    Log.e("WidgetProviderMini", "Failed to set alarm: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Picks the prompt or main layout of the mini widget, then fills from stored times or requests
     * a download.
     */
    private void updateWidget() {
        MyCity city = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);

        // No saved city: the prompt area replaces the main area and opens the city picker with
        // these ids.
        if (city == null || city.getName() == null) {

            RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.widget_layout_mini);
            remoteViews.setViewVisibility(R.id.main_widget, View.GONE);
            remoteViews.setViewVisibility(R.id.city_widget, View.VISIBLE);

            Intent intent = new Intent(appContext, ChildActivity.class);
            intent.putExtra("Fragment", CityListHostFragment.class.getName());
            intent.putExtra("Data", CityListHostFragment.createArguments(appWidgetIds));
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // One-shot intent with request code 1000, rebuilt on every updateWidget.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 1000, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            remoteViews.setOnClickPendingIntent(R.id.city_widget, pendingIntent);
            AppWidgetManager.getInstance(appContext).updateAppWidget(appWidgetIds, remoteViews);
            return;
        }

        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.widget_layout_mini);
        remoteViews.setViewVisibility(R.id.main_widget, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.city_widget, View.GONE);

        Intent intent = new Intent(appContext, ChildActivity.class);
        intent.putExtra("Fragment", CityListHostFragment.class.getName());
        intent.putExtra("Data", CityListHostFragment.createArguments(appWidgetIds));
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 1000, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // Unlike the full widget, a tap anywhere on the main area opens the picker.
        remoteViews.setOnClickPendingIntent(R.id.main_widget, pendingIntent);

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        // Tries the record matching now, then the same instant a day later.
        PrayTime prayTime = AppUtils.getCurrentPrayTime(c);

        if (prayTime != null) {
            fillViews(remoteViews, prayTime);
            return;
        }

        c.add(Calendar.DATE, 1);

        prayTime = AppUtils.getCurrentPrayTime(c);

        if (prayTime != null) {
            fillViews(remoteViews, prayTime);
            return;
        }

        // Load today's times if none are stored, otherwise the next day's
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        // Neither lookup matched: today's date is downloaded if today has no record, otherwise the
        // date in c, one day ahead.
        prayTime = AppUtils.findPrayTimeOfDay(today);

        if (prayTime == null) {
            prayTimeLoader.loadPrayerTimes("vakit", city.getUlkeId(), city.getSehirId(), city.getIlceId(), DefaultApplication.createDateFormatter().format("dd.MM.yyyy", today.getTime()));
            return;
        }

        prayTimeLoader.loadPrayerTimes("vakit", city.getUlkeId(), city.getSehirId(), city.getIlceId(), DefaultApplication.createDateFormatter().format("dd.MM.yyyy", c.getTime()));
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showPrayerTimes(List list) {
        if (list != null) {
            // Reverses the list in place before saving, so storage holds the opposite order of the
            // presenter's; then updateWidget runs the lookups again.
            Collections.reverse(list);

            DefaultApplication.savePrayTimes(list);

            updateWidget();
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Called when the widget is deleted from the screen

        // Clean up resources
        int[] remaining = removeIds(DefaultApplication.getMiniWidgetIds(), appWidgetIds);
        if (remaining.length == 0) {
            // An empty remainder clears the saved ids rather than storing an empty array.
            DefaultApplication.clearMiniWidgetIds();
        } else {
            DefaultApplication.saveMiniWidgetIds(remaining);
        }

        prayTimeLoader.detach();

        // Cancel pending alarms once no mini widget remains
        if (remaining.length == 0) {
            // Only the last removal cancels the alarm; set false means cancel only.
            scheduleAlarm(context, false);
        }
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Returns the stored ids that are not in removed, keeping their order: stored [3, 5, 7] with
     * removed [5] gives [3, 7]. A null stored yields an empty array, a null removed a copy of
     * stored; duplicate ids in stored survive unless removed.
     */
    static int[] removeIds(int[] stored, int[] removed) {
        if (stored == null) {
            return new int[0];
        }
        int[] kept = new int[stored.length];
        int n = 0;
        for (int id : stored) {
            boolean gone = false;
            if (removed != null) {
                for (int r : removed) {
                    if (r == id) {
                        gone = true;
                    }
                }
            }
            if (!gone) {
                kept[n++] = id;
            }
        }
        // kept is sized for the worst case and trimmed to the n ids actually kept.
        return Arrays.copyOf(kept, n);
    }

    @Override
    public void onDisabled(Context context) {
        // Called when the last widget instance is removed
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        // Called when the first widget instance is added
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created before super.onReceive, which dispatches to onUpdate and onDeleted that use it.
        prayTimeLoader = new PrayerTimesPresenter();
        prayTimeLoader.attach(this);
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.appWidgetIds = appWidgetIds;

        // Saved for later instances, such as one handling onDeleted or the alarm fallback.
        DefaultApplication.saveMiniWidgetIds(appWidgetIds);

        this.appContext = context.getApplicationContext();

        // Armed before drawing so the refresh continues even when updateWidget returns early.
        scheduleAlarm(context, true);

        updateWidget();
    }
}
