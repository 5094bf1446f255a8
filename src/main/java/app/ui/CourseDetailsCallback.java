/*
 * Fills the course details screen from one database snapshot. The snapshot is mapped to a Course,
 * whose title, counts and HTML description go into the activity's views, and the cover image is
 * loaded with Glide. The scroll view is shown and the progress bar hidden whenever the node
 * exists, even if mapping gives null. A missing node hides the scroll view and leaves the progress
 * bar as it was.
 */
package app.ui;

import android.net.Uri;
import android.text.Html;
import android.view.View;

import app.model.Course;
import com.bumptech.glide.Glide;

import com.cyritor.solsedupro.CourseDetailsActivity;
import com.cyritor.solsedupro.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

//CourseDetailsActivity

public class CourseDetailsCallback implements ValueEventListener {
    public final CourseDetailsActivity activity;

    public CourseDetailsCallback(CourseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // A null mapping skips the view updates but not the visibility changes after this
            // block.
            Course course = dataSnapshot.getValue(Course.class);
            if (course != null) {
                activity.courseTitleView.setText(course.getCourseTitle());
                // Counts go through String.valueOf because setText with an int would be read as a
                // resource id.
                activity.lessonCountView.setText(String.valueOf(course.getLessonCount()));
                activity.modulesCountView.setText(String.valueOf(course.getModulesCount()));
                activity.bodyTextView.setText(Html.fromHtml(course.getCourseDesc()));
                // getCourseImage must not be null here. An empty string hides the image view but
                // keeps its layout space, since INVISIBLE is used and not GONE.
                if (!course.getCourseImage().equals("")) {

                    activity.courseImage.setVisibility(View.VISIBLE);
                    Glide.with(activity.getApplicationContext())
                            .load(Uri.parse(course.getCourseImage()))
                            .placeholder(R.drawable.placeholder_sols)
                            .into(activity.courseImage);
                } else {
                    activity.courseImage.setVisibility(View.INVISIBLE);
                }
            }
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.scrollView.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
