/*
 * Runs after an earlier write completes: writes moduleIndex to the modulesToUnlock child. Once
 * that second write completes it hides progress, opens LessonMapActivity for "weeClass" and
 * finishes the placement test activity.
 */
package app.ui;

import android.content.Intent;

import com.google.firebase.database.DatabaseReference;

import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.PlacementTestActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class UnlockModuleListener implements OnCompleteListener<Void> {

    public final PlacementTestActivity activity;
    public final DatabaseReference progressRef;
    public final int moduleIndex;

    public UnlockModuleListener(PlacementTestActivity activity, DatabaseReference progressRef, int index) {
        this.activity = activity;
        this.progressRef = progressRef;
        this.moduleIndex = index;
    }

    @Override
    public void onComplete(Task<Void> task) {

        // Neither task's success is checked, so navigation follows completion whether or not the
        // writes succeeded.
        progressRef.child("modulesToUnlock").setValue(moduleIndex).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                PlacementTestActivity.hideProgress(activity);
                Intent intent = new Intent(activity, LessonMapActivity.class);
                intent.putExtra("classId","weeClass");
                intent.putExtra("classIdentity","wee");
                activity.startActivity(intent);
                // finish closes the placement test, so Back from the lesson map does not return to
                // it.
                activity.finish();
            }
        });
    }
}
