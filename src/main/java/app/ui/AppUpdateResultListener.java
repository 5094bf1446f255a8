/*
 * Reacts to a successful Play Core update-info lookup. It starts an update flow on the stored
 * activity, but only when the reported availability is 2 and update type 1 is allowed.
 */
package app.ui;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class AppUpdateResultListener implements OnSuccessListener {
    public final Activity activity;
    public final AppUpdateManager updateManager;

    public AppUpdateResultListener(AppUpdateManager appUpdateManager, Activity activity) {
        this.updateManager = appUpdateManager;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        if (appUpdateInfo.updateAvailability() == 2) {
            if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                try {
                    // The flow's outcome returns to the activity's onActivityResult under request
                    // code 123. A failure to send the intent is only printed.
                    updateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, 123);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
