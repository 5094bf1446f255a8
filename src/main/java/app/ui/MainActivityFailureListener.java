package app.ui;

import android.view.View;

import c.d.a.c.o.f_2;

import com.cyritor.solsedupro.MainActivity;

public class MainActivityFailureListener implements f_2 {

    public final MainActivity activity;

    public MainActivityFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    /**
     * On any failure only the progress bar is hidden; the exception is dropped.
     */
    @Override
    public void c(Exception e) {

        activity.progressBar.setVisibility(View.GONE);

    }

}
