/*
 * Sets up process-wide state in onCreate (context, analytics, a SharedPreferences-backed
 * Preferences store, ad managers and a cache directory store) and offers static helpers over it.
 * Most helpers store a list as Gson JSON under a fixed key and read it back with a TypeToken; add
 * times, kaza entries and notifications fall back to built-in defaults when nothing is stored.
 * Saving pray times or notifications also triggers scheduling in NotificationHelper. Widget ids
 * are stored as comma-joined text, and location records are parsed from the latlong.json asset.
 */
package com.drasavan.islamvakti.infrastructure;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.drasavan.islamvakti.modals.Kaza;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.PrayTime;
import com.drasavan.islamvakti.modals.Version;
import com.drasavan.islamvakti.modals.country.Bayram;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ads.AppOpenManager;
import app.ads.InterstitialAdManager;
import app.ads.NotificationHelper;

import app.notification.model.AlertSetting;

import app.cities.LocationInfo;

import app.core.DateFormatter;
import app.core.DefaultDateFormatter;
import app.core.DirectoryFileStore;
import app.core.FileStore;
import app.core.GsonSerializer;
import app.core.LocaleNumberFormatter;
import app.core.Preferences;
import app.core.SharedPrefsStore;

import model.PrayerTime;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide statics. preferences, cache and appOpenManager are set in onCreate, so the static getters
 * return null before it runs.
 */
public class DefaultApplication extends MultiDexApplication {

    /**
     * This is instance state; savePrayTimes reaches it from a static context by casting the
     * application context.
     */
    private Activity currentActivity = null;

    private static Preferences preferences;
    private static AppOpenManager appOpenManager;
    private static FileStore cache;
    private static LocaleNumberFormatter numberFormatter;
    /**
     * Set only on the first onCreate, together with cache.
     */
    public static String cacheDirPath;

    /**
     * Set first in onCreate; readAsset and savePrayTimes depend on it.
     */
    public static Context appContext;
    public static FirebaseAnalytics firebaseAnalytics;

    public static void clearCities() {
        getAppSettings().remove("MY_CITIES_LIST");
    }

    public static void clearWidgetIds() {
        getAppSettings().remove("WIDGET_IDS");
    }

    public static void clearMiniWidgetIds() {
        getAppSettings().remove("WIDGET_IDS_MINI");
    }

    /**
     * The raw List is serialized by each element's runtime type, and getAddTimes reads it back as
     * PrayerTime items.
     */
    public static void saveAddTimes(List addTimeList) {
        Gson gson = new Gson();
        String serializedAddTimeList = gson.toJson(addTimeList);
        getAppSettings().putString("ADD_TIME", serializedAddTimeList);
    }

    public static void saveBayramTimes(Bayram bayram) {
        Gson gson = new Gson();
        String serializedBayramTimes = gson.toJson(bayram);
        getAppSettings().putString("BAYRAM_TIMES", serializedBayramTimes);
    }

    public static void saveKazaList(List kazaList) {
        Gson gson = new Gson();
        String serializedKazaList = gson.toJson(kazaList);
        getAppSettings().putString("MY_KAZA_LIST", serializedKazaList);
    }

    public static void saveCities(List cities) {
        Gson gson = new Gson();
        String serializedCities = gson.toJson(cities);
        getAppSettings().putString("MY_CITIES_LIST", serializedCities);
    }

    /**
     * Copying into an ArrayList first makes any List implementation serialize as a plain JSON
     * array.
     */
    public static void saveNotificationKeys(List keys) {
        Gson gson = new Gson();
        String s = gson.toJson(new ArrayList<>(keys));
        getAppSettings().putString("NOTIFICATION_KEY_LIST", s);
    }

    /**
     * The list is stored first and then scheduling runs, so each save is followed by a reschedule.
     */
    public static void saveNotifications(List notificationList) {
        Gson gson = new Gson();
        String serializedNotificationList = gson.toJson(notificationList);
        getAppSettings().putString("NOTIFICATION_LIST", serializedNotificationList);
        NotificationHelper.scheduleAllNotifications();
    }

    /**
     * After storing, this schedules notifications and the DND step, then starts the sticky
     * service.
     */
    public static void savePrayTimes(List prayTimes) {
        Gson gson = new Gson();
        String serializedPrayTimes = gson.toJson(prayTimes);
        getAppSettings().putString("PRAY_TIME_LIST", serializedPrayTimes);

        NotificationHelper.scheduleAllNotifications();
        NotificationHelper.scheduleDndEnable();

        try {
            // The cast assumes the application context is a DefaultApplication, and
            // currentActivity may be null; any exception in this step is swallowed, and the list
            // stays saved.
            Activity currentActivity = ((DefaultApplication) appContext.getApplicationContext()).getCurrentActivity();
            NotificationHelper.startStickyService(appContext, currentActivity);
        } catch (Exception ignored) {

        }

    }

    public static void saveWidgetIds(int[] widgetIds) {

        // For example, {3, 7} becomes "3,7,"; split drops the trailing empty piece, so
        // getWidgetIds reads back [3, 7], while an empty array stores "" and reads back as null.
        StringBuilder builder = new StringBuilder();
        for (int id : widgetIds) {
            builder.append(id).append(",");
        }

        getAppSettings().putString("WIDGET_IDS", builder.toString());

    }

    public static void saveMiniWidgetIds(int[] widgetIds) {

        // Uses the same format as saveWidgetIds, under the separate key WIDGET_IDS_MINI.
        StringBuilder builder = new StringBuilder();
        for (int id : widgetIds) {
            builder.append(id).append(",");
        }

        getAppSettings().putString("WIDGET_IDS_MINI", builder.toString());

    }

    public static void logMessage(String logMessageParam) {
    }

    /**
     * Goes to preferences directly, the same object that getAppSettings returns; isBadgeShown must
     * use the identical key string.
     */
    public static void setBadgeShown(boolean value) {
        preferences.putBoolean("SHOW_BAGDE", value);
    }

    public static boolean isBadgeShown() {
        return preferences.getBoolean("SHOW_BAGDE", false);
    }

    public static boolean isBayramBoxShown() {
        return preferences.getBoolean("SHOW_BAYRAM_BOX", false);
    }

    public static void clearBayramTimes() {
        getAppSettings().remove("BAYRAM_TIMES");
    }

    public static List<PrayerTime> getAddTimes() {

        Gson gson = new Gson();
        TypeToken<List<PrayerTime>> token = new TypeToken<List<PrayerTime>>() {
        };
        String s = getAppSettings().getString("ADD_TIME", "");
        // Gson returns null for the empty default, so a first run falls through to the defaults.
        List<PrayerTime> times = gson.fromJson(s, token.getType());
        if (times == null || times.size() == 0) {

            // The six defaults start at 0; they are rebuilt on each call and never written back.
            return new ArrayList(Arrays.asList(new PrayerTime("İmsak", 0), new PrayerTime("Güneş", 0),
                    new PrayerTime("Öğle", 0), new PrayerTime("İkindi", 0),
                    new PrayerTime("Akşam", 0), new PrayerTime("Yatsı", 0)
            ));

        }

        return times;
    }

    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    public static Bayram getBayramTimes() {
        Gson gson = new Gson();
        TypeToken<Bayram> token = new TypeToken<Bayram>() {
        };
        String s = getAppSettings().getString("BAYRAM_TIMES", "");
        // Returns null when nothing is stored or after clearBayramTimes.
        return gson.fromJson(s, token.getType());
    }

    public static List getBackgrounds() {
        List<String> backgroundList = new ArrayList();
        backgroundList.add("background0");

        return backgroundList;
    }

    public static String getCacheDirPath() {
        return cacheDirPath;
    }

    /**
     * Builds a new formatter on every call; no instance is shared.
     */
    public static DateFormatter createDateFormatter() {

        DefaultDateFormatter formatter = new DefaultDateFormatter();

        return formatter;
    }

    public static FileStore getCache() {
        return cache;
    }

    public static List getKazaList() {
        Gson gson = new Gson();
        TypeToken<List<Kaza>> token = new TypeToken<List<Kaza>>() {
        };
        String s = getAppSettings().getString("MY_KAZA_LIST", "");
        List<Kaza> kazaList = gson.fromJson(s, token.getType());
        // An empty stored list also yields the six Kaza defaults with a count of 0.
        if (kazaList == null || kazaList.size() == 0) {

            return new ArrayList(Arrays.asList(new Kaza("Sabah", 0), new Kaza("Öğle", 0),
                    new Kaza("İkindi", 0), new Kaza("Akşam", 0),
                    new Kaza("Yatsı", 0), new Kaza("Vitr", 0)
            ));

        }

        return kazaList;
    }

    public static Preferences getAppSettings() {
        return preferences;
    }

    public static List getCities() {
        Gson gson = new Gson();
        TypeToken<List<MyCity>> token = new TypeToken<List<MyCity>>() {
        };
        String s = getAppSettings().getString("MY_CITIES_LIST", "");
        // There is no default here, so this returns null when the key was never written or was
        // removed by clearCities.
        return gson.fromJson(s, token.getType());
    }

    public static List getNotificationKeys() {
        Gson gson = new Gson();
        TypeToken<List<String>> token = new TypeToken<List<String>>() {
        };
        String s = getAppSettings().getString("NOTIFICATION_KEY_LIST", "");
        // Returns null until saveNotificationKeys has run.
        return gson.fromJson(s, token.getType());
    }

    public static List getNotifications() {
        Gson gson = new Gson();
        TypeToken<List<AlertSetting>> token = new TypeToken<List<AlertSetting>>() {
        };
        String s = getAppSettings().getString("NOTIFICATION_LIST", "");
        List<AlertSetting> notifications = gson.fromJson(s, token.getType());
        if (notifications == null || notifications.size() == 0) {

            // Six defaults with ids 1 to 6; ids 1 and 2 carry 30 and the rest 45, and id 1 ends
            // with "melodi1" while the others end with "ezan1".
            return new ArrayList(Arrays.asList(new AlertSetting(1, true, 30, "melodi1", true, "melodi1"), new AlertSetting(2, true, 30, "melodi1", true, "ezan1"),
                    new AlertSetting(3, true, 45, "melodi1", true, "ezan1"), new AlertSetting(4, true, 45, "melodi1", true, "ezan1"),
                    new AlertSetting(5, true, 45, "melodi1", true, "ezan1"), new AlertSetting(6, true, 45, "melodi1", true, "ezan1")
            ));

        }

        return notifications;
    }

    public static LocaleNumberFormatter getNumberFormatter() {

        // Created lazily on the first call, without synchronization.
        if (numberFormatter == null) {
            numberFormatter = new LocaleNumberFormatter();
        }

        return numberFormatter;
    }


    public static List getPrayTimes() {
        Gson gson = new Gson();
        TypeToken<List<PrayTime>> token = new TypeToken<List<PrayTime>>() {
        };
        String s = getAppSettings().getString("PRAY_TIME_LIST", "");
        // Returns null when PRAY_TIME_LIST is unset, because no default applies.
        return gson.fromJson(s, token.getType());
    }

    public static List getVersions() {
        Gson gson = new Gson();
        TypeToken<List<Version>> token = new TypeToken<List<Version>>() {
        };
        String s = "";
        // Any exception, including malformed JSON, ends in the same null as missing data.
        try {
            s = getAppSettings().getString("VERSIONS", "");
            return gson.fromJson(s, token.getType());
        } catch (Exception ignored) {

        }

        return null;
    }

    public static int[] getWidgetIds() {
        String commaSeparatedWidgetIds = getAppSettings().getString("WIDGET_IDS", "");
        // Returns null, not an empty array, when the ids were never saved or were cleared.
        if (commaSeparatedWidgetIds.equalsIgnoreCase("")) {
            return null;
        }

        String[] strWidgetIds = commaSeparatedWidgetIds.split(",");
        int[] intWidgetIds = new int[strWidgetIds.length];
        for (int i = 0; i < strWidgetIds.length; i++) {
            // A piece that is not an integer throws NumberFormatException out of this method.
            intWidgetIds[i] = Integer.parseInt(strWidgetIds[i]);
        }

        return intWidgetIds;
    }

    public static int[] getMiniWidgetIds() {
        String commaSeparatedWidgetIds = getAppSettings().getString("WIDGET_IDS_MINI", "");
        if (commaSeparatedWidgetIds.equalsIgnoreCase("")) {
            return null;
        }

        String[] strWidgetIds = commaSeparatedWidgetIds.split(",");
        int[] intWidgetIds = new int[strWidgetIds.length];
        for (int i = 0; i < strWidgetIds.length; i++) {
            intWidgetIds[i] = Integer.parseInt(strWidgetIds[i]);
        }

        return intWidgetIds;
    }


    public static int getHicriTimeOffset() {

        // The stored double is truncated toward zero, so 1.9 gives 1 and -1.5 gives -1; the
        // default is 0.
        return (int) preferences.getDouble("HICRI_TIME_REMOTE_CONFIG", 0);

    }

    // Compares the stored Android version entry with this app's version
    public static Boolean isVersionSupported() {

        // Returns true when there is no list or no entry for "Android"; otherwise it returns true
        // only when that entry's version equals "1.6.3" exactly.
        List<Version> versionList = getVersions();
        if (versionList != null) {
            Version version = null;
            for (Version ver : versionList) {
                if ("Android".equals(ver.getPlatform())) {
                    version = ver;
                    break;
                }
            }
            if (version != null) {
                return "1.6.3".equals(version.getVersion());
            }
        }

        return true;
    }

    public static boolean hasPurchase() {
        // Any one of the three flags set to true counts as a purchase, and each defaults to false.
        Boolean IS_PURCHASED = getAppSettings().getBoolean("IS_PURCHASED", false);
        Boolean IS_PURCHASED_SUB = getAppSettings().getBoolean("IS_PURCHASED_SUB", false);
        Boolean IS_PROMO = getAppSettings().getBoolean("IS_PROMO", false);

        if (Boolean.TRUE.equals(IS_PURCHASED)) {
            return true;
        }

        if (Boolean.TRUE.equals(IS_PURCHASED_SUB)) {
            return true;
        }

        if (Boolean.TRUE.equals(IS_PROMO)) {
            return true;
        }

        return false;
    }

    public static List loadLocations() {


        List locationList = new ArrayList();
        try {
            // A JSONException ends the loop and returns the entries parsed so far, possibly none.
            JSONArray jsonObject = new JSONArray(readAsset("latlong.json"));
            for (int i = 0; i < jsonObject.length(); i++) {
                LocationInfo info = new LocationInfo();

                JSONObject extraObject = jsonObject.getJSONObject(i);
                info.setCityId(extraObject.getInt("id"));
                info.setDistrictFlag(extraObject.getInt("isilce"));
                info.setLatitude(extraObject.getDouble("lat"));
                info.setLongitude(extraObject.getDouble("long"));
                info.setLocationId(extraObject.getInt("locationDID"));

                locationList.add(info);
            }

        } catch (JSONException e) {
        }

        return locationList;
    }

    public static String readAsset(String name) {
        String data = null;
        try {
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8; on IOException the stack trace is printed and null is returned.
            InputStream is = appContext.getAssets().open(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            data = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return data;
    }


    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The guard keeps an existing store; this must come before the getAppSettings call below,
        // which would otherwise get null.
        if (preferences == null) {
            preferences = new SharedPrefsStore(getSharedPreferences("com.example.islamvakti", MODE_PRIVATE), new GsonSerializer());
        }

        // Any stored NOTIFICATION_LOG is emptied at each process start.
        if (getAppSettings().getString("NOTIFICATION_LOG", "").length() > 0) {
            getAppSettings().putString("NOTIFICATION_LOG", "");
        }

        // Unlike preferences and cache, the app-open manager is replaced on every onCreate.
        appOpenManager = new AppOpenManager(this);
        InterstitialAdManager.Companion.getInstance().register(this);

        // Created once per process, and the path is recorded for getCacheDirPath.
        if (cache == null) {
            cacheDirPath = getCacheDir().getPath();
            cache = new DirectoryFileStore(cacheDirPath);
        }
    }

}
