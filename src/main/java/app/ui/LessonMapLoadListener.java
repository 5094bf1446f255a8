/*
 * Second step of the lesson map load, run on the user's per-module scores that the lesson score
 * step asks for. It fills the activity's completion fields and then always builds the module list
 * on lesson_rv, with the activity as item listener. It then hides the spinner and queues a
 * one-time read of the user's courseProgress under userMyCourses, handled by StLessonMapListener.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import app.course.ui.LessonMapAdapter;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;

/**
 * Averages the module completion fractions over the course's modules into courseRating, counts
 * modules at 0.7 or above, then
 * builds the module list and reads course progress.
 */
public class LessonMapLoadListener implements ValueEventListener {
    public final StLessonMapActivity activity;

    public LessonMapLoadListener(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (!dataSnapshot.exists()) {
        } else {
            Iterable<DataSnapshot> modules = dataSnapshot.getChildren();
            int completedModules = 0;
            Double courseScore = 0.0;
            // Example: modules 0.8, 0.5 and 0.7 of three give courseRating 0.667 and 2 completed modules.
            for (DataSnapshot ds : modules) {
                Double moduleCompletion = ds.getValue(Double.class);
                courseScore += moduleCompletion;
                if (moduleCompletion >= .7) {
                    completedModules++;
                }
                activity.completedModules = completedModules;
                // Both fields are rewritten on every pass, so only the values after the last child
                // stay. The divisor is the size of activity.modules, not the number of score
                // children, so a module with no stored score counts as zero.
                activity.courseRating = courseScore / activity.modules.size();
            }

        }
        // The list is built even when no scores exist, and then completedModules and courseRating
        // keep whatever values the activity already had.
        activity.moduleAdapter = new LessonMapAdapter(activity, activity.modules, 0);
        activity.recyclerView = activity.findViewById(R.id.lesson_rv);
        activity.recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        activity.recyclerView.setLayoutManager(manager);
        activity.recyclerView.setAdapter(activity.moduleAdapter);
        activity.recyclerView.setItemViewCacheSize(20);
        activity.moduleAdapter.listener = activity;
        activity.progressBar.setVisibility(View.GONE);

        //------------------read course progress-----------------------
        DatabaseReference reference = AppUtils.database()
                .child("userMyCourses")
                .child(AppUtils.currentUserId())
                .child(activity.courseId)
                .child("courseProgress");
        reference.addListenerForSingleValueEvent(new StLessonMapListener(activity, reference));
        // contentLoaded becomes true as soon as the progress read is queued, before its result
        // arrives.
        activity.contentLoaded = true;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
