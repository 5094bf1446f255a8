// Stand-in for AppCompat's AppCompatDelegate: hands window features and the support action bar on to its platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatDelegate {
    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    public boolean requestWindowFeature(int featureId) {
        return activity.requestWindowFeature(featureId);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
