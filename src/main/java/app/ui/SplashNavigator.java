/*
 * Leaves the splash screen. It starts a one-shot read of the user's metadata with
 * SplashSettingsCallback, saves the chosen language and its locale codes to prefs, and applies
 * that locale. It then opens the next screen and finishes the splash. Guests go to the placement
 * test if one was started, else to the lesson map if that flag is set, else to the path chooser;
 * signed-in users go to MainActivity.
 */
package app.ui;

import android.content.Intent;
import app.support.AppSupport;

import com.cyritor.solsedupro.ChoosePathActivity;
import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.MainActivity;
import com.cyritor.solsedupro.PlacementTestActivity;
import com.cyritor.solsedupro.SplashScreen;

import java.util.Locale;

public final class SplashNavigator implements Runnable {

    public final SplashScreen activity;

    public SplashNavigator(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The read is only started here, so its callback can run after this activity has finished.
        AppUtils.database().child("usersMetaData").child(AppUtils.currentUserId())
                .addListenerForSingleValueEvent(new SplashSettingsCallback(activity));
        Intent intent;
        switch (activity.userLang) {
            case "indo": {
                activity.prefs.saveString("userLang", "indo");
                activity.prefs.saveString("sLang", "in");
                activity.prefs.saveString("sCountry", "ID");
                AppSupport.setLocale(new Locale("in", "ID"));
                break;
            }
            case "mandarin": {
                activity.prefs.saveString("userLang", "mandarin");
                activity.prefs.saveString("sLang", "zh");
                activity.prefs.saveString("sCountry", "CN");
                AppSupport.setLocale(new Locale("zh", "CN"));
                break;
            }
            // Any language other than indo or mandarin falls back to malay with the ms/MY locale.
            default: {
                activity.prefs.saveString("userLang", "malay");
                activity.prefs.saveString("sLang", "ms");
                activity.prefs.saveString("sCountry", "MY");
                AppSupport.setLocale(new Locale("ms", "MY"));
            }
        }
        // The placement test takes priority over the lesson map when a guest has both flags set.
        if (activity.isGuest && activity.ptStarted) {
            intent = new Intent(activity, PlacementTestActivity.class);
            intent.putExtra("classId", "weeClass");
            intent.putExtra("classIdentity", "wee");
            intent.putExtra("set", activity.contentSet);
        } else if (activity.isGuest && activity.lessonMap) {
            intent = new Intent(activity, LessonMapActivity.class);
            intent.putExtra("classId", "weeClass");
            intent.putExtra("classIdentity", "wee");
            intent.putExtra("modulesToUnlock", activity.modulesToUnlock);
        } else if (!activity.isGuest) {
            intent = new Intent(activity, MainActivity.class);
        } else {
            intent = new Intent(activity, ChoosePathActivity.class);
            intent.putExtra("classId", "weeClass");
            intent.putExtra("classIdentity", "wee");
            intent.putExtra("modulesToUnlock", activity.modulesToUnlock);
        }
        activity.startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back does not return to
        // it.
        activity.finish();
    }
}
