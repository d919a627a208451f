/*
 * Contract for formatting dates or epoch milliseconds by a text pattern and parsing text back into
 * a date.
 */
package app.core;

import java.text.ParseException;
import java.util.Date;

public interface DateFormatter
{
    String formatMillis(String format, long millis);
    Date parse(String pattern, String text) throws ParseException;
    String format(String pattern, Date date);
}
