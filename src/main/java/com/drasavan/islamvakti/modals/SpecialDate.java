/*
 * Holds one special day: a description, a display date string, a dd.MM.yyyy date string and a key.
 * getConvertedDate reformats the dd.MM.yyyy string for the saved language and falls back to
 * dateTurkish. getRemainingDay turns the same string into a translated count of days left.
 */
package com.drasavan.islamvakti.modals;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.LanguageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Özel Gün simgeleyen Modal
 */
public class SpecialDate {
    public String dateDesc;
    public String dateOrginal;
    public String dateTurkish;
    public String key;

    /**
     * Arguments arrive in a different order from the fields: date is stored as dateTurkish and
     * desc as dateDesc, so swapping them at a call site still compiles.
     */
    public SpecialDate(String date, String desc, String dateOrginal, String key) {
        this.dateDesc = desc;
        this.dateOrginal = dateOrginal;
        this.dateTurkish = date;
        this.key = key;
    }

    /**
     * Only the saved language keys "en" and "de" get a reformatted "d MMM yyyy" string with
     * English or German month abbreviations. Any other key, and any dateOrginal that fails to
     * parse, returns dateTurkish unchanged.
     */
    public String getConvertedDate() {
        Date date;
        try {
            date = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", getDateOrginal());
            String key = LanguageManager.INSTANCE.getSavedLanguage().getKey();
            if ("en".equals(key)) {
                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
                String result = sdf.format(date);
                return result;
            } else if ("de".equals(key)) {
                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.GERMAN);
                String result = sdf.format(date);
                return result;
            }
            return getDateTurkish();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getDateTurkish();
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public String getDateOrginal() {
        return dateOrginal;
    }

    public String getDateTurkish() {
        return dateTurkish;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns an empty string when the date is now, is past, or fails to parse; otherwise fills
     * {value} in the translated "daysLeft" text.
     */
    public String getRemainingDay() {
        Date date;
        try {
            date = DefaultApplication.createDateFormatter().parse("dd.MM.yyyy", getDateOrginal());
            Date now = new Date();
            long diff = date.getTime() - now.getTime();
            if(diff>0) {
                // whole days (86400000 ms each), counting the current one
                long dayCount = diff / 86400000L;
                // Partial days round up: a 129600000 ms gap (1.5 days) divides to 1 and becomes 2,
                // and an exact 86400000 ms gap also gives 2.
                dayCount++;
                String Ln = LanguageManager.INSTANCE.translate("daysLeft").replace("{value}", String.valueOf(dayCount));
                return Ln;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
