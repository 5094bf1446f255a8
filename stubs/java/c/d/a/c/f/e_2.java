// Stand-in for Play services availability (GoogleApiAvailability): services are always available.
package c.d.a.c.f;

import android.content.Context;

public class e_2 {
    public static final e_2 d = new e_2();

    /** 0 = SUCCESS. */
    public int b(Context context, int minVersion) {
        return 0;
    }
}
