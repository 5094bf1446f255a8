/*
 * Handles a successful task whose result is a Uri. It stores the Uri's string form as the user's
 * userPhoto value and logs a profile picture analytics event. It then reloads the user record with
 * a one-shot read through SettingsProfileListener.
 */
package app.ui;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyritor.solsedupro.SettingsActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public class SettingsPhotoListener implements OnSuccessListener {
   public final SettingsActivity settingsActivity;

    public SettingsPhotoListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onSuccess(Object o) {
        // A result of any other type throws ClassCastException here.
        Uri uri = (Uri) o;
        settingsActivity.userRef.child("userPhoto").setValue(uri.toString());
        // update analytics
        Bundle bundle;
        // uploadPending picks the event: profile_pic_updated when true, profile_pic_uploaded
        // otherwise, each with a matching method value.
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
        settingsActivity.userRef.addListenerForSingleValueEvent(new SettingsProfileListener(settingsActivity));

    }
}
