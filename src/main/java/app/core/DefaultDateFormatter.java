/*
 * Implements the date contract by building a new SimpleDateFormat on each call: the default-locale
 * date instance is taken, its pattern is replaced, and then it formats or parses. No formatter is
 * kept or shared between calls.
 */
package app.core;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DefaultDateFormatter implements DateFormatter {
    @Override // app.core.DateFormatter
    public String formatMillis(String format, long millis) {
        // applyPattern swaps the pattern but keeps the default locale's symbols, so month and day
        // names follow the device locale.
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance();
        simpleDateFormat.applyPattern(format);
        return simpleDateFormat.format(new Date(millis));
    }

    @Override // app.core.DateFormatter
    public Date parse(String pattern, String text) throws ParseException {
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance();
        simpleDateFormat.applyPattern(pattern);
        // Parsing starts at the beginning of text and ignores trailing characters; text that does
        // not match the pattern throws ParseException.
        return simpleDateFormat.parse(text);
    }

    @Override // app.core.DateFormatter
    public String format(String pattern, Date date) {
        SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getDateInstance();
        formatter.applyPattern(pattern);
        return formatter.format(date);
    }
}
