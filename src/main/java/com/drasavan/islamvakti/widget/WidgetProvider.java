/*
 * Fills the full home-screen widget with the selected city's date, Hijri date, six prayer times
 * and a countdown to the nearest prayer, and acts as the presenter's view to receive downloaded
 * times. onReceive builds and attaches a fresh PrayerTimesPresenter before the base class
 * dispatches to onUpdate or onDeleted. onUpdate records and saves the widget ids, arms a
 * one-minute alarm that sends the same update broadcast back, then runs updateWidget. updateWidget
 * shows a city prompt, fills views from stored times for now or a day later, or asks the presenter
 * to load a day, whose result comes back through showPrayerTimes and triggers updateWidget again.
 * onDeleted prunes the saved ids and cancels the alarm once none remain.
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

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.util.AppUtils;

public class WidgetProvider extends AppWidgetProvider implements PrayerTimesView {
    /**
     * Ids of the widgets in the current update; null on an instance that has not run onUpdate,
     * which is why scheduleAlarm falls back to the saved ids.
     */
    private int[] appWidgetIds;
    /**
     * Application context set in onUpdate; updateWidget and fillViews depend on it, so they only
     * work after onUpdate on the same instance.
     */
    private Context appContext;
    /**
     * Created anew in onReceive for each broadcast; its results arrive in showPrayerTimes.
     */
    private PrayerTimesPresenter prayTimeLoader;

    /**
     * Writes one day's record into the views and pushes them to every id in appWidgetIds; the text
     * labels come from LanguageManager keys, the times from the record.
     */
    private void fillViews(RemoteViews remoteViews, PrayTime prayTime) {
        MyCity city = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);

        // Without a city the method returns before updateAppWidget, so the widget keeps its
        // previous content.
        if (city == null || city.getName() == null)
            return;

        remoteViews.setTextViewText(R.id.txt_widget_city, city.getName());
        remoteViews.setTextViewText(R.id.txt_widget_date, prayTime.getTarih());
        remoteViews.setTextViewText(R.id.vakitSabahTime, prayTime.getImsak());
        remoteViews.setTextViewText(R.id.vakitGunesTime, prayTime.getGunes());
        remoteViews.setTextViewText(R.id.vakitOgleTime, prayTime.getOgle());
        remoteViews.setTextViewText(R.id.vakitIkindiTime, prayTime.getIkindi());
        remoteViews.setTextViewText(R.id.vakitMaghribTime, prayTime.getAksam());
        remoteViews.setTextViewText(R.id.vakitIshaTime, prayTime.getYatsi());
        remoteViews.setTextViewText(R.id.vakitSabahText, LanguageManager.INSTANCE.translate("fajr"));
        remoteViews.setTextViewText(R.id.vakitGunesText, LanguageManager.INSTANCE.translate("tulu"));
        remoteViews.setTextViewText(R.id.vakitOgleText, LanguageManager.INSTANCE.translate("zuhr"));
        remoteViews.setTextViewText(R.id.vakitIkindiText, LanguageManager.INSTANCE.translate("asr"));
        remoteViews.setTextViewText(R.id.vakitMaghribText, LanguageManager.INSTANCE.translate("maghrib"));
        remoteViews.setTextViewText(R.id.vakitIshaText, LanguageManager.INSTANCE.translate("isha"));
        remoteViews.setTextViewText(R.id.txtAddCity, LanguageManager.INSTANCE.translate("addCity"));


        try {
            // The Hijri date derives from the record's "dd.MM.yyyy" date shifted by the
            // application-wide offset plus the saved per-user offset, e.g. offsets of -1 and +1
            // leave the day unchanged. If parsing or formatting throws, the Hijri field keeps its
            // old text while the rest still updates.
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
            remoteViews.setTextViewText(R.id.txt_widget_date_hicri, AppUtils.formatHijriDate(calHijri));
        } catch (Exception ex) {
        }

        // Nearest prayer for the record; supplies the prefix label, the notification text and the
        // remaining time in milliseconds.
        PrayTime.PrayTimeData pd = prayTime.getNearstPrayTime();

        remoteViews.setTextViewText(R.id.txt_widget_diff_prefix, pd.getPrayTimeString());

        // Countdown text is the notification string followed by formatDuration, e.g. 5,400,000 ms
        // appends "01:30".
        remoteViews.setTextViewText(R.id.txt_widget_diff, pd.getPrayTimeNotificationString() + formatDuration(pd.getDiff()));

        AppWidgetManager.getInstance(appContext).updateAppWidget(appWidgetIds, remoteViews);
    }

    /**
     * Pads to at least two digits, e.g. 7 gives "07"; 123 stays "123".
     */
    public static String formatTwoDigits(int value) {
        return String.format("%02d", value);
    }

    /**
     * Splits milliseconds into whole hours and leftover minutes, dropping seconds: 5,430,000 ms
     * gives 1 h, then 30,000 ms... no, 1 h leaves 1,830,000 ms, 30 min, so "01:30". Anything under
     * a minute, zero or negative yields "00:00".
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

    private void scheduleAlarm(Context context, boolean set) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Builds a broadcast to this class carrying the update action, so the alarm causes the
        // base class to call onUpdate with these ids.
        int ids[] = appWidgetIds;
        if (ids == null) {
            // On a fresh instance, as in onDeleted, appWidgetIds is null, so the ids saved in
            // onUpdate are used.
            ids = DefaultApplication.getWidgetIds();
        }
        if (ids != null) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        }

        // Request code 1001 keeps this alarm apart from the mini widget's 1002;
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent and refreshes its extras.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(DefaultApplication.appContext, 1001, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            // Cancelling first leaves at most one pending alarm; PendingIntent matching ignores
            // extras, so the cancel also hits an alarm armed with other ids.
            alarmManager.cancel(alarmIntent);
            if (set) {
                try {
                    // One-shot alarm a minute ahead on the elapsed clock, which does not wake the
                    // device; the broadcast runs onUpdate, which arms the next one, giving a
                    // per-minute refresh.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + DateUtils.MINUTE_IN_MILLIS, alarmIntent);
                } catch (Exception e) {
                    Log.e("WidgetProvider", "Failed to set alarm: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Chooses between the city prompt and the main layout, then fills from stored times or
     * requests a download; both paths push with appWidgetIds.
     */
    private void updateWidget() {
        MyCity city = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);

        // With no city saved the main area is hidden and the whole prompt area opens the city
        // picker.
        if (city == null || city.getName() == null) {

            RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.widget_layout);
            remoteViews.setViewVisibility(R.id.main_widget, View.GONE);
            remoteViews.setViewVisibility(R.id.city_widget, View.VISIBLE);

            Intent intent = new Intent(appContext, ChildActivity.class);
            intent.putExtra("Fragment", CityListHostFragment.class.getName());
            // The picker receives these widget ids so it can refresh them once a city is chosen.
            intent.putExtra("Data", CityListHostFragment.createArguments(appWidgetIds));
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Request code 1000 with FLAG_ONE_SHOT: the intent can be sent only once, and each
            // updateWidget builds it again.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 1000, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            remoteViews.setOnClickPendingIntent(R.id.city_widget, pendingIntent);
            AppWidgetManager.getInstance(appContext).updateAppWidget(appWidgetIds, remoteViews);
            return;
        }

        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.widget_layout);
        remoteViews.setViewVisibility(R.id.main_widget, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.city_widget, View.GONE);

        Intent intent = new Intent(appContext, ChildActivity.class);
        intent.putExtra("Fragment", CityListHostFragment.class.getName());
        intent.putExtra("Data", CityListHostFragment.createArguments(appWidgetIds));
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 1000, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // In the main layout only the city button opens the picker.
        remoteViews.setOnClickPendingIntent(R.id.city_widget_button, pendingIntent);

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        // First tries the stored record matching the current moment.
        PrayTime prayTime = AppUtils.getCurrentPrayTime(c);

        if (prayTime != null) {
            fillViews(remoteViews, prayTime);
            return;
        }

        // If nothing matches now, the same instant one day later is tried; c keeps that date for
        // the download below.
        c.add(Calendar.DATE, 1);

        prayTime = AppUtils.getCurrentPrayTime(c);

        if (prayTime != null) {
            fillViews(remoteViews, prayTime);
            return;
        }


        // Load today's times if none are stored, otherwise the next day's
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        // Decides which day to download when neither lookup found a record.
        prayTime = AppUtils.findPrayTimeOfDay(today);

        if (prayTime == null) {
            // Today has no stored record, so today's date is requested; the reply reaches
            // showPrayerTimes.
            prayTimeLoader.loadPrayerTimes("vakit", city.getUlkeId(), city.getSehirId(), city.getIlceId(), DefaultApplication.createDateFormatter().format("dd.MM.yyyy", today.getTime()));
            return;
        }

        // Today is stored but nothing matched, so the day in c, one day ahead, is requested.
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
            Collections.reverse(list);

            DefaultApplication.savePrayTimes(list);

            updateWidget();
        }
    }

    /**
     * Uses the shared removeIds on the saved full-widget ids; the mini widget's ids are kept
     * separately.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Called when the widget is deleted from the screen

        // Clean up resources
        int[] remaining = WidgetProviderMini.removeIds(DefaultApplication.getWidgetIds(), appWidgetIds);
        // An empty remainder clears the saved ids instead of saving an empty array.
        if (remaining.length == 0) {
            DefaultApplication.clearWidgetIds();
        } else {
            DefaultApplication.saveWidgetIds(remaining);
        }

        // Releases the presenter attached in onReceive of this same broadcast.
        prayTimeLoader.detach();

        // Cancel pending alarms once no widget remains
        if (remaining.length == 0) {
            // The alarm stays armed while any widget remains; with set false scheduleAlarm only
            // cancels.
            scheduleAlarm(context, false);
        }
        super.onDeleted(context, appWidgetIds);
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

    /**
     * The presenter must exist before super.onReceive, because the base class dispatches from here
     * to onUpdate and onDeleted, which use it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        prayTimeLoader = new PrayerTimesPresenter();
        prayTimeLoader.attach(this);
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Kept for updateWidget, fillViews and scheduleAlarm on this instance.
        this.appWidgetIds = appWidgetIds;
        // Saved so later instances, such as one running onDeleted, can read the ids.
        DefaultApplication.saveWidgetIds(appWidgetIds);

        // The application context outlives this broadcast, unlike the receiver's context.
        this.appContext = context.getApplicationContext();

        // Arms the next minute before drawing, so the refresh continues even if the update below
        // returns early.
        scheduleAlarm(context, true);

        updateWidget();
    }
}
