/*
 * Failure callback that only hides MainActivity's progress bar. The exception is dropped, so the
 * user sees no message.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

import com.cyritor.solsedupro.MainActivity;

public class MainActivityFailureListener implements OnFailureListener {

    public final MainActivity activity;

    public MainActivityFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public void onFailure(Exception e) {

        activity.progressBar.setVisibility(View.GONE);

    }

}
