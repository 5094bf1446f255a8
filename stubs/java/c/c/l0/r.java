// Stand-in for Facebook's login manager (LoginManager): sign-in is a service, so a login ends cancelled.
package c.c.l0;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

import c.c.f_2;
import c.c.h_2;

public class r {
    private static final r instance = new r();
    private h_2 callback;

    public static r a() {
        return instance;
    }

    public void g(f_2 callbackManager, h_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity, Collection<String> permissions) {
        h_2 c = callback;
        if (c != null) {
            new Handler(Looper.getMainLooper()).post(c::c);
        }
    }
}
