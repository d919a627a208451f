package app.ads;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.MainActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.PrayTime;
import com.drasavan.islamvakti.notificationLib.NotificationPublisherDND;
import com.drasavan.islamvakti.notificationLib.NotificationPublisherDNDDisable;
import com.drasavan.islamvakti.notificationLib.StickyService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import androidx.core.app.NotificationCompat;
import app.notification.model.AlertSetting;
import app.notification.AlertNotificationHelper;
import app.notification.NotificationDbHelper;
import app.notification.ScheduledNotification;
import app.util.AppUtils;

/**
 * Holds only static members, so callers use it through the class and no instance state exists.
 */
public abstract class NotificationHelper {
    /**
     * Raw list of alert keys shared by showNotification and clearAlerts; both reload it from
     * DefaultApplication.getNotificationKeys when it is null or empty, and write it back with
     * saveNotificationKeys after every change.
     */
    public static List alerts;

    /**
     * Records the key in alerts and persists it before building, then picks a title from the saved
     * language and passes content, time, key and sound name to AlertNotificationHelper.Builder,
     * whose build call does the posting or scheduling.
     */
    public static void showNotification(Context context, String content, Calendar cal, String key, String sound) {

        // The first check loads persisted keys; the second covers storage returning null or an
        // empty list, so alerts is never null when add runs below.
        if (alerts == null || alerts.size() == 0) {
            alerts = DefaultApplication.getNotificationKeys();
        }
        if (alerts == null || alerts.size() == 0) {
            alerts = new ArrayList();
        }
        // Keys are appended without checking for duplicates, so the same key passed twice is
        // stored twice.
        alerts.add(key);
        DefaultApplication.saveNotificationKeys(alerts);

        // This text is the default and is also what the "tr" branch keeps; any language other than
        // "en" or "de" ends up with it.
        String title = "Hatırlatıcı";
        if ("tr".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())) {
            title = "Hatırlatıcı";
        } else if ("en".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())) {
            title = "Reminder";
        } else if ("de".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())) {
            title = "Alarm";
        }

        // The time passed is the Calendar chosen by scheduleAlerts, for example the on-time alert
        // set to second 15 of the prayer minute.
        AlertNotificationHelper.Builder builder = new AlertNotificationHelper.Builder(context).setTitle(title).setContent(content).setColor(216, 76, 5, 1).setLedColor(216, 76, 5, 1).setTime(cal).setKey(key).setSmallIcon(R.drawable.ic_notification_small);
        builder.setSoundName(sound);
        builder.build();

    }

    /**
     * Only acts when DND_ACTIVE is set and a named city is saved; otherwise an already scheduled
     * disable alarm stays in place.
     */
    public static void cancelDndDisableAlarm() {
        if (DefaultApplication.getAppSettings().getBoolean("DND_ACTIVE", false)) {
            MyCity c = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
            if (c != null && c.getName() != null) {
                AlarmManager alarmManager = (AlarmManager) DefaultApplication.appContext.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(DefaultApplication.appContext, NotificationPublisherDNDDisable.class);
                // Target class and request code 30002 must match those in scheduleDndDisable,
                // because AlarmManager.cancel only removes an alarm whose PendingIntent matches;
                // FLAG_UPDATE_CURRENT returns that same PendingIntent rather than a new one.
                PendingIntent alarmIntent = PendingIntent.getBroadcast(DefaultApplication.appContext, 30002, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmManager.cancel(alarmIntent);
                // Cancelling the PendingIntent as well as the alarm keeps it from being reused by
                // a later getBroadcast lookup.
                alarmIntent.cancel();
            }
        }
    }

    /**
     * Counterpart for the enable alarm, request code 30001 as in scheduleDndEnable; unlike
     * cancelDndDisableAlarm it needs only DND_ACTIVE, not a saved city.
     */
    public static void cancelDndEnableAlarm() {
        if (DefaultApplication.getAppSettings().getBoolean("DND_ACTIVE", false)) {
            AlarmManager alarmManager = (AlarmManager) DefaultApplication.appContext.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(DefaultApplication.appContext, NotificationPublisherDND.class);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(DefaultApplication.appContext, 30001, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(alarmIntent);
            alarmIntent.cancel();
            Log.e("Notification DND", "canceled");
        }
    }

    /**
     * The context argument is not used; the service is stopped through the activity, and nothing
     * happens when activity is null or no named city is saved.
     */
    public static void stopStickyService(Context context, Activity activity) {
        MyCity c = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
        if (c != null && c.getName() != null && activity != null) {
            Intent intent = new Intent(activity, StickyService.class);
            activity.stopService(intent);
        }
    }

    /**
     * The same lazy load as in showNotification runs first, so clear and save below always act on
     * a non-null list.
     */
    public static void clearAlerts() {

        if (alerts == null || alerts.size() == 0) {
            alerts = DefaultApplication.getNotificationKeys();
        }
        if (alerts == null || alerts.size() == 0) {
            alerts = new ArrayList();
        }

        // Cancels all alert notifications, then empties the in-memory key list and saves it, so
        // the persisted keys are emptied too.
        AlertNotificationHelper.cancelAll(DefaultApplication.appContext);
        alerts.clear();
        DefaultApplication.saveNotificationKeys(alerts);
    }

    /**
     * INTERRUPTION_FILTER_ALL lets every notification through; without notification-policy access
     * the filter is left unchanged, but the log line is still written.
     */
    public static void disableDnd() {
        NotificationManager mNotificationManager = (NotificationManager) DefaultApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager.isNotificationPolicyAccessGranted()) {
            mNotificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        }
        Log.e("Notifi DND ", "DND INTERRUPTION_FILTER_ALL");
    }

    /**
     * INTERRUPTION_FILTER_NONE suppresses all interruptions; like disableDnd it silently does
     * nothing without policy access.
     */
    public static void enableDnd() {
        NotificationManager mNotificationManager = (NotificationManager) DefaultApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager.isNotificationPolicyAccessGranted()) {
            mNotificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        }
        Log.e("Notifi DND ", "DND INTERRUPTION_FILTER_NONE");
    }

    /**
     * Zero-pads to at least two digits, so 7 gives "07" while 123 stays "123".
     */
    public static String formatTwoDigits(int number) {
        return String.format("%02d", number);
    }

    /**
     * Splits milliseconds into whole hours and minutes and drops seconds; for example 5,430,000
     * gives 1 hour, leaving 1,830,000, which gives 30 minutes, so "01:30". Anything under one
     * minute, and any negative value, skips both branches and returns "00:00".
     */
    public static String formatDuration(long millis) {
        int hours = 0;
        int minutes = 0;
        if (millis >= 3_600_000) {
            hours = (int) (millis / 3_600_000);
            millis -= hours * 3_600_000;
        }
        if (millis >= 60_000) {
            minutes = (int) (millis / 60_000);
        }
        return formatTwoDigits(hours) + ":" + formatTwoDigits(minutes);
    }

    /**
     * Rebuilds the whole sticky notification on each call; nothing is posted unless STICKY_WIDGET
     * is true, a named city is saved and a PrayTime for today or tomorrow exists.
     */
    public static void updateStickyWidget(Context context) {
        Log.e("Stick Service", "onRefresh");

        if (DefaultApplication.getAppSettings().getBoolean("STICKY_WIDGET", false)) {
            MyCity c = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
            if (c != null && c.getName() != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());

                PrayTime pt = AppUtils.getCurrentPrayTime(cal);

                // When today has no PrayTime, cal is moved one day ahead and tomorrow's times are
                // shown instead.
                if (pt == null) {
                    cal.add(Calendar.DATE, 1);
                    pt = AppUtils.getCurrentPrayTime(cal);
                }

                if (pt != null) {
                    // The nearest prayer entry supplies the label, the countdown from getDiff and
                    // later prayTimeIndex for highlighting.
                    PrayTime.PrayTimeData data = pt.getNearstPrayTime();
                    String dataName = data.getPrayTimeStickyString();
                    String timeLeft = formatDuration(data.getDiff());

                    RemoteViews remoteViews;
                    // The layout depends only on SDK level, S and later getting the dark layout;
                    // the chosen theme is applied separately below through the background image
                    // and text colors.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        remoteViews = new RemoteViews("com.drasavan.islamvakti", R.layout.sticky_notification_dark);
                    } else {
                        // Build an update that holds the updated widget contents
                        remoteViews = new RemoteViews("com.drasavan.islamvakti", R.layout.sticky_notification_light);
                    }


                    String cityname = c.getName();
                    // Names longer than 11 characters keep their first 11 and gain "..", so a
                    // 14-character name is shown as 13 characters.
                    if (cityname.length() > 11) {
                        cityname = cityname.substring(0, 11) + "..";
                    }
                    String tarihSt = pt.getTarih();
                    // Label and countdown are joined with no separator added here, so any spacing
                    // must come from getPrayTimeStickyString.
                    String gelecekVakit = dataName + timeLeft;


                    // Theme 2 is the default on R and later and theme 0 before that; a saved
                    // STICKY_WIDGET_THEME overrides it.
                    int defaultTheme = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 2 : 0;
                    int savedTheme = DefaultApplication.getAppSettings().getInt("STICKY_WIDGET_THEME", defaultTheme);
                    // This dark text color stays in effect, with the layout's own background, when
                    // the saved theme is none of 0, 1 or 2.
                    int currentTextColor = ContextCompat.getColor(context, R.color.sticky_text_dark);

                    // Check the saved theme and apply the corresponding drawable and text color
                    if (savedTheme == 0) {
                        currentTextColor = context.getResources().getColor(R.color.sticky_text_dark);
                        remoteViews.setImageViewResource(R.id.bgImage, R.drawable.sticky_bg_light);
                    } else if (savedTheme == 1) {
                        currentTextColor = context.getResources().getColor(R.color.sticky_text_light);
                        remoteViews.setImageViewResource(R.id.bgImage, R.drawable.sticky_bg_dark);
                    } else if (savedTheme == 2) {
                        // System theme: the text color follows the device's night mode setting
                        remoteViews.setImageViewResource(R.id.bgImage, R.drawable.sticky_bg_image);
                        currentTextColor = context.getResources().getColor(R.color.sticky_text_dark);
                        // Only the night bits of uiMode are compared; an undefined night mode
                        // matches neither case and keeps the dark text color set just above.
                        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                            case Configuration.UI_MODE_NIGHT_YES:
                                currentTextColor = context.getResources().getColor(R.color.sticky_text_light);
                                break;
                            case Configuration.UI_MODE_NIGHT_NO:
                                currentTextColor = context.getResources().getColor(R.color.sticky_text_dark);
                                break;
                        }
                    }
                    remoteViews.setTextViewText(R.id.location_name, cityname);
                    remoteViews.setTextViewText(R.id.tarih, tarihSt);
                    remoteViews.setTextViewText(R.id.next_notification_time, gelecekVakit);
                    remoteViews.setTextViewText(R.id.textViewImsakDk, pt.getImsak());
                    remoteViews.setTextViewText(R.id.textViewGunesDk, pt.getGunes());
                    remoteViews.setTextViewText(R.id.textViewOgleDk, pt.getOgle());
                    remoteViews.setTextViewText(R.id.textViewIkindiDk, pt.getIkindi());
                    remoteViews.setTextViewText(R.id.textViewAksamDk, pt.getAksam());
                    remoteViews.setTextViewText(R.id.textViewYatsiDk, pt.getYatsi());

                    remoteViews.setTextViewText(R.id.textViewVakit, LanguageManager.INSTANCE.translate("fajr"));
                    remoteViews.setTextViewText(R.id.textViewGunes, LanguageManager.INSTANCE.translate("tulu"));
                    remoteViews.setTextViewText(R.id.textViewOgle, LanguageManager.INSTANCE.translate("zuhr"));
                    remoteViews.setTextViewText(R.id.textViewIkindi, LanguageManager.INSTANCE.translate("asr"));
                    remoteViews.setTextViewText(R.id.textViewAksam, LanguageManager.INSTANCE.translate("maghrib"));
                    remoteViews.setTextViewText(R.id.textViewYatsi, LanguageManager.INSTANCE.translate("isha"));

                    // Every label and time gets the base color first, so the highlight below only
                    // has to override one label/time pair.
                    remoteViews.setTextColor(R.id.location_name, currentTextColor);
                    remoteViews.setTextColor(R.id.tarih, currentTextColor);
                    remoteViews.setTextColor(R.id.next_notification_time, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewVakit, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewImsakDk, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewGunes, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewGunesDk, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewOgle, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewOgleDk, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewIkindi, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewIkindiDk, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewAksam, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewAksamDk, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewYatsi, currentTextColor);
                    remoteViews.setTextColor(R.id.textViewYatsiDk, currentTextColor);

                    // The index is shifted down by one before the switch; an index of 1 becomes 0
                    // and highlights the textViewVakit/Imsak row, 2 highlights the Gunes row and 6
                    // the Yatsi row. An index of 0 also lands on the first row through case -1,
                    // while negative indices or ones above 6 highlight nothing.
                    int currentVakit = data.prayTimeIndex;
                    if (currentVakit > -1) {
                        currentVakit = currentVakit - 1;
                        switch (currentVakit) {
                            case -1:
                                remoteViews.setTextColor(R.id.textViewVakit, context.getResources().getColor(R.color.sticky_next_text));
                                remoteViews.setTextColor(R.id.textViewImsakDk, context.getResources().getColor(R.color.sticky_next_text));
                                break;
                            case 0:
                                remoteViews.setTextColor(R.id.textViewVakit, context.getResources().getColor(R.color.sticky_next_text));
                                remoteViews.setTextColor(R.id.textViewImsakDk, context.getResources().getColor(R.color.sticky_next_text));
                                break;
                            case 1:
                                remoteViews.setTextColor(R.id.textViewGunes, context.getResources().getColor(R.color.sticky_next_text));
                                remoteViews.setTextColor(R.id.textViewGunesDk, context.getResources().getColor(R.color.sticky_next_text));
                                break;
                            case 2:
                                remoteViews.setTextColor(R.id.textViewOgle, context.getResources().getColor(R.color.sticky_next_text));
                                remoteViews.setTextColor(R.id.textViewOgleDk, context.getResources().getColor(R.color.sticky_next_text));
                                break;
                            case 3:
                                remoteViews.setTextColor(R.id.textViewIkindi, context.getResources().getColor(R.color.sticky_next_text));
                                remoteViews.setTextColor(R.id.textViewIkindiDk, context.getResources().getColor(R.color.sticky_next_text));
                                break;
                            case 4:
                                remoteViews.setTextColor(R.id.textViewAksam, context.getResources().getColor(R.color.sticky_next_text));
                                remoteViews.setTextColor(R.id.textViewAksamDk, context.getResources().getColor(R.color.sticky_next_text));
                                break;
                            case 5:
                                remoteViews.setTextColor(R.id.textViewYatsi, context.getResources().getColor(R.color.sticky_next_text));
                                remoteViews.setTextColor(R.id.textViewYatsiDk, context.getResources().getColor(R.color.sticky_next_text));
                                break;
                        }
                    }

                    Intent notificationIntent;
                    // The current time cast to int gives a request code that normally differs on
                    // each refresh, so every update gets its own PendingIntent for opening
                    // MainActivity.
                    int requestID = (int) System.currentTimeMillis();

                    //construir notificacion, contiene icono, nombre,accion
                    final String CHANNEL_ID = "30000";


                    notificationIntent = new Intent(DefaultApplication.appContext, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP makes a tap reuse an existing MainActivity at the
                    // top of the task instead of stacking a new one.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    PendingIntent pendingIntent = PendingIntent.getActivity(context, requestID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(context, CHANNEL_ID);
                    // The same RemoteViews serve both the collapsed and expanded layouts, so the
                    // expanded notification shows the same content.
                    builder.setCustomContentView(remoteViews);
                    builder.setCustomBigContentView(remoteViews);
                    builder.setSmallIcon(R.drawable.ic_notification_small);
                    // Ongoing, not auto-cancelled and silent: tapping opens MainActivity without
                    // removing the notification, and refreshes make no sound.
                    builder.setOngoing(true);
                    builder.setAutoCancel(false);
                    builder.setShowWhen(false);
                    builder.setNotificationSilent();
                    builder.setAllowSystemGeneratedContextualActions(false);
                    builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                    builder.setContentIntent(pendingIntent);
                    builder.build();

                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // A null sound URI given to setSound below leaves the channel without a sound.
                    Uri soundUri = null;

                    // Create the channel object for the sticky notification
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                            "Bildirim Çubuğu", NotificationManager.IMPORTANCE_LOW);
                    AudioAttributes att = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();

                    channel.setShowBadge(false);

                    channel.setSound(soundUri, null);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    // Creating the channel on every refresh is harmless, because
                    // createNotificationChannel with an existing id does not reset settings the
                    // user has changed on that channel.
                    mNotificationManager.createNotificationChannel(channel);

                    // Reusing notification id 30000 replaces the previous sticky notification
                    // rather than adding another one.
                    mNotificationManager.notify(30000, builder.build());

                }
            }
        }

    }

    /**
     * Deletes every channel except noRemoveChannelId and the sticky channel "30000"; for channels
     * "a", "b" and "30000" with "a" kept, only "b" is deleted. A null argument never equals an id,
     * so every channel except "30000" is deleted.
     */
    public static void removeOtherChannels(String noRemoveChannelId) {

        NotificationManager notificationManager = (NotificationManager) DefaultApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        List<NotificationChannel> channels;
        channels = notificationManager.getNotificationChannels();
        for (NotificationChannel channel : channels) {
            if (!channel.getId().equals(noRemoveChannelId) && !channel.getId().equals("30000")) {
                notificationManager.deleteNotificationChannel(channel.getId());
                DefaultApplication.logMessage(" Removing All Channels ID: " + channel.getId());
            }
        }
    }

    /**
     * Removes every row from the notification table; any SQL error is printed and swallowed, and
     * the database is closed in either case.
     */
    public static void clearNotificationTable() {
        SQLiteDatabase db = new NotificationDbHelper(DefaultApplication.appContext).getWritableDatabase();
        try {
            db.execSQL("delete from notification");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * The sticky channel is deleted only when STICKY_WIDGET is off, so turning the widget off and
     * then calling this removes channel "30000".
     */
    public static void removeStickyChannel() {
        if (!DefaultApplication.getAppSettings().getBoolean("STICKY_WIDGET", false)) {
            NotificationManager notificationManager = (NotificationManager) DefaultApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.deleteNotificationChannel("30000");
        }
    }

    /**
     * Treats date as the start of the quiet period and schedules the disable broadcast DND_MINUTE
     * minus one minutes after it, replacing any earlier disable alarm. The alarm itself is set one
     * second later on the main looper, and DND_MINUTE is read when that runnable runs, not when
     * this method is called.
     */
    public static void scheduleDndDisable(final Date date) {
        if (DefaultApplication.getAppSettings().getBoolean("DND_ACTIVE", false)) {
            MyCity c = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
            if (c != null && c.getName() != null) {
                cancelDndDisableAlarm();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NotificationManager mNotificationManager = (NotificationManager) DefaultApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        int minute = DefaultApplication.getAppSettings().getInt("DND_MINUTE", 30);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // With date 13:06 and the default DND_MINUTE of 30, the alarm time is
                        // 13:06 plus 29 minutes, so 13:35.
                        cal.add(Calendar.MINUTE, minute - 1);
                        AlarmManager alarmManager;
                        alarmManager = (AlarmManager) DefaultApplication.appContext.getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(DefaultApplication.appContext, NotificationPublisherDNDDisable.class);
                        int version = Build.VERSION.SDK_INT;
                        // Request code 30002 and the NotificationPublisherDNDDisable target match
                        // cancelDndDisableAlarm, which is what lets that method remove this alarm.
                        PendingIntent alarmIntent = PendingIntent.getBroadcast(DefaultApplication.appContext, 30002, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        try {
                            // canScheduleExactAlarms exists only from S, so the version test comes
                            // first and short-circuits on older devices, which always take the
                            // exact branch.
                            if (version >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                                // Inexact alarm when exact alarms are not permitted
                                alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmIntent);
                            } else {
                                // Schedule exact alarm
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmIntent);
                            }

                        } catch (Exception exception) {
                            // A failure is only logged, leaving no disable alarm set for this
                            // period.
                            Log.e("NotificationManager", "Failed to schedule DND disable alarm: " + exception.getMessage());
                        }
                    }

                }, 1000);
            }
        }
    }

    /**
     * Resets the DND cycle: the pending enable alarm is cancelled and DND is switched off
     * immediately, then after one second both the enable and the disable alarms are scheduled
     * again from the nearest prayer time.
     */
    public static void scheduleDndEnable() {
        if (DefaultApplication.getAppSettings().getBoolean("DND_ACTIVE", false)) {
            MyCity c = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
            if (c != null && c.getName() != null) {
                cancelDndEnableAlarm();
                // Switching DND off here means the device stays unsilenced until the new enable
                // alarm fires.
                disableDnd();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NotificationManager mNotificationManager = (NotificationManager) DefaultApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new Date());
                        PrayTime prayTime = AppUtils.getCurrentPrayTime(cal);

                        // As in updateStickyWidget, tomorrow's times are used when today has none;
                        // if neither exists, no new alarms are set even though DND was already
                        // turned off.
                        if (prayTime == null) {
                            cal.add(Calendar.DATE, 1);
                            prayTime = AppUtils.getCurrentPrayTime(cal);
                        }

                        if (prayTime != null) {
                            PrayTime.PrayTimeData nearstPrayTime = prayTime.getNearstPrayTime();
                            Calendar calEnd = Calendar.getInstance();
                            // The alarm time is the nearest prayer's minute plus one: a prayer at
                            // 13:05:40 gives 13:06:00.
                            calEnd.setTime(nearstPrayTime.getPrayDate());
                            calEnd.set(Calendar.MILLISECOND, 0);
                            calEnd.set(Calendar.SECOND, 0);
                            calEnd.add(Calendar.MINUTE, 1);
                            // The disable alarm is derived from the same time, so with the default
                            // DND_MINUTE of 30 a 13:06 start ends at 13:35; scheduleDndDisable
                            // posts its own one-second delay, so it is set about a second after
                            // this enable alarm.
                            scheduleDndDisable(calEnd.getTime());
                            AlarmManager alarmManager;
                            alarmManager = (AlarmManager) DefaultApplication.appContext.getSystemService(Context.ALARM_SERVICE);
                            Intent intent = new Intent(DefaultApplication.appContext, NotificationPublisherDND.class);
                            int version = Build.VERSION.SDK_INT;
                            // Request code 30001 with the NotificationPublisherDND target must
                            // stay in step with cancelDndEnableAlarm.
                            PendingIntent alarmIntent = PendingIntent.getBroadcast(DefaultApplication.appContext, 30001, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                            try {
                                if (version >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                                    // Inexact alarm when exact alarms are not permitted
                                    alarmManager.set(AlarmManager.RTC_WAKEUP, calEnd.getTimeInMillis(), alarmIntent);
                                } else {
                                    // Schedule exact alarm
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calEnd.getTimeInMillis(), alarmIntent);
                                }

                            } catch (Exception exception) {
                                Log.e("NotificationManager", "Failed to schedule DND enable alarm: " + exception.getMessage());
                            }
                        }
                    }

                }, 1000);
            }
        }
    }

    /**
     * Restarts StickyService by stopping it first and then starting it as a foreground service. On
     * TIRAMISU and later it starts only when POST_NOTIFICATIONS is granted and the app ignores
     * battery optimizations; below TIRAMISU it starts in both branches. For example, on API 33
     * with notifications granted but battery optimization still on, nothing is started. Any
     * exception is swallowed without logging.
     */
    public static void startStickyService(Context context, Activity activity) {
        try {


            if (DefaultApplication.getAppSettings().getBoolean("STICKY_WIDGET", false)) {
                MyCity c = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
                if (c != null && c.getName() != null && activity != null) {
                    stopStickyService(context, activity);
                    // Stays true below TIRAMISU because the runtime notification permission exists
                    // only from that level.
                    boolean permissionNotification = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionNotification = false;
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
                                PackageManager.PERMISSION_GRANTED) {
                        } else {
                            permissionNotification = true;
                        }
                    }

                    PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                    boolean permissionBattery = false;
                    // A null PowerManager leaves permissionBattery false.
                    if (powerManager != null && powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                        permissionBattery = true;
                    }

                    if (permissionNotification && permissionBattery) {
                        activity.startForegroundService(new Intent(activity, StickyService.class));
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            activity.startForegroundService(new Intent(activity, StickyService.class));
                        }
                    }
                }
            }
        }catch (Exception exception){
        }
    }


    /**
     * Returns without scheduling when no named city is saved or CLOSE_ALL_NOTIFICATIONS is set;
     * otherwise uses today's PrayTime, or tomorrow's with cal moved a day ahead, and does nothing
     * if neither exists.
     */
    public static void scheduleAllNotifications() {

        MyCity c = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
        if (c == null || c.getName() == null) {
            return;
        }

        if (DefaultApplication.getAppSettings().getBoolean("CLOSE_ALL_NOTIFICATIONS", false)) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        PrayTime prayTime = AppUtils.getCurrentPrayTime(cal);
        // Each AlertSetting at index i is paired with the prayer at the same index of allTimes and
        // allNames in scheduleAlerts, so their order must line up.
        List times = DefaultApplication.getNotifications();

        if (prayTime != null) {
            scheduleAlerts(cal, prayTime, times, c);
        } else {
            cal.add(Calendar.DATE, 1);
            prayTime = AppUtils.getCurrentPrayTime(cal);
            if (prayTime != null) {
                scheduleAlerts(cal, prayTime, times, c);
            }
        }

    }

    /**
     * Runs on a new thread, so the caller returns before alerts are cleared and rescheduled. Of
     * all candidate alerts built, only the earliest reaches showNotification.
     */
    private static void scheduleAlerts(final Calendar cal, final PrayTime prayTime, final List times, final MyCity city) {

        Thread thread = new Thread("ScheduleNotficationThread") {
            @Override
            public void run() {
                List temp = new ArrayList();

                // Clearing first removes every earlier alert, so after this run at most one alert
                // key is stored.
                clearAlerts();
                // With IS_ALERT_CLOSED set, no candidates are added and nothing is shown, yet the
                // earlier alerts have already been cleared above.
                boolean isDnd = DefaultApplication.getAppSettings().getBoolean("IS_ALERT_CLOSED", false);
                String messageBeforeTime = "";
                String message = "";

                for (int i = 0; i < times.size(); i++) {
                    // A ParseException from the PrayTime lookups is caught per entry, so a failure
                    // skips only that index.
                    try {

                        AlertSetting ntf = (AlertSetting) times.get(i);

                        Date now = prayTime.allTimes().get(i);

                        Calendar calClear = Calendar.getInstance();
                        calClear.setTime(now);
                        calClear.set(Calendar.MILLISECOND, 0);
                        // On-time alerts fire at second 15 and reminders at second 10; a 05:12
                        // prayer with 10 minutes before gives a reminder at 05:02:10 and the
                        // on-time alert at 05:12:15.
                        calClear.set(Calendar.SECOND, 15);

                        Calendar beforeCal = Calendar.getInstance();
                        beforeCal.setTime(now);
                        beforeCal.set(Calendar.MILLISECOND, 0);
                        beforeCal.set(Calendar.SECOND, 10);
                        beforeCal.add(Calendar.MINUTE, ntf.getMinutesBefore() * -1);

                        // A reminder is kept only if enabled, alerts are not closed and its time
                        // is still in the future.
                        if (ntf.isBeforeEnabled() && !isDnd && beforeCal.getTime().after(new Date())) {
                            messageBeforeTime = "{city} için {name} Vaktine {time} dakika kaldı";
                            if ("en".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())) {
                                messageBeforeTime = "{time} minutes left to {name} time for {city}";
                            } else if ("de".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())) {
                                messageBeforeTime = "Noch {time} Minuten bis zur {name} Zeit für {city}";
                            }
                            // Placeholders are filled by plain text replacement; for 10 minutes
                            // the English template becomes "10 minutes left to " plus the prayer
                            // name, " time for " and the city name.
                            message = messageBeforeTime.replace("{time}", String.valueOf(ntf.getMinutesBefore())).replace("{name}", prayTime.allNames().get(i)).replace("{city}", city.getName());
                            // The key is "NMB", the index and the city name, so index 2 in a city
                            // named X gives "NMB2X", distinct from the on-time key "NM2X".
                            temp.add(new ScheduledNotification(message, beforeCal, "NMB" + i + city.getName(), ntf.getBeforeSound()));
                        }


                        // An on-time alert is added only if it is still in the future.
                        if (ntf.isOnTimeEnabled() && !isDnd && now.after(new Date())) {
                            messageBeforeTime = "{city} için {name} Vakti";
                            if ("en".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())) {
                                messageBeforeTime = "{name} time for {city}";
                            } else if ("de".equalsIgnoreCase(LanguageManager.INSTANCE.getSavedLanguage().getKey())) {
                                messageBeforeTime = "{name} Zeit für {city}";
                            }
                            message = messageBeforeTime.replace("{name}", prayTime.allNames().get(i)).replace("{city}", city.getName());
                            temp.add(new ScheduledNotification(message, calClear, "NM" + i + city.getName(), ntf.getOnTimeSound()));
                        }

                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }

                if (temp.size() > 0) {
                    // Sorting by alert time in ascending order puts the earliest candidate at
                    // index 0.
                    Collections.sort(temp, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            if (((ScheduledNotification) lhs).getTime().getTime().before(((ScheduledNotification) rhs).getTime().getTime())) {
                                return -1;
                            }

                            return 1;
                        }
                    });


                    ScheduledNotification notification = (ScheduledNotification) temp.get(0);
                    String lastId = DefaultApplication.getAppSettings().getString("LAST_NOTIFICATION_KEY", "");

                    // Only this earliest candidate is shown, so alerts after it are only created
                    // by a later run of scheduleAllNotifications.
                    showNotification(DefaultApplication.appContext, notification.getText(), notification.getTime(), notification.getKey(), notification.getSound());
                }
            }
        };
        thread.start();


    }

    /**
     * Deleting the notification row from sqlite_sequence resets AUTOINCREMENT, so the next id is
     * one more than the largest remaining rowid, or 1 after clearNotificationTable has emptied the
     * table.
     */
    public static void resetNotificationSequence() {
        SQLiteDatabase db = new NotificationDbHelper(DefaultApplication.appContext).getWritableDatabase();
        try {
            db.execSQL("DELETE FROM sqlite_sequence WHERE name = 'notification'");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
}
