// Stand-in for Play Core's app-update manager factory (AppUpdateManagerFactory): one shared manager for the process,
// for which no update is ever available, so no update flow starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManagerFactory {
    private static final AppUpdateManager manager = new AppUpdateManager() {
        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            return new Task<>(new AppUpdateInfo());
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
            // Always false, even for info that Play Core would accept.
            return false;
        }
    };

    public static AppUpdateManager create(Context context) {
        return manager;
    }
}
