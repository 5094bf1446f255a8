/*
 * Two static helpers for score percentages; the private constructor means the class is never
 * instantiated.
 */
package app.support;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number helpers for turning score fractions into whole percentages.
 */
public final class FormatSupport {

    private FormatSupport() {
    }

    /**
     * Formats value with the DecimalFormat pattern and reads it back as an int: ("00", 73.4)
     * gives 73. Western digits are used whatever the device locale.
     */
    public static int formatToInt(String pattern, double value) {
        // DecimalFormat rounds half-even by default, so ("00", 72.5) gives 72 and ("00", 73.5)
        // gives 74.
        return Integer.parseInt(new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value));
    }

    /**
     * value is unboxed, so a null value throws NullPointerException.
     */
    public static double scale(Double value, double factor) {
        return value * factor;
    }
}
