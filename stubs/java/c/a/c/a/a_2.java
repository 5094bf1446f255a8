// Stand-in for small library helpers: a one-entry Bundle, a product, and a DecimalFormat-rounded int.
package c.a.c.a;

import android.os.Bundle;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class a_2 {
    public static Bundle A(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static double B(Double a, double b) {
        return a * b;
    }

    public static int x(String pattern, double value) {
        return Integer.parseInt(new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
    }
}
