package app.ui;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyritor.solsedupro.SettingsActivity;

public class SettingsPhotoListener implements c.d.a.c.o.g_2 {
   public final SettingsActivity settingsActivity;

    public SettingsPhotoListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void b(Object o) {
        Uri uri = (Uri) o;
        settingsActivity.userRef.j("userPhoto").m(uri.toString());
        // update analytics
        Bundle bundle;
        if (settingsActivity.uploadPending){
            bundle= new Bundle();
            bundle.putString(FirebaseAnalytics.Param.METHOD,"updated");
            settingsActivity.analytics.logEvent("profile_pic_updated",bundle);
        }
        else{
            bundle= new Bundle();
            bundle.putString(FirebaseAnalytics.Param.METHOD,"uploaded");
            settingsActivity.analytics.logEvent("profile_pic_uploaded",bundle);

        }
        settingsActivity.userRef.b(new SettingsProfileListener(settingsActivity));

    }
}
