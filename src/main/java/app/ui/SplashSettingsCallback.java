package app.ui;

import com.cyritor.solsedupro.SplashScreen;

//SplashScreen

public class SplashSettingsCallback implements c.d.d.o.q {
    public final SplashScreen splashScreen;

    public SplashSettingsCallback(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void b(c.d.d.o.a_2 dataSnapshot) {
        //check user language, store in prefs
        if (dataSnapshot.b()) {
            // Each key is copied to prefs only when present, so a missing key keeps its earlier
            // stored value.
            if (dataSnapshot.f("userLang")) {
                c.d.d.o.a_2 languageSnapshot = dataSnapshot.a("userLang");
                String lang = c.d.d.o.u.x0.o.a_2.b(languageSnapshot.a.d.getValue(), String.class);
                splashScreen.prefs.saveString("userLang", lang);
            }
            if (dataSnapshot.f("modulesToUnlock")) {
                c.d.d.o.a_2 unlockSnapshot = dataSnapshot.a("modulesToUnlock");
                Integer unlockedLessons = c.d.d.o.u.x0.o.a_2.b(unlockSnapshot.a.d.getValue(), Integer.class);
                // Unboxing needs a non-null value under modulesToUnlock.
                int unlockCount = unlockedLessons;
                // apply() writes in the background, so a read right after may still see the old
                // value in storage.
                splashScreen.prefs.preferences.edit().putInt("modulesToUnlock", unlockCount).apply();
            }
            if (dataSnapshot.f("set")) {
                c.d.d.o.a_2 setSnapshot = dataSnapshot.a("set");
                String userSet = c.d.d.o.u.x0.o.a_2.b(setSnapshot.a.d.getValue(), String.class);
                splashScreen.prefs.saveString("set", userSet);
            }
        }
    }

    @Override
    public void a(c.d.d.o.b_2 databaseError) {

    }
}
