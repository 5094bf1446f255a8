/*
 * Marks a lesson complete through YtubeGeneralActivity.markLessonComplete unless the stored
 * lessonScore already shows completion. A score of 1.0 or more stops the write; a missing record,
 * a missing score or a lower score lets it run.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.YtubeGeneralActivity;

public class YtubeGeneralListener implements ValueEventListener {

    public final YtubeGeneralActivity activity;
    public final DatabaseReference reference;

    public YtubeGeneralListener(YtubeGeneralActivity activity, DatabaseReference reference) {
        this.activity = activity;
        this.reference = reference;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // The child is read as a Double. Example: 0.6 leads to marking, while 1.0 or 1.2
            // returns early.
            Double progress = dataSnapshot.child("lessonScore").getValue(Double.class);
            // already complete: nothing to mark
            if (progress != null && !(progress < 1.0)) return;
        }
        // Reached when exists() is false, or when progress is null or below 1.0.
        YtubeGeneralActivity.markLessonComplete(activity, reference);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) { }
}
