/*
 * Returns the splash screen to its idle state by enabling both entry buttons again and hiding the
 * progress bar.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.SplashScreen;

public final class SplashEnableRunnable implements Runnable {

    public final SplashScreen activity;

    public SplashEnableRunnable(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.getStartedButton.setEnabled(true);
        activity.alreadyHaveAccountButton.setEnabled(true);
        activity.progressBar.setVisibility(View.GONE);
    }
}
