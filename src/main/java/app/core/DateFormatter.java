package app.core;

import java.text.ParseException;
import java.util.Date;

public interface DateFormatter
{
    String formatMillis(String format, long millis);
    Date parse(String format, String pattern) throws ParseException;
    String format(String pattern, Date date);
}
