/*
 * Runs when a placement test write ends. On success it reads scoreRef once and hands the result to
 * PlacementProgressListener. On failure it shows an update failed toast.
 */
package app.ui;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.cyritor.solsedupro.PlacementTestActivity;
import com.cyritor.solsedupro.R;

public final class PlacementTestCompleteListener implements OnCompleteListener {

    public final PlacementTestActivity activity;

    public PlacementTestCompleteListener(PlacementTestActivity placementTestActivity) {
        this.activity = placementTestActivity;
    }
    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // A single value event reads once and then detaches, so the progress is handled only
            // once for each completed write.
            activity.scoreRef.addListenerForSingleValueEvent(new PlacementProgressListener(activity));
        } else {
            Toast.makeText(activity, activity.getString(R.string.update_progress_failed), Toast.LENGTH_SHORT).show();
        }
    }

}
