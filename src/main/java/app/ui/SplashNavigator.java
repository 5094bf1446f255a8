package app.ui;

import android.content.Intent;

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
        AppUtils.database().child("usersMetaData").child(AppUtils.currentUserId())
                .addListenerForSingleValueEvent(new UserMetaDataListener(activity));
        Intent intent;
        switch (activity.userLang) {
            case "indo": {
                activity.prefs.putString("userLang", "indo");
                activity.prefs.putString("sLang", "in");
                activity.prefs.putString("sCountry", "ID");
                c.d.d.w.b0.h_2.l0(new Locale("in", "ID"));
                break;
            }
            case "mandarin": {
                activity.prefs.putString("userLang", "mandarin");
                activity.prefs.putString("sLang", "zh");
                activity.prefs.putString("sCountry", "CN");
                c.d.d.w.b0.h_2.l0(new Locale("zh", "CN"));
                break;
            }
            default: {
                activity.prefs.putString("userLang", "malay");
                activity.prefs.putString("sLang", "ms");
                activity.prefs.putString("sCountry", "MY");
                c.d.d.w.b0.h_2.l0(new Locale("ms", "MY"));
            }
        }
        if (activity.isReady && activity.isPtStarted) {
            intent = new Intent(activity, PlacementTestActivity.class);
            intent.putExtra("classId", "weeClass");
            intent.putExtra("classIdentity", "wee");
            intent.putExtra("set", activity.lessonSet);
        } else if (activity.isReady && activity.hasLessonMap) {
            intent = new Intent(activity, LessonMapActivity.class);
            intent.putExtra("classId", "weeClass");
            intent.putExtra("classIdentity", "wee");
            intent.putExtra("modulesToUnlock", activity.modulesToUnlock);
        } else if (!activity.isReady) {
            intent = new Intent(activity, MainActivity.class);
        } else {
            intent = new Intent(activity, ChoosePathActivity.class);
            intent.putExtra("classId", "weeClass");
            intent.putExtra("classIdentity", "wee");
            intent.putExtra("modulesToUnlock", activity.modulesToUnlock);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
