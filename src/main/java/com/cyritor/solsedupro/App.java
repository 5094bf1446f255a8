/*
 * Starts Branch's automatic instance first. It then reads the saved "sLang" and "sCountry" values
 * from PreferencesStore and sets the app-wide locale through AppSupport.setLocale, so every screen
 * opens in the chosen language.
 */
package com.cyritor.solsedupro;

import android.app.Application;
import android.content.res.Configuration;
import app.support.AppSupport;

import app.ui.PreferencesStore;

import io.branch.referral.Branch;

import java.util.Locale;

/**
 * Sets up Branch (with its preinstall check) before anything else.
 */
public class App extends Application {
    public PreferencesStore prefs;
    @Override
    public void onCreate() {
        super.onCreate();
        Branch.getAutoInstance(this);

        String sLang;
        String sCountry;
        prefs =
                new PreferencesStore(getApplicationContext());
        sLang = prefs.preferences.getString("sLang", "");
        sCountry = prefs.preferences.getString("sCountry", "");
        // Changing locale at app launch
        if (!sLang.equals("") && !sCountry.equals("")) {

            // Both saved values must be non-empty to be used. A language saved without a country
            // falls through to en_US.
            AppSupport.setLocale(new Locale(sLang, sCountry));
        } else {
            AppSupport.setLocale(new Locale("en", "US"));
        }

        getBaseContext().getResources().getConfiguration();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
