// Stand-in for Play Core's app-update info (AppUpdateInfo): always 1 = UPDATE_NOT_AVAILABLE, no update type allowed.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    public int updateAvailability() {
        return 1;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        // Ignores updateType, where Play Core answers from the store's data.
        return false;
    }
}
