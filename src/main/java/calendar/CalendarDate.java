package calendar;

import android.icu.util.IslamicCalendar;

/**
 * Hijri (Umm al-Qura) calendar: setTime takes a Gregorian date, get(Calendar.YEAR / MONTH /
 * DAY_OF_MONTH) answers the Hijri year, month (0 = Muharram) and day.
 */
public class CalendarDate extends IslamicCalendar {

    public CalendarDate() {
        setCalculationType(CalculationType.ISLAMIC_UMALQURA);
    }
}
