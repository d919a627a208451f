/*
 * Registers every home-screen module once, in a fixed order, inside a lazily built singleton, and
 * marks which modules the user may pick. getModuleKeys rebuilds the column on each call from the
 * prompt flags in app settings and the stored MODULE_LIST, keeping only registered keys.
 * setModuleKeys stores a new choice, which the next call then uses.
 */
package app.daily.ui;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The home screen's modules by key. The user's choice and order (ModuleSelectionFragment) is
 * stored under MODULE_LIST; the prompt cards lead the column until they were answered.
 */
public class ModuleRegistry {

    private static ModuleRegistry instance;
    /**
     * LinkedHashMap keeps insertion order, and that order also fixes each entry's instance number.
     */
    private final LinkedHashMap<String, ModuleEntry> modules = new LinkedHashMap<String, ModuleEntry>();
    /**
     * Holds only the keys added with selectable set to true, in registration order. The prompts,
     * the update banner and the ad slots are left out.
     */
    private final List<String> selectableKeys = new ArrayList<String>();

    private ModuleRegistry() {
        add("UPDATE_BANNER", null, UpdateBannerFragment.class, false);
        add("ALERT_PROMPT", null, AlertPromptFragment.class, false);
        add("MAIN_ALERT", null, MainAlertFragment.class, false);
        add("PRAYER_TIMES", "prayTimes", PrayerTimesFragment.class, true);
        add("BAYRAM_FRAGMENT", "bayram", BayramFragment.class, true);
        add("TODAY_SPECIAL_DATE", "religiousDates", SpecialDateFragment2.class, true);
        add("RAMADAN_COUNTDOWN", "remainingRamadan", SpecialDateFragment.class, true);
        add("RAMADAN_PRAYER", "ramazan_ay", RamadanPrayFragment.class, true);
        add("DAILY_VERSE", "todayVerse", DailyVerseFragment.class, true);
        add("DAILY_HADITH", "todayHadith", DailyHadithFragment.class, true);
        add("DAILY_PRAYER", "todayPray", DailyPrayerFragment.class, true);
        add("FRIDAY_CARD", "fridaycard", FridayCardFragment.class, true);
        add("ESMAUL_HUSNA", "esmaulHusna", EsmaulHusnaFragment.class, true);
        add("DAILY_NAMES", "todayNames", DailyNamesFragment.class, true);
        add("HIKMETNAME", "hikmetname", HikmetnameFragment.class, true);
        add("DAILY_QUESTION", "questionAnswer", DailyQuestionFragment.class, true);
        add("NEXT_SPECIAL_DATE", "closestSpecialDate", DateInfoFragment.class, true);
        add("SOCIAL_MEDIA", "socialmedia", SocialMediaFragment.class, true);
        add("MAIN_AD_RECTANGLE", null, MediumRectangleAdFragment.class, false);
        add("MAIN_AD_BANNER_ONE", null, AdaptiveBannerFragment.class, false);
        add("MAIN_AD_BANNER_SECOND", null, SecondaryAdaptiveBannerFragment.class, false);
    }

    private void add(String key, String titleKey, Class<? extends app.fragment.ListBaseFragment> fragmentClass, boolean selectable) {
        // modules.size() taken before the put counts 0, 1, 2…, so UPDATE_BANNER gets "0" and
        // PRAYER_TIMES gets "3".
        modules.put(key, new ModuleEntry(key, titleKey, fragmentClass, modules.size()));
        if (selectable) {
            selectableKeys.add(key);
        }
    }

    public static ModuleRegistry getInstance() {
        if (instance == null) {
            instance = new ModuleRegistry();
        }
        return instance;
    }

    public ModuleEntry getModule(String key) {
        return modules.get(key);
    }

    /** Every module the user can choose, in the default order. */
    public List<String> getSelectableKeys() {
        // Returns the internal list itself, so a caller that modifies it also changes the
        // registry's default order.
        return selectableKeys;
    }

    /** The column's keys in order: the unanswered prompts, the update banner, then the chosen modules. */
    public String[] getModuleKeys() {
        List<String> keys = new ArrayList<String>();
        // The update banner always comes first, ahead of either prompt.
        keys.add("UPDATE_BANNER");
        if (!DefaultApplication.getAppSettings().getBoolean("MAIN_ALERT_NOTIFICATION_SHOWN", false)) {
            keys.add("ALERT_PROMPT");
        }
        if (!DefaultApplication.getAppSettings().getBoolean("MAIN_ALERT_BG_SHOWN", false)) {
            keys.add("MAIN_ALERT");
        }
        // When nothing is stored, every selectable key follows in the default order. A stored
        // array is walked in its own order, and keys that are not registered are dropped.
        // Registered keys that are not selectable, such as ad slots, are kept. An empty stored
        // array leaves only the banner and the prompts.
        String[] chosen = (String[]) DefaultApplication.getAppSettings().getObject("MODULE_LIST", String[].class);
        if (chosen == null) {
            keys.addAll(selectableKeys);
        }
        else {
            for (String key : chosen) {
                if (modules.containsKey(key)) {
                    keys.add(key);
                }
            }
        }
        return keys.toArray(new String[0]);
    }

    public void setModuleKeys(String[] keys) {
        DefaultApplication.getAppSettings().putObject("MODULE_LIST", keys);
    }
}
