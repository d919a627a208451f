/*
 * Formats and reformats decimal numbers with a fixed dot decimal separator and comma grouping
 * separator, whatever the device locale's own symbols are. parseAndFormat reads text with those
 * same symbols and passes the number to formatDecimal, so input and output use one convention.
 */
package app.core;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

public class LocaleNumberFormatter
{
    /**
     * These two characters override the locale symbols in every formatter built by buildSymbols.
     */
    private char decimalSeparator = '.';
    private char groupingSeparator = ',';

    private DecimalFormatSymbols buildSymbols() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(this.decimalSeparator);
        symbols.setGroupingSeparator(this.groupingSeparator);
        return symbols;
    }

    public String formatDecimal(double value, int digits, String fallback) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
        DecimalFormatSymbols symbols = buildSymbols();
        format.setDecimalFormatSymbols(symbols);
        format.setMaximumFractionDigits(digits);
        // Equal minimum and maximum force exactly digits places, padding or rounding: 1234.5 with
        // 2 digits gives "1,234.50".
        format.setMinimumFractionDigits(digits);
        return format.format(value);
    }

    public String parseAndFormat(String value, int digits, String fallback) {
        try {
            DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
            DecimalFormatSymbols symbols = buildSymbols();
            format.setDecimalFormatSymbols(symbols);
            // Grouping is accepted while parsing, and only the longest valid prefix is read:
            // "1,234.5x" yields 1234.5; text with no leading number throws ParseException.
            double parsed = format.parse(value).doubleValue();
            return formatDecimal(parsed, digits, fallback);
        } catch (ParseException e) {
            return fallback;
        } catch (NullPointerException e) {
            // A null value ends here and yields a dash rather than fallback.
            return "-";
        }
    }
}
