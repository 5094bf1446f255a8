package com.cyritor.solsedupro;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.ui.PreferencesStore;

import g.a.b.d_2;
import g.a.b.h_2;
import g.a.b.l;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Sets up the d_2 flag and calls before anything else, so the preinstall check below can read
 * d_2.u.
 */
public class App extends Application {
    public PreferencesStore prefs;
    @Override
    public void onCreate() {
        super.onCreate();
        d_2.v = true;
        d_2.f(this, !l.a(this), null);
        d_2 branch = d_2.u;
        String pathPreinstall = null;
        // The preinstall lookup runs only when d_2.u is non-null after the call above.
        if (branch != null) {
            // Read the preinstall apps path from the system properties, if the device provides one
            try {
                // SystemProperties is not in the public SDK, so it is reached by reflection. Any
                // failure leaves the path null, and no thread is started.
                Class SystemProperties = Class.forName("android.os.SystemProperties");
                Method method = SystemProperties.getMethod("get", new Class[]{String.class});
                Object[] params = new Object[]{"io.branch.preinstall.apps.path"};
                pathPreinstall = (String) method.invoke(null, params);
            } catch (Exception ignored) {}
            if (!TextUtils.isEmpty(pathPreinstall)) {

                // The path is handled on a separate thread, off the main thread.
                Thread thread = new Thread(new h_2(pathPreinstall, branch, this));

                thread.start();
            }
        }

        String sLang;
        String sCountry;
        prefs =
                new PreferencesStore(getApplicationContext());
        // Both values fall back to "" when nothing is stored.
        sLang = prefs.preferences.getString("sLang", "");
        sCountry = prefs.preferences.getString("sCountry", "");
        // Changing locale at app launch
        if (!sLang.equals("") && !sCountry.equals("")) {

            c.d.d.w.b0.h_2.l0(new Locale(sLang, sCountry));
        } else {
            c.d.d.w.b0.h_2.l0(new Locale("en", "US"));
        }

        getBaseContext().getResources().getConfiguration();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
