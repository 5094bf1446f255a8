/*
 * Copies up to three user settings from one database snapshot into the splash screen's
 * preferences. userLang and set are stored as strings through saveString. modulesToUnlock is
 * written as an int directly to the underlying SharedPreferences. Each key is copied only when
 * present, so absent keys keep whatever the preferences already hold.
 */
package app.ui;

import com.cyritor.solsedupro.SplashScreen;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

//SplashScreen

public class SplashSettingsCallback implements ValueEventListener {
    public final SplashScreen splashScreen;

    public SplashSettingsCallback(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        //check user language, store in prefs
        if (dataSnapshot.exists()) {
            if (dataSnapshot.hasChild("userLang")) {
                DataSnapshot languageSnapshot = dataSnapshot.child("userLang");
                String lang = languageSnapshot.getValue(String.class);
                splashScreen.prefs.saveString("userLang", lang);
            }
            if (dataSnapshot.hasChild("modulesToUnlock")) {
                DataSnapshot unlockSnapshot = dataSnapshot.child("modulesToUnlock");
                // The stored value must be a whole number. Since hasChild is true, getValue does
                // not return null here, so the unboxing on the next line succeeds.
                Integer unlockedLessons = unlockSnapshot.getValue(Integer.class);
                int unlockCount = unlockedLessons;
                // apply() commits to disk in the background, but the value can be read from the
                // preferences at once.
                splashScreen.prefs.preferences.edit().putInt("modulesToUnlock", unlockCount).apply();
            }
            if (dataSnapshot.hasChild("set")) {
                DataSnapshot setSnapshot = dataSnapshot.child("set");
                String userSet = setSnapshot.getValue(String.class);
                splashScreen.prefs.saveString("set", userSet);
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
