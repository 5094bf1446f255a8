package app.ui;

import android.widget.Toast;

import c.d.a.c.o.e_2;
import c.d.a.c.o.j_2;

import com.cyritor.solsedupro.PlacementTestActivity;
import com.cyritor.solsedupro.R;

import java.util.Objects;

public final class PlacementTestCompleteListener implements e_2 {

    public final PlacementTestActivity activity;

    public PlacementTestCompleteListener(PlacementTestActivity placementTestActivity) {
        this.activity = placementTestActivity;
    }
    @Override
    public final void a(j_2 task) {
        PlacementTestActivity activity = this.activity;
        // Throws NullPointerException at once if the listener was built with a null activity.
        Objects.requireNonNull(activity);
        // On success, progress is read through PlacementProgressListener; on failure only a short
        // toast is shown.
        if (task.s()) {
            activity.scoreRef.b(new PlacementProgressListener(activity));
        } else {
            Toast.makeText(activity, activity.getString(R.string.update_progress_failed), 0).show();
        }
    }

}
