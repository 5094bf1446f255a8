// Stand-in for Play Core's app-update manager: no update is ever available.
package c.d.a.e.a.a;

import com.google.android.play.core.appupdate.AppUpdateManager;

import c.d.a.e.a.h.o;

public class b_2 extends AppUpdateManager {
    public o<a_2> a() {
        return new o<>(new a_2());
    }
}
