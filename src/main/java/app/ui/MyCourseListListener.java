/*
 * Fills the user's course list screen from a one-level snapshot: each child is mapped to a
 * CourseSummary and added to the activity's courses list, and then the adapter is told to redraw.
 * An empty path shows the no-content text instead.
 */
package app.ui;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.CourseSummary;

import com.cyritor.solsedupro.MyCourseListActivity;

public class MyCourseListListener implements ValueEventListener {
    public final MyCourseListActivity activity;

    public MyCourseListListener(MyCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (!dataSnapshot.exists()) {
            activity.progressBar.setVisibility(View.GONE);
            activity.noContentTextView.setVisibility(View.VISIBLE);
            return;
        }

        // Items are appended to the existing list, which is not cleared first.
        for (DataSnapshot ds : dataSnapshot.getChildren()) {
            CourseSummary course = ds.getValue(CourseSummary.class);
            activity.courses.add(course);
        }

        activity.progressBar.setVisibility(View.GONE);
        activity.courseAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
