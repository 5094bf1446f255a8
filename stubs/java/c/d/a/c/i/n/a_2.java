// Stand-in for Play services' internal logger.
package c.d.a.c.i.n;

import android.util.Log;

public class a_2 {
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
